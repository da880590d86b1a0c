package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import app.main.getFragment
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.squareup.picasso.Picasso
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.RefreshFragment
import fi.zalberen.sokoshotelsmobile.model.TokenManager.LoginState
import fi.zalberen.sokoshotelsmobile.activity.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's start: the launcher screen opens MainActivity after its delay, and MainActivity shows its first screen. */
class AppStartTest : AppTest() {
    @Test
    fun splashOpensMainActivityAfterItsDelay() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        Screen.show(splash, "splash")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertNull(shadowOf(splash).peekNextStartedActivity())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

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
    }
}
