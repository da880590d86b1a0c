// Not compiled: the merged StartupTask as first committed. Its library branches (kind 0: Snowplow install-referrer lookup; else: appcompat per-app-locale sync) serve library internals the app does not include; the app branch (kind 1, mobile-key eligibility) is kept in src/main/java/app/startup/StartupTask.kt.
package app.startup

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.util.Log
import app.connectivity.EndpointState
import app.repository.DataWrapper
import app.stream.DispatchLambda
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity
import java.lang.ref.WeakReference

class StartupTask(@JvmField val context: Context, @JvmField val mode: Int) : Runnable {

    override fun run() {

        val context = context
        when (mode) {

            0 -> {
                // First launch: look up the install referrer
                if (C5.c_2.l(context).getString("installed_before", null) == null) {
                    val installInfo = FirstInstallInfo()
                    InstallReferrer.fetchInstallReferrer(context, DispatchLambda(9, installInfo, context))
                }
            }

            1 -> {
                try {
                    val checkEligibility = MobileKeysApi.checkEligibility(context)
                    Log.d("MobileKeyUtils", "deviceEligibility: $checkEligibility")
                    // Eligible only when BLE is verified, tap is supported, and either PROXIMITY
                    // or PROXIMITY_ENHANCED is a verified opening type.
                    val isEligible =
                        checkEligibility.bleVerified() && checkEligibility.supportsTap() &&
                                (checkEligibility.verifiedBleOpeningTypes().contains(OpeningType.PROXIMITY) ||
                                        checkEligibility.verifiedBleOpeningTypes().contains(OpeningType.PROXIMITY_ENHANCED))
                    EndpointState.endpointStatus.i(DataWrapper(isEligible, null))
                    EndpointState.endpointHealth.i(DataWrapper(checkEligibility.recommendedRssiSensitivity(), null))
                } catch (e: Exception) {
                    Log.d("MobileKeyUtils", "Checking deviceEligibility failed, assuming this device is not suitable for mobile key: $e")
                    EndpointState.endpointStatus.i(DataWrapper(false, null))
                    EndpointState.endpointHealth.i(DataWrapper(RssiSensitivity.HIGH, null))
                }
            }

            else -> {
                // On API 33+ hand the stored app locales to the system locale service once
                if (Build.VERSION.SDK_INT >= 33) {
                    val componentName = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED. Enabling the component below makes
                    // this block run only until it has succeeded once.
                    if (context.packageManager.getComponentEnabledSetting(componentName) != 1) {
                        val locales: H.h_2 = if (a.a_2.w()) {
                            // Locale service of the first active delegate that still has a context
                            var localeManager: Any? = null
                            for (reference in f.m_2.D) {
                                // Cleared references and delegates without a context are skipped,
                                // not treated as the end of the search.
                                val delegate = (reference as WeakReference<*>).get() ?: continue
                                val delegateContext = (delegate as f.x_2).H_3 ?: continue
                                localeManager = delegateContext.getSystemService("locale")
                                break
                            }
                            if (localeManager != null) {
                                H.h_2(H.i_2(f.l_2.a(localeManager)))
                            } else {
                                H.h_2.b
                            }
                        } else {
                            f.m_2.z ?: H.h_2.b
                        }
                        // Stored locales are pushed to the system only when no locales are
                        // currently set.
                        if (locales.a.a.isEmpty()) {
                            val storedLocales = C5.c_2.E(context)
                            val localeManager = context.getSystemService("locale")
                            if (localeManager != null) {
                                f.l_2.b(localeManager, f.k_2.a(storedLocales))
                            }
                        }
                        // The last 1 is DONT_KILL_APP, so enabling the marker component does not
                        // restart the app.
                        context.packageManager.setComponentEnabledSetting(
                            componentName, 1, 1
                        )
                    }
                }
                // This is set on every API level, whether or not the locale block ran.
                f.m_2.C = true
            }
        }
    }
}
