/*
 * Handles the alert screen's second and third buttons: it runs the matching callback, hides the
 * fragment, calls the fragment's viewModel function and then removes its own click listener.
 */
package app.ui

import android.view.View
import android.widget.Button
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment

/** Handles the second (which = 0) or third alert action button. */
class AlertButtonListener : View.OnClickListener {
    constructor(networkObjects: List<*>, fragment: AlertFragment, which: Int) {
        this.which = which
        this.networkObjects = networkObjects
        this.fragment = fragment
    }

    val which: Int
    val networkObjects: List<*>
    val fragment: AlertFragment

    override fun onClick(view: View?) {
        when (which) {
            // which 0 takes the callback at index 1 and any other value takes index 2; getOrNull
            // skips the call when the list is too short or the entry is null.
            0 -> {
                (networkObjects.getOrNull(1) as (() -> Unit)?)?.invoke()
                val transaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
                transaction.hide(fragment)
                transaction.commit()
                fragment.viewModel?.invoke()
                // Clearing the listener means later taps on this button do nothing until a
                // listener is set again.
                fragment.binding.secondAlertButton.setOnClickListener(null)
            }
            else -> {
                (networkObjects.getOrNull(2) as (() -> Unit)?)?.invoke()
                val transaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
                transaction.hide(fragment)
                transaction.commit()
                fragment.viewModel?.invoke()
                fragment.binding.thirdAlertButton.setOnClickListener(null)
            }
        }
    }
}
