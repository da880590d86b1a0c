package fi.zalberen.sokoshotelsmobile

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.repository.CustomerServiceMessageType
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.settings.SettingsFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelReservationItemAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListData
import fi.zalberen.sokoshotelsmobile.fragment.reservationInfo.ReservationInfoViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.TimelineEnterState
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView
import app.hotel.ui2.TimelineItemView
import android.view.View
import com.google.gson.JsonObject
import hotelbackend.HotelBackend
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import app.repository.AvailabilityParameters
import app.repository.SelectedRoom
import fi.zalberen.sokoshotels.interaction.model.V1AvailableRoom
import fi.zalberen.sokoshotels.interaction.model.V1Name
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotels.interaction.model.V1Rate
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotels.interaction.model.V1RatePlan
import fi.zalberen.sokoshotels.interaction.model.V1RoomConfiguration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import app.connectivity.DateUtils2
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The reservation timeline as the home cards open it (HotelMainFragment -> openReservationTimeline): the stay, its days
 * and buttons, the one-shot enter notice and where its buttons lead; and the links it and other screens open through
 * the SSO relay.
 */
class TimelineTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private lateinit var main: MainActivity
    private val navHost get() = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    private val here get() = navHost.navController.currentDestination!!.id
    private val timeline get() = navHost.childFragmentManager.primaryNavigationFragment as? ReservationTimelineFragment

    /** Signs anna in, waits for her card of [reservation] on home and taps it; gives the timeline once its days are drawn. */
    private fun openFromHome(reservation: String, room: String? = null): ReservationTimelineFragment {
        // The hotel assigns a room ahead (seeded stays have none): the app checks in only a stay with one room numbered.
        rooms(reservation)[0].asJsonObject.addProperty("roomNumber", room)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        tapReservationCard(main, reservation)
        return drawn()
    }

    /** The server's copy of [reservation], as seeded. */
    private fun stay(reservation: String) = (HotelBackend::class.java.getDeclaredMethod("data", String::class.java).apply { isAccessible = true }
        .invoke(backend, "interaction") as JsonObject).getAsJsonArray("reservations").map { it.asJsonObject }
        .single { it["id"].asString == reservation }
    /** The server's rooms of [reservation], as seeded. */
    private fun rooms(reservation: String) = stay(reservation).getAsJsonArray("rooms")

    /** Signs anna in and taps the row of [reservation] in home's all-reservations sheet; gives the drawn timeline. */
    private fun openFromSheet(reservation: String): ReservationTimelineFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        val home = await { navHost.childFragmentManager.fragments.firstOrNull() as? HotelMainFragment }
        val rows = home.binding.allReservationsListRecyclerview
        val all = await { (rows.adapter as ReservationListAdapter).items?.takeIf { it.size == 3 } }
        idle()
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        rows.findViewHolderForAdapterPosition(all.indexOfFirst { (it as ReservationListData).originalReservationInfo?.id == reservation })!!.itemView.performClick()
        idle()
        return drawn()
    }

    private fun drawn(): ReservationTimelineFragment {
        assertEquals(R.id.reservationTimelineFragment, here)
        return await { timeline?.takeIf { it.binding.listLayout.childCount > 0 && it.binding.titleView.text.isNotEmpty() } }
    }

    private fun items(t: ReservationTimelineFragment) = (0 until t.binding.listLayout.childCount).map { t.binding.listLayout.getChildAt(it) }
    private fun item(t: ReservationTimelineFragment, title: String) = items(t).filterIsInstance<TimelineItemView>().single { it.titleView.text == title }

    /** A tap on anna's card of today's stay shows its hotel, dates and code, one separator per night with the check-in
     *  item first (a button for the guaranteed stay of today) and check-out last, and the calendar, phone, maps and
     *  details buttons; hotel details opens hotel info, the reservation banner reservation info. */
    @Test
    fun homeCardOpensTheStayWithItsDaysAndButtons() {
        val t = openFromHome("100001", room = "305")
        assertEquals("Harbour Hotel Helsinki", t.binding.titleView.text.toString())
        assertTrue(t.binding.textThree.text.toString().endsWith("100\u202f001"))
        assertTrue(t.binding.textNine.text.isNotEmpty())
        assertTrue(items(t).first() is ListSeparatorView)
        val checkIn = item(t, main.getString(R.string.timeline_checkin_title))
        assertEquals(View.VISIBLE, checkIn.button.visibility)
        assertEquals(main.getString(R.string.timeline_checkin_button), checkIn.button.text.toString())
        assertTrue(items(t).indexOf(checkIn) < items(t).indexOf(item(t, main.getString(R.string.timeline_checkout_title))))
        for (b in listOf(t.binding.buttonOne, t.binding.buttonTwo, t.binding.buttonThree, t.binding.buttonFour)) assertTrue(b.isShown)
        assertEquals(View.GONE, t.binding.containerThree.visibility)

        t.binding.buttonFour.performClick(); idle()
        assertEquals(R.id.hotelInfoFragment, here)
        assertEquals("HEL01", ViewModelProvider(main)[HotelInfoViewModel::class.java].hotelId)
        navHost.navController.popBackStack(); idle()
        val back = await { timeline?.takeIf { it.binding.listLayout.childCount > 0 } }
        back.binding.containerFive.performClick(); idle()
        assertEquals(R.id.reservationInfoFragment, here)
        assertEquals("100001", ViewModelProvider(main)[ReservationInfoViewModel::class.java].reservationId)
    }

    /** The same stay with no room numbered yet shows check-in as a time with the reception notice (no button). */
    @Test
    fun stayWithoutRoomHasNoCheckInButton() {
        val t = openFromHome("100001")
        val checkIn = item(t, main.getString(R.string.timeline_checkin_title))
        assertFalse(checkIn.button.isShown)
        assertEquals(main.getString(R.string.timeline_checkin_at_reception), checkIn.noticeView.text.toString())
    }

    /** A checked-in stay names its room once every room is numbered (the first room's number and a count of the
     *  others), from the arrival day's 13:00 on; with a room still unnumbered it names none. */
    @Test
    fun aCheckedInStayNamesItsRoomOnlyWhenEveryRoomIsNumbered() {
        rooms("100001").apply {
            this[0].asJsonObject.addProperty("status", "CHECKEDIN")
            add(this[0].deepCopy().apply { asJsonObject.addProperty("roomNumber", "306") })
        }
        val t = openFromHome("100001", room = "305")
        assertEquals(View.GONE, t.binding.textSix.visibility)
        assertEquals(main.getString(R.string.timeline_checked_in), item(t, main.getString(R.string.timeline_checkin_title)).noticeView.text.toString())
        // Arrived yesterday, its 13:00 (Helsinki) has passed at any hour (the check-in item went with the arrival day).
        stay("100001").addProperty("startDate", "${LocalDate.now(ZoneId.of("Europe/Helsinki")).minusDays(1)}")
        val named = openFromHome("100001", room = "305")
        Screen.show(main, "timeline-checked-in")
        assertEquals(View.VISIBLE, named.binding.containerSix.visibility)
        assertEquals("Room 305 and 1 other room", named.binding.textFive.text.toString())
        assertEquals(View.GONE, named.binding.textSix.visibility)

        rooms("100001")[1].asJsonObject.add("roomNumber", com.google.gson.JsonNull.INSTANCE)
        val unnumbered = openFromHome("100001", room = "305")
        assertEquals(View.VISIBLE, unnumbered.binding.textSix.visibility)
        assertFalse(unnumbered.binding.textFive.text.toString().contains("305"))
    }

    /** A time of day is set on the hotel's day in the hotel's zone, whatever the device's zone. */
    @Test
    fun aTimeOfDayIsCombinedInTheHotelsZone() {
        val eet = SimpleDateFormat("yyyy-MM-dd HH:mm").apply { timeZone = TimeZone.getTimeZone("EET") }
        assertEquals(eet.parse("2026-12-18 13:00"), DateUtils2.combineDateAndTime("13:00", eet.parse("2026-12-18 00:00")!!, "EET").first)
    }

    /** A row of the sheet opens the stay as it is (NORMAL): anna's Tampere stay in 30 days shows its four days, check-in at
     *  the reception (no room numbered), check-out last, no notice and no mobile-key offer. */
    @Test
    fun theStayIn30DaysShowsItsDaysAndNoNotice() {
        val t = openFromSheet("100002")
        Screen.show(main, "timeline-100002")
        assertEquals("Lakeside Hotel Tampere", t.binding.titleView.text.toString())
        assertTrue(t.binding.textThree.text.toString().endsWith("100\u202f002"))
        // One separator per day, arrival to departure; check-in from TRE01's 16:00.
        assertEquals(4, items(t).count { it is ListSeparatorView })
        assertTrue(Screen.texts(main).contains("16:00\u2009\u2013\u200923:59"))
        val checkIn = item(t, main.getString(R.string.timeline_checkin_title))
        assertFalse(checkIn.button.isShown)
        assertEquals(main.getString(R.string.timeline_checkin_at_reception), checkIn.noticeView.text.toString())
        // Check-out comes under the departure day's separator.
        assertTrue(items(t).indexOf(item(t, main.getString(R.string.timeline_checkout_title))) > items(t).indexOfLast { it is ListSeparatorView })
        assertEquals(View.GONE, t.binding.containerThree.visibility)
        assertEquals(View.GONE, t.binding.containerOne.visibility)
        assertEquals(View.GONE, t.binding.containerTwo.visibility)
    }

    /** A booking paid later opens its new stay with the new-reservation notice (CreateReservationFragment ->
     *  navigateToNewReservationTimeline); the notice is shown once: back from hotel info the timeline has none. */
    @Test
    fun aNewBookingShowsItsNoticeOnce() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        answerStartOverlays(main)
        // What search, rooms, summary and the payment option leave: one award night at HEL01 in 10 days, paid later.
        val rm = main.stateController.reservationManager
        rm.roomSelection.value = "HEL01"
        rm.membershipSource.value = AvailabilityParameters()
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 10) }
        rm.stayDatesSource.value = start.time..Calendar.getInstance().apply { time = start.time; add(Calendar.DAY_OF_YEAR, 1) }.time
        rm.packagesSource.value = listOf(V1RoomConfiguration().adults(1L))
        rm.contact.name = V1Name().apply { firstName = "Anna"; lastName = "Virtanen" }
        rm.roomConfigurationsSource.value = mapOf(0 to SelectedRoom(V1AvailableRoom().apply { type = "STANDARD" }, V1Rate().apply { price = 1500L },
            V1RatePlan().apply { type = "AWARD"; rateCategory = V1RateCategory.SCARD_AWARD_NIGHT; isGuaranteeNeeded = false; isSuppressRate = true }))
        main.stateController.stateManager.startMakeReservation()
        main.stateController.stateManager.mutablePaymentOption.value = V1PaymentOption.PAYMENT_OPTION_UNDEFINED
        navHost.navController.navigate(R.id.createReservationFragment)
        val t = await { timeline?.takeIf { it.binding.listLayout.childCount > 0 } }
        Screen.show(main, "timeline-new-reservation")
        assertEquals(View.VISIBLE, t.binding.containerThree.visibility)
        assertEquals(main.getString(R.string.timeline_notice_new_reservation_title), t.binding.textTwo.text.toString())
        assertEquals(main.getString(R.string.timeline_notice_new_reservation), t.binding.labelView.text.toString())
        assertEquals(TimelineEnterState.NORMAL, ViewModelProvider(main)[ReservationTimelineViewModel::class.java].enterState)

        t.binding.buttonFour.performClick(); idle()
        assertEquals(R.id.hotelInfoFragment, here)
        navHost.navController.popBackStack(); idle()
        val back = await { timeline?.takeIf { it.binding.listLayout.childCount > 0 } }
        assertEquals(View.GONE, back.binding.containerThree.visibility)
    }

    /** The relay page opens in the browser at the host of the setting, signed in with the access token; the page's
     *  parameters arrive as given (encoded once); with no access token nothing opens and no link is made. */
    @Test
    fun relayLinksOpenWithTheAccessTokenAndNothingOpensWithoutOne() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        val token = await { main.stateController.tokenManager.accessToken }
        main.binding.bottomNavigation.selectedItemId = R.id.settingsFragment
        idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment

        settings.binding.signatureView.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        val link = opened.data!!
        assertTrue(link.toString().startsWith(main.getString(R.string.sso_relay_url) + "/auth/sso_relay?"))
        assertEquals("TermsOfUse", link.getQueryParameter("target"))
        assertEquals("en", link.getQueryParameter("locale"))
        assertEquals(token, link.getQueryParameter("access_token"))

        val search = main.stateController.messageManager.q(
            CustomerServiceMessageType.ReservationSearchSohvi, listOf("reservationNumber" to "100001", "lastName" to "Mäki Öst"))
        assertEquals("Mäki Öst", Uri.parse(search).getQueryParameter("lastName"))
        assertEquals("ReservationSearchSohvi", Uri.parse(search).getQueryParameter("target"))

        main.stateController.tokenManager.accessToken = null
        settings.binding.signatureView.performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        assertNull(main.stateController.messageManager.q(CustomerServiceMessageType.ReservationSearchSohvi, null))
    }
}
