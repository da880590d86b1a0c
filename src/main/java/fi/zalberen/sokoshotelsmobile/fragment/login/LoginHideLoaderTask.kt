package fi.zalberen.sokoshotelsmobile.fragment.login

import android.view.View
import java.util.TimerTask

/**
 * Hides the Login loader once a token response has been handled; it runs on a timer thread, so the
 * view is changed on the UI thread, and only while the Login view still exists.
 */
class LoginHideLoaderTask(private val login: Login) : TimerTask() {
    override fun run() {
        login.activity?.runOnUiThread {
            if (login.view != null) {
                login.binding.loginLoader.visibility = View.GONE
            }
        }
    }
}
