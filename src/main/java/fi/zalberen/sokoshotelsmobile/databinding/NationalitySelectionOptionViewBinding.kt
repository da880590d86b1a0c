package fi.zalberen.sokoshotelsmobile.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/nationality_selection_option_view.xml (NationalitySelectionOptionView, which inflates it
 * into itself and looks the views up).
 */
class NationalitySelectionOptionViewBinding(
    private val rootView: View,
    val checkImage: ImageView,
    val outerWrapper: ConstraintLayout,
    val text: TextView,
    val title: TextView,
    val wrapper: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
