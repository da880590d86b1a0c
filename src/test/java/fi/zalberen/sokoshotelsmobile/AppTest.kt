package fi.zalberen.sokoshotelsmobile

import com.squareup.picasso.Picasso
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Base of the tests that run the app: the device key store stand-in is there, and the image loader's
 * process-wide singleton, which the app installs once per process, is cleared after each test since
 * Robolectric makes a new Application for each test in the same JVM.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    @Before
    fun deviceKeyStore() = DeviceKeyStore.install()

    @After
    fun clearImageLoader() {
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }
}
