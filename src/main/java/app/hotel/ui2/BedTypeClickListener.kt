/*
 * Turns a tap on one of a RoomBedTypeView's two items into a bed-type choice: kind 0 selects COT
 * and any other kind selects NEXT2ADULT, then the view's callback receives the new state.
 */
package app.hotel.ui2

import android.view.View
import app.repository.BedType

internal class BedTypeClickListener(private val bedTypeView: RoomBedTypeView, private val kind: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                bedTypeView.state = BedType.COT
                bedTypeView.onBedTypeChanged?.invoke(bedTypeView.state)
            }
            else -> {
                bedTypeView.state = BedType.NEXT2ADULT
                bedTypeView.onBedTypeChanged?.invoke(bedTypeView.state)
            }
        }
    }
}
