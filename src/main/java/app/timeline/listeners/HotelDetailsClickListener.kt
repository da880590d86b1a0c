/*
 * Handles taps on hotel details in the reservation timeline by running the action chosen by kind,
 * which is fixed at construction. The two secondary constructors fix kind at 2 or 4. The calendar
 * constructor builds its insert intent once, so onClick only has to launch it. Every other kind
 * reads the phone, hotel and notifications from hotelDetails at click time. The navigation kind
 * goes through the fragment's nav controller via HotelUtils.
 */
package app.timeline.listeners

import androidx.lifecycle.ViewModelProvider

import androidx.navigation.fragment.NavHostFragment as NavigationHelper

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import java.util.Date
import android.util.Log
import android.view.View

import app.analytics.AnalyticsTracker
import app.connectivity.HotelUtils

import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.information.model.V1Notification
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.SpecialNoteViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment

import androidx.navigation.ActionOnlyNavDirections as NavAction


/**
 * kind picks the action: 0 dials, 1 opens maps, 2 navigates, 4 offers a calendar event, and any other value opens a
 * notification URL.
 */
class HotelDetailsClickListener(val hotelDetails: V1HotelDetails, val fragment: ReservationTimelineFragment, val kind: Int) : View.OnClickListener {
    /**
     * Shorthand for kind 2, which hands the hotel id and notifications to SpecialNoteViewModel and
     * then navigates.
     */
    constructor(fragment: ReservationTimelineFragment, hotelDetails:V1HotelDetails) : this(hotelDetails, fragment, 2)

    /** The calendar entry of the calendar form (kind 4). */
    private var calendarEvent: Intent? = null

    /**
     * The calendar form (kind 4): a click offers the stay as a new calendar event, from check-in to
     * check-out in the hotel's zone, at the hotel, with the reservation code and times in the notes.
     */
    constructor(hotelName: String, street: String?, postCode: String?, city: String?, country: String?,
                fragment: ReservationTimelineFragment, reservationCode: String, startLabel: Any, endLabel: Any,
                phoneNumber: String, notes: String?, startTime: Date, endTime: Date, timeZone: String) :
            this(V1HotelDetails(), fragment, 4) {
        // Only non-null parts are joined: postCode and city share one space-separated piece, and
        // street, that piece and country are comma-separated. For example, street null, postCode
        // "00100", city "Helsinki" and country "Finland" give "00100 Helsinki, Finland".
        val location = listOfNotNull(street, listOfNotNull(postCode, city).joinToString(" "), country).joinToString(", ")
        // Puts the code, the label range with an en dash, the phone number and the notes on one
        // line each; null notes are left out rather than printed.
        val description = listOfNotNull(reservationCode, "$startLabel \u2013 $endLabel", phoneNumber, notes).joinToString("\n")
        // Begin and end are passed as epoch milliseconds taken from the Dates, and the zone string
        // is passed through unchanged.
        calendarEvent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.time)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.time)
            .putExtra(CalendarContract.Events.TITLE, hotelName)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
            .putExtra(CalendarContract.Events.EVENT_TIMEZONE, timeZone)
    }
    override fun onClick(v: View?) {
        val f = this.fragment
        val hotelDetails = this.hotelDetails
        when(kind) {
            0 -> {
                // A missing phone, a null number or an empty number does nothing.
                val number = hotelDetails.phone?.number
                if (number != null && number.length != 0) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        val callIntent = Intent(Intent.ACTION_DIAL)
                        callIntent.data = Uri.parse("tel:" + number)
                        f.startActivity(callIntent)
                        // Tracking runs only after startActivity has returned, so a failed launch
                        // is logged and not tracked.
                        AnalyticsTracker.trackEvent(f.stateController.hotelNotifier, "Phone call", number, null)
                    } catch (e: Exception) {
                        Log.i(f.logTag, "Failed to open phone")
                    }
                }
            }
            1 -> {
                // Maps is skipped when the details carry no hotel.
                val hotel = hotelDetails.hotel
                if (hotel != null) {
                    HotelUtils.openHotelInMaps(hotel, f, true)
                }
            }
            2 -> {
                val baseActivity = f.requireActivity()
                // The view model is scoped to the activity, so the screen reached next gets the
                // same instance and can read the values set here. Both values are null when the
                // details have no hotel. They are set before navigating.
                ViewModelProvider(baseActivity).get(SpecialNoteViewModel::class.java).also {
                    it.hotelId = hotelDetails.hotel?.id
                    it.notifications = hotelDetails.hotel?.notifications
                }
                val controller = NavigationHelper.findNavController(f)
                HotelUtils.navigateWithDirections(controller, NavAction(2131361976))
            }
            // Launches the intent built once by the calendar constructor; only that constructor
            // fills calendarEvent.
            4 -> f.startActivity(calendarEvent)
            else -> {
                // Opens the first notification's url in whichever app handles ACTION_VIEW; only a
                // missing handler is caught and logged.
                val intentUrl = hotelDetails.hotel?.notifications?.firstOrNull()?.url ?: ""
                val url = Uri.parse(intentUrl)
                val intent = Intent(Intent.ACTION_VIEW, url)
                try {
                    // This goes through the fragment's context with a safe call, so nothing starts
                    // while the fragment has no context.
                    f.context?.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.i(f.logTag, "Failed to open notification")
                }
            }
        }
    }
}
