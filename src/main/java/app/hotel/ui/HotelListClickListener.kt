/*
 * Handles taps on a hotel list row. The two public constructors differ only in argument order, and
 * that order sets kind: (details, adapter) gives 1 and (adapter, details) gives 0. Kind 0 puts the
 * hotel's id and notifications into the activity-scoped SpecialNoteViewModel and navigates through
 * the adapter's navController. Any other kind opens the first notification's link with a VIEW
 * intent.
 */
package app.hotel.ui

import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.net.Uri
import android.view.View
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelListAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.SpecialNoteViewModel

class HotelListClickListener private constructor(
    val details: V1HotelDetails,
    val adapter: HotelListAdapter,
    val kind: Int
) : View.OnClickListener {
    constructor(details: V1HotelDetails, adapter: HotelListAdapter) : this(details, adapter, 1)

    constructor(adapter: HotelListAdapter, details: V1HotelDetails) : this(details, adapter, 0)

    override fun onClick(view: View) {
        val details = details
        val adapter = adapter
        when (kind) {
            0 -> {
                val activity = adapter.activity
                val model = ViewModelProvider(activity).get(SpecialNoteViewModel::class.java)
                model.hotelId = details.hotel?.id
                model.notifications = details.hotel?.notifications
                // If navController is null, the view model has already been updated but no
                // navigation happens.
                adapter.navController?.navigate(2131361899, null, null)
            }
            else -> {
                // Opens the link of the hotel's first notification; does nothing when there is none
                val url = details.hotel?.notifications?.firstOrNull()?.url ?: ""
                if (url.isEmpty()) return
                val uri = Uri.parse(url)
                val intent = Intent("android.intent.action.VIEW", uri)
                // If the adapter has no context, the intent is built but never started.
                adapter.context?.startActivity(intent)
            }
        }
    }
}
