/*
 * Lets the user choose how a hotel payment or guarantee is settled: by credit card or by loyalty
 * points (selector value 1). On each resume, defineData merges seven LiveData sources into one
 * MediatorLiveData. Each source writes its part into one shared MergeDataClass, and the observer
 * redraws points, price, card lists and errors from it. The price button writes the chosen method,
 * provider and cards into PaymentManager and then navigates according to the manager's state.
 * onViewCreated must set paymentManager before onResume calls defineData, because defineData reads
 * that lateinit field.
 */
package fi.zalberen.sokoshotelsmobile.fragment.payment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import app.connectivity.BaseAnimationFragment
import app.connectivity.DateUtils2
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.databinding.FragmentPaymentMethodsBinding
import app.main.DialogType
import fi.zalberen.sokoshotels.information.model.V1PaymentServiceProvider
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1PaymentMethod
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotels.payment.model.V1CardInfo
import fi.zalberen.sokoshotels.payment.model.V1CardType
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsSettingViewModel
import fi.zalberen.sokoshotelsmobile.model.PaymentManager.State
import util.CountryCodes
import app.hotel.listeners.DispatchClickListener
import navigation.NavigationHelper
import fi.zalberen.sokoshotelsmobile.model.PaymentManager
import app.hotel.ui2.CardState
import app.hotel.ui2.CreditCardView
import app.hotel.ui2.PaymentCardView
import app.hotel.ui2.ProgressStep

class PaymentMethodFragment() : BaseAnimationFragment() {

    lateinit var binding: FragmentPaymentMethodsBinding
    /**
     * Reads screenName through a getter on every access. It therefore works even though screenName
     * is declared after this property.
     */
    override val viewName: String get() = screenName
    val logTag:String = PaymentMethodFragment::class.java.simpleName
    val screenName = "PaymentMethod"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated here but only used from onViewCreated onward, and every later
        // method depends on it.
        val v =  inflater.inflate(R.layout.fragment_payment_methods, container, false)
        binding = FragmentPaymentMethodsBinding.bind(v)
        val a  = activity as AppCompatActivity
        // The action bar is hidden because the screen draws its own navigation bar with cancel and
        // abort buttons.
        a.supportActionBar?.hide()
            return binding.root
    }

    override fun onResume() {
        super.onResume()
        // block screenshots while payment data is shown
        this.activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        // Runs on every resume, so the merged data is rebuilt each time the screen comes back to
        // the front.
        defineData()
    }


    override fun onPause() {
        super.onPause()
        // Clearing the flag here keeps screenshot blocking limited to the time this fragment is
        // resumed.
        this.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Card ids chosen by the user. The price button copies them into PaymentManager only for a
     * VERMA2 card payment.
     */
    var selectedCards:List<String> = emptyList()
    /**
     * Defaults to VERMA1 until the payment cards result reports a provider. After that the
     * observer in defineData overwrites it.
     */
    var serviceProvider:V1PaymentServiceProvider = V1PaymentServiceProvider.VERMA1
    var paymentOption:V1PaymentOption = V1PaymentOption.PAYMENT_OPTION_UNDEFINED
    /**
     * Holds the mediator from the previous defineData call so its observer can be removed before a
     * new one is built.
     */
    private var activeMediator: MediatorLiveData<MergeDataClass>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val model = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
        // Must be assigned before defineData runs in onResume, which reads this lateinit field.
        paymentManager = stateController.stateManager

        // The hotel brand found for the current room selection decides the navigation bar colour.
        val hotelBrand = CountryCodes.lookup(stateController.reservationManager.roomSelection.value).brandInfo
        binding.navigationBar.setBackgroundColor(HotelUtils.getTierColor(hotelBrand))
        var option = paymentManager.mutablePaymentOption.value
        // GUARANTEE gets the guarantee title. Any other value, including null, is treated as PAY.
        // Both branches make the selector container visible.
        if (option == V1PaymentOption.GUARANTEE) {
            binding.paymentMethodSelectorContainer.visibility = View.VISIBLE
            binding.navigationBar.titleString = this.getString(R.string.guarantee_select_method)
            paymentOption = V1PaymentOption.GUARANTEE
        } else {
            binding.paymentMethodSelectorContainer.visibility = View.VISIBLE
            binding.navigationBar.titleString = this.getString(R.string.payments_payment_method)
            paymentOption = V1PaymentOption.PAY
        }

        binding.addCardButton.setOnClickListener { }

        binding.newCardButton.setOnClickListener {
            if (serviceProvider == V1PaymentServiceProvider.VERMA2) {
                navigateToAddCard()
            }
        }

        // Turns the on-screen choice into PaymentManager settings. With VERMA2 the method is an
        // existing card, otherwise a new card. Selector value 1 replaces either with
        // SPOINT_PAYMENT and drops the selected cards.
        binding.priceView.onButtonClicked = {
            var method = V1PaymentMethod.CREDIT_CARD_EXISTING
            if (serviceProvider == V1PaymentServiceProvider.VERMA2) {
                method = V1PaymentMethod.CREDIT_CARD_EXISTING
            } else {
                method = V1PaymentMethod.CREDIT_CARD_NEW
            }
            var selectedCards = this.selectedCards
            if (binding.paymentMethodSelector.selectedValue.value == 1) {
                method =  V1PaymentMethod.SPOINT_PAYMENT
                selectedCards = emptyList()
            }

            paymentManager.paymentServiceProvider = serviceProvider
            paymentManager.paymentMethod = method
            if (method != V1PaymentMethod.SPOINT_PAYMENT && serviceProvider == V1PaymentServiceProvider.VERMA2) {
                paymentManager.paymentCards = ArrayList<String>(selectedCards)
                paymentManager.paymentCardId = selectedCards.firstOrNull()
            } else {
                paymentManager.paymentCards = ArrayList<String>(emptyList())
                paymentManager.paymentCardId = null
            }
            val paymentState = paymentManager.state.value
            if (paymentState == State.MakeReservation) {
                val reservationCode = stateController.reservationManager.reservationId
                if (reservationCode != null && reservationCode.isNotEmpty()) {
                    HotelUtils.navigateWithDirections(
                        NavigationHelper.findNavController(this@PaymentMethodFragment),
                        ActionOnlyNavDirections(R.id.actionPaymentMethodToCustomerInformation))
                } else {
                    HotelUtils.navigateWithDirections(
                        NavigationHelper.findNavController(this@PaymentMethodFragment),
                        ActionOnlyNavDirections(R.id.actionPaymentMethodToConfirmationError))
                }

            } else if (paymentState == State.CheckIn || paymentState == State.CheckOut) {
                // Check-in and check-out go straight to customer information.
                HotelUtils.navigateToDestinationIfNeeded(
                    NavigationHelper.findNavController(this@PaymentMethodFragment),
                    R.id.actionPaymentMethodToCustomerInformation,null, null)

            } else {
                // Any other state, including a null value, throws here inside the click handler.
                throw RuntimeException("Unexpected paymentManager state " + paymentState)
            }

        }



        binding.navigationBar.abortButton.visibility = View.VISIBLE
        binding.navigationBar.onCancelClicked = {
            Log.i(logTag, "onCancelClicked")
            NavigationHelper.findNavController(this).navigateUp()
        }
        // The reset and navigation are wrapped in the lambda given to showAlert rather than run
        // directly. The cast uses as?, so nothing happens if the host is not a MainActivity.
        binding.navigationBar.onAbortClicked = {
            val mainActivity = (activity as? MainActivity)
            mainActivity?.showAlert(DialogType.GENERAL_CONFIRM, listOf {
                Log.i(logTag, "onAbortClicked")
                val paymentState = paymentManager.state.value
                if (paymentState == State.MakeReservation){
                    // Reservation data is reset only for the MakeReservation flow. The payment
                    // manager is reset in every case.
                    stateController.reservationManager.reset(true)
                }
                paymentManager.reset()
                HotelUtils.navigateWithDirections(NavigationHelper.findNavController(this@PaymentMethodFragment), ActionOnlyNavDirections(R.id.actionPaymentCancel))
            })
        }

        // Keeps the price button inactive until the observer in defineData computes whether the
        // current choice can be paid.
        binding.priceView.active = false
        binding.priceView.setProgress(ProgressStep.CARD_SELECTED)
    }
    fun defineData() {
        // With its observer gone, the old mediator becomes inactive and stops listening to its
        // sources. Repeated resumes therefore do not stack redraws.
        activeMediator?.removeObservers(viewLifecycleOwner)
        val mediator = MediatorLiveData<MergeDataClass>()
        activeMediator = mediator
        // The first value has a null paymentOption, so the observer skips it until
        // mutablePaymentOption delivers a value.
        mediator.value = MergeDataClass()

        // Every source below mutates this same instance and re-posts it. Each delivery therefore
        // carries the latest value from all sources seen so far.
        val mdc = MergeDataClass()
        mediator.addSource(stateController.legalConsentManager.loadCards()) {
            mdc.savedCards = it?.data?.cards
            mediator.value = mdc
        }

        val paymentMethods = paymentManager.paymentCardsResult(true)
        mediator.addSource(paymentMethods) {
            mdc.allowedCardTypes = it?.data?.paymentCards
            // cardTypes is also kept on the fragment because navigateToAddCard filters against it
            // later.
            this.cardTypes = it?.data?.paymentCards ?: emptyList()
            mdc.serviceProvider = it?.data?.paymentServiceProvider
            // The fragment's provider changes only when the result names one, so a null provider
            // keeps the previous value.
            mdc.serviceProvider?.let { provider -> this.serviceProvider = provider }
            mediator.value = mdc
        }

        mediator.addSource(paymentManager.priceResult) {
            mdc.price = it?.data
            mediator.value = mdc
        }

        // The cast gives the result the LiveData type that addSource needs here.
        mediator.addSource(stateController.packageManager.customerInfo(true) as androidx.lifecycle.LiveData<app.repository.DataWrapper<V1CustomerInfoResp>?>) {
            mdc.customerInfo = it?.data
            mediator.value = mdc
        }

        mediator.addSource(binding.paymentMethodSelector.selectedValue) {
            mdc.selectedPaymentMode = it
            mediator.value = mdc
        }

        mediator.addSource(paymentManager.specialRateCategory(true)) {
            mdc.guaranteeChecked = it?.data
            mediator.value = mdc

        }

        mediator.addSource(paymentManager.mutablePaymentOption) {
            // Null options are ignored, so once an option has arrived a later null cannot stop the
            // observer from rendering.
            if (it != null) {
                mdc.paymentOption = it
                mediator.value = mdc
            }
        }

        mediator.observe(viewLifecycleOwner) {
            // Nothing is drawn until a payment option is known. The other fields may still be null
            // and are handled one by one below.
            if (it.paymentOption != null) {
                // first show the points information
                val customerInfo = it.customerInfo
                // Missing customer info counts as zero points. The same value is later compared
                // against the price in mode 1.
                val loyaltyPoints: Number = customerInfo?.availablePoints ?: 0
                HotelUtils.setPriceTextWithDefaults(
                    loyaltyPoints.toDouble(),
                    binding.paymentMethodSpointsAmount,
                    V1Currency.EUR,
                    null,
                    null,
                    12
                )

                // set the visibility of the points expiration
                HotelUtils.setVisibleOrInvisible(binding.spointsExpiration, false)

                val nextPointsExpirationDate = customerInfo?.nextPointsExpirationDateTime
                if (nextPointsExpirationDate != null) {
                    if (nextPointsExpirationDate.isNotEmpty() && nextPointsExpirationDate.count() > 0) {
                        // A string that does not match the "yyyy-MM-dd HH:mm" pattern makes parse
                        // throw. runCatching turns that into null, so the expiration line stays
                        // hidden.
                        val expiringDate = runCatching { java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(
                            nextPointsExpirationDate
                        ) }.getOrNull()
                        if (expiringDate != null) {
                            val nextExpiringPoints: Number = customerInfo?.nextExpiringPoints ?: 0
                            HotelUtils.setPriceTextWithDefaults(
                                nextExpiringPoints.toDouble(),
                                binding.spointsExpiration,
                                V1Currency.EUR,
                                "",
                                listOf(
                                    " ", getString(R.string.valid_until_text), " ", DateUtils2.formatDate(expiringDate)
                                ).joinToString(""),
                                0
                            )
                            HotelUtils.setVisibleOrInvisible(binding.spointsExpiration, true)
                        }
                    }
                }

                // The points balance is shown only when customer info has loaded, even though zero
                // was written into it above.
                HotelUtils.setVisibleOrInvisible(binding.paymentMethodSpointsAmount, customerInfo != null)

                val p = it.price
                if (p != null) {
                    binding.priceView.displayPrice(
                        priceInCents = p.first,
                        currency = p.second
                    )
                    HotelUtils.setVisibleOrInvisible(binding.priceView, true)
                } else {
                    HotelUtils.setVisibleOrInvisible(binding.priceView, false)
                }

                // Read from the merged data before the selector is forced below, so this pass
                // renders the mode that was delivered.
                var selectedPaymentMode = it.selectedPaymentMode ?: 0
                if (paymentOption == V1PaymentOption.GUARANTEE) {
                    // A guarantee forces selector value 0. For PAY, a true special rate category
                    // forces value 1, and a false or null one leaves the user's choice as it is.
                    binding.paymentMethodSelector.forceValue = 0
                } else {
                    val guaranteeChecked = it.guaranteeChecked
                    if (guaranteeChecked == true) {
                        binding.paymentMethodSelector.forceValue = 1
                    }
                }
                // Both info areas are cleared on each pass. showError makes them visible again
                // when a message applies.
                HotelUtils.setVisibleOrInvisible(binding.infoareaContainer, false)
                HotelUtils.setVisibleOrInvisible(binding.infoarea, false)

                var isPossible = false
                when (selectedPaymentMode) {
                    0 -> {
                        HotelUtils.setVisibleOrInvisible(binding.paymentMethodScardView, false)
                        // For VERMA2 the VERMA2 card area is shown together with the deposit error
                        // message. Any other provider shows the VERMA1 area and hides the info
                        // areas.
                        if (it.serviceProvider == V1PaymentServiceProvider.VERMA2) {
                            HotelUtils.setVisibleOrInvisible(binding.paymentMethodCardVERMA1, false)
                            HotelUtils.setVisibleOrInvisible(binding.paymentMethodCardVERMA2, true)
                            showError(getString(R.string.payment_method_deposit_not_possible_credit_brand_error))
                        } else {
                            HotelUtils.setVisibleOrInvisible(binding.paymentMethodCardVERMA1, true)
                            HotelUtils.setVisibleOrInvisible(binding.paymentMethodCardVERMA2, false)
                            binding.infoareaContainer.visibility = View.GONE
                            binding.infoarea.visibility = View.GONE
                        }

                        val savedCards = it.savedCards
                        val paymentMethods = it.allowedCardTypes
                        val provider = it.serviceProvider
                        // -1 marks saved cards that never arrived (null), as opposed to 0 for an
                        // empty list. The branches below show the error container for -1 and the
                        // no-cards view for 0.
                        val cardCount = savedCards?.count() ?: -1
                        // The views are rebuilt from scratch on each pass, so the list and
                        // cardViews never hold duplicates from earlier deliveries.
                        cardViews.clear()
                        binding.creditCardList.removeAllViews()
                        if (provider == V1PaymentServiceProvider.VERMA2) {
                            if (cardCount > 0 && paymentMethods != null) {
                                binding.cardsErrorContainer.visibility = View.GONE
                                binding.paymentMethodNoCards.visibility = View.GONE
                                binding.paymentMethodCardVERMA2.visibility = View.VISIBLE
                                binding.paymentMethodCardVERMA1.visibility = View.GONE
                                binding.paymentMethodSavedCards.visibility = View.VISIBLE

                                savedCards?.forEach {

                                    val ccv = CreditCardView(requireContext())
                                    ccv.cardInfo = it
                                    // A card without a type is treated as VISA, and SVISA is
                                    // checked as VISA. For example, an SVISA card stays enabled
                                    // when the allowed list contains VISA's value.
                                    val cardType = it.cardType ?: V1CardType.VISA
                                    var cardTypeValue = cardType
                                    if (cardType == V1CardType.SVISA) {
                                        cardTypeValue = V1CardType.VISA
                                    }

                                    if (!paymentMethods.contains(cardTypeValue.value)) {
                                        ccv.cardState = CardState.DISABLED
                                        ccv.showMessage(getString(R.string.credit_date_invalid_payment_method_error))
                                    }
                                    // View.setPadding takes pixels, so these values are not scaled
                                    // by screen density.
                                    ccv.setPadding(16, 0, 16, 16)
                                    ccv.editCreditCard.setOnClickListener(
                                        DispatchClickListener(6, this, it)
                                    )
                                    ccv.cardView.setOnClickListener(
                                        DispatchClickListener(
                                            7,
                                            ccv,
                                            this
                                        )
                                    )
                                    cardViews.add(ccv)
                                    binding.creditCardList.addView(ccv)
                                }
                            } else {
                                if (cardCount == -1) {
                                    binding.cardsErrorContainer.visibility = View.VISIBLE
                                    binding.paymentMethodCardVERMA2.visibility = View.VISIBLE
                                    binding.paymentMethodCardVERMA1.visibility = View.GONE
                                    binding.paymentMethodSavedCards.visibility = View.GONE
                                    binding.paymentMethodNoCards.visibility = View.GONE
                                    binding.priceView.active = false
                                } else {
                                    binding.cardsErrorContainer.visibility = View.GONE
                                    binding.paymentMethodSavedCards.visibility = View.GONE
                                    binding.paymentMethodCardVERMA2.visibility = View.VISIBLE
                                    binding.paymentMethodCardVERMA1.visibility = View.GONE
                                    binding.paymentMethodNoCards.visibility = View.VISIBLE
                                    binding.priceView.active = false
                                }
                            }
                        } else if (provider == V1PaymentServiceProvider.VERMA1) {
                            binding.cardsErrorContainer.visibility = View.GONE
                            binding.paymentMethodSavedCards.visibility = View.GONE
                            binding.paymentMethodCardVERMA2.visibility = View.GONE
                            binding.paymentMethodCardVERMA1.visibility = View.VISIBLE
                            binding.paymentMethodNoCards.visibility = View.GONE
                            isPossible = true
                            binding.paymentCardTypesGrid.removeAllViews()
                            // Scoped to the activity, so it is the same model that
                            // navigateToAddCard fills for the add-card screen.
                            val pcModel = ViewModelProvider(requireActivity()).get(PaymentCardsSettingViewModel::class.java)
                            val paymentCards = paymentMethods ?: emptyList()
                            filterCardTypes(
                                paymentCards,
                                pcModel.supportedCardTypes
                            ).forEach {
                                val cardView = PaymentCardView(requireContext())
                                // filterCardTypes never returns null entries. contains(null)
                                // cannot match in a List<String>, so the !! cannot throw here.
                                cardView.cardType = it!!
                                // Weight 1 on both specs together with zero width makes the grid
                                // share column width equally among the card type views.
                                val lp = GridLayout.LayoutParams(
                                    GridLayout.spec(
                                        GridLayout.UNDEFINED,
                                        GridLayout.FILL,
                                        1f
                                    ), GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
                                )
                                lp.width = (0)
                                lp.height = (ViewGroup.LayoutParams.WRAP_CONTENT)
                                cardView.layoutParams = lp
                                cardView.setPadding(4, 4, 4, 4)
                                cardView.requestLayout()
                                binding.paymentCardTypesGrid.addView(cardView)
                            }
                        } else {
                            binding.cardsErrorContainer.visibility = View.GONE
                            binding.paymentMethodSavedCards.visibility = View.GONE
                            binding.paymentMethodCardVERMA2.visibility = View.GONE
                            binding.paymentMethodCardVERMA1.visibility = View.GONE
                            binding.paymentMethodNoCards.visibility = View.GONE
                            binding.priceView.active = false
                        }
                    }
                    1 -> {
                        // With no price yet, no error is shown and isPossible stays false.
                        if (p != null) {
                            // The price is in cents, so it is divided by 100 before the
                            // comparison. For example, 12345 cents needs at least 123.45 available
                            // points, otherwise the insufficient balance error is shown.
                            val points = p.first.toDouble() / 100
                            if (points <= loyaltyPoints.toDouble() && selectedPaymentMode == 1) {
                                isPossible = true
                            } else {
                                val error =
                                    this@PaymentMethodFragment.getString(R.string.spoints_insufficient_balance_error)
                                showError(error)
                            }
                        }
                        HotelUtils.setVisibleOrInvisible(binding.paymentMethodScardView, true)
                        HotelUtils.setVisibleOrInvisible(binding.paymentMethodCardVERMA1, false)
                        HotelUtils.setVisibleOrInvisible(binding.paymentMethodCardVERMA2, false)
                    }
                }
                // Applied last, so it overrides the active flags set inside the branches above.
                binding.priceView.active = isPossible
                val allowedCardTypes = it.allowedCardTypes
                val paymentCount = allowedCardTypes?.count() ?: 0
                // Both card buttons look active only when at least one allowed card type has
                // arrived. A null list counts as zero.
                binding.addCardButton.isActivated = paymentCount > 0
                binding.newCardButton.isActivated = paymentCount > 0

            }
        }
    }
    /**
     * Shows the message in the shared info area. The next redraw hides it again unless the same
     * condition calls this method again.
     */
    fun showError(errorMessage: String) {
        binding.infoareaContainer.visibility = View.VISIBLE
        binding.infoarea.visibility = View.VISIBLE
        binding.infoText.text = errorMessage
    }
    /**
     * Starts as the empty list held by selectedCards, because selectedCards is declared and
     * initialised earlier. The payment cards result replaces it.
     */
    var cardTypes:List<String> = selectedCards
    lateinit var paymentManager: PaymentManager
    /**
     * Filled with the card views built for VERMA2 saved cards and cleared at the start of each
     * rebuild.
     */
    val cardViews: ArrayList<CreditCardView> = ArrayList()

    /**
     * Prepares the activity-scoped settings model for a new-card request: allowed types,
     * CREDIT_CARD_NEW and the current payment option. It also sets the provider and method on the
     * payment manager. Only the new-card button calls it, and only with VERMA2.
     */
    fun navigateToAddCard() {
        val model = ViewModelProvider(requireActivity()).get(PaymentCardsSettingViewModel::class.java)
        model.hasPendingRequest = true
        model.cards = filterCardTypes(this.cardTypes, model.supportedCardTypes)
        model.paymentMethod = V1PaymentMethod.CREDIT_CARD_NEW
        model.paymentOption = this.paymentOption
        paymentManager.paymentServiceProvider = this.serviceProvider
        var paymentManager = stateController.stateManager
        paymentManager.paymentMethod = V1PaymentMethod.CREDIT_CARD_NEW
        // Navigation happens only while the fragment is attached to an activity.
        activity?.let {
            HotelUtils.navigateToDestinationIfNeeded(
                NavigationHelper.findNavController(this),
                R.id.actionPaymentNewCreditCard,
                null,
                null
            )
        }
    }

    companion object{
        /**
         * Keeps the entries of allCardTypes whose value appears in cardTypes, in the order of
         * allCardTypes. For example, cardTypes of MC's and VISA's values with allCardTypes [VISA,
         * AMEX, MC] gives [VISA, MC]. A null entry is dropped because its value is null.
         */
        fun filterCardTypes(cardTypes:List<String>, allCardTypes:List<V1CardType?>):List<V1CardType?> {
            val allowedCardTypes = ArrayList<V1CardType?>()
            allCardTypes.forEach {
                if (cardTypes.contains(it?.value)) {
                    allowedCardTypes.add(it)
                }
            }
            return allowedCardTypes.toList()
        }
    }

    /**
     * Each field stays null until its LiveData source delivers. The observer therefore treats null
     * as not yet known rather than as an empty value.
     */
    class MergeDataClass {
        var paymentOption: V1PaymentOption? = null
        var price: Pair<Long, V1Currency>? =null
        var customerInfo: V1CustomerInfoResp? = null
        var selectedPaymentMode: Int? = null
        var guaranteeChecked: Boolean? = null
        var allowedCardTypes:List<String>? = null
        var savedCards: List<V1CardInfo>? = null
        var serviceProvider: V1PaymentServiceProvider? = null

    }

}
