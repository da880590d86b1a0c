/*
 * A price-and-continue bar that requires a fixed set of child views and shows a price label, a
 * title, a progress guideline, and a button that swaps with a loading container. Property setters
 * write straight to the bound views. The init block wires the button last, after the drawables
 * declared above it and the binding are ready. Taps go to onButtonClicked or
 * onButtonClickedWhileDisabled, depending on active at tap time.
 */
package fi.zalberen.sokoshotelsmobile.component

import androidx.viewbinding.ViewBindings
import fi.zalberen.sokoshotelsmobile.databinding.PriceViewBinding
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat as ContextDrawables
import app.connectivity.HotelUtils as CallHelper
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotelsmobile.R
import app.hotel.ui2.ProgressStep

class PriceView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val binding: PriceViewBinding

    /**
     * Turning loading on also sets active to false, and turning it off does not restore it, so a
     * caller that was active must set active again. For example, active true, then loading true
     * and then false, leaves active false.
     */
    var loading: Boolean = false
        set(value) {
            field = value
            if (value) {
                active = false
                // The hidden container is the same view as button, and an invisible view gets no
                // touches, so neither click callback fires while loading.
                binding.buttonNormalContainer.visibility = View.INVISIBLE
                binding.loadingContainer.visibility = View.VISIBLE
            } else {
                binding.buttonNormalContainer.visibility = View.VISIBLE
                binding.loadingContainer.visibility = View.GONE
            }
        }

    lateinit var button: ConstraintLayout
    lateinit var titleLabel: TextView
    lateinit var buttonText: TextView
    lateinit var buttonArrow: View

    private val activeBackground: Drawable? = ContextDrawables.getDrawable(context, R.drawable.bg_ok_button_enabled)
    private val inactiveBackground: Drawable? = ContextDrawables.getDrawable(context, R.drawable.bg_ok_button_disabled)

    var active: Boolean = false
        set(value) {
            field = value
            if (value) {
                button.background = activeBackground
            } else {
                button.background = inactiveBackground
            }
        }

    var showPrice: Boolean = true
        set(value) {
            field = value
            binding.priceContainer.visibility = if (value) View.VISIBLE else View.GONE
        }

    var title: String = ""
        set(value) {
            field = value
            binding.titleText.text = value
        }

    var onButtonClicked: (() -> Unit)? = null
    var onButtonClickedWhileDisabled: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.price_view, this)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Every child of the layout is required; the first one not found is reported by its id.
        ViewBindings.findChildViewById<ConstraintLayout>(this, 2131362107) ?: missingView(2131362107)
        val buttonArrowContainer =
            ViewBindings.findChildViewById<ConstraintLayout>(this, 2131362108) ?: missingView(2131362108)
        ViewBindings.findChildViewById<ConstraintLayout>(this, 2131362110) ?: missingView(2131362110)
        ViewBindings.findChildViewById<ConstraintLayout>(this, 2131362111) ?: missingView(2131362111)
        val loadingContainer = ViewBindings.findChildViewById<ConstraintLayout>(this, 2131362113) ?: missingView(2131362113)
        val buttonNormalContainer =
            ViewBindings.findChildViewById<ConstraintLayout>(this, 2131362114) ?: missingView(2131362114)
        ViewBindings.findChildViewById<ConstraintLayout>(this, 2131362115) ?: missingView(2131362115)
        ViewBindings.findChildViewById<ImageView>(this, 2131363127) ?: missingView(2131363127)
        ViewBindings.findChildViewById<ConstraintLayout>(this, 2131363128) ?: missingView(2131363128)
        val continueButtonLabel = ViewBindings.findChildViewById<TextView>(this, 2131363129) ?: missingView(2131363129)
        ViewBindings.findChildViewById<ConstraintLayout>(this, 2131363130) ?: missingView(2131363130)
        val priceContainer = ViewBindings.findChildViewById<ConstraintLayout>(this, 2131363131) ?: missingView(2131363131)
        val priceLabel = ViewBindings.findChildViewById<TextView>(this, 2131363132) ?: missingView(2131363132)
        ViewBindings.findChildViewById<View>(this, 2131363133) ?: missingView(2131363133)
        ViewBindings.findChildViewById<ConstraintLayout>(this, 2131363134) ?: missingView(2131363134)
        val guideline = ViewBindings.findChildViewById<Guideline>(this, 2131363135) ?: missingView(2131363135)
        val titleText = ViewBindings.findChildViewById<TextView>(this, 2131363136) ?: missingView(2131363136)
        binding = PriceViewBinding(
            buttonArrowContainer, loadingContainer, buttonNormalContainer,
            continueButtonLabel, priceContainer, priceLabel, guideline, titleText
        )

        button = binding.buttonNormalContainer
        // titleLabel refers to the label that displayPrice writes, not to titleText, which the
        // title setter uses.
        titleLabel = binding.priceLabel
        buttonText = binding.continueButtonLabel
        buttonArrow = binding.buttonArrowContainer
        // The initializer stored false without running the setter, so running it again now that
        // button exists applies the inactive background; this line must stay after the button
        // assignment.
        active = active
        // The listener stays set in both states, so taps while inactive reach
        // onButtonClickedWhileDisabled instead of being dropped.
        button.setOnClickListener {
            if (active) {
                onButtonClicked?.invoke()
            } else {
                onButtonClickedWhileDisabled?.invoke()
            }
        }
    }

    fun setProgress(progressBarState: ProgressStep) {
        // Forwards the step's displayedProgress to the Double overload.
        setProgress(progressBarState.displayedProgress)
    }

    fun setProgress(progress: Double) {
        // guidePercent places the guideline as a fraction of the parent, so 0.25 puts it a quarter
        // of the way along; the value is narrowed to Float.
        val params = binding.guideline.layoutParams as ConstraintLayout.LayoutParams
        params.guidePercent = progress.toFloat()
        // Assigning the params back requests a layout pass; changing the object alone would not
        // move the guideline.
        binding.guideline.layoutParams = params
    }

    fun updateTitle(text: String, displayButtonArrow: Boolean) {
        binding.continueButtonLabel.text = text
        buttonArrow.visibility = if (displayButtonArrow) VISIBLE else GONE
        // forceLayout marks the label so that its next layout pass measures it again with the new
        // text.
        binding.continueButtonLabel.forceLayout()
    }

    fun displayPrice(priceInCents: Long, currency: V1Currency?) {
        // Cents become units by dividing by 100.0, so 12950 gives 129.5; using a Double keeps the
        // fraction that integer division would drop.
        val price = priceInCents / 100.0
        // The last argument selects which optional parameters keep their defaults.
        CallHelper.setPriceTextWithDefaults(price, binding.priceLabel, currency, null, null, 28)
    }
}
