/*
 * Lets the user pick one card type that is both supported and held in the activity-scoped
 * PaymentCardsSettingViewModel, choose whether to save the card, and continue. onViewCreated
 * builds a grid of PaymentCardView tiles that allows one selection, kept in selectedCardType, and
 * wires the continue button. onResume then sets texts from the view model and turns the button
 * off, and isContinueEnabled recomputes it after each tap. On continue, the CREDIT_CARD_NEW method
 * records the choice in stateManager and navigates by payment state. The NONE method goes through
 * proceedToCardAddition, which requests a terminal from walletApi and, once data arrives, passes
 * its URL on through PaymentCardsAddCardWebviewViewModel.
 */
package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.connectivity.BaseAnimationFragment
import app.connectivity.DedupLiveData
import app.connectivity.HotelUtils
import app.connectivity.HotelUtils.getTierColor
import app.connectivity.HotelUtils.navigateToDestinationIfNeeded
import app.util.CommonUtils
import fi.zalberen.sokoshotels.interaction.model.V1PaymentMethod
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotels.payment.model.V1AddNewCardReq
import fi.zalberen.sokoshotels.payment.model.V1CardType
import fi.zalberen.sokoshotels.payment.model.V1Language
import fi.zalberen.sokoshotels.payment.model.V1TerminalResp
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.databinding.CustomTextInputBinding
import fi.zalberen.sokoshotelsmobile.model.PaymentManager
import app.repository.BrandInfo
import app.repository.DataWrapper
import app.repository.FacilityType
import retrofit2.Call
import app.hotel.ui2.PaymentCardView
import util.CountryCodes
import java.util.Locale

class PaymentCardsSetting : BaseAnimationFragment() {
    /**
     * Null until a card tile is tapped; the retry action reuses it, and a null value is sent on as
     * V1CardType.UNKNOWN.
     */
    var selectedCardType: V1CardType? = null
    lateinit var binding: CustomTextInputBinding
    /**
     * Shared with the cancel and retry actions and the companion, so their log lines carry the
     * same tag.
     */
    val logTag: String = "PaymentCardsSetting"
    override val viewName: String = "Settings - MAKSUKORTIT"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomTextInputBinding.inflate(inflater, container, false)
        // Hard cast: the host must be an AppCompatActivity, while the MainActivity call below is
        // simply skipped on any other host.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.show()
        (activity as? MainActivity)?.setBottomNavVisible(true)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Undoes the FLAG_SECURE set in onResume, so the flag holds only while this screen is in
        // the foreground.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onResume() {
        super.onResume()
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while this
        // screen is resumed.
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // Activity-scoped, so this instance and its values are shared with other fragments of the
        // same activity and survive navigation between them.
        val viewModel = ViewModelProvider(requireActivity())[PaymentCardsSettingViewModel::class.java]
        // With a pending request the title is hidden and the info text gets top and bottom
        // padding; otherwise the title shows and the text has bottom padding only (values in
        // pixels).
        if (viewModel.hasPendingRequest) {
            binding.saveCardTitle.visibility = View.GONE
            binding.saveCardInfo.visibility = View.VISIBLE
            binding.saveCardInfo.setText(R.string.guarantee_a_booking_add_card_has_pending_request_info)
            binding.saveCardInfo.setPadding(0, 16, 0, 16)
        } else {
            binding.saveCardTitle.visibility = View.VISIBLE
            binding.saveCardInfo.visibility = View.VISIBLE
            binding.saveCardInfo.setText(R.string.guarantee_a_booking_add_card_has_save_card_info)
            binding.saveCardInfo.setPadding(0, 0, 0, 16)
        }
        // PAY and GUARANTEE get their own titles; any other option, null included, gets the
        // reservation title.
        when (viewModel.paymentOption) {
            V1PaymentOption.PAY -> binding.navigationBar.titleString = getString(R.string.pgb_pay_booking)
            V1PaymentOption.GUARANTEE -> binding.navigationBar.titleString = getString(R.string.guarantee_booking)
            else -> binding.navigationBar.titleString = getString(R.string.navigation_bar_make_reservation_title)
        }
        // Tapping the row toggles the switch in code, which does not fire the switch's click
        // listener, so the button state is recomputed here too.
        binding.saveCardRow.setOnClickListener {
            binding.saveCardSwitch.apply { isChecked = !isChecked }
            binding.okButton.active = isContinueEnabled(viewModel)
        }
        // onResume runs after onViewCreated, so this overrides the value set there: the button
        // stays off until the next tile or save-row tap, even if selectedCardType is still set.
        binding.okButton.active = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hostActivity = requireActivity()
        val viewModel = ViewModelProvider(hostActivity)[PaymentCardsSettingViewModel::class.java]
        // Uses viewLifecycleOwner, which exists only once the view is created, so the observer is
        // dropped together with the view.
        observeAddCardResult()
        val logoViews = ArrayList<PaymentCardView>()
        // A tile is made only for types that are both supported and in cards, in
        // supportedCardTypes order; e.g. supported [A, B, C] with cards {C, A} gives tiles A then
        // C.
        for (cardType in viewModel.supportedCardTypes) {
            if (viewModel.cards.contains(cardType)) {
                PaymentCardView(requireContext()).apply {
                    this.cardType = cardType
                    cardEnabled = true
                    // Unchecks every other tile by reference so at most one stays checked, then
                    // records the clicked type and recomputes the button.
                    setOnClickListener { v ->
                        for (cardView: PaymentCardView in logoViews) {
                            if (cardView !== v) {
                                cardView.checked = false
                            }
                        }
                        val clickedCardView = v as PaymentCardView
                        clickedCardView.checked = true
                        selectedCardType = clickedCardView.cardType
                        Log.i(logTag, "Selected card type: $selectedCardType")
                        binding.okButton.active = isContinueEnabled(viewModel)
                    }
                    // Row and column specs with FILL and weight 1, plus width 0 below, make tiles
                    // share each grid row's width equally instead of sizing to content.
                    layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(
                            GridLayout.UNDEFINED,
                            GridLayout.FILL,
                            1f
                        ),
                        GridLayout.spec(
                            GridLayout.UNDEFINED,
                            GridLayout.FILL,
                            1f
                        )
                    ).apply {
                        width = 0
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    setPadding(4, 4, 4, 4)
                    requestLayout()
                }.also {
                    logoViews.add(it)
                    binding.grid.addView(it)
                }
            }
        }
        // The header color follows the tier of the brand looked up for the current room selection.
        val brandInfo = CountryCodes.lookup(
            stateController.reservationManager.roomSelection.value
        ).brandInfo
        binding.navigationBar.setBackgroundColor(getTierColor(brandInfo))
        // Marks both containers for a new layout pass after the tiles were added.
        binding.grid.forceLayout()
        binding.scrollView.forceLayout()
        binding.navigationBar.setCancel {
            NavHostFragment.findNavController(this).popBackStack()
        }
        binding.okButton.active = isContinueEnabled(viewModel)
        // The button goes off first; CREDIT_CARD_NEW turns it on again at once, NONE leaves it off
        // until the terminal request answers, and any other method leaves it off.
        binding.okButton.onButtonClicked = {
            binding.okButton.active = false
            val cardType = selectedCardType
            Log.i(logTag, "Continue button pressed, selectedCardType: $selectedCardType")
            val saveCard = binding.saveCardSwitch.visibility == View.VISIBLE && binding.saveCardSwitch.isChecked
            when (viewModel.paymentMethod) {
                // Stores the choice in stateManager, with UNKNOWN when no tile is selected;
                // saveCard counts only when the switch is both visible and checked.
                V1PaymentMethod.CREDIT_CARD_NEW -> {
                    binding.okButton.active = true

                    with(stateController.stateManager) {
                        this.cardType = cardType ?: V1CardType.UNKNOWN
                        this.saveCard = saveCard
                        val reservationId = stateController.reservationManager.reservationId
                        // Maps the payment state to a route code; any other state gives 0 and ends
                        // in the RuntimeException below.
                        val filter = when (state.value) {
                            PaymentManager.State.MakeReservation -> 1
                            PaymentManager.State.CheckIn -> 2
                            PaymentManager.State.CheckOut -> 3
                            else -> 0
                        }
                        when (filter) {
                            // During MakeReservation, an existing reservationId goes straight to
                            // the add-card web view, while a null or empty id routes to guest info
                            // first; e.g. id "" takes the guest info route.
                            1 -> {
                                if (!reservationId.isNullOrEmpty()) {
                                    navigateToDestinationIfNeeded(
                                        NavHostFragment.findNavController(this@PaymentCardsSetting),
                                        R.id.paymentCardsAddCardWebView,
                                        null,
                                        null
                                    )
                                } else {
                                    navigateToDestinationIfNeeded(
                                        NavHostFragment.findNavController(this@PaymentCardsSetting),
                                        R.id.paymentCardsCardChoiceToGuestInfo,
                                        null,
                                        null
                                    )
                                }
                            }

                            // Check-in and check-out always open the add-card web view, whatever
                            // reservationId holds.
                            2, 3 -> {
                                navigateToDestinationIfNeeded(
                                    NavHostFragment.findNavController(this@PaymentCardsSetting),
                                    R.id.paymentCardsAddCardWebView,
                                    null,
                                    null
                                )
                            }

                            else -> throw RuntimeException(
                                "Unexpected paymentManager state ${state.value}"
                            )
                        }
                    }
                }

                // With no method set, the terminal request is made here instead of navigating
                // directly.
                V1PaymentMethod.NONE -> {
                    proceedToCardAddition(this, cardType)
                }

                else -> {}
            }
        }

        // Covers direct taps on the switch; row taps are handled in onResume.
        binding.saveCardSwitch.setOnClickListener {
            binding.okButton.active = isContinueEnabled(viewModel)
        }
    }

    /**
     * Observes the activity-scoped add-card result with an AddCardResultObserver bound to this
     * fragment; it needs an existing view, and each call adds another observer.
     */
    fun observeAddCardResult() {
        val viewModel = ViewModelProvider(requireActivity())[PaymentCardsAddCardWebviewViewModel::class.java]
        viewModel.addCardResult.observe(
            viewLifecycleOwner,
            AddCardResultObserver(this, viewModel)
        )
    }

    /**
     * True only with a selected type and either a pending request or the save switch on; e.g. a
     * selected type, no pending request and the switch off gives false.
     */
    fun isContinueEnabled(viewModel: PaymentCardsSettingViewModel) =
        (selectedCardType != null) && (viewModel.hasPendingRequest || binding.saveCardSwitch.isChecked)

    internal companion object {
        // Each call builds a new LiveData and an observer tied to the fragment's view lifecycle,
        // so it must run while the fragment has a view.
        fun proceedToCardAddition(fragment: PaymentCardsSetting, cardType: V1CardType?) {
            val type = cardType ?: V1CardType.UNKNOWN
            Log.d(fragment.logTag, "proceedToCardAddition: $cardType")
            // Only a default locale language of "fi" gives FI_FI; any other, such as "sv", falls
            // back to EN_GB.
            val appLanguage =
                if (Locale.getDefault().language == "fi") FacilityType.FINNISH else FacilityType.ENGLISH
            val language =
                if (appLanguage == FacilityType.FINNISH) V1Language.FI_FI else V1Language.EN_GB
            val loader = fragment.stateController.legalConsentManager
            // The request carries a one-element card type list holding the chosen or UNKNOWN type.
            val req = V1AddNewCardReq().apply {
                setCardType(arrayListOf(type))
                setLanguage(language)
            }
            val retData = DedupLiveData<DataWrapper<V1TerminalResp>>(CommonUtils.isSubclassOf(DataWrapper::class, Enum::class))
            val call: Call<V1TerminalResp> = loader.walletApi.addNewCard(req)
            // Each callback posts a DataWrapper with only one of its two fields set, which the
            // observer reads back as data or error; postValue lets the callbacks run off the main
            // thread.
            HotelUtils.enqueueCall(
                call,
                { retData.postValue(DataWrapper(null, it)) },
                { retData.postValue(DataWrapper(it, null)) },
                2
            )
            // Either outcome turns the button back on; an error only logs it and leaves the user
            // on this screen.
            retData.observe(fragment.viewLifecycleOwner) { result ->
                result.error?.let {
                    Log.e(fragment.logTag, "Error: " + it.localizedMessage)
                    fragment.binding.okButton.active = true
                }
                result.data?.let {
                    Log.d(fragment.logTag, "Terminal URL: " + it.terminalUrl)
                    Log.d(fragment.logTag, "Transaction: " + it.transaction)
                    val viewModel = ViewModelProvider(fragment.requireActivity())[PaymentCardsAddCardWebviewViewModel::class.java]
                    // A null terminalUrl is stored as an empty string in the activity-scoped
                    // model, which outlives this fragment across navigation.
                    viewModel.url = it.terminalUrl ?: ""
                    fragment.binding.okButton.active = true
                    // Navigation happens only while the fragment still has a view.
                    fragment.view?.let { rootView ->
                        navigateToDestinationIfNeeded(
                            Navigation.findNavController(rootView),
                            R.id.paymentCardsAddCardTerminal,
                            null,
                            null
                        )
                    }
                }
            }
        }
    }
}
