/*
 * Inflates stepper_item_view and fetches its title, price and stepper views with non-null
 * assertions, so a missing child fails at construction. Each stepper change is written into the
 * current amount object and then reported to onAmountChanged together with itemId. The title
 * setter writes into the binding's subtitleView, so the view that shows it depends on how
 * TextPairBinding maps the three views it is given. itemId, amount and the callback are plain
 * fields that the owner sets after construction.
 */
package app.hotel.ui2

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import fi.zalberen.sokoshotelsmobile.R
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.repository.MinibarItem
import fi.zalberen.sokoshotelsmobile.component.StepperView
import app.ui2.TextPairBinding

/**
 * One minibar item with its amount stepper (MinibarFragment); the lateinit fields are assigned in init from
 * layout stepper_item_view.
 */
class StepperItemView(context: Context) : ConstraintLayout(context) {
    /**
     * The title setter reads this field, so title is usable only after init has assigned it.
     */
    private lateinit var binding: TextPairBinding
    lateinit var titleView: TextView
        private set
    lateinit var priceView: TextView
        private set
    lateinit var itemStepper: StepperView
        private set
    var itemId: String? = null
    /**
     * The stepper callback writes into this object in place, so whoever holds the same instance
     * sees the new amount.
     */
    var amount: MinibarItem? = null
    /**
     * This is called on every stepper change, even when itemId or amount is null. If amount is
     * null, the value is dropped, but the callback still fires with null.
     */
    var onAmountChanged: ((itemId: String?, amount: MinibarItem?) -> Unit)? = null
    var title: String? = null
        set(value) {
            field = value
            binding.subtitleView.text = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.stepper_item_view, this)
        // The !! operator throws a NullPointerException here if the inflated layout lacks any of
        // these ids.
        val titleText = ViewBindings.findChildViewById<TextView>(this, R.id.stepperItemTitle)!!
        val priceText = ViewBindings.findChildViewById<TextView>(this, R.id.stepperItemPrice)!!
        val stepper = ViewBindings.findChildViewById<StepperView>(this, R.id.stepperItemStepper)!!
        binding = TextPairBinding(priceText, stepper, titleText)
        titleView = titleText
        priceView = priceText
        itemStepper = stepper
        // Each step of the stepper becomes the item's amount and is reported with the item.
        itemStepper.onStepperValueChanged = { value ->
            amount?.amount = value
            onAmountChanged?.invoke(itemId, amount)
        }
    }
}
