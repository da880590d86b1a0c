/*
 * Drives the home screen's reservation cards in Robolectric. A setup step marks a user as signed
 * in by setting the token state directly, then waits until the card list holds the one reservation
 * the backend serves. Each test uses stay() to copy that reservation into a chosen room status,
 * guarantee status, date range and time zone. card() makes the copy the list's only item and
 * forces a layout so that its view holder exists. Tests then check visibility and texts, tap
 * views, and read the navigation destination and the activity-scoped view models that the tap
 * filled. Time-of-day cases do not fake the clock: they pick a UTC offset whose current hour falls
 * in a wanted range.
 */
package fi.zalberen.sokoshotelsmobile

import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.connectivity.ConnectivityMonitor
import com.google.gson.Gson
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.interaction.model.V1RoomStatus
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.checkout.CheckOutViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelReservationItemAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelReservationItemAdapter.HotelReservationItemViewHolder
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListData
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyInfoViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineViewModel
import fi.zalberen.sokoshotelsmobile.model.PaymentManager
import fi.zalberen.sokoshotelsmobile.model.TokenManager.LoginState
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.Companion.MobileKeyData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/**
 * The home screen's reservation cards and sheet rows as HotelMainFragment wires them: which buttons a stay shows for
 * its state and dates, and where each leads. Stays are anna's 100001 as served, put in other states and dates.
 */
class ReservationCardsTest : AppTest() {
    private lateinit var main: MainActivity
    /**
     * The single reservation shown after sign-in. stay() builds every variant from it and never
     * changes it, so each test can make several independent cards.
     */
    private lateinit var served: ReservationListData

    /**
     * Robolectric's main looper runs posted work only when idled, so LiveData updates, adapter
     * refreshes and navigation posted by clicks take effect only after this call.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private val navHost get() = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    private val nav get() = navHost.navController
    /**
     * Valid only while the home screen is the nav host's first child. The tests read it before any
     * tap navigates away.
     */
    private val home get() = navHost.childFragmentManager.fragments.first() as HotelMainFragment
    private val cards: RecyclerView get() = home.binding.todaysReservationsListRecyclerview

    /**
     * The Bluetooth LE feature is set before the activity is built so that the app sees it during
     * setup. Signing in is skipped by writing the access token and switching loginState to
     * LOGGED_IN, which starts loading the reservations.
     */
    @Before fun annaSeesHerCard() {
        // A phone with Bluetooth LE, so that mobile keys are offered where the hotel has them.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.stateController.tokenManager.accessToken = "SID.anna"
        main.stateController.tokenManager.loginState.value = LoginState.LOGGED_IN
        // singleOrNull gives null while the list is empty or holds more than one stay, so the wait
        // ends only when exactly one card is shown.
        served = await { (cards.adapter as HotelReservationItemAdapter).reservationListData.singleOrNull() }
    }

    /**
     * The Bluetooth flag lives in a shared registry that outlives the activity. The key test sets
     * it to true, so it is cleared after every test to keep later tests starting with Bluetooth
     * off.
     */
    @After fun bluetoothOff() = run { ConnectivityMonitor.connectivityRegistry.isBluetoothAvailable = false }

    /** The served stay with its room in [status] and [guarantee], from [from] to [to] days from today in [zone]. */
    private fun stay(status: V1RoomStatus, guarantee: V1GuaranteeStatus, from: Long, to: Long, zone: String = "Europe/Helsinki") =
        ReservationListData(served.hotelId).apply {
            // A Gson round trip makes a deep copy, so changing dates and room state below leaves
            // served.reservation untouched for the next stay() call.
            reservation = Gson().fromJson(Gson().toJson(served.reservation), V1Reservation::class.java).apply {
                // Dates are ISO days counted in the same zone that the card later uses as hotel
                // time. For example, from = -1 and to = 1 gives yesterday to tomorrow, a stay in
                // progress.
                info.dateRange.startDate = LocalDate.now(ZoneId.of(zone)).plusDays(from).toString()
                info.dateRange.endDate = LocalDate.now(ZoneId.of(zone)).plusDays(to).toString()
                // Only the first reserved room is changed, and its status is also copied to
                // roomStatus below.
                reservedRooms[0].status = status
                reservedRooms[0].guaranteeStatus = guarantee
            }
            // Points to the edited copy's info, so the original info carries the new dates too.
            originalReservationInfo = reservation!!.info
            hotelDetails = served.hotelDetails; hotelName = served.hotelName; checkInEnabled = served.checkInEnabled
            checkInTime = served.checkInTime; checkOutTime = served.checkOutTime; mobileKeyEnabled = served.mobileKeyEnabled
            // timeZone must match the zone the dates were computed in. Otherwise "today" for the
            // card and for the dates could differ near midnight.
            timeZone = zone; roomStatus = status
        }

    /** A zone whose clock now shows an hour in [hours]. */
    private fun zoneAt(hours: IntRange) =
        (-12..14).map { "GMT%+03d:00".format(it) }.first { LocalTime.now(ZoneId.of(it)).hour in hours }

    /** Shows [data] as the only card and gives its views. */
    private fun card(data: ReservationListData): HotelReservationItemViewHolder {
        (cards.adapter as HotelReservationItemAdapter).setReservations(listOf(data))
        // A position has a view holder only after layout, so laidOut runs before the lookup. The
        // cast to a non-null holder fails if nothing was bound.
        return laidOut(cards).findViewHolderForAdapterPosition(0) as HotelReservationItemViewHolder
    }

    private fun laidOut(list: RecyclerView) = list.apply {
        // Idling first applies the adapter update posted by setReservations before the list is
        // measured.
        idle()
        // The width is exactly 1080 px and the height at most 2000 px. Rows are created and bound
        // during layout, so everything that fits in that height gets a holder, including the third
        // sheet row used later.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }

    /**
     * Idles after the click so that navigation and state changes started by the click have
     * finished before the test asserts.
     */
    private fun tap(view: View) = view.performClick().also { idle() }
    /**
     * Throws if the controller has no destination yet.
     */
    private val here get() = nav.currentDestination!!.id
    /**
     * Scoped to the activity, so it returns the same view model instance the screens filled. If
     * none exists yet it creates a new one with default values.
     */
    private fun <T : androidx.lifecycle.ViewModel> model(c: Class<T>) = ViewModelProvider(main)[c]

    @Test fun checkInOpensAt1300OnTheArrivalDayForStaysNotPaidInAdvance() {
        // The served reservation itself, unchanged, has check-in available.
        assertTrue(served.checkInAvailable)
        // The day before: no button, the hotel's check-in time.
        val before = card(stay(V1RoomStatus.RESERVED, V1GuaranteeStatus.GUARANTEED, 1, 3))
        // The whole action area is hidden, not just the button.
        assertEquals(View.GONE, before.actionButtonLayout.visibility)
        assertEquals(main.getString(R.string.hotel_reservation_room_status_ready_to_arrive_checkin_available_at, "15:00"), before.headerDescription.text)

        // The arrival day before 13:00 (hotel time): the button shows, inactive, and leads nowhere.
        val morning = card(stay(V1RoomStatus.RESERVED, V1GuaranteeStatus.GUARANTEED, 0, 2, zoneAt(1..11)))
        // zoneAt tries offsets from GMT-12:00 to GMT+14:00 and takes the first whose current hour
        // is in 1..11. At 10:00 UTC, GMT-12 shows 22, GMT-11 shows 23, GMT-10 shows 0 and
        // GMT-09:00 shows 1, so GMT-09:00 is picked. The range keeps an hour's margin from both
        // midnight and 13:00.
        assertEquals(View.VISIBLE, morning.actionButton.visibility)
        assertFalse(morning.actionButton.isActivated)
        tap(morning.actionButton)
        // The tap leaves the app on the home destination.
        assertEquals(R.id.viewHotels, here)

        // Paid in advance (money or points): no button; a virtual card payment keeps it.
        val paidZone = zoneAt(14..22)
        // Uses the same afternoon zone (14..22) as the active case below, so only the guarantee
        // status differs.
        for (paid in listOf(V1GuaranteeStatus.PAID, V1GuaranteeStatus.SPOINT)) {
            val prepaid = card(stay(V1RoomStatus.RESERVED, paid, 0, 2, paidZone))
            assertEquals(View.GONE, prepaid.actionButton.visibility)
            assertEquals(main.getString(R.string.hotel_reservation_prepaid_description), prepaid.headerDescription.text)
        }
        // A virtual card guarantee keeps the button active, unlike PAID and SPOINT.
        assertTrue(card(stay(V1RoomStatus.RESERVED, V1GuaranteeStatus.VIRTUALPAYMENT, 0, 2, paidZone)).actionButton.isActivated)

        // After 13:00 it is active and starts the check-in of this stay.
        val afternoon = card(stay(V1RoomStatus.RESERVED, V1GuaranteeStatus.GUARANTEED, 0, 2, paidZone))
        assertEquals(View.VISIBLE, afternoon.actionButton.visibility)
        assertTrue(afternoon.actionButton.isActivated)
        assertEquals(main.getString(R.string.hotel_reservation_status_early_checkin), afternoon.headerDescription.text)
        tap(afternoon.actionButton)
        assertEquals(R.id.checkInOptionsFragment, here)
        // The tap both navigates and switches the shared state manager into the check-in flow for
        // this reservation id.
        assertEquals(PaymentManager.State.CheckIn, main.stateController.stateManager.state.value)
        assertEquals("100001", main.stateController.stateManager.reservationId.value)
    }

    @Test fun aCheckedInStayChecksOutInTheAppUnlessBilledElsewhereOrPastItsTime() {
        // Billed to a company or a business account: no button, only the checked-in text.
        for (billed in listOf(V1GuaranteeStatus.DIRECTBILLING, V1GuaranteeStatus.SBUSINESSACCOUNT)) {
            // Dates from yesterday to tomorrow, so the check-out day has not yet come.
            val company = card(stay(V1RoomStatus.CHECKEDIN, billed, -1, 1))
            assertEquals(View.GONE, company.actionButtonLayout.visibility)
            assertEquals(main.getString(R.string.hotel_reservation_status_checked_in), company.headerDescription.text)
        }
        // Still checked in after the check-out time: no button, the reception's text.
        val late = card(stay(V1RoomStatus.CHECKEDIN, V1GuaranteeStatus.GUARANTEED, -3, -1))
        // Ended yesterday but still CHECKEDIN, so the check-out time has passed.
        assertEquals(View.GONE, late.actionButtonLayout.visibility)
        // This case changes the status text, not the description line checked elsewhere.
        assertEquals(main.getString(R.string.hotel_reservation_status_check_out_at_reception), late.headerStatusText.text)

        val staying = card(stay(V1RoomStatus.CHECKEDIN, V1GuaranteeStatus.GUARANTEED, -1, 1))
        assertEquals(View.VISIBLE, staying.actionButtonLayout.visibility)
        assertEquals(main.getString(R.string.hotel_reservation_check_out_button), staying.actionButton.text)
        tap(staying.actionButton)
        assertEquals(R.id.checkOutFragment, here)
        assertEquals(PaymentManager.State.CheckOut, main.stateController.stateManager.state.value)
        val checkOut = model(CheckOutViewModel::class.java)
        // The check-out screen receives both the hotel and the reservation id, and the timeline
        // model also gets the reservation id.
        assertEquals("HEL01" to "100001", checkOut.hotelId to checkOut.reservationId)
        assertEquals("100001", model(ReservationTimelineViewModel::class.java).reservationId)
    }

    @Test fun withoutAnActiveKeyTheCardOffersKeyInfo() {
        // No key yet: no key row, the key info row leads to the key information of this stay.
        val noKey = card(stay(V1RoomStatus.CHECKEDIN, V1GuaranteeStatus.GUARANTEED, -1, 1))
        // Key data for this reservation has not been saved in this test, so the key row is hidden.
        assertEquals(View.GONE, noKey.mobileKeyLayout.visibility)
        assertEquals(View.VISIBLE, noKey.mobileKeyInfoLayout.visibility)
        tap(noKey.mobileKeyInfoLayout)
        assertEquals(R.id.mobilekey_info_fragment, here)
        // This model's mobileKey field carries the reservation id.
        assertEquals("100001", model(MobileKeyInfoViewModel::class.java).mobileKey)
    }

    @Test fun anActiveKeysRowAsksForBluetoothAndThenOpensTheStay() {
        // An active key: with Bluetooth off the row asks for Bluetooth and opens its settings.
        val key = MobileKeyData.ShortReservationData().apply { mobileKeyStatus = MobileKeyData.MobileKeyActivationStatus.ACTIVE }
        // Saved under the served reservation's id before card() binds the row. The binding looks
        // the key up by that id.
        MobileKeyUtils.saveMobileKeyData(MobileKeyData().apply { reservations["100001"] = key })
        val off = card(stay(V1RoomStatus.CHECKEDIN, V1GuaranteeStatus.GUARANTEED, -1, 1))
        assertEquals(View.VISIBLE, off.mobileKeyLayout.visibility)
        assertEquals(View.GONE, off.mobileKeyInfoLayout.visibility)
        assertEquals(main.getString(R.string.hotel_reservation_mobilekey_manual_msg), off.mobileKeyInstructionText.text)
        tap(off.mobileKeyLayout)
        // nextStartedActivity takes the launched intent, showing that the tap opened the Bluetooth
        // settings instead of navigating.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(main).nextStartedActivity.action)

        // Bluetooth on: the row says the key is ready and opens the stay, where the door is opened.
        ConnectivityMonitor.connectivityRegistry.isBluetoothAvailable = true
        // The same holder is checked again without calling card(), right after the registry flag
        // changed.
        assertEquals(main.getString(R.string.hotel_reservation_mobilekey_ready_msg), off.mobileKeyInstructionText.text)
        tap(off.mobileKeyLayout)
        assertEquals(R.id.reservationTimelineFragment, here)
        assertEquals("100001", model(ReservationTimelineViewModel::class.java).reservationId)
    }

    @Test fun theCardsDetailsOpenTheStay() {
        // Uses the unchanged served reservation, so whatever its state, the details area leads to
        // its timeline.
        tap(card(served).detailsLayout)
        assertEquals(R.id.reservationTimelineFragment, here)
        assertEquals("100001", model(ReservationTimelineViewModel::class.java).reservationId)
    }

    @Test fun aRowOfTheSheetOpensItsStay() {
        val rows = home.binding.allReservationsListRecyclerview
        // Waits until the sheet adapter has three items.
        await { (rows.adapter as ReservationListAdapter).items?.takeIf { it.size == 3 } }
        // The sheet list is laid out the same way, so position 2 has a holder; here it belongs to
        // reservation 100002.
        tap(laidOut(rows).findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals(R.id.reservationTimelineFragment, here)
        assertEquals("100002", model(ReservationTimelineViewModel::class.java).reservationId)
    }
}
