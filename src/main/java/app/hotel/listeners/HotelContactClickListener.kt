/*
 * Turns a tap on one of a hotel's contact rows into an outside action chosen by contactType: 0
 * opens the hotel in maps, 1 starts an email to hotel.email, and any other value dials the number
 * in hotel.phone.
 */
package app.hotel.listeners

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelContactsFragment

class HotelContactClickListener(
    private val hotel: V1HotelDetails,
    private val fragment: HotelContactsFragment,
    private val contactType: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (contactType) {
            // Nothing happens when hotel.hotel is null.
            0 -> hotel.hotel?.let { HotelUtils.openHotelInMaps(it, fragment, true) }
            1 -> {
                val intent = Intent("android.intent.action.SENDTO")
                intent.data = Uri.parse("mailto:" + hotel.email)
                // The try block means a device with no app for the intent only logs a message
                // instead of crashing on the tap.
                try {
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    Log.i(fragment.logTag, "Failed to open email")
                }
            }

            else -> {
                val number = hotel.phone?.number
                // Without a phone number the tap does nothing.
                if (number != null) {
                    val intent = Intent("android.intent.action.DIAL")
                    intent.data = Uri.parse("tel:" + number)
                    try {
                        fragment.startActivity(intent)
                        // The call event is logged only after startActivity returns, so a launch
                        // that throws is not recorded.
                        fragment.stateController.hotelNotifier.logEvent("Phone call", number, null)
                    } catch (e: Exception) {
                        Log.i(fragment.logTag, "Failed to open phone")
                    }
                }
            }
        }
    }

}
