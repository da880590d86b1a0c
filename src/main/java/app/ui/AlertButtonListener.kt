package app.ui

import android.view.View
import android.widget.Button
import androidx.fragment.app.a_2
import app.collections.ListHelpers
import app.functions.NoArgCallback
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment

/** Handles the second (which = 0) or third alert action button. */
class AlertButtonListener : View.OnClickListener {
    /**
     * which = 0 serves the second button and any other value the third. networkObjects index 1 or
     * 2 holds that button's callback, and a missing one is skipped.
     */
    constructor(networkObjects: List<*>, fragment: AlertFragment, which: Int) {
        this.which = which
        this.networkObjects = networkObjects
        this.fragment = fragment
    }

    val which: Int
    val networkObjects: List<*>
    val fragment: AlertFragment

    /**
     * Each branch runs the callback, then the transaction and viewModel callback, and finally
     * clears the button's listener so it cannot fire again.
     */
    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                (ListHelpers.elementOrNull(networkObjects, 1) as NoArgCallback?)?.invoke()
                val transaction = a_2(fragment.Q().z())
                transaction.g(fragment)
                transaction.d(false)
                fragment.viewModel?.invoke()
                (fragment.binding.secondActionButton as Button).setOnClickListener(null)
            }
            else -> {
                (ListHelpers.elementOrNull(networkObjects, 2) as NoArgCallback?)?.invoke()
                val transaction = a_2(fragment.Q().z())
                transaction.g(fragment)
                transaction.d(false)
                fragment.viewModel?.invoke()
                (fragment.binding.thirdActionButton as Button).setOnClickListener(null)
            }
        }
    }
}
