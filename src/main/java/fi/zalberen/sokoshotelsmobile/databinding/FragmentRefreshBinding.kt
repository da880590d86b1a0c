/*
 * Holds only the refresh layout's root and performs no lookups.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout/fragment_refresh.xml (root only). */
class FragmentRefreshBinding(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Returns the root as it was given.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
