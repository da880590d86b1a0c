/*
 * One selectable payment choice. The option it stands for, its title and its description come from
 * layout attributes, and a tap reports that option through onPaymentOptionSelected. The owner
 * calls updateSelection with the current choice, so only the matching view shows its icon and the
 * selected background.
 */
package fi.zalberen.sokoshotelsmobile.component

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.withStyledAttributes
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotelsmobile.R
import androidx.core.content.res.ResourcesCompat as DrawableLoader
import app.ui2.ItemViewBinding

class PaymentOptionView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    val LOG_TAG = "PaymentOptionView"
    private val binding: ItemViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_view, this)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Every child of the layout is required; the first one not found is reported by its id.
        val icon = ViewBindings.findChildViewById<ImageView>(this, 2131363084) ?: missingView(2131363084)
        val firstLabel = ViewBindings.findChildViewById<TextView>(this, 2131363092) ?: missingView(2131363092)
        val secondLabel = ViewBindings.findChildViewById<TextView>(this, 2131363094) ?: missingView(2131363094)
        val container = ViewBindings.findChildViewById<ConstraintLayout>(this, 2131363097) ?: missingView(2131363097)
        binding = ItemViewBinding(icon, firstLabel, secondLabel, container)
    }

    /**
     * Holds the option this view represents, not the user's choice; the next init block sets it
     * from the attributes, and updateSelection compares against it.
     */
    private var selectedOption: V1PaymentOption = V1PaymentOption.PAYMENT_OPTION_UNDEFINED

    var onPaymentOptionSelected: ((V1PaymentOption) -> Unit)? = null

    init {
        context.withStyledAttributes(attrs, R.styleable.PaymentOptionView) {
            // A missing attribute becomes empty text rather than keeping the layout's text.
            binding.descriptionView.text = getString(1) ?: ""
            binding.titleView.text = getString(0) ?: ""
            selectedOption = V1PaymentOption.fromValue(getString(2))
        }
        binding.rootLayout.setOnClickListener {
            onPaymentOptionSelected?.invoke(selectedOption)
        }
    }

    fun updateSelection(option: V1PaymentOption?) {
        // The comparison is equality with a non-null value, so passing null always takes the
        // unselected branch.
        if (option == selectedOption) {
            binding.imageView.visibility = VISIBLE
            binding.rootLayout.background = DrawableLoader.getDrawable(resources, R.drawable.bg_payment_option_selected, null)
        } else {
            // INVISIBLE keeps the icon's space, so the labels do not shift when the selection
            // moves between options.
            binding.imageView.visibility = INVISIBLE
            binding.rootLayout.background = DrawableLoader.getDrawable(resources, R.drawable.bg_payment_option_unselected, null)
        }
    }
}
