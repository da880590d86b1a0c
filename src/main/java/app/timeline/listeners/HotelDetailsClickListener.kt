package app.timeline.listeners

import F0.l_2

import helpers.NavigationHelper

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View

import app.connectivity.HotelUtils

import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.information.model.V1Notification
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.SpecialNoteViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment

import navigation.NavAction

import l5.t_2

/**
 * kind picks the action: 0 dials, 1 opens maps, 2 navigates, and any other value opens a
 * notification URL.
 */
class HotelDetailsClickListener(val hotelDetails: V1HotelDetails, val fragment: ReservationTimelineFragment, val kind: Int) : View.OnClickListener {
    /**
     * The two-argument form always uses kind 2.
     */
    constructor(fragment: ReservationTimelineFragment, hotelDetails:V1HotelDetails) : this(hotelDetails, fragment, 2)
    override fun onClick(v: View?) {
        val f = this.fragment
        val hotelDetails = this.hotelDetails
        when(kind) {
            0 -> {
                val number = hotelDetails.phone?.number
                // A missing or empty number does nothing: no dialer opens and no event is tracked.
                if (number != null && number.length != 0) {
                    try {
                        val callIntent = Intent(Intent.ACTION_DIAL)
                        callIntent.data = Uri.parse("tel:" + number)
                        f.startActivity(callIntent)
                        // Tracked only after startActivity returns; if it throws, the catch skips
                        // the event.
                        f.appViewModel().analytics.trackEvent("Phone call", number, null)
                    } catch (e: Exception) {
                        Log.i(f.logTag, "Failed to open phone")
                    }
                }
            }
            1 -> {
                val hotel = hotelDetails.hotel
                // Without a hotel, the click does nothing.
                if (hotel != null) {
                    HotelUtils.openHotelInMaps(hotel, f, true)
                }
            }
            2 -> {
                val baseActivity = f.requireActivity()
                // Both values are set before navigating and are null when hotel is null.
                l_2(baseActivity).v(SpecialNoteViewModel::class.java).also {
                    it.hotelId = hotelDetails.hotel?.id
                    it.notifications = hotelDetails.hotel?.notifications
                }
                val controller = NavigationHelper.findNavController(f)
                HotelUtils.navigateWithDirections(controller, NavAction(2131361976))
            }
            else -> {
                val intentUrl = (hotelDetails.hotel?.notifications?.let { t_2.a1(it) } as V1Notification?)?.url ?: ""
                val url = Uri.parse(intentUrl)
                val intent = Intent(Intent.ACTION_VIEW, url)
                // context is null once the fragment is detached, and then nothing starts.
                f.context?.startActivity(intent)
            }
        }
    }
}
