/*
 * Drives the signed-in app under Robolectric through reservation info, its cancel screen, hotel
 * info, contacts, parking and a facility's content page. Each test starts a MainActivity with
 * signedIn and puts the ids of what to show into a ViewModel taken from the activity's
 * ViewModelProvider. It then navigates the NavHostFragment's controller and drains the main looper
 * so the new fragment exists. Data that arrives later is polled with await before any assertion.
 * Taps that leave the app are checked through the shadow activity's next started intent, which
 * Robolectric records instead of launching anything.
 */
package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.connectivity.NetworkException
import app.main.getFragment
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import app.hotel.ui2.HotelParkingItemView
import app.hotel.ui2.OpeningHoursView
import fi.zalberen.sokoshotelsmobile.fragment.hotelContentView.HotelContentFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelContentView.HotelContentViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelContactsFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import fi.zalberen.sokoshotelsmobile.fragment.reservationInfo.CancelReservationFragment
import fi.zalberen.sokoshotelsmobile.fragment.reservationInfo.ReservationInfoFragment
import fi.zalberen.sokoshotelsmobile.fragment.reservationInfo.ReservationInfoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/** Reservation info's cancel screen (and, as they come into the build, hotel info and its pages), reached as the app navigates. */
class HotelInfoTest : AppTest() {
    /**
     * Robolectric keeps work posted to the main thread queued, including navigation and fragment
     * transactions, until the looper is idled; without this the new screen would not exist yet.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The cast fails if the activity's layout hosts anything other than a NavHostFragment under
     * this id.
     */
    private fun host(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    /** Starts the app, signs anna in and answers the usage-data question and the server's messages. */
    private fun signedIn(): MainActivity {
        // setup() takes the activity through create, start and resume; idling afterwards lets work
        // posted during start-up finish before sign-in begins.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        answerStartOverlays(main)
        return main
    }

    /**
     * Only the HTTP status is kept (the pair's first). Tests compare 200 before with 404 after to
     * tell whether the reservation still exists on the server.
     */
    private fun reservationOnServer(id: String) = http(
        "twirp/sok.sokoshotels.interaction.v1.HotelInteraction/GetReservation",
        """{"reservationId":"$id","lastName":"Virtanen"}"""
    ).first

    /**
     * The host's primary navigation fragment is the fragment of the current destination; it is
     * null until a navigation has been carried out by idle().
     */
    private fun current(main: MainActivity) = host(main).childFragmentManager.primaryNavigationFragment

    /** Opens reservation info as the timeline's banner does (hotel and reservation id in ReservationInfoViewModel). */
    private fun openReservationInfo(main: MainActivity, hotelId: String, reservationId: String): ReservationInfoFragment {
        // The ViewModel is scoped to the activity, so the ids set here are held by the instance
        // that any fragment asking the activity's provider will get. That is why they are set
        // before navigating.
        ViewModelProvider(main).get(ReservationInfoViewModel::class.java).apply {
            this.hotelId = hotelId
            this.reservationId = reservationId
        }
        host(main).navController.navigate(R.id.reservationInfoFragment)
        idle()
        // The cast throws if the navigation did not land on reservation info.
        val info = current(main) as ReservationInfoFragment
        // Rooms load asynchronously; at least one child in the rooms container means the
        // reservation has arrived.
        await { info.binding.roomsContainer.takeIf { it.childCount > 0 } }
        return info
    }

    /** Signs anna in, opens reservation info of [reservationId] and takes its cancel action. */
    private fun openCancel(hotelId: String, reservationId: String): Pair<MainActivity, CancelReservationFragment> {
        val main = signedIn()
        openReservationInfo(main, hotelId, reservationId)
        // This action id belongs to the reservation info destination, so the call has to follow
        // openReservationInfo. Navigation throws if the current destination has no such action.
        host(main).navController.navigate(R.id.action_reservationInfoFragment_to_cancelReservationFragment)
        idle()
        return main to current(main) as CancelReservationFragment
    }

    @Test
    fun reservationInfoShowsTheReservationAndOffersCancelForPrepaidAndEditForGuaranteed() {
        val main = signedIn()
        // 100002 is prepaid and still changeable: cancel only.
        val prepaid = openReservationInfo(main, "TRE01", "100002")
        // The hotel name loads separately from the rooms that openReservationInfo already waited
        // for, so it needs its own wait.
        await { prepaid.binding.hotelNameView.text.takeIf { it.isNotEmpty() } }
        Screen.show(main, "reservation-info")
        val texts = Screen.texts(main)
        // The header groups the code with a narrow no-break space, while the cancel screen checked
        // below shows the bare 100002.
        assertTrue(texts.containsAll(listOf("Lakeside Hotel Tampere", "Reservation code 100\u202f002", "Room 1", "2 adults, 1 child (child)")))
        assertTrue(texts.contains("anna.virtanen@example.invalid"))
        assertEquals(View.VISIBLE, prepaid.binding.cancelButton.visibility)
        assertEquals(View.GONE, prepaid.binding.editButton.visibility)
        // The copy area swaps the label for the bare code.
        prepaid.binding.copyButton.performClick()
        assertEquals(View.VISIBLE, prepaid.binding.reservationCodeView.visibility)
        prepaid.binding.cancelButton.performClick()
        idle()
        assertTrue(Screen.texts(main).contains("Cancel reservation 100002"))
        // Popping inclusively removes reservation info and the cancel screen above it. The next
        // openReservationInfo therefore builds a fresh fragment for another reservation.
        host(main).navController.popBackStack(R.id.reservationInfoFragment, true)
        // 100001 is guaranteed: edit only, which opens the reservation on the web.
        val guaranteed = openReservationInfo(main, "HEL01", "100001")
        assertEquals(View.GONE, guaranteed.binding.cancelButton.visibility)
        assertEquals(View.VISIBLE, guaranteed.binding.editButton.visibility)
        guaranteed.binding.editButton.performClick()
        // Only the intent's action is checked; its target address is left unchecked.
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
        host(main).navController.popBackStack(R.id.reservationInfoFragment, true)
        // 100003 is checked out and can no longer be changed: no actions.
        assertEquals(View.GONE, openReservationInfo(main, "HEL01", "100003").binding.actionsLayout.visibility)
    }

    @Test
    fun cancellingAReservationDeletesItAtTheServerAndReturnsHome() {
        // Checking that the reservation exists before cancelling is what makes the 404 at the end
        // show that the cancel removed it.
        assertEquals(200, reservationOnServer("100002"))
        val main = signedIn()
        openReservationInfo(main, "TRE01", "100002").binding.cancelButton.performClick()
        idle()
        val cancel = current(main) as CancelReservationFragment
        Screen.show(main, "cancel-reservation")
        assertTrue(Screen.texts(main).contains("Cancel reservation 100002"))

        // The OK control is itself a bound layout; the click goes to the inner view.
        cancel.binding.okButton.okButton.performClick()
        // await returns the id only once the destination is viewHotels, so the assertion fails
        // unless the app has navigated home.
        assertEquals(R.id.viewHotels, await { host(main).navController.currentDestination?.id?.takeIf { it == R.id.viewHotels } })
        assertEquals(404, reservationOnServer("100002"))
    }

    @Test
    fun aReservationTheServerWillNotCancelStaysAndTheErrorIsShown() {
        // 100003 is checked out: the server answers NOT_CANCELLABLE.
        val (main, cancel) = openCancel("HEL01", "100003")
        cancel.binding.okButton.okButton.performClick()
        // The alert lives in the activity's own container, outside the nav host, so it is looked
        // up there and not among the navigation fragments.
        val alert = main.binding.alertFragmentContainer.getFragment<AlertFragment>()
        await { alert.takeIf { !it.isHidden } }
        // After a refusal the app stays on the cancel screen, re-enables OK and hides the progress
        // bar, and the reservation is still on the server.
        assertEquals(R.id.cancelReservationFragment, host(main).navController.currentDestination?.id)
        assertTrue(cancel.binding.okButton.active)
        assertFalse(cancel.binding.progressBar.visibility == View.VISIBLE)
        assertEquals(200, reservationOnServer("100003"))
    }

    @Test
    fun aRefusalAfterANetworkErrorIsStillShown() {
        val (main, cancel) = openCancel("HEL01", "100003")
        // A network error is put on screen first. The server's refusal that follows must still
        // bring the alert up, so an earlier error cannot hide the next one.
        cancel.showError(NetworkException(IOException("offline")))
        cancel.binding.okButton.okButton.performClick()
        val alert = main.binding.alertFragmentContainer.getFragment<AlertFragment>()
        await { alert.takeIf { !it.isHidden } }
    }

    @Test
    fun hotelContactsShowTheHotelAndOpenMapsMailAndPhone() {
        val main = signedIn()
        ViewModelProvider(main).get(HotelInfoViewModel::class.java).hotelId = "HEL01"
        val nav = host(main).navController
        nav.navigate(R.id.hotelInfoFragment)
        // The contacts action starts from hotel info, so that destination is navigated to first.
        nav.navigate(R.id.action_hotelInfoFragment_to_hotelContactsFragment)
        idle()
        val contacts = host(main).childFragmentManager.primaryNavigationFragment as HotelContactsFragment
        // A fresh binding over the fragment's existing view gives typed access to its children
        // without reaching into the fragment.
        val b = databinding.FragmentHotelContactsBinding.bind(contacts.requireView())
        // The label is filled asynchronously; its first non-empty text is kept as the hotel name
        // to look for on screen.
        val name = await { b.labelView.text.toString().takeIf { it.isNotEmpty() } }
        Screen.show(main, "hotel-contacts")
        assertTrue(Screen.texts(main).contains(name))
        val started = shadowOf(main)
        b.hotelContactsHotelPhoneButton.performClick()
        started.nextStartedActivity.let {
            assertEquals(android.content.Intent.ACTION_DIAL, it.action)
            // The dial intent carries exactly the number shown, prefixed with tel:.
            assertEquals("tel:" + b.hotelContactsHotelPhoneValue.text, it.data.toString())
        }
        b.hotelContactsHotelEmailValue.performClick()
        assertEquals("mailto:" + b.hotelContactsHotelEmailValue.text, started.nextStartedActivity.data.toString())
        b.hotelContactsHotelAddressTitle.performClick()
        // The address opens directions in Google Maps; only the start of the address is checked.
        assertTrue(started.nextStartedActivity.data.toString().startsWith("https://www.google.com/maps/dir/"))
    }

    /** Opens hotel info for [hotelId] as the timeline's details button does (hotel id in HotelInfoViewModel). */
    private fun openHotelInfo(main: MainActivity, hotelId: String): HotelInfoFragment {
        ViewModelProvider(main).get(HotelInfoViewModel::class.java).hotelId = hotelId
        host(main).navController.navigate(R.id.hotelInfoFragment)
        idle()
        // No wait is done here; callers await whatever part of hotel info they need.
        return host(main).childFragmentManager.primaryNavigationFragment as HotelInfoFragment
    }

    @Test
    fun hotelInfoShowsTheHotelItsFacilitiesAndLeadsToParkingAndContacts() {
        val main = signedIn()
        val info = openHotelInfo(main, "HEL01")
        // Facilities and the hotel's own details arrive separately, so the wait requires both:
        // exactly two facility rows and the name on screen.
        await { info.binding.facilitiesLayout.takeIf { it.childCount == 2 && Screen.texts(main).contains("Harbour Hotel Helsinki") } }
        Screen.show(main, "hotel-info")
        val texts = Screen.texts(main)
        assertTrue(texts.contains("Harbour Hotel Helsinki"))
        assertTrue(texts.contains("A hotel at the Helsinki harbour, a short walk from the centre."))
        assertTrue(texts.containsAll(listOf("Restaurant Laituri", "Parking garage")))
        // A facility with a web page opens it.
        info.binding.facilitiesLayout.getChildAt(0).performClick()
        assertEquals("https://hotels.example/harbour/restaurant", shadowOf(main).nextStartedActivity.data.toString())
        // The hotel row opens the map.
        info.binding.hotelLayout.performClick()
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().contains("maps"))
        // The action row leads to parking inside the app, not to an outside intent.
        info.binding.actionLayout.performClick()
        idle()
        assertEquals(R.id.hotelParkingFragment, host(main).navController.currentDestination?.id)
        host(main).navController.popBackStack()
        idle()
        (host(main).childFragmentManager.primaryNavigationFragment as HotelInfoFragment).binding.layout.performClick()
        idle()
        assertEquals(R.id.hotelContactsFragment, host(main).navController.currentDestination?.id)
    }

    @Test
    fun parkingListsTheHotelsParkingPlacesAndOpensDirections() {
        val main = signedIn()
        openHotelInfo(main, "HEL01").binding.actionLayout.performClick()
        idle()
        // The parking screen is reached only through its view, by the ids of its list and item
        // button.
        val parking = current(main)!!.requireView()
        val list = parking.findViewById<android.widget.LinearLayout>(R.id.hotelParkingLocationList)!!
        // The list fills asynchronously; the wait ends when it holds exactly one row, and the cast
        // fails if that row is not a HotelParkingItemView.
        val item = await { list.takeIf { it.childCount == 1 }?.getChildAt(0) as HotelParkingItemView? }
        Screen.show(main, "hotel-parking")
        assertTrue(Screen.texts(main).containsAll(listOf("Harbour Hotel Helsinki", "Under the hotel", "Entrance")))
        item.findViewById<View>(R.id.hotelParkingItemButton)!!.performClick()
        // The directions address carries the spot's latitude and longitude, with the comma
        // percent-encoded, and asks Maps to start navigating.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=60.1665%2C24.9552&dir_action=navigate",
            shadowOf(main).nextStartedActivity.data.toString())
    }

    /** Reads the content page's opening-hours rows as "weekday hours" (or the closed text). */
    private fun hours(content: HotelContentFragment) = (0 until content.hotelContentOpenTimes.childCount)
        .map { content.hotelContentOpenTimes.getChildAt(it) }
        .map { if (it is OpeningHoursView) (if (it.closedView.visibility == View.VISIBLE) it.closedView.text else "${it.weekday.text} ${it.openingHours.text}") else "#" }

    @Test
    fun aFacilityWithoutWebPageOpensItsContentPageWithOpeningHours() {
        val main = signedIn()
        val info = openHotelInfo(main, "HEL01")
        await { info.binding.facilitiesLayout.takeIf { it.childCount == 2 && Screen.texts(main).contains("Harbour Hotel Helsinki") } }
        // The second facility, the parking garage, has no web page, so a tap opens the in-app
        // content page instead of an intent.
        info.binding.facilitiesLayout.getChildAt(1).performClick()
        idle()
        val content = current(main) as HotelContentFragment
        Screen.show(main, "hotel-content")
        assertTrue(Screen.texts(main).contains("Parking garage"))
        // The first child is not an OpeningHoursView, so hours() reads it as #. Every weekday
        // after it shows Open 24 hours.
        assertEquals(listOf("#") + listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun").map { "$it Open 24 hours" }, hours(content))
        // The top bar's close icon returns to hotel info.
        content.binding.priceView.leftIconImage.performClick()
        idle()
        assertEquals(R.id.hotelInfoFragment, host(main).navController.currentDestination?.id)
    }

    @Test
    fun openingHoursListRangesClosedDaysAndExceptionsPerPeriod() {
        val main = signedIn()
        val facilities = main.stateController.locationRepository.facilities("HEL01", true) as androidx.lifecycle.LiveData<app.repository.DataWrapper<List<fi.zalberen.sokoshotels.information.model.V1Facility>>>
        // An observer keeps the LiveData active while await polls its value.
        facilities.observeForever { }
        val restaurant = await { facilities.value?.data?.firstOrNull { it.type == "ravintola" } }
        // The facility found above and the hotel id go into the activity-scoped content ViewModel
        // before navigating, as they do for the other screens.
        ViewModelProvider(main).get(HotelContentViewModel::class.java).apply { facility = restaurant; contentKey = "HEL01" }
        host(main).navController.navigate(R.id.hotelContentFragment)
        idle()
        val rows = hours(current(main) as HotelContentFragment)
        // Each range uses no-break spaces around the dash, and a day's ranges are joined by a
        // newline.
        val ranges = "06:30\u00A0-\u00A010:00\n17:00\u00A0-\u00A022:00"
        // The current and the next default period (past ones are not served), then the coming exception.
        assertEquals(listOf("#", "Mon $ranges", "Tue $ranges", "Wed $ranges", "Thu $ranges",
            "Fri 06:30\u00A0-\u00A010:00\n17:00\u00A0-\u00A023:00", "Sat 07:30\u00A0-\u00A011:00", "Sun Closed",
            "#", "Mon 07:00\u00A0-\u00A010:00", "#", "Thu 12:00\u00A0-\u00A016:00"), rows)
    }
}
