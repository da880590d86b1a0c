/*
 * Builds a list header from an inflated layout: the constructor inflates the children straight
 * into this ConstraintLayout, checks that each required child exists, wraps the found views in an
 * InvoiceItemBinding and exposes the title, subtitle, icon, loading animation and drag handle
 * views as public fields. The title and subtitle properties forward each assignment to their text
 * views, so they work only after construction has filled those fields.
 */
package fi.zalberen.sokoshotelsmobile.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import layout.InvoiceItemBinding

class ReservationListHeaderView : ConstraintLayout {
    private lateinit var binding : InvoiceItemBinding
    lateinit var titleView : TextView
    lateinit var subtitleView : TextView
    lateinit var iconImage : ImageView
    lateinit var loadingView : LottieAnimationView
    lateinit var dragChevron : ImageView
    lateinit var dragLine : ImageView
    /**
     * The null initializer writes the backing field without running the setter, so the
     * still-unassigned titleView is not read during construction.
     */
    var title : String? = null
        set(value) {
            field = value
            titleView.text = value
        }

    var subtitle : String? = null
        set(value) {
            field = value
            subtitleView.text = value
        }

    /**
     * Passing this as the root attaches the inflated children directly to this view, so the
     * lookups below search this view's own subtree.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(this.context).inflate(2131558627, this)
        // Fails the same way as generated view binding code when a required child is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val dragIconChevron = ViewBindings.findChildViewById<ImageView>(this, 2131362354) ?: missingView(2131362354)
        val dragIconLine = ViewBindings.findChildViewById<ImageView>(this, 2131362355) ?: missingView(2131362355)
        ViewBindings.findChildViewById<ConstraintLayout>(this, 2131362669) ?: missingView(2131362669)
        ViewBindings.findChildViewById<ConstraintLayout>(this, 2131362670) ?: missingView(2131362670)
        val listHeaderIcon = ViewBindings.findChildViewById<ImageView>(this, 2131362671) ?: missingView(2131362671)
        val listHeaderLoading = ViewBindings.findChildViewById<LottieAnimationView>(this, 2131362672) ?: missingView(2131362672)
        val listHeaderSubtitle = ViewBindings.findChildViewById<TextView>(this, 2131362673) ?: missingView(2131362673)
        val listHeaderTitle = ViewBindings.findChildViewById<TextView>(this, 2131362674) ?: missingView(2131362674)
        binding = InvoiceItemBinding(
            dragIconChevron,
            dragIconLine,
            listHeaderIcon,
            listHeaderLoading,
            listHeaderSubtitle,
            listHeaderTitle,
            15
        )

        titleView = listHeaderTitle
        subtitleView = binding.descriptionView as TextView
        iconImage = binding.imageView as ImageView
        loadingView = binding.loadingIndicator as LottieAnimationView
        dragChevron = binding.dragChevron as ImageView
        dragLine = binding.dragLine as ImageView
        // The loading animation starts hidden and stays so until something changes the visibility
        // of loadingView.
        loadingView.visibility = GONE
    }
}
