package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.activity.SplashScreen
import org.junit.Assert.assertEquals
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
    }
}
