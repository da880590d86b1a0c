/*
 * A selectable package row: it inflates its layout, gathers the child views into a binding, and
 * passes each stepper change to onAmountChanged as (index, packageTitle, count). Both price lines
 * start hidden. updatePrice shows the total price line only when more than one unit is chosen, and
 * setAboutPrice shows the estimate line. The title setter shows or hides a separator above the box
 * and swaps the box border to match.
 */
package app.hotel.ui2

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1CurrencyEstimate
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView
import fi.zalberen.sokoshotelsmobile.component.StepperView
import androidx.viewbinding.ViewBindings as ViewFinder
import packagebinding.PackageSelectionItemBinding as InvoiceItemBinding
import androidx.core.content.ContextCompat
import app.connectivity.HotelUtils.currencySymbol
import app.connectivity.HotelUtils.formatPrice
import app.connectivity.HotelUtils.showCurrencyEstimate as setEstimate
import kotlin.math.ceil

internal class PackageSelectionItem(context: Context): ConstraintLayout(context) {

    private val TAG = "PackageSelectionItem"
    val binding: InvoiceItemBinding

    /**
     * Called after every stepper change with this row's index, its packageTitle and the new count;
     * while it is null, changes are only recorded in count.
     */
    var onAmountChanged: ((Int, String, Int) -> Unit)? = null

    /**
     * Set by the owner so that onAmountChanged can tell rows apart; the row itself never changes
     * it.
     */
    var index: Int = 0

    var packageTitle: String = ""

    /**
     * Mirrors the stepper's latest value and is written only by the stepper callback;
     * updatePrice's own count parameter shadows it and leaves it untouched.
     */
    var count: Int = 0

    lateinit var packageStepper: StepperView

    var title: String = ""
        set(value) {
            field = value
            binding.titleSeparator.titleString = value
            // An empty title hides the separator and gives the box the rounded border; any other
            // text shows the separator and switches to the second border drawable.
            if (value.isEmpty()) {
                binding.titleSeparator.visibility = View.GONE
                binding.containerLayout.background = ContextCompat.getDrawable(context, R.drawable.rounded_border)
            } else {
                binding.titleSeparator.visibility = View.VISIBLE
                binding.containerLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.border_flat_right_top_left)
            }
        }

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.package_selection_item, this)

        // Each required child is looked up by id; a missing one throws NullPointerException naming
        // the resource, so a layout without it fails as soon as the row is built.
        val firstTextView = ViewFinder.findChildViewById<View>(this, 2131362945) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362945))
        val secondTextView = ViewFinder.findChildViewById<View>(this, 2131362946) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362946))
        val containerLayout = ViewFinder.findChildViewById<View>(this, 2131362947) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362947))
        val thirdTextView = ViewFinder.findChildViewById<View>(this, 2131362948) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362948))
        val separatorView = ViewFinder.findChildViewById<View>(this, 2131362949) as ListSeparatorView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362949))
        val stepperView = ViewFinder.findChildViewById<View>(this, 2131362950) as StepperView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362950))
        binding = InvoiceItemBinding(firstTextView, secondTextView, containerLayout, thirdTextView, separatorView, stepperView, 13)

        packageStepper = stepperView

        // packageTitle should be set before
        // the first change, or listeners receive "".
        packageStepper.onStepperValueChanged = { value: Int ->
            count = value.toInt()
            println("$TAG onStepperValueChanged value = $value")
            onAmountChanged?.invoke(index, packageTitle, count)
        }
        // Both price lines stay hidden until updatePrice or setAboutPrice reveals them.
        binding.aboutPriceView.visibility = View.GONE
        binding.priceView.visibility = View.GONE
    }

    /**
     * price is in hundredths and is multiplied by count before the division, so price 1250 with
     * count 2 gives formatPrice(25.0). For a count of 0 or 1 the line is only hidden and keeps its
     * old text.
     */
    fun updatePrice(price: Long, count: Int, currency: V1Currency?, priceEstimate: V1CurrencyEstimate?) {
        binding.priceView.visibility = if (count>1) View.VISIBLE else View.GONE
        if (count>1) {
            val priceString = "${resources.getString(R.string.invoice_singular_price)}\u00A0${formatPrice(count*price/100.0,currency,false)}\u00A0"
            // Without a currency, the symbol falls back to "€".
            val currencyString = currency?.let {currencySymbol(it)} ?: "€"

            var estimateString = ""
            var estimateCurrency: String
            if (priceEstimate != null) {
                val estimateLabel = resources.getString(R.string.invoice_singular_estimate)
                // The estimate is scaled the same way and rounded up: estimate 999 with count 3
                // gives ceil(29.97) = 30.0. A missing estimate counts as 0, and a missing estimate
                // currency counts as EUR.
                val estimateValue = ceil((priceEstimate.estimate?.toDouble() ?: 0.0) * count / 100.0)
                val estimateCurrencyCode = priceEstimate.currency ?: V1Currency.EUR
                estimateString = " (${estimateLabel}\u00A0${formatPrice(estimateValue, estimateCurrencyCode, false)}\u00A0"
                // The closing parenthesis is appended to the symbol, so the text ends with label,
                // amount, symbol and then ")".
                estimateCurrency = (priceEstimate.currency?.let { currencySymbol(it) }?:"€") + ")"
            } else {
                estimateString = ""
                estimateCurrency = ""
            }

            val singularPrice = priceString + currencyString + estimateString + estimateCurrency

            // Currency symbols are shown in a smaller size
            val priceSpan = SpannableString(singularPrice)
            // This span covers only the main currency symbol. It starts right after priceString,
            // whose trailing non-breaking space keeps the symbol on the same line as the amount.
            priceSpan.setSpan(
                RelativeSizeSpan(0.8f),
                priceString.length,
                priceString.length + currencyString.length,Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            if (estimateString.isNotEmpty()) {
                // The second span covers the estimate symbol but stops one character short, so the
                // appended ")" stays full size; for "€)", only "€" is shrunk.
                priceSpan.setSpan(
                    RelativeSizeSpan(0.8f),
                    priceString.length+currencyString.length+estimateString.length,
                    priceString.length+currencyString.length+estimateString.length+estimateCurrency.length-1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            binding.priceView.text = priceSpan
        }
    }

    fun setAboutPrice(priceEstimate: V1CurrencyEstimate) {
        // Fills the estimate line through the shared helper and then makes it visible; the
        // per-unit price line is not touched.
        setEstimate(priceEstimate, binding.aboutPriceView, 0, 14)
        binding.aboutPriceView.visibility = View.VISIBLE
    }
}
