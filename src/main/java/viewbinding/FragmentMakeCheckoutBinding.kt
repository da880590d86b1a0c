/*
 * Inflates the checkout waiting layout and keeps only its root. No child views are bound, so the
 * fragment has only the root to work with.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R

/** View binding of layout/fragment_make_checkout.xml (MakeCheckOutFragment): only its root, a waiting screen. */
class FragmentMakeCheckoutBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Wraps whatever inflate returns: the inflated root when not attaching, or the parent
         * itself when attachToParent is true and a parent is given.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMakeCheckoutBinding =
            FragmentMakeCheckoutBinding(inflater.inflate(R.layout.fragment_make_checkout, parent, attachToParent))
    }
}
