/*
 * Callback object for RoomConfigurationItemView's steppers and bed type views, where kind picks
 * the reaction to a changed value. Kinds 0 and 1 write the adult and child counts into
 * view.configuration and notify listeners. Kind 3 grows or shrinks the bed type rows, and the
 * remaining kinds recount bed types.
 */
package app.hotel.ui2

import android.util.Log
import app.repository.BedType
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.RoomConfigurationItemView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import androidx.core.content.res.ResourcesCompat as ResourceDrawables

class RoomConfigLambda(
    val view: RoomConfigurationItemView,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // value must be a Number, and null or any other type throws.
                val adults = (value as Number).toInt()
                view.configuration.adults = adults
                // With no adults, both children steppers, the child, cot and next-to-adult counts,
                // and the bed type views are all reset to zero before notifying.
                if (adults == 0) {
                    view.children3_15_stepper.stepperValue = 0
                    view.children0_2_stepper.stepperValue = 0
                    view.configuration.children = 0
                    view.configuration.cot = 0
                    view.configuration.nextToAdult = 0
                    view.addBedTypeViews(0, 0)
                }
                view.notifyConfigurationChanged()
            }

            1 -> {
                val extraBeds = (value as Number).toInt()
                view.configuration.children = extraBeds
                view.notifyConfigurationChanged()
            }

            2 -> {
                RoomConfigurationItemView.countBedTypes(view)
            }

            3 -> {
                val number = (value as Number).toInt()
                // Changes the row count by at most one per call: with 3 rows and number 1, only
                // index 1 is removed, which leaves 2 rows.
                if (view.bedTypeContainer.childCount == number) {
                    Log.i(view.logTag, "Child bed amount not changed")
                } else if (view.bedTypeContainer.childCount > number) {
                    view.bedTypeContainer.removeViewAt(number)
                } else {
                    val bedTypeView = RoomBedTypeView(view.context).apply {
                        state = BedType.COT
                        background = ResourceDrawables.getDrawable(view.resources, R.drawable.overlap_compact_darken_background, null)
                        setLayoutParams(ConstraintLayoutParams(-1, -2))
                        // New rows start as COT and recount bed types whenever their type changes.
                        onBedTypeChanged = RoomConfigLambda(view, 2)
                    }
                    view.bedTypeContainer.addView(bedTypeView)
                }
                RoomConfigurationItemView.countBedTypes(view)
            }

            4 -> {
                RoomConfigurationItemView.countBedTypes(view)
            }

            else -> {
                RoomConfigurationItemView.countBedTypes(view)
            }
        }
    }
}
