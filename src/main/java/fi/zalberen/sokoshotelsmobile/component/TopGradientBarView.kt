/*
 * Builds a top bar with a title and optional left and right icons, set up from XML attributes.
 * Init inflates the children and requires five views to exist. It keeps four of them in the
 * binding and exposes the title and both icons as properties. Each icon starts hidden and is shown
 * only when its attribute supplies a drawable. A LayoutPaddingListener registered at the end of
 * init receives this view and runs after layout passes of the view tree.
 */
package fi.zalberen.sokoshotelsmobile.component

import androidx.viewbinding.ViewBindings as ViewFinder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.withStyledAttributes
import fi.zalberen.sokoshotelsmobile.R
import app.hotel.ui2.LayoutPaddingListener
import app.ui2.ImagePairBinding

class TopGradientBarView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    val binding: ImagePairBinding
    /**
     * These are assigned in init right after the binding is built. That happens before the
     * attribute block writes titleView through titleString.
     */
    lateinit var titleView: TextView
    lateinit var leftIconImage: ImageView
    lateinit var rightIconImage: ImageView
    /**
     * Writing the title updates titleView at once. Init always sets it, using an empty string when
     * the attribute is missing, so after construction the layout's own text is replaced.
     */
    var titleString: String? = null
        set(value) {
            field = value
            titleView.text = value
        }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(2131558658, this)

        // A missing child fails construction with its resource name in the message.
        val layout = ViewFinder.findChildViewById<ConstraintLayout>(this, 2131363689)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363689))
        val imageOne = ViewFinder.findChildViewById<ImageView>(this, 2131363690)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363690))
        val imageTwo = ViewFinder.findChildViewById<ImageView>(this, 2131363691)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363691))
        val title = ViewFinder.findChildViewById<TextView>(this, 2131363692)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363692))
        // The layout must also contain this view, though it is not kept.
        ViewFinder.findChildViewById<ConstraintLayout>(this, 2131363693)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363693))
        binding = ImagePairBinding(layout, imageOne, imageTwo, title)
        titleView = title
        leftIconImage = binding.imageOne
        rightIconImage = binding.imageTwo

        context.withStyledAttributes(attrs, R.styleable.TopGradientBarView, 0, 0) {
            // Index 2 of the styleable holds the title, 0 the left icon and 1 the right icon.
            titleString = getString(2) ?: ""

            // Hidden first, and because GONE takes no space, a missing drawable leaves no gap in
            // the bar.
            leftIconImage.visibility = View.GONE
            getDrawable(0)?.let {
                leftIconImage.setImageDrawable(it)
                leftIconImage.visibility = View.VISIBLE
            }

            rightIconImage.visibility = View.GONE
            getDrawable(1)?.let {
                rightIconImage.setImageDrawable(it)
                rightIconImage.visibility = View.VISIBLE
            }
        }

        // Registered on the tree observer, so it runs after every global layout rather than once.
        // Nothing in this class removes it.
        viewTreeObserver.addOnGlobalLayoutListener(
            LayoutPaddingListener(4, this, this)
        )
    }

    /** Sets the measured size from outside the measure pass (LayoutPaddingListener adds the top inset). */
    fun applyMeasuredDimension(width: Int, height: Int) = setMeasuredDimension(width, height)
}
