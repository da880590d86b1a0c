package databinding

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/**
 * Hand-written view binding of layout/fragment_mobile_key_info.xml (MobileKeyInfoFragment looks the views up and
 * passes them in this order).
 */
class FragmentMobileKeyInfoBinding(
    private val rootView: ConstraintLayout,
    val loadingLayout: ConstraintLayout,
    val activateButton: Button,
    val activationLayout: ConstraintLayout,
    val contentLayout: ConstraintLayout,
    val infoLayout: ConstraintLayout,
    val navigationBar: NavigationBarView,
    val debugText: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
