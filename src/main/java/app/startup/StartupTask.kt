/*
 * A Runnable whose mode selects the work: mode 1 checks whether the device can use mobile keys and
 * posts the verdict and a recommended RSSI sensitivity to EndpointState, while any other mode
 * throws IllegalArgumentException.
 */
package app.startup

import android.content.Context
import android.util.Log
import app.connectivity.EndpointState
import app.repository.DataWrapper
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity

class StartupTask(@JvmField val context: Context, @JvmField val mode: Int) : Runnable {

    override fun run() {

        val context = context
        when (mode) {

            1 -> {
                try {
                    val checkEligibility = MobileKeysApi.checkEligibility(context)
                    Log.d("MobileKeyUtils", "deviceEligibility: $checkEligibility")
                    // Eligibility needs BLE verified, tap support, and at least one of the two
                    // proximity opening types verified; for example, BLE verified and tap
                    // supported but only other opening types verified gives false.
                    val isEligible =
                        checkEligibility.bleVerified() && checkEligibility.supportsTap() &&
                                (checkEligibility.verifiedBleOpeningTypes().contains(OpeningType.PROXIMITY) ||
                                        checkEligibility.verifiedBleOpeningTypes().contains(OpeningType.PROXIMITY_ENHANCED))
                    EndpointState.endpointStatus.postValue(DataWrapper(isEligible, null))
                    EndpointState.endpointHealth.postValue(DataWrapper(checkEligibility.recommendedRssiSensitivity(), null))
                } catch (e: Exception) {
                    Log.d("MobileKeyUtils", "Checking deviceEligibility failed, assuming this device is not suitable for mobile key: $e")
                    // Any exception in the check falls back to not eligible with HIGH sensitivity,
                    // so observers still receive a status and a sensitivity.
                    EndpointState.endpointStatus.postValue(DataWrapper(false, null))
                    EndpointState.endpointHealth.postValue(DataWrapper(RssiSensitivity.HIGH, null))
                }
            }

            // Kind 0 (install referrer) and the else branch (app locales) serve library
            // internals and are kept in src/out/java/app/startup/StartupTask.kt.
            else -> throw IllegalArgumentException("StartupTask kind $mode is not in the app")
        }
    }
}
