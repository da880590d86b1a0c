/*
 * Builds the screen for editing one saved payment card. It reads the card from an activity-scoped
 * EditCreditCardViewModel, which the opening screen fills before this view is created. It then
 * shows the card's logo, masked number and user-given name. It also wires listeners to the close
 * button, the delete button, the background and the name field. savedCardName holds the trimmed
 * name last known to be saved; CardNameSaveResultHandler replaces it after a successful save.
 */
package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import databinding.FragmentEditCreditCardBinding
import fi.zalberen.sokoshotels.payment.model.V1CardType
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import listener.FragmentClickListener
import androidx.lifecycle.ViewModelProvider

class EditCreditCardFragment : BaseAnimationFragment() {

    val logTag: String = EditCreditCardFragment::class.java.simpleName
    val screenName: String = "EditCreditCard"

    /**
     * Set from the card in onViewCreated and replaced by CardNameSaveResultHandler when a save
     * returns data.
     */
    var savedCardName = ""
    private lateinit var binding: FragmentEditCreditCardBinding
    lateinit var removeCardButton: Button
    private lateinit var editCreditCardContainer: ConstraintLayout
    lateinit var creditCardNameEdit: CustomTextInputView
    private lateinit var closeButton: ImageView
    private lateinit var creditCardLogo: ImageView
    private lateinit var creditCardNumber: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditCreditCardBinding.inflate(inflater, container, false)
        // ADJUST_PAN shifts the window rather than resizing it, so the keyboard does not reflow
        // the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        (activity as? MainActivity)?.setBottomNavVisible(true)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        initViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Activity scope lets this fragment see the card stored by the screen that opened it. If
        // cardInfo is null, the generic logo is shown and both text fields are left empty.
        val viewModel = ViewModelProvider(this.requireActivity()).get(EditCreditCardViewModel::class.java)
        val cardInfo = viewModel.cardInfo

        editCreditCardContainer = binding.editCreditCardRoot
        creditCardNameEdit = binding.creditCardNameEditor
        closeButton = binding.navigationBar.cancelButton
        creditCardNumber = binding.creditCardNumber
        creditCardLogo = binding.creditCardLogo
        removeCardButton = binding.removeCardButton

        creditCardLogo.setImageResource(
            when (cardInfo?.cardType) {
                // VISA and SVISA share one logo; any other type, or a null card, falls through to
                // the generic image.
                V1CardType.VISA, V1CardType.SVISA -> R.drawable.paymentcard_visa
                V1CardType.MASTERCARD -> R.drawable.paymentcard_mastercard
                V1CardType.SBUSINESSCARD -> R.drawable.paymentcard_sbusinesscard
                V1CardType.AMERICANEXPRESS -> R.drawable.paymentcard_americanexpress
                else -> R.drawable.paymentcard_5_cards
            }
        )

        creditCardNumber.text = cardInfo?.let { HotelUtils.maskedCardLabel(it) }
        creditCardNameEdit.textField.setText(cardInfo?.userGeneratedName)
        // The field shows the raw name, but the baseline is trimmed and null becomes empty, so "
        // Work " is stored as "Work".
        savedCardName = (cardInfo?.userGeneratedName ?: "").trim()

        // The close button and the background share FragmentClickListener, told apart only by the
        // second argument.
        closeButton.setOnClickListener(FragmentClickListener(this, 0))

        removeCardButton.setOnClickListener(DeleteCardClickListener(this, cardInfo))
        removeCardButton.isActivated = true

        editCreditCardContainer.setOnClickListener(FragmentClickListener(this, 1))

        // Saves the edited card name when the field loses focus
        creditCardNameEdit.textField.setOnFocusChangeListener(CardNameFocusListener(this))
    }

    override val viewName: String
        get() = screenName

    private fun initViewModel() {
        val selfModel = ViewModelProvider(this.requireHostActivity()).get(EditCreditCardViewModel::class.java)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
