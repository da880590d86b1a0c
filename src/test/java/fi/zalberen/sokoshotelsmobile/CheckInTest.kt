package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.hotel.ui2.TimelineItemView
import com.google.gson.JsonObject
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelReservationItemAdapter.HotelReservationItemViewHolder
import fi.zalberen.sokoshotelsmobile.model.PaymentManager
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.CheckInTimeOptionView
import fi.zalberen.sokoshotelsmobile.fragment.checkin.CheckInOptionsFragment
import fi.zalberen.sokoshotelsmobile.fragment.checkin.CheckInViewModel
import fi.zalberen.sokoshotelsmobile.fragment.checkin.MakeCheckInFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelReservationItemAdapter
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment
import hotelbackend.HotelBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
/** Check-in: the options (arrival time, payment option, receipt address), the payment sheet (stand-in), the check-in at
 *  the server and the timeline after it; the rules of proceeding, the timeline's entry, the SMI path, a refused check-in. */
class CheckInTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private lateinit var main: MainActivity
    private val navHost get() = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    private val here get() = navHost.navController.currentDestination!!.id
    private val current get() = navHost.childFragmentManager.primaryNavigationFragment

    /** The server's copy of reservation [id]. */
    private fun stay(id: String) = (HotelBackend::class.java.getDeclaredMethod("data", String::class.java).apply { isAccessible = true }
        .invoke(backend, "interaction") as JsonObject).getAsJsonArray("reservations").map { it.asJsonObject }
        .single { it["id"].asString == id }
    /** The server's copy of the first room of reservation [id]. */
    private fun room(id: String) = stay(id).getAsJsonArray("rooms")[0].asJsonObject

    /** Anna on home (her stay 100001 with a room numbered ahead) taps the stay's check-in; gives the options screen. */
    private fun openCheckIn(passengerCardGiven: Boolean = true): CheckInOptionsFragment {
        home(passengerCardGiven)
        return tapCheckIn(main)
    }

    /** Anna on home; her stay 100001 has room 305 numbered ahead (and a passenger card given). */
    private fun home(passengerCardGiven: Boolean) {
        room("100001").addProperty("roomNumber", "305")
        if (passengerCardGiven) room("100001").add("passengerCard", JsonObject().apply { addProperty("given", true) })
        main = Robolectric.buildActivity(MainActivity::class.java).also { started = it }.setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        await { navHost.childFragmentManager.fragments.firstOrNull() as? HotelMainFragment }
    }
    private lateinit var started: ActivityController<MainActivity>
    private val cards get() = (navHost.childFragmentManager.fragments.first() as HotelMainFragment).binding.todaysReservationsListRecyclerview
    private val adapter get() = cards.adapter as HotelReservationItemAdapter
    private fun checkInItem(t: ReservationTimelineFragment) = (0 until t.binding.listLayout.childCount).map { t.binding.listLayout.getChildAt(it) }
        .filterIsInstance<TimelineItemView>().single { it.titleView.text == main.getString(R.string.timeline_checkin_title) }
    private fun <V : View> laidOut(v: V) = v.apply {
        idle()
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }
    private fun times(f: CheckInOptionsFragment) = f.binding.gridLayout.let { g -> (0 until g.childCount).map { g.getChildAt(it) as CheckInTimeOptionView } }
    /** Sets the options' clock to [hour]:[minute] in the hotel's zone, as the screen's minute timer does, and gives the options. */
    private fun at(f: CheckInOptionsFragment, hour: Int, minute: Int) = times(f).onEach {
        it.updateAvailability(ZonedDateTime.now(ZoneId.of("Europe/Helsinki")).withHour(hour).withMinute(minute))
    }
    private fun option(f: CheckInOptionsFragment, time: String) = times(f).single { it.timeValue == time }
    private fun tap(v: View) = v.performClick().also { idle() }
    private fun tapTime(f: CheckInOptionsFragment, time: String) = tap(option(f, time).binding.container)
    private fun proceed(f: CheckInOptionsFragment) = tap(f.binding.priceView.button)
    private fun choose(option: View) = tap(option.findViewById<View>(R.id.paymentOptionViewContainer)!!)
    /** The payment sheet's Pay. */
    private fun pay() = tap(await { (current?.view as? ViewGroup)?.let { v -> (0 until v.childCount).map { v.getChildAt(it) }.filterIsInstance<Button>().firstOrNull() } })

    /** The job: arrival time and pay-at-check-out chosen, proceed, the payment sheet's Pay, and the check-in is made at
     *  the server; the timeline shows the stay checked in with its room. */
    @Test
    fun checkInFromHomeEndsCheckedInOnTheTimeline() {
        val f = openCheckIn()
        Screen.show(main, "checkin-options")
        assertTrue(Screen.texts(main).contains(main.getString(R.string.checkin_options_arrival_title)))
        at(f, 10, 0); idle()
        tapTime(f, "16:00")
        assertEquals("16:00", ViewModelProvider(main)[CheckInViewModel::class.java].arrivalTime.value)
        assertEquals(View.VISIBLE, option(f, "16:00").binding.icon.visibility)
        choose(f.binding.paymentOptionOne)
        assertTrue(f.binding.priceView.active)
        proceed(f)
        assertEquals(R.id.stripeInvoicePaymentSheetFragment, here)
        pay()
        val t = await { (current as? ReservationTimelineFragment)?.takeIf { it.binding.listLayout.childCount > 0 && it.binding.titleView.text.isNotEmpty() } }
        Screen.show(main, "checkin-done")
        assertEquals("CHECKEDIN", room("100001")["status"].asString)
        assertEquals(main.getString(R.string.timeline_notice_checked_in_title), t.binding.textTwo.text.toString())
        assertEquals(main.getString(R.string.timeline_checked_in), checkInItem(t).noticeView.text.toString())
        // Back from the timeline leads home: the check-in screens are off the stack.
        navHost.navController.popBackStack(); idle()
        assertEquals(R.id.viewHotels, here)
        // The room is named from 13:00 of the arrival day (Helsinki): the stay, read anew as arrived yesterday, at any hour.
        stay("100001").addProperty("startDate", "${LocalDate.now(ZoneId.of("Europe/Helsinki")).minusDays(1)}")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        tapReservationCard(main, "100001")
        val named = await { (current as? ReservationTimelineFragment)?.takeIf { it.binding.listLayout.childCount > 0 && it.binding.titleView.text.isNotEmpty() } }
        assertEquals("Room ${room("100001")["roomNumber"].asString}", named.binding.textFive.text.toString())
    }

    /** Proceed needs a payment option (the arrival time is not needed); a time closer than 45 minutes cannot be
     *  chosen; paying now opens the card payment sheet, once a receipt address asked for is saved. */
    @Test
    fun proceedWaitsForAPaymentOptionAndLateTimesCannotBeChosen() {
        val f = openCheckIn()
        val model = ViewModelProvider(main)[CheckInViewModel::class.java]
        assertFalse(f.binding.priceView.active)
        at(f, 15, 20); idle()
        tapTime(f, "16:00")
        assertNull(model.arrivalTime.value)
        assertFalse(f.binding.priceView.active)
        tapTime(f, "17:00")
        assertEquals("17:00", model.arrivalTime.value)
        // Time passing the chosen one drops it.
        at(f, 16, 20); idle()
        assertNull(model.arrivalTime.value)
        assertFalse(f.binding.priceView.active)
        choose(f.binding.paymentOptionTwo)
        assertTrue(f.binding.priceView.active)
        tap(f.receiptAddressCheckbox)
        f.receiptCompanyName.textField.setText("Firma Oy")
        f.receiptStreetAddress.textField.setText("Katu 1")
        f.receiptPostalCode.textField.setText("00100")
        f.receiptCity.textField.setText("Helsinki")
        proceed(f)
        await { here.takeIf { it == R.id.stripePaymentSheetFragment } }
        assertTrue(http("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/GetReceiptAddress", "{}", "SID.anna").second.contains("Firma Oy"))
    }

    /** A stay checked in meanwhile (at the reception) is refused by the server: the timeline tells of the failed check-in,
     *  the failure alert is shown, and back works again. */
    @Test
    fun aRefusedCheckInShowsTheErrorOnTheTimelineWithBackEnabled() {
        val f = openCheckIn()
        choose(f.binding.paymentOptionOne)
        proceed(f)
        room("100001").addProperty("status", "CHECKEDIN")
        pay()
        val t = await { (current as? ReservationTimelineFragment)?.takeIf { it.binding.textTwo.text.isNotEmpty() } }
        Screen.show(main, "checkin-failed")
        assertEquals(main.getString(R.string.timeline_notice_checkin_error_title), t.binding.textTwo.text.toString())
        assertTrue(Screen.texts(main).contains(main.getString(R.string.alert_check_in_failed_title)))
        assertFalse(MainActivity::class.java.getDeclaredField("backDisabled").apply { isAccessible = true }.getBoolean(main))
    }

    /** The screen turned while the check-in is under way: it is sent once, and the timeline says checked in. */
    @Test
    fun aCheckInUnderWayWhenTheScreenTurnsIsSentOnce() {
        val f = openCheckIn()
        choose(f.binding.paymentOptionOne)
        proceed(f)
        synchronized(backend) { // the server answers once the screen has turned
            pay()
            await { current as? MakeCheckInFragment }
            main = started.recreate().get().also { idle() }
        }
        refreshSignIn(main)
        val t = await { (current as? ReservationTimelineFragment)?.takeIf { it.binding.textTwo.text.isNotEmpty() } }
        assertEquals(main.getString(R.string.timeline_notice_checked_in_title), t.binding.textTwo.text.toString())
    }

    /** The timeline's check-in button (stay of today, room numbered) is active from noon of the arrival day (Helsinki
     *  time) and starts the check-in of this stay. */
    @Test
    fun theTimelineStartsCheckInFromNoonOfTheArrivalDay() {
        home(passengerCardGiven = true)
        adapter.setReservations(listOf(await { adapter.reservationListData.firstOrNull { it.reservation?.info?.id == "100001" } }))
        tap((laidOut(cards).findViewHolderForAdapterPosition(0) as HotelReservationItemViewHolder).detailsLayout)
        val button = checkInItem(await { (current as? ReservationTimelineFragment)?.takeIf { it.binding.listLayout.childCount > 0 } }).button
        assertTrue(button.isShown)
        assertEquals(LocalTime.now(ZoneId.of("EET")).hour >= 12, button.isEnabled)
        tap(button)
        assertEquals(R.id.checkInOptionsFragment, here)
        assertEquals(PaymentManager.State.CheckIn, main.stateController.stateManager.state.value)
        assertEquals("100001", main.stateController.stateManager.reservationId.value)
    }

    /** With SMI on at the hotel and no passenger card given, proceed opens the passenger card with the stay's ids. */
    @Test
    fun withoutAPassengerCardProceedOpensThePassengerCard() {
        val f = openCheckIn(passengerCardGiven = false)
        choose(f.binding.paymentOptionOne)
        proceed(f)
        val card = ViewModelProvider(main)[PassengerCardViewModel::class.java]
        assertEquals(listOf("100001", "Virtanen", "HEL01"), listOf(card.reservationId, card.familyName, card.hotelId))
        assertEquals(R.id.passengerCardMainPassengerFragment, here)
    }
}
