package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.main.getFragment
import app.repository.DataWrapper
import com.google.gson.Gson
import fi.zalberen.sokoshotels.interaction.model.V1DeleteReservationReq
import fi.zalberen.sokoshotels.loyalty.model.V1MembershipPeriodResp
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelReservationItemAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListData
import fi.zalberen.sokoshotelsmobile.fragment.login.Login
import fi.zalberen.sokoshotelsmobile.model.TokenManager.LoginState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId

/** The home screen (HotelMainFragment) from the app's start: a signed-in user's cards and reservations from the server. */
class HomeTest : AppTest() {
    private lateinit var main: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main = it; idle() }

    private val nav: NavController
        get() = (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    private val home: HotelMainFragment
        get() = (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.first() as HotelMainFragment

    @Suppress("UNCHECKED_CAST")
    private val allRows: List<ReservationListData>?
        get() = (home.binding.allReservationsListRecyclerview.adapter as ReservationListAdapter).items as List<ReservationListData>?

    private val cards: List<ReservationListData>
        get() = (home.binding.todaysReservationsListRecyclerview.adapter as HotelReservationItemAdapter).reservationListData

    /** Signs [user] in the way the brief's tests do: the session's access token, then the logged-in state. */
    private fun signInAs(user: String) {
        main.stateController.tokenManager.accessToken = "SID.$user"
        main.stateController.tokenManager.loginState.value = LoginState.LOGGED_IN
        idle()
    }

    /**
     * Pulls [layout] down by 600 px, as a finger does. The layout then moves its spinner into place with a view
     * animation and calls its refresh listener when that animation ends; Robolectric plays no view animations, so
     * the animation's end is delivered by hand.
     */
    private fun pullDown(layout: SwipeRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        val x = layout.width / 2f
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (i in 1..10) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_MOVE, x, 10f + 60f * i, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610f, 0))
        assertTrue(layout.isRefreshing)
        val spinner = (0 until layout.childCount).map { layout.getChildAt(it) }.single { it.animation != null }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        idle()
    }

    @Test
    fun aSignedInGuestSeesTodaysStayAsACardAndAllStaysInTheSheet() {
        startMain()
        assertEquals(R.id.viewHotels, nav.currentDestination!!.id)
        signIn(main, "anna", "anna123")

        // 100001 (arriving today) is today's card; the sheet lists her three stays in arrival order.
        assertEquals(listOf("100003", "100001", "100002"), await { allRows?.takeIf { it.size == 3 } }.map { it.originalReservationInfo!!.id })
        val card = await { cards.singleOrNull() }
        assertEquals("100001", card.reservation!!.info.id)
        assertEquals("Harbour Hotel Helsinki", card.hotelName)
        assertEquals("Helsinki", card.hotelCity)
        assertEquals("3 ${main.getString(R.string.hotel_fragment_separator_subtitle)}", home.binding.allReservationsListSeparator.subtitleView.text)
        assertFalse(home.binding.allReservationsListSwipeContainer.isRefreshing)
        assertFalse(home.binding.todaysReservationsListSwipeContainer.isRefreshing)
        // Her membership period runs on: no banner, and with reservations the small book button is offered.
        assertEquals(View.GONE, home.binding.membershipExpiredView.visibility)
        assertEquals(View.GONE, home.binding.bookRoomButton.visibility)
        assertEquals(View.VISIBLE, home.binding.bookRoomPlusButton.visibility)
        // Her terms are accepted: the sign-in screen stays closed.
        assertTrue(main.binding.loginContainer.getFragment<Login>().isHidden)
        Screen.show(main, "home-anna")

        // Dragging the sheet's header up opens the sheet to the full height, over today's card.
        val header = home.binding.allReservationsListSeparator
        val sheet = home.binding.allReservationsListContainer
        val t = SystemClock.uptimeMillis()
        header.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 5f, 0))
        header.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10f, 5f, 0).apply { setLocation(10f, 5f - 300f) })
        header.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10f, 5f, 0).apply { setLocation(10f, 5f - 300f) })
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        assertEquals(home.getAvailableHeight(), sheet.layoutParams.height)
        assertEquals(0f, home.binding.todaysReservationsListContainer.alpha)
        Screen.show(main, "home-anna-sheet")

        // Book opens the booking start.
        home.binding.bookRoomPlusButton.performClick()
        idle()
        assertEquals(R.id.searchPrepareFragment, nav.currentDestination!!.id)
    }

    @Test
    fun pullingTheSheetDownFetchesTheReservationsAgain() {
        startMain()
        signInAs("anna")
        await { allRows?.takeIf { it.size == 3 } }

        // Another device cancels the stay in 30 days; the list changes only when pulled.
        main.stateController.interactionRepository.interactionApi
            .deleteReservation(V1DeleteReservationReq().reservationId("100002")).execute()
        idle()
        assertEquals(3, allRows!!.size)

        pullDown(home.binding.allReservationsListSwipeContainer)
        assertEquals(listOf("100003", "100001"), await { allRows?.takeIf { it.size == 2 } }.map { it.originalReservationInfo!!.id })
        assertEquals("2 ${main.getString(R.string.hotel_fragment_separator_subtitle)}", home.binding.allReservationsListSeparator.subtitleView.text)
        assertFalse(home.binding.allReservationsListSwipeContainer.isRefreshing)
    }

    @Test
    fun theExpiredBannerShowsOnceTheMembershipPeriodHasEndedOrIsMissing() {
        startMain()
        signInAs("anna")
        val banner = home.binding.membershipExpiredView
        await { allRows?.takeIf { it.size == 3 } }
        assertEquals(View.GONE, banner.visibility)

        // The period the loyalty service answers, as the home screen receives it.
        val membership = main.stateController.packageManager.membershipInfo
        fun periodEnds(text: String?) {
            membership.loginTrigger.value = DataWrapper(Gson().fromJson(Gson().toJson(mapOf("currentPeriod" to text)), V1MembershipPeriodResp::class.java))
            idle()
        }
        val today = LocalDate.now(ZoneId.of("Europe/Helsinki"))
        periodEnds("${today.minusDays(1)} 00:00")
        assertEquals(View.VISIBLE, banner.visibility)
        periodEnds("${today.plusDays(1)} 00:00")
        assertEquals(View.GONE, banner.visibility)
        periodEnds("")
        assertEquals(View.VISIBLE, banner.visibility)
        periodEnds(null)
        assertEquals(View.VISIBLE, banner.visibility)

        // The guest can close it.
        home.binding.expiredButton.performClick()
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun unsignedTermsOpenTheTermsOfUsePage() {
        startMain()
        val login = main.binding.loginContainer.getFragment<Login>()
        signInAs("ben")
        await { login.currentOperation?.takeIf { it == Login.Operation.TERMS_OF_USE } }
        assertFalse(login.isHidden)
    }
}
