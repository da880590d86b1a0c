package fi.zalberen.sokoshotelsmobile.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout/fragment_welcome.xml: root and the building info text. */
class FragmentWelcomeBinding(
    private val rootView: ConstraintLayout,
    val buildingInfo: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
