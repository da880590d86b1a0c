/*
 * A compound button view that inflates its layout into itself and requires a fixed set of child
 * views. It exposes those views through properties that control the enabled styling, the label
 * text, the arrow and the progress visibility. Initialization runs top to bottom: the first init
 * block must fill binding before the second copies its views into the lateinit properties that
 * every setter writes to. Layout attributes are read only after those properties exist, and taps
 * are forwarded to onButtonClicked.
 */
package fi.zalberen.sokoshotelsmobile.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.withStyledAttributes
import androidx.core.content.ContextCompat as ContextDrawables
import androidx.viewbinding.ViewBindings
import f5.DownloadableImageViewBinding
import fi.zalberen.sokoshotelsmobile.R

class OkButtonView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val binding: DownloadableImageViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.ok_button_view, this)

        // Returns Nothing, so each elvis below yields a non-null view, and the message names the
        // resource of the id that was not found.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Every child of the layout is required; the first one not found is reported by its id.
        ViewBindings.findChildViewById<View>(this, 2131362114) as ConstraintLayout? ?: missingView(2131362114)
        ViewBindings.findChildViewById<View>(this, 2131362336) ?: missingView(2131362336)
        val arrow = ViewBindings.findChildViewById<View>(this, 2131362915) as ImageView? ?: missingView(2131362915)
        val label = ViewBindings.findChildViewById<View>(this, 2131362916) as TextView? ?: missingView(2131362916)
        ViewBindings.findChildViewById<View>(this, 2131362917) ?: missingView(2131362917)
        val progressBarBackground =
            ViewBindings.findChildViewById<View>(this, 2131362918) as ConstraintLayout? ?: missingView(2131362918)
        val viewButton = ViewBindings.findChildViewById<View>(this, 2131362920) as ConstraintLayout? ?: missingView(2131362920)
        // Only four of the located views are kept; the other lookups exist just to fail early when
        // the layout lacks them.
        binding = DownloadableImageViewBinding(arrow, label, progressBarBackground, viewButton)
    }

    private val enabledBackground: Drawable? = ContextDrawables.getDrawable(context, R.drawable.bg_ok_button_enabled)
    private val disabledBackground: Drawable? = ContextDrawables.getDrawable(context, R.drawable.bg_ok_button_disabled)

    lateinit var okButton: ConstraintLayout
    lateinit var okButtonTitle: TextView
    lateinit var rightArrowImage: ImageView
    lateinit var progressBar: ConstraintLayout

    /**
     * The initial false goes straight to the field without running the setter, so clickability and
     * background come from the layout and the click listener until active is first assigned.
     */
    var active: Boolean = false
        set(value) {
            field = value
            okButton.isClickable = value
            if (value) {
                okButton.background = enabledBackground
            } else {
                okButton.background = disabledBackground
            }
        }

    var buttonTitle: String? = ""
        set(value) {
            field = value
            // A null title, as from an absent layout attribute, leaves the label's current text in
            // place.
            if (value != null) {
                okButtonTitle.text = value
            }
        }

    var onButtonClicked: (() -> Unit)? = null

    fun setRightArrowActive(value: Boolean?) {
        // Null counts as false, and GONE also frees the arrow's space in the layout.
        rightArrowImage.visibility = if (value ?: false) View.VISIBLE else View.GONE
    }

    fun setProgressBarActive(value: Boolean?) {
        if (value ?: false) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    init {
        okButton = binding.button as ConstraintLayout
        okButtonTitle = binding.label as TextView
        rightArrowImage = binding.arrow as ImageView
        progressBar = binding.progressBackground as ConstraintLayout

        // Attributes are read by index in the OkButtonView styleable, and each setter used here
        // needs the lateinit properties assigned just above.
        context.withStyledAttributes(attrs, R.styleable.OkButtonView) {
            buttonTitle = getString(2)
            setRightArrowActive(getBoolean(0, false))
            setProgressBarActive(getBoolean(1, false))
        }
        // Setting a listener makes okButton clickable, so it takes taps until the active setter
        // turns that off.
        okButton.setOnClickListener { v -> onButtonClicked?.invoke() }
    }
}
