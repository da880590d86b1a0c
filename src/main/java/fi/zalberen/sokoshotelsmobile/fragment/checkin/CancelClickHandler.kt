/*
 * Logs the cancel click and navigates up without changing any model.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import android.util.Log
import navigation.NavigationHelper

class CancelClickHandler(private val fragment: CheckInOptionsFragment) : () -> Unit {
    override fun invoke() {
        Log.i(fragment.logTag, "onCancelClicked")
        NavigationHelper.findNavController(fragment).navigateUp()
    }
}
