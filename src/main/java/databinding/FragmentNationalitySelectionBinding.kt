package databinding

import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView

/**
 * Hand-written view binding of layout/fragment_nationality_selection.xml (NationalitySelection looks the views up
 * and passes them in this order).
 */
class FragmentNationalitySelectionBinding(
    private val rootView: ConstraintLayout,
    val nationalityQuestionnaireContainer: LinearLayout,
    val questionText: TextView,
    val scrollView: ScrollView,
    val navigationBar: NavigationBarView,
    val priceView: PriceView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
