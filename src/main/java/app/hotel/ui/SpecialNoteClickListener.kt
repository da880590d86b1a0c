/*
 * Handles taps on the single-hotel availability screen, with the action chosen by kind. Kind 0
 * stores the hotel's id and notifications in the activity-scoped SpecialNoteViewModel and then
 * navigates. Kind 1 opens the first notification's link. Any other kind opens the hotel in maps.
 */
package app.hotel.ui

import androidx.lifecycle.ViewModelProvider
import navigation.NavigationHelper
import android.content.Intent
import android.net.Uri
import android.view.View
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailabilitySingleFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.SpecialNoteViewModel
import androidx.navigation.ActionOnlyNavDirections as NavAction

class SpecialNoteClickListener(
    val details: V1HotelDetails?,
    val fragment: HotelAvailabilitySingleFragment,
    val kind: Int
) : View.OnClickListener {
    /**
     * Swapping the argument order fixes kind to 0.
     */
    constructor(fragment: HotelAvailabilitySingleFragment, details: V1HotelDetails) : this(details, fragment, 0)

    override fun onClick(view: View) {
        val details = details
        val fragment = fragment
        when (kind) {
            0 -> {
                val activity = fragment.requireActivity()
                val model = ViewModelProvider(activity).get(SpecialNoteViewModel::class.java)
                // Kinds 0 and 1 need non-null details, because the !! throws when details is null.
                model.hotelId = details!!.hotel?.id
                model.notifications = details.hotel?.notifications
                HotelUtils.navigateWithDirections(NavigationHelper.findNavController(fragment), NavAction(2131361903))
            }
            1 -> {
                // Opens the link of the hotel's first notification; does nothing when there is none
                val url = details!!.hotel?.notifications?.firstOrNull()?.url ?: ""
                if (url.isEmpty()) return
                val uri = Uri.parse(url)
                val intent = Intent("android.intent.action.VIEW", uri)
                // Without a context the tap is silently dropped.
                fragment.context?.startActivity(intent)
            }
            else -> {
                // This branch is null-safe and does nothing when details or its hotel is missing.
                details?.hotel?.let { HotelUtils.openHotelInMaps(it, fragment, false) }
            }
        }
    }
}
