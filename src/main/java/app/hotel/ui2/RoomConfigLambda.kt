package app.hotel.ui2

import android.util.Log
import app.repository.BedType
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.RoomConfigurationItemView
import layout.ConstraintLayoutParams
import res.ResourceDrawables
import v5.ValueCallback2

/**
 * One class serves several callbacks; kind picks the branch.
 */
class RoomConfigLambda(
    val view: RoomConfigurationItemView,
    val kind: Int
) : ValueCallback2 {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val adults = (value as Number).toInt()
                view.configuration.adults = adults
                // With no adults, children and extra beds are cleared too: steppers, counts and
                // bed-type views all go to zero.
                if (adults == 0) {
                    view.children3_15_stepper.setStepperValue(0)
                    view.children0_2_stepper.setStepperValue(0)
                    view.configuration.extraBeds = 0
                    view.configuration.children0To2 = 0
                    view.configuration.children3To15 = 0
                    view.addBedTypeViews(0, 0)
                }
                view.notifyConfigurationChanged()
            }

            1 -> {
                val extraBeds = (value as Number).toInt()
                view.configuration.extraBeds = extraBeds
                view.notifyConfigurationChanged()
            }

            2 -> {
                view.countBedTypes()
            }

            3 -> {
                val number = (value as Number).toInt()
                // number is the wanted count of bed-type rows; a decrease removes just the row at
                // that index.
                if (view.bedTypeContainer.childCount == number) {
                    Log.i(view.logTag, "Child bed amount not changed")
                } else if (view.bedTypeContainer.childCount > number) {
                    view.bedTypeContainer.removeViewAt(number)
                } else {
                    // New rows start as a cot and report changes back through kind 2, which
                    // recounts.
                    val bedTypeView = RoomBedTypeView(view.context).apply {
                        state = BedType.COT
                        background = ResourceDrawables.load(view.resources, R.drawable.overlap_compact_darken_background, null)
                        setLayoutParams(ConstraintLayoutParams(-1, -2))
                        onBedTypeChanged = RoomConfigLambda(view, 2)
                    }
                    view.bedTypeContainer.addView(bedTypeView)
                }
                view.countBedTypes()
            }

            4 -> {
                view.countBedTypes()
            }

            else -> {
                view.countBedTypes()
            }
        }
    }
}
