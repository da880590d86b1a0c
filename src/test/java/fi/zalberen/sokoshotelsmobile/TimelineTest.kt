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
    private fun openFromHome(reservation: String, enter: TimelineEnterState = TimelineEnterState.NORMAL, room: String? = null): ReservationTimelineFragment {
        // The hotel assigns a room ahead (seeded stays have none): the app checks in only a stay with one room numbered.
        val seeded = HotelBackend::class.java.getDeclaredMethod("data", String::class.java).apply { isAccessible = true }.invoke(backend, "interaction") as JsonObject
        seeded.getAsJsonArray("reservations").map { it.asJsonObject }.single { it["id"].asString == reservation }
            .getAsJsonArray("rooms")[0].asJsonObject.addProperty("roomNumber", room)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        val home = await { navHost.childFragmentManager.fragments.firstOrNull() as? HotelMainFragment }
        val cards = home.binding.todaysReservationsListRecyclerview
        val data = await { (cards.adapter as HotelReservationItemAdapter).reservationListData.firstOrNull { it.reservation?.info?.id == reservation } }
        (cards.adapter as HotelReservationItemAdapter).setReservations(listOf(data))
        idle()
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        cards.layout(0, 0, 1080, cards.measuredHeight)
        ViewModelProvider(main)[ReservationTimelineViewModel::class.java].enterState = enter
        (cards.findViewHolderForAdapterPosition(0) as HotelReservationItemAdapter.HotelReservationItemViewHolder).detailsLayout.performClick()
        idle()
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
        val t = openFromHome("100001", TimelineEnterState.NEW_RESERVATION)
        val checkIn = item(t, main.getString(R.string.timeline_checkin_title))
        assertFalse(checkIn.button.isShown)
        assertEquals(main.getString(R.string.timeline_checkin_at_reception), checkIn.noticeView.text.toString())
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
