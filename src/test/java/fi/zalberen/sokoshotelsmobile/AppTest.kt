package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import app.main.getFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AnalyticsTracker
import app.connectivity.ConnectivityMonitor
import app.connectivity.EndpointState
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.checkin.CheckInOptionsFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AnalyticsConsentFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelReservationItemAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.NoteFullScreenFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListData
import fi.zalberen.sokoshotelsmobile.fragment.login.Login
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.DoorOpeningReaderListener
import fi.zalberen.sokoshotelsmobile.fragment.login.LoginOnViewCreated3
import fi.zalberen.sokoshotelsmobile.fragment.login.LoginTokenCallback
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import hotelbackend.HotelBackend
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.net.URL

/**
 * Base of the tests that run the app: the backend stand-in serves on the port of api_base_url with
 * its data as seeded, the device key store stand-in is there, and the process-wide singletons that
 * keep an Application (the image loader's, the view-model factory's) are cleared after each test, once
 * its windows are closed, since Robolectric makes a new Application for each test in the same JVM.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    @Before
    fun deviceKeyStore() = DeviceKeyStore.install()

    @Before
    fun backendAsSeeded() = backend.reset()

    /** The app's process-wide state starts as in a new process, whatever test ran before in this JVM. */
    @Before
    fun freshProcess() {
        EndpointState.setupState = MobileKeyUtils.EndpointSetupState.UNKNOWN
        fresh(EndpointState.endpointStatus)
        fresh(EndpointState.endpointHealth)
        AnalyticsTracker.setOptOut(false)
        ConnectivityMonitor.bluetoothCallbacks.clear()
        ConnectivityMonitor.networkCallbacks.clear()
    }

    /** A process-wide live data as a new process has it: no observers from earlier tests, no value, no post pending. */
    @Suppress("UNCHECKED_CAST")
    private fun fresh(data: MutableLiveData<*>) {
        val field = { name: String -> LiveData::class.java.getDeclaredField(name).apply { isAccessible = true } }
        val live = data as MutableLiveData<Any?>
        (field("mObservers").get(live) as Iterable<Map.Entry<Observer<Any?>, *>>).map { it.key }.forEach(live::removeObserver)
        field("mPendingData").set(live, field("NOT_SET").get(null))
        live.value = null
    }

    @After
    fun clearProcessSingletons() {
        // The test's windows are closed first: a late layout of one would load its images through the cleared loader.
        val windows = WindowManagerGlobal.getInstance()
        windows.viewRootNames.map(windows::getRootView).forEach { windows.removeView(it, true) }
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // The view-model factory keeps the first Application it is given; the next test's view models need theirs.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // The key SDK's instance belongs to this test's Application; the next Application sets up its own.
        MobileKeysApi::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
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

    /** Status and page of a sign-in page ([path] under the server, or a full URL), POSTing [form] when given. */
    fun http(path: String, form: String? = null, bearer: String? = null): Pair<Int, String> {
        val c = URL(if (path.startsWith("http")) path else "http://127.0.0.1:8080/$path").openConnection() as HttpURLConnection
        bearer?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (form != null) {
            c.doOutput = true
            c.outputStream.use { it.write(form.toByteArray()) }
        }
        val status = c.responseCode
        return status to ((if (status < 400) c.inputStream else c.errorStream).bufferedReader().readText())
    }

    /** What evaluating the token script in the page gives: JSON.stringify(tokenResponse) as a JSON string, or "null". */
    fun tokenValue(page: String): String? =
        Regex("var tokenResponse = (\\{.*?\\});").find(page)?.let { Gson().toJson(Gson().fromJson(it.groupValues[1], Map::class.java).let(Gson()::toJson)) }

    /** Signs [user] in on [main] as the sign-in page does: its tokenResponse reaches LoginTokenCallback. */
    fun signIn(main: MainActivity, user: String, password: String) = deliver(main, http("login", "user=$user&password=$password").second)

    /** Shows only [reservationId]'s card on [main]'s home and taps it, as a user opens that stay's timeline. */
    fun tapReservationCard(main: MainActivity, reservationId: String) {
        onlyCard(main) { it.firstOrNull { d -> d.reservation?.info?.id == reservationId } }.detailsLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Shows anna's stay 100001 alone on [main]'s home, arriving today in a hotel zone whose clock is past 13:00 (check-in
     * opens at 13:00 of the arrival day, hotel time), so this works at any hour, and taps its check-in button. Gives the
     * options screen once its reservation and hotel are read (the proceed button has its handler).
     */
    fun tapCheckIn(main: MainActivity): CheckInOptionsFragment {
        val zone = (-12..14).map { "GMT%+03d:00".format(it) }.first { LocalTime.now(ZoneId.of(it)).hour in 14..22 }
        onlyCard(main) { list ->
            list.firstOrNull { it.reservation?.info?.id == "100001" }?.let { served ->
                ReservationListData(served.hotelId).apply {
                    reservation = Gson().fromJson(Gson().toJson(served.reservation), V1Reservation::class.java).apply {
                        info.dateRange.startDate = LocalDate.now(ZoneId.of(zone)).toString()
                        info.dateRange.endDate = LocalDate.now(ZoneId.of(zone)).plusDays(2).toString()
                    }
                    originalReservationInfo = reservation!!.info
                    hotelDetails = served.hotelDetails; hotelName = served.hotelName; checkInEnabled = served.checkInEnabled
                    checkInTime = served.checkInTime; checkOutTime = served.checkOutTime; timeZone = zone; roomStatus = served.roomStatus
                }
            }
        }.actionButton.performClick()
        val navHost = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        return await { (navHost.childFragmentManager.primaryNavigationFragment as? CheckInOptionsFragment)?.takeIf { it.binding.priceView.onButtonClicked != null } }
    }

    /** [main]'s home showing only the card [pick] makes of its served cards (once it gives one), laid out; its holder. */
    private fun onlyCard(main: MainActivity, pick: (List<ReservationListData>) -> ReservationListData?): HotelReservationItemAdapter.HotelReservationItemViewHolder {
        val navHost = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val home = await { navHost.childFragmentManager.fragments.firstOrNull() as? HotelMainFragment }
        val cards = home.binding.todaysReservationsListRecyclerview
        val data = await { pick((cards.adapter as HotelReservationItemAdapter).reservationListData) }
        (cards.adapter as HotelReservationItemAdapter).setReservations(listOf(data))
        shadowOf(Looper.getMainLooper()).idle()
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        cards.layout(0, 0, 1080, cards.measuredHeight)
        return cards.findViewHolderForAdapterPosition(0) as HotelReservationItemAdapter.HotelReservationItemViewHolder
    }

    /** Taps [view] as a finger does: a touch at its centre on [main]'s window, which reaches it only where it is laid out and shown. */
    fun touch(main: MainActivity, view: View) {
        val at = IntArray(2).also(view::getLocationInWindow)
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the clock in 0.1 s steps until [main]'s door-opening overlay has closed (at most [tenths] steps, by default 6 s). */
    fun untilDoorOverlayCloses(main: MainActivity, tenths: Int = 60) {
        val overlay = { main.supportFragmentManager.findFragmentByTag(DoorOpeningReaderListener.TAG) }
        var steps = 0
        while (overlay() != null && steps++ < tenths) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertNull(overlay())
    }

    /** Answers what every start shows after sign-in: accepts the usage-data question and reads the server's messages. */
    fun answerStartOverlays(main: MainActivity) {
        main.binding.analyticsConsentContainer.getFragment<AnalyticsConsentFragment>().binding.primaryButton.performClick()
        val notes = main.binding.noteContainer
        await { notes.takeIf { it.visibility == View.VISIBLE } }
        while (notes.visibility == View.VISIBLE) {
            notes.getFragment<NoteFullScreenFragment>().requireView().performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The token refresh a start with a stored sign-in makes: the refresh page's tokens reach LoginTokenCallback. */
    fun refreshSignIn(main: MainActivity) =
        deliver(main, http("login/refresh", bearer = await { main.stateController.tokenManager.refreshToken }).second)

    /** Hands a sign-in service [page]'s tokenResponse to [main]'s Login as the page's script does. */
    fun deliver(main: MainActivity, page: String) {
        val login = main.binding.loginContainer.getFragment<Login>()
        LoginTokenCallback(LoginOnViewCreated3(login)).onReceiveValue(tokenValue(page))
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        val backend: HotelBackend by lazy { HotelBackend(HotelBackend.DEFAULT_PORT, HotelBackend.DEFAULT_DATA).start() }
    }
}
