/*
 * Looks up the app's install referrer asynchronously, first checking by reflection that the
 * referrer library's listener class loads and passing null to the callback at once when it does
 * not.
 */
package app.startup

import android.content.Context
import app.stream.DispatchLambda
import com.android.installreferrer.api.InstallReferrerClient

abstract class InstallReferrer {

    companion object {

        @JvmStatic
        fun fetchInstallReferrer(context: Context, callback: DispatchLambda) {
            // Without the install referrer library there is no referrer to report
            try {
                Class.forName(
                    "com.android.installreferrer.api.InstallReferrerStateListener"
                )
            } catch (e: Exception) {
                callback.invoke(null)
                return
            }
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            // startConnection returns immediately; the connection outcome goes later to
            // InstallReferrerListener, which holds both the client and the callback.
            referrerClient.startConnection(InstallReferrerListener(referrerClient, callback))
        }
    }
}
