package bindings

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.component.CheckInTimeOptionView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView

/**
 * View binding of layout/fragment_check_out.xml (CheckOutFragment, which imports it under the merged binding's name
 * SegmentedViewBinding): the check-out time, the navigation bar and the OK button.
 */
class FragmentCheckOutBinding(
    private val rootView: ConstraintLayout,
    val checkoutTimeView: CheckInTimeOptionView,
    val navigationBarView: NavigationBarView,
    val checkoutBtnOk: OkButtonView,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
