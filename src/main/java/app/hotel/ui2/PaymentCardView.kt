/*
 * A payment option tile that shows a card-type logo, a border and a checkmark. Setting cardType
 * picks a pair of icons from cardIcons into currentIcons. Setting checked then draws the checked
 * or unchecked icon of that pair and the selected or plain border, and shows or hides the
 * checkmark. The init block assigns the views before any setter runs, because the setters read
 * cardLogo, paymentCardOptionView and checkmarkImage.
 */
package app.hotel.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotels.payment.model.V1CardType
import fi.zalberen.sokoshotelsmobile.R
import androidx.viewbinding.ViewBindings as ViewFinder
import i1.ImageRecyclerViewBinding
import androidx.appcompat.content.res.AppCompatResources

internal class PaymentCardView(context: Context): ConstraintLayout(context) {
    /**
     * Card types missing from this map fall back to the invoice icon for both states when cardType
     * is set.
     */
    val cardIcons = mapOf(
        V1CardType.VISA to CardIcons(R.drawable.visa_1, R.drawable.visa),
        V1CardType.MASTERCARD to CardIcons(R.drawable.mastercard_1, R.drawable.mastercard),
        V1CardType.SBUSINESSCARD to CardIcons(R.drawable.s_logo, R.drawable.s_logo_1),
        V1CardType.AMERICANEXPRESS to CardIcons(R.drawable.american_express_1, R.drawable.american_express),
        V1CardType.UNKNOWN to CardIcons(R.drawable.paymill_1,R.drawable.paymill),
    )
    private val binding: ImageRecyclerViewBinding
    /**
     * Starts as the UNKNOWN pair, so checked can draw an icon before cardType is first set.
     */
    private var currentIcons: CardIcons = cardIcons[V1CardType.UNKNOWN] ?: CardIcons(R.drawable.invoice_icon, R.drawable.invoice_icon)
    var checked: Boolean = false
        set(value) {
            field = value
            paymentCardOptionView.background = if (value) AppCompatResources.getDrawable(context, R.drawable.border_payment_option_selected) else AppCompatResources.getDrawable(context, R.drawable.border_simple)
            // Takes the icon from the pair chosen by the last cardType assignment, so the logo
            // depends on both properties.
            val icon = if (value) currentIcons.checkedIcon else currentIcons.uncheckedIcon
            cardLogo.setImageDrawable(AppCompatResources.getDrawable(context, icon))
            paymentCardOptionView.background = if (value) AppCompatResources.getDrawable(context, R.drawable.border_payment_option_selected) else AppCompatResources.getDrawable(context, R.drawable.border_simple)
            // INVISIBLE rather than GONE keeps the checkmark's space in the layout, so the tile
            // does not shift when it is toggled.
            checkmarkImage.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }
    lateinit var checkmarkImage: ImageView
    lateinit var paymentCardOptionView: ConstraintLayout
    lateinit var cardLogo: ImageView
    var cardType: V1CardType = V1CardType.UNKNOWN
        set(value) {
            field = value
            // Setting the type always shows the unchecked icon, even while checked is true; set
            // cardType before checked to get the checked icon.
            currentIcons = cardIcons[value] ?: CardIcons(R.drawable.invoice_icon,R.drawable.invoice_icon)
            cardLogo.setImageDrawable(AppCompatResources.getDrawable(context, currentIcons.uncheckedIcon))
        }
    var cardEnabled: Boolean = true
        set(value) {
            field = value
            cardLogo.setImageDrawable(AppCompatResources.getDrawable(context, currentIcons.uncheckedIcon))
        }

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added by hand, so view is the layout's own
        // root, which the binding receives cast to ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.payment_card_view,this,false)
        addView(view)
        val checkmark = ViewFinder.findChildViewById(view, 2131363045) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363045))
        val cardImage = ViewFinder.findChildViewById(view, 2131363050) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363050))
        binding = ImageRecyclerViewBinding(checkmark, cardImage, view as ConstraintLayout)
        cardLogo = cardImage
        checkmarkImage = binding.paymentCardCheckmark
        paymentCardOptionView = binding.paymentCardOptionView
        // These setters run only after the views above are assigned; moving them earlier would
        // throw UninitializedPropertyAccessException. Together they leave an unchecked VISA tile.
        checked = false
        cardType = V1CardType.VISA

        // With no AttributeSet, only the theme can supply card_logo. A drawable found there
        // replaces the VISA logo, and the array is recycled afterwards as TypedArray requires.
        val typedArray = context.obtainStyledAttributes(
            null, R.styleable.paymentCardViewStyleable, 0, 0
        )
        val logoIcon = typedArray.getDrawable(R.styleable.paymentCardViewStyleable_card_logo)
        if (logoIcon != null) {
            cardLogo.setImageDrawable(logoIcon)
        }
        typedArray.recycle()
    }

}
