/*
 * Renders a stored payment card as a selectable row. The constructor inflates the layout, looks up
 * each child by ID and packs the children into a CustomTextInputBinding whose slot names do not
 * match the card widgets, so later code reads the slots through casts. Assigning cardInfo fills
 * the name and masked number, compares the expiry with the current month and picks a CardState.
 * The cardState setter then restyles backgrounds, icons and text colours. showMessage reveals the
 * error row, and because the state branches hide that row, it has to run after any state change
 * that should keep the message.
 */
package app.hotel.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings

import bindings.CustomTextInputBinding
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotels.payment.model.V1CardInfo

import java.util.Calendar

class CreditCardView : ConstraintLayout {

    constructor(context: Context): super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_credit_card, this)
        // Looked up only so that a layout without this ID fails at construction; the result is not
        // kept.
        requireChild<ImageView>(R.id.credit_card_error_icon)
        val errorText = requireChild<TextView>(R.id.credit_card_error_text)
        val errorView = requireChild<ConstraintLayout>(R.id.credit_card_error_view)
        val nameText = requireChild<TextView>(R.id.credit_card_name)
        val numberText = requireChild<TextView>(R.id.credit_card_number)
        val creditCardView = requireChild<ConstraintLayout>(R.id.credit_card_view)
        val warningIcon = requireChild<ImageView>(R.id.credit_card_warning_icon)
        val editView = requireChild<ConstraintLayout>(R.id.edit_credit_card)
        val selectedIcon = requireChild<ImageView>(R.id.selected_icon)
        val statusIcon = requireChild<ImageView>(R.id.status_icon)
        // The binding's slots are shared with the timeline item layout
        binding = CustomTextInputBinding(
            button = errorText,
            buttonView = errorView,
            checkmark = nameText,
            line = numberText,
            link = creditCardView,
            notice = warningIcon,
            ok = editView,
            rightArrow = selectedIcon,
            time = statusIcon,
        )
        // These public views are fixed once here and point at the same widgets as the binding
        // slots, so both ways of reaching a widget stay in step.
        cardNameView = nameText
        cardNumberAndExpiryView = binding.line as TextView
        editCreditCard = binding.ok as ConstraintLayout
        cardView = binding.link as ConstraintLayout

        cardState = CardState.UNKNOWN
    }

    var cardName: String? = null
        set(value) {
            field = value
            cardNameView.text = value
        }
    lateinit var cardView: ConstraintLayout
        private set
    lateinit var cardNameView: TextView
        private set

    lateinit var cardNumberAndExpiryView: TextView
        private set

    private fun setCardNumberAndExpiry(value: String?) {
        cardNumberAndExpiryView.text = value
    }

    lateinit var editCreditCard: ConstraintLayout
        private set
    private lateinit var binding: CustomTextInputBinding

    /**
     * Assigning a card, or null, refreshes both labels and then recomputes the state from the
     * expiry. A null card yields year 2000 and month 0, which takes the expired path and shows the
     * expired message.
     */
    var cardInfo: V1CardInfo? = null
        set(value) {
            field = value
            cardName = cardInfo?.userGeneratedName
            setCardNumberAndExpiry(cardInfo?.let { HotelUtils.maskedCardLabel(it) })
            // Compare expiry
            val cal = Calendar.getInstance()
            val currentYear = cal.get(Calendar.YEAR)
            val currentMonth = cal.get(Calendar.MONTH)
            // The two-digit expiry year is offset by 2000, and a missing year or month counts as
            // 0.
            val selectedYear = (cardInfo?.expirationYear?.toInt() ?: 0) + 2000
            val selectedMonth = cardInfo?.expirationMonth?.toInt() ?: 0
            // Calendar.MONTH counts from 0 while the card month counts from 1, hence the minus
            // one. A card expiring in month 6 of the current year stays usable while
            // Calendar.MONTH is at most 5 and is expired once it reaches 6.
            if (currentYear < selectedYear || (currentYear == selectedYear && currentMonth <= (selectedMonth - 1))) {
                cardState = CardState.UNSELECTED
            } else {
                // The state is set before the message because every state branch hides the error
                // row; reversing the two would hide the expired text again.
                cardState = CardState.DISABLED
                showMessage(context.resources.getString(R.string.credit_card_expired))
            }
        }

    /**
     * Assigning the current state again returns before any styling, so views are restyled only on
     * a real change.
     */
    var cardState: CardState = CardState.UNKNOWN
        set(state) {
            if (field != state)
                field = state
            else
                return
            // States are matched by their declaration order
            when (state.ordinal) {
                // Plain look: default background and status icon shown, with the selection icon
                // invisible but still taking space. The warning icon and error row are hidden, and
                // all texts use the secondary colour.
                0 -> {
                    (binding.link as ConstraintLayout).background = ContextCompat.getDrawable(context, R.color.bg_card)
                    (binding.notice as ImageView).isVisible = false
                    (binding.time as ImageView).isVisible = true
                    (binding.rightArrow as ImageView).visibility = View.INVISIBLE
                    (binding.buttonView as ConstraintLayout).isVisible = false
                    (binding.checkmark as TextView).setTextColor(ContextCompat.getColor(context, R.color.secondary))
                    (binding.line as TextView).setTextColor(ContextCompat.getColor(context, R.color.secondary))
                    (binding.button as TextView).setTextColor(ContextCompat.getColor(context, R.color.secondary))
                }
                // Same as the plain look except for the highlighted background and the visible
                // selection icon.
                1 -> {
                    (binding.link as ConstraintLayout).background = ContextCompat.getDrawable(context, R.color.bg_card_selected)
                    (binding.notice as ImageView).isVisible = false
                    (binding.time as ImageView).isVisible = true
                    (binding.rightArrow as ImageView).isVisible = true
                    (binding.buttonView as ConstraintLayout).isVisible = false
                    (binding.checkmark as TextView).setTextColor(ContextCompat.getColor(context, R.color.secondary))
                    (binding.line as TextView).setTextColor(ContextCompat.getColor(context, R.color.secondary))
                    (binding.button as TextView).setTextColor(ContextCompat.getColor(context, R.color.secondary))
                }
                // Disabled look: the warning icon replaces the status icon and all texts switch to
                // the disabled colour.
                2 -> {
                    (binding.link as ConstraintLayout).background = ContextCompat.getDrawable(context, R.color.bg_card)
                    (binding.notice as ImageView).isVisible = true
                    (binding.time as ImageView).isVisible = false
                    (binding.rightArrow as ImageView).visibility = View.INVISIBLE
                    (binding.buttonView as ConstraintLayout).isVisible = false
                    (binding.checkmark as TextView).setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
                    (binding.line as TextView).setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
                    (binding.button as TextView).setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
                }
            }
        }

    /**
     * Searches this view's descendants for the ID and throws NullPointerException naming the
     * resource when no child is found.
     */
    private fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Only shows the error row and sets its text; the row is hidden again only when cardState
     * changes.
     */
    fun showMessage(message: String) {
        (binding.buttonView as ConstraintLayout).isVisible = true
        (binding.button as TextView).text = message
    }
}
