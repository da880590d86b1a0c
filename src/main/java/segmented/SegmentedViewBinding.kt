/*
 * Holds the views of the analytics setting screen as fields, with the constraint layout as the
 * binding's root.
 */
package segmented

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/** View binding of layout/fragment_analytics_setting.xml (AnalyticsSetting): root, usage-data switch, navigation bar. */
class SegmentedViewBinding(
    private val rootView: ConstraintLayout,
    val analyticsSwitch: SwitchCompat,
    val navigationBar: NavigationBarView,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : ViewBinding {
    /**
     * Returns the layout passed in first, as the ViewBinding contract asks.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
