/*
 * Shows a titled tile whose value first appears as a loading animation and later as a formatted
 * price. The constructor inflates the layout into this view, finds six children (throwing
 * NullPointerException naming any missing one), wraps them in a binding and fills the texts from
 * XML attributes. clear() resets the texts below the title and shows the animation again, while
 * showValue() writes a price and swaps the animation for the value text. The public view fields
 * let callers change the title, subtitles and animation directly.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scard

import androidx.viewbinding.ViewBindings as ViewFinder
import scardbinding.ScardGridItemBinding as InvoiceItemBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import app.connectivity.HotelUtils as PriceFormatter
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotelsmobile.R

class SCardGridItem : ConstraintLayout {
    /**
     * Holds the found views; it is set once in the constructor and used by clear and showValue.
     */
    private lateinit var binding: InvoiceItemBinding
    val valueLoadAnim: View
    val title: TextView
    val subtitle: TextView
    val boldSubtitle: TextView

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.scard_grid_item, this)

        val boldSubtitleView = ViewFinder.findChildViewById<TextView>(this, 2131363415)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131363415)}")
        val subtitleView = ViewFinder.findChildViewById<TextView>(this, 2131363417)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131363417)}")
        val valueView = ViewFinder.findChildViewById<TextView>(this, 2131363418)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131363418)}")
        // This container is only checked for presence and is not kept.
        ViewFinder.findChildViewById<ConstraintLayout>(this, 2131363419)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131363419)}")
        val titleView = ViewFinder.findChildViewById<TextView>(this, 2131363678)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131363678)}")
        val valueLoadAnimView = ViewFinder.findChildViewById<LottieAnimationView>(this, 2131363718)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131363718)}")

        binding = InvoiceItemBinding(boldSubtitleView, subtitleView, valueView, titleView, valueLoadAnimView, 17)

        // Indices in R.styleable.SCardGridItem are 0 bold subtitle, 1 subtitle, 2 title and 3
        // value. A missing attribute becomes an empty string.
        val styledAttributes = context.obtainStyledAttributes(attrs,
            R.styleable.SCardGridItem, 0, 0)

        binding.invoiceItemTitle.text = styledAttributes.getString(2) ?: ""
        binding.invoiceItemSubtitle.text = styledAttributes.getString(1) ?: ""
        binding.invoiceItemValue.text = styledAttributes.getString(3) ?: ""
        binding.invoiceItemBoldSubtitle.text = styledAttributes.getString(0) ?: ""

        // The fields alias the binding's views, so changes made through them and through clear or
        // showValue act on the same widgets.
        valueLoadAnim = binding.invoiceItemValueLoadAnim as LottieAnimationView
        title = binding.invoiceItemTitle
        subtitle = binding.invoiceItemSubtitle
        boldSubtitle = binding.invoiceItemBoldSubtitle

        styledAttributes.recycle()
    }

    /**
     * Empties every text except the title and shows the loading animation; the value view's
     * visibility is left as it was.
     */
    fun clear() {
        binding.invoiceItemSubtitle.text = ""
        binding.invoiceItemValue.text = ""
        binding.invoiceItemBoldSubtitle.text = ""
        (binding.invoiceItemValueLoadAnim as LottieAnimationView).visibility = View.VISIBLE
    }

    /**
     * Formats value with currency into the value text through the price formatter, then hides the
     * animation and shows the value, reversing what clear does.
     */
    fun showValue(value: Double, currency: V1Currency) {
        PriceFormatter.setPriceTextWithDefaults(value, binding.invoiceItemValue, currency, null, null, 28)
        (binding.invoiceItemValueLoadAnim as LottieAnimationView).visibility = View.GONE
        binding.invoiceItemValue.visibility = View.VISIBLE
    }

}
