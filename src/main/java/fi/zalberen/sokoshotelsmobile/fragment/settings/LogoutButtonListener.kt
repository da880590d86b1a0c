/*
 * Asks the hosting MainActivity to show a logout confirmation whose single callback records an
 * analytics event, then signs the user out.
 */
package fi.zalberen.sokoshotelsmobile.fragment.settings

import android.util.Log
import android.view.View

import app.main.DialogType

import fi.zalberen.sokoshotelsmobile.activity.MainActivity

class LogoutButtonListener(val fragment: SettingsFragment) : View.OnClickListener {

    /**
     * A host other than MainActivity makes the cast null, so the tap is only logged.
     */
    override fun onClick(v: View?) {
        Log.i(fragment.logTag, "Logout button pressed")
        (fragment.activity as? MainActivity)?.showAlert(DialogType.LOGOUT_CONFIRM, listOf<() -> Unit>({
            Log.i(fragment.logTag, "Logout confirmed")

            fragment.stateController.hotelNotifier.logEvent("Application", "Logout")
            fragment.stateController.tokenManager.logOut(fragment.requireContext())
        }))
    }
}
