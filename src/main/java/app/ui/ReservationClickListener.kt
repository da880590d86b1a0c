/*
 * Maps each reservation-item button, selected by kind, to an adapter action for one
 * ReservationListData. Some kinds call adapter methods directly. Others log and pass the
 * reservation's hotel id and id to optional callbacks held by the adapter.
 */
package app.ui

import android.util.Log
import android.view.View
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelReservationItemAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListData

/** Click listener for the reservation item actions. */
class ReservationClickListener(
    private val adapter: HotelReservationItemAdapter,
    private val data: ReservationListData,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> adapter.onMobileKeyInfoClicked(data)
            1 -> {
                val info = data.reservationInfo
                Log.i(adapter.logTag, "Check in clicked ${info?.id}, ${data.title}")
                // A missing reservationInfo or id becomes an empty string, and if the callback is
                // null only the log line runs.
                adapter.onCheckedInCallback?.invoke(info?.hotelId ?: "", info?.id ?: "")
            }
            2 -> {
                val info = data.reservationInfo
                Log.i(adapter.logTag, "Reservation clicked ${info?.id}, ${data.title}")
                adapter.onMobileKeyCallback?.invoke(info?.hotelId ?: "", info?.id ?: "")
            }
            // Kinds 3 and 4 share check-out; kinds 0 and 5 and any unknown kind fall back to
            // mobile key info.
            3, 4 -> adapter.onCheckOutClicked(data)
            5 -> adapter.onMobileKeyInfoClicked(data)
            else -> adapter.onMobileKeyInfoClicked(data)
        }
    }
}
