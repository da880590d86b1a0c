package app.hotel.ui2

import android.widget.CompoundButton
import fi.zalberen.sokoshotelsmobile.fragment.summary.ReservationSummaryFragment

/**
 * Checked-change listener of a switch; [kind] selects the owner. Kind 1: the reservation summary's terms switch,
 * which re-evaluates the pay button over the rooms of the booking.
 */
class CheckedChangeListener(private val kind: Int, private val owner: Any) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            1 -> {
                val fragment = owner as ReservationSummaryFragment
                fragment.updatePriceActive(fragment.stateController.reservationManager.roomGuestCounts.value?.size ?: 0)
            }
        }
    }
}
