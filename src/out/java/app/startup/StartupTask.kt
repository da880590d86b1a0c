// Not compiled: the branches of the merged StartupTask left out of the build. Kind 0 (Snowplow install-referrer lookup) and the else branch (appcompat per-app-locale sync) serve library internals the app does not include; the app branch (kind 1, mobile-key eligibility) stands in src/main/java/app/startup/StartupTask.kt and is not repeated here.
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
