/*
 * Sets up process-wide services at startup: it registers itself as a process lifecycle observer,
 * installs an OkHttp-backed Picasso singleton, publishes itself as instance, creates a
 * SecureRandom and initializes the MobileKeys API with tap-to-open Bluetooth scanning and NFC
 * settings. Other code reaches keys and the reader controller through the MobileKeysApiFactory
 * methods, which depend on onCreate having run initMobileKeys first. Reader scanning is stopped
 * whenever the process pauses or stops.
 */
package fi.zalberen.sokoshotelsmobile.application

import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.assaabloy.mobilekeys.api.ApiConfiguration
import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ReaderConnectionController
import com.assaabloy.mobilekeys.api.ble.BluetoothMode
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.ble.ScanMode
import com.assaabloy.mobilekeys.api.ble.TapOpeningTrigger
import com.assaabloy.mobilekeys.api.hce.NfcConfiguration
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeysApiFactory
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import java.security.SecureRandom

class SokosHotelsApplication : Application(), MobileKeysApiFactory, LifecycleObserver {

    val logTag: String = SokosHotelsApplication::class.java.simpleName

    companion object {
        /**
         * Stays null until onCreate assigns it.
         */
        var secureRandom: SecureRandom? = null
        @JvmStatic
        lateinit var instance: SokosHotelsApplication
            private set

        /**
         * The app's default preferences file, which holds the stores of mobile keys, room upgrades
         * and questionnaires.
         */
        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    var count: Int = 0

    var mobileKeysApi: MobileKeysApi? = null
    override fun getMobileKeys(): MobileKeys? = mobileKeysApi?.mobileKeys
    /**
     * Throws NullPointerException if called before initMobileKeys has assigned mobileKeysApi.
     */
    override fun getReaderConnectionController(): ReaderConnectionController = mobileKeysApi!!.readerConnectionController

    override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Register the shared singleton instance, built with its downloader
        val client = OkHttpClient.Builder().build()
        val builder = Picasso.Builder(applicationContext)
        val downloader = OkHttp3Downloader(client)
        builder.downloader(downloader)
        val singleton = builder.build()
        // Installed before initMobileKeys runs, so image loads through the Picasso singleton use
        // this OkHttp client.
        Picasso.setSingletonInstance(singleton)

        // Set application instance
        instance = this

        secureRandom = SecureRandom()

        initMobileKeys()
    }

    fun initMobileKeys() {

        // A single TapOpeningTrigger, built with this application as context, is the only
        // Bluetooth opening trigger.
        val bluetoothTriggers = listOf(
            TapOpeningTrigger(
                this@SokosHotelsApplication,
            )
        )

        // Uses dual Bluetooth mode where the device supports it, favors performance in scanning,
        // disallows background scanning and sets high RSSI sensitivity.
        val scanConfiguration = ScanConfiguration.Builder(bluetoothTriggers, 1)
            .setBluetoothModeIfSupported(BluetoothMode.DUAL)
            .setScanMode(ScanMode.OPTIMIZE_PERFORMANCE)
            .setAllowBackgroundScanning(false)
            .setRssiSensitivity(RssiSensitivity.HIGH)
            .build()

        // Disables NFC attempts while the screen is off.
        val nfcConfiguration = NfcConfiguration.Builder()
            .unsafe_setAttemptNfcWithScreenOff(false)
            .build()

        val apiConfiguration: ApiConfiguration = ApiConfiguration.Builder()
            .setApplicationId("YOUR_APPLICATION_ID")
            .setApplicationDescription("Example Stays Mobile Android")
            .setNfcParameters(nfcConfiguration)
            .build()

        // getInstance returns the process-wide API object, so a second initMobileKeys call finds
        // it already initialized and returns early.
        mobileKeysApi = MobileKeysApi.getInstance()

        // Protect against multiple invocations of the initialization API
        if (mobileKeysApi?.isInitialized() == true) {
            Log.e(logTag, "Mobilekeys API already initialized")
            return
        }

        // Initialize API
        mobileKeysApi?.initialize(
            this,
            apiConfiguration,
            scanConfiguration
        )

        // A null API yields null here, which is not false, so check throws only when isInitialized
        // returns false.
        check(mobileKeysApi?.isInitialized() != false) { "MobileKeys API not initialized" }
        // Host card emulation is switched off on the reader controller right after initialization.
        mobileKeysApi?.apply { readerConnectionController?.disableHce() }
    }

    /**
     * These are process-level events from ProcessLifecycleOwner, not per-activity ones, and both
     * ON_STOP and ON_PAUSE stop reader scanning.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppStop() {
        Log.d(logTag, "onAppStop")
        MobileKeyUtils.stopReaderScanning()
    }

// App goes to the background
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppPause() {
        Log.d(logTag, "onAppPause")
        MobileKeyUtils.stopReaderScanning()
    }

    // App comes to the foreground
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResume() {
        Log.d(logTag, "onAppResume")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAppDestroy() {
        Log.d(logTag, "onAppDestroy")
        // Unregisters this observer so no further process events reach it.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

}
