package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import com.squareup.picasso.Picasso
import hotelbackend.HotelBackend
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Base of the tests that run the app: the backend stand-in serves on the port of api_base_url with
 * its data as seeded, the device key store stand-in is there, and the image loader's process-wide
 * singleton, which the app installs once per process, is cleared after each test since Robolectric
 * makes a new Application for each test in the same JVM.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    @Before
    fun deviceKeyStore() = DeviceKeyStore.install()

    @Before
    fun backendAsSeeded() = backend.reset()

    @After
    fun clearImageLoader() {
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper until [value] gives non-null (answers from the server arrive there), for at most 10 s. */
    fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "no value within 10 s" }
            Thread.sleep(20)
        }
    }

    companion object {
        val backend: HotelBackend by lazy { HotelBackend(HotelBackend.DEFAULT_PORT, HotelBackend.DEFAULT_DATA).start() }
    }
}
