/*
 * Runs the app's start under Robolectric on a 411 by 891 dp screen. The launcher activity starts
 * MainActivity only once, and only after a delay that these tests place between 400 and 500 ms.
 * With no stored sign-in, MainActivity shows the welcome screen. The second test then follows one
 * path from sign-in through the usage-data question and the server's notes to the home screen,
 * where it drags the reservations sheet upward.
 */
package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.main.getFragment
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.squareup.picasso.Picasso
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import androidx.navigation.fragment.NavHostFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AnalyticsConsentFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelReservationItemAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.NoteFullScreenFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.RefreshFragment
import fi.zalberen.sokoshotelsmobile.fragment.login.Login
import fi.zalberen.sokoshotelsmobile.model.TokenManager.LoginState
import fi.zalberen.sokoshotelsmobile.activity.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The app's start: the launcher screen opens MainActivity after its delay, and MainActivity shows its first screen. */
@Config(qualifiers = "w411dp-h891dp")
class AppStartTest : AppTest() {
    @Test
    fun splashRecreatedDuringItsDelayOpensMainActivityOnce() {
        // Recreation 200 ms into the delay must not lead to a second start of MainActivity.
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        splash.recreate()
        // 200 + 600 = 800 ms in all, well past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(MainActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component!!.className)
        // nextStartedActivity removes the intent it returns, so a null on the second call shows
        // that only one start was made.
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun splashOpensMainActivityAfterItsDelay() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        Screen.show(splash, "splash")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // peekNextStartedActivity leaves the intent in place, so the check at 500 ms can still
        // take it.
        assertNull(shadowOf(splash).peekNextStartedActivity())

        // After 400 + 100 ms the start has happened, which puts the delay between 400 and 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // MainActivity is built from the very intent the launcher sent.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        Screen.show(main, "main")
        // No sign-in is stored: the refresh cover is gone and the welcome screen offers to log in.
        assertEquals(LoginState.NO_REFRESH_TOKEN, main.stateController.tokenManager.loginState.value)
        assertTrue(main.binding.refreshContainer.getFragment<RefreshFragment>().isHidden)
        assertTrue(Screen.texts(main).contains(main.getString(R.string.welcome_login)))
        // The application set up the image loader and the mobile-key SDK before any screen.
        assertNotNull(Picasso.get())
        assertTrue(MobileKeysApi.getInstance().isInitialized())

        // Log in opens the sign-in page; the stand-in's page hands anna's tokens to the app.
        main.findViewById<View>(R.id.welcomeLoginButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.binding.loginContainer.getFragment<Login>().isHidden)
        signIn(main, "anna", "anna123")
        assertEquals(LoginState.LOGGED_IN, main.stateController.tokenManager.loginState.value)
        assertTrue(main.binding.loginContainer.getFragment<Login>().isHidden)
        // The usage-data question, then the server's messages, then home with today's stay.
        main.binding.analyticsConsentContainer.getFragment<AnalyticsConsentFragment>().binding.primaryButton.performClick()
        val notes = main.binding.noteContainer
        await { notes.takeIf { it.visibility == View.VISIBLE } }
        // Each click dismisses the note on show. The idle lets the next note appear, and the loop
        // ends when the note container is no longer visible.
        while (notes.visibility == View.VISIBLE) {
            notes.getFragment<NoteFullScreenFragment>().requireView().performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val home = (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.first() as HotelMainFragment
        val cards = home.binding.todaysReservationsListRecyclerview.adapter as HotelReservationItemAdapter
        // Waits until the adapter holds a first reservation, then checks its id.
        assertEquals("100001", await { cards.reservationListData.firstOrNull() }.originalReservationInfo?.id)
        Screen.show(main, "home")
        // The sheet's header dragged up shows all of her reservations.
        val header = home.binding.allReservationsListSeparator
        val t = SystemClock.uptimeMillis()
        // A synthetic drag on the header, in the header's own coordinates: down at y 5, a move to
        // y -600 after 50 ms, and up at y -600 after 100 ms, a drag of 605 px upward.
        header.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 5f, 0))
        header.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10f, -600f, 0))
        header.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10f, -600f, 0))
        // Runs the main looper for 300 ms of clock time, so the sheet can finish moving before the
        // capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        Screen.show(main, "home-sheet")
    }
}
