/*
 * Click handler that moves a StepperView's stepperValue by one, then passes the value read back
 * from that property to its onStepperValueChanged callback, if one is set.
 */
package app.hotel.ui2

import android.view.View
import fi.zalberen.sokoshotelsmobile.component.StepperView

class StepperClickListener(private val stepper: StepperView, private val step: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 steps the value up, any other value steps it down.
        if(step == 0) {
            stepper.stepperValue = stepper.stepperValue.plus(1)

            this.stepper.onStepperValueChanged?.invoke(stepper.stepperValue)
        } else {
            stepper.stepperValue = stepper.stepperValue.minus(1)

            this.stepper.onStepperValueChanged?.invoke(stepper.stepperValue)
        }
    }
}
