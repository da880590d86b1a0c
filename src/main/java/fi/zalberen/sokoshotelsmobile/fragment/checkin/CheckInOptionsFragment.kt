/*
 * Runs the check-in options screen: eleven arrival-time buttons, two payment options, a
 * receipt-address form and a collapsible options panel. On each resume, onResume clears the chosen
 * arrival time, wires the click handlers and starts a timer that runs CheckInOptionsTimerTask now
 * and then every minute, and onPause cancels that timer. It then calls defineData, which rebuilds
 * the country lookup. For a new view, defineData also registers the LiveData observers; for a view
 * already observed, it only triggers the existing subscriptions again. The companion functions
 * navigate on to the payment sheets or the passenger card form.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import androidx.lifecycle.ViewModelProvider as ViewModelResolver
import app.hotel.listeners.DispatchClickListener
import app.clicks.CheckInClickListener
import app.clicks.ReceiptAddressClickListener
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.connectivity.MergeUtils
import app.repository.AnalyticsParam
import app.repository.StateController
import app.timeline.listeners.LiveDataCallback
import app.ui.listeners.ResultObserver
import app.ui2.CheckoutLayoutBinding
import navigation.NavigationHelper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.CheckBoxView
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardViewModel

import java.util.Date
import java.util.EnumSet
import java.util.Locale
import java.util.Timer

class CheckInOptionsFragment : BaseAnimationFragment() {

    override val viewName: String = VIEW_NAME

    val logTag = CheckInOptionsFragment::class.java.simpleName

    /**
     * Maps a country's display name to its ISO code. It is a HashMap, so countryNames follows hash
     * order rather than alphabetical order.
     */
    val countryCodes = hashMapOf<String, String>()
    /**
     * Rebuilt from the keys of countryCodes on each defineData call.
     */
    val countryNames = mutableListOf<String>()

    lateinit var binding: CheckoutLayoutBinding


    lateinit var receiptAddressCheckbox: CheckBoxView
    lateinit var receiptCompanyName: CustomTextInputView
    lateinit var receiptStreetAddress: CustomTextInputView
    lateinit var receiptPostalCode: CustomTextInputView
    lateinit var receiptCity: CustomTextInputView
    lateinit var receiptCountrySpinner: Spinner
    lateinit var receiptAddressCheckBoxTextContainer: ConstraintLayout
    lateinit var receiptAddressInfo: TextView
    /**
     * Kept on the fragment, not the view, so a recreated view gets the last state back when
     * onResume copies it into the checkbox.
     */
    var receiptAddressChecked = false

    /**
     * Created anew on each resume because onPause cancels it, and a cancelled Timer cannot
     * schedule again.
     */
    var arrivalTimer : Timer? = null
    /**
     * Root of the view whose observers are already registered. It is compared by identity, so a
     * freshly inflated view counts as new and gets its own observers.
     */
    private var observedView: View? = null
    override fun onPause() {
        super.onPause()
        arrivalTimer?.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {

        // attachToParent is false because the fragment returns the root and the framework attaches
        // it.
        binding = CheckoutLayoutBinding.inflate(inflater, container, false)

        (activity as AppCompatActivity).supportActionBar?.hide()

        return binding.root
    }

    /**
     * For example, true shows optionsLayout with an up chevron, and false removes the panel from
     * layout with a down chevron.
     */
    fun setOptionsVisible(optionsExpanded: Boolean) {
        binding.optionsLayout.visibility = if (optionsExpanded) View.VISIBLE else View.GONE
        binding.imageView.setImageResource(if (optionsExpanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down)
    }

    override fun onResume() {
        super.onResume()

        (activity as? MainActivity)?.setBottomNavVisible(true)

        val stateViewModel = ViewModelResolver(requireActivity()).get(CheckInViewModel::class.java)
        val arrivalTimeButtons = listOf(
            binding.checkInTimeOne, binding.checkInTimeTwo, binding.checkInTimeThree,
            binding.checkInTimeFour, binding.checkInTimeFive, binding.checkInTimeSix,
            binding.checkInTimeSeven, binding.checkInTimeEight, binding.checkInTimeNine,
            binding.checkInTimeTen, binding.checkInTimeEleven
        )

        // Cleared on every resume, so the user picks an arrival time again. An observer that is
        // already registered receives this null.
        stateViewModel.arrivalTime.value = null
        // observedView is only updated later in defineData, so all three guarded observe calls
        // below still see true on a view's first resume.
        val firstResumeForView = observedView !== binding.root
        if (firstResumeForView) stateViewModel.arrivalTime.observe(viewLifecycleOwner, ResultObserver(this, arrivalTimeButtons , 3))

        val arrivalTimeListener = TimeSelectedHandler(this, stateViewModel)
        val timeUnselectedListener = TimeUnselectedHandler(this, stateViewModel)
        // All eleven buttons share one select handler and one unselect handler.
        for (button in arrivalTimeButtons) {
            button.onTimeSelected = arrivalTimeListener
            button.onTimeUnselected = timeUnselectedListener
        }

        val stateController = ViewModelResolver(requireActivity()).get(StateController::class.java)
        val paymentViewModel = stateController.stateManager

        val timeZoneId = HotelUtils.getHotelTimeZoneId(stateViewModel.hotelId)
        if (firstResumeForView) paymentViewModel.reservationId.observe(viewLifecycleOwner, LiveDataCallback(26, ReservationIdSetter(stateViewModel) as (Any?) -> Any?))

        if (firstResumeForView) paymentViewModel.mutablePaymentOption.observe(viewLifecycleOwner, LiveDataCallback(27, PaymentOptionSetter(this) as (Any?) -> Any?))

        val paymentOptionSelectedListener = PaymentOptionSelectedHandler(paymentViewModel)

        binding.navigationBar.abortButton.visibility = View.VISIBLE
        binding.navigationBar.onCancelClicked = CancelClickHandler(this)
        binding.navigationBar.onAbortClicked = AbortButtonClickHandler(this, stateViewModel)
        binding.paymentOptionOne.onPaymentOptionSelected = paymentOptionSelectedListener
        binding.paymentOptionTwo.onPaymentOptionSelected = paymentOptionSelectedListener

        // Non-daemon named thread. Starting at Date() means the first run is immediate, then one
        // run every 60,000 ms.
        arrivalTimer = Timer("arrivalTimeTimer", false)
        arrivalTimer?.schedule(
            CheckInOptionsTimerTask(timeZoneId, this, arrivalTimeButtons),
            Date(),
            60_000L)

        // These lateinit fields are reassigned on every resume, because each new view brings a new
        // binding.
        receiptAddressCheckbox = binding.checkBox

        receiptCompanyName = binding.inputOne

        receiptStreetAddress = binding.inputTwo

        receiptPostalCode = binding.inputThree

        receiptCity = binding.inputFour

        receiptCountrySpinner = binding.spinner

        receiptAddressCheckBoxTextContainer = binding.bottomLayout

        receiptAddressInfo = binding.messageView

        receiptAddressCheckbox.state = receiptAddressChecked


        receiptAddressCheckbox.setOnClickListener(ReceiptAddressClickListener(this, stateViewModel, 0))

        receiptAddressCheckBoxTextContainer.setOnClickListener(ReceiptAddressClickListener(this, stateViewModel, 1))

        binding.imageView.setOnClickListener(CheckInClickListener(this, 0))

        receiptAddressInfo.setOnClickListener(DispatchClickListener(16, stateController, this))

        binding.optionsLayout.setOnClickListener(CheckInClickListener(this, 1))

        defineData()
    }

    fun defineData(){
        // Maps each country's display name to its ISO code
        val countryCodes = Locale.getISOCountries()
        for (i in countryCodes.indices){
            // The display name is in the default locale. If two codes ever produced the same name,
            // the later code would overwrite the earlier one.
            this.countryCodes[Locale("",countryCodes[i]).displayCountry] = countryCodes[i]
        }
        // Without this clear, every resume would append the full list again.
        countryNames.clear()
        for (key in this.countryCodes.keys.toList()){
            countryNames.add(key)
        }

        HotelUtils.setVisibleOrInvisible(binding.paymentOptionOne, true)
        HotelUtils.setVisibleOrInvisible(binding.paymentOptionTwo, true)

        // A later resume of the same view has its observers; it only asks their sources to load again.
        if (observedView === binding.root) return subscriptions.forEach { it(true) }
        // Set before registering anything, so the next resume of this same view takes the early
        // return above.
        observedView = binding.root

        val stateController = stateController

        // Wraps reservation id and customer info in MergedData subclasses, so DefineDataObserver
        // can tell which source emitted.
        val mediator = MediatorLiveData<MergedData>()

        mediator.addSource(stateController.stateManager.reservationId, LiveDataCallback(24,
            ReservationIdHandler(
                mediator
            ) as (Any?) -> Any?
        ))


        mediator.addSource((stateController.packageManager.customerInfo(true) as LiveData<Any?>), LiveDataCallback(25,
            CustomerInfoHandler(
                mediator
            ) as (Any?) -> Any?
        ))

        mediator.observe(viewLifecycleOwner, DefineDataObserver(mediator, this@CheckInOptionsFragment))

        val paymentViewModel = stateController.stateManager

        loadData (
            paymentViewModel.guaranteeStatus,
            GuaranteeStatusHandler(this@CheckInOptionsFragment)
        )

        loadData (
            { paymentViewModel.priceResult },
            PriceHandler(this@CheckInOptionsFragment)
        )

        // Combines arrival time, payment option and guarantee status into a Triple.
        // OkToProceedCondition turns that Triple into the value passed to OkToProceedHandler.
        loadData (
            MergeUtils.run { createLazyTripleMerge(
                    ViewModelResolver(requireHostActivity()).get(CheckInViewModel::class.java).arrivalTime,
                    paymentViewModel.mutablePaymentOption,
                    paymentViewModel.guaranteeStatus as (Any?) -> Any?
                ).createMemoizedSwitch(
                { (it as Triple<*, *, *>).let { t -> OkToProceedCondition.INSTANCE(t.first as String?, t.second as V1PaymentOption?, t.third as V1GuaranteeStatus?) } }
            ) } as (Boolean) -> LiveData<*>,
            OkToProceedHandler(this@CheckInOptionsFragment)
        )

        loadData (
            stateController.reservationRepository.receiptAddressRepository
                    .receiptAddress as (Boolean) -> LiveData<*>,
            AddressFieldsHandler(this@CheckInOptionsFragment))
    }



    companion object {
        internal const val VIEW_NAME = "ArrivalTime"
        /**
         * Any option other than PAY, including null, goes to the invoice payment sheet.
         */
        fun proceedWithPaymentOption(f : CheckInOptionsFragment, paymentOption: V1PaymentOption?) {
            f.binding.priceView.active = true
            if (paymentOption == V1PaymentOption.PAY) {
                NavigationHelper.findNavController(f).navigate(R.id.action_global_stripePaymentSheetFragment, null, null)

            } else {
                NavigationHelper.findNavController(f).navigate(R.id.action_global_stripeInvoicePaymentSheetFragment, null, null)
            }
        }

        /**
         * Stores email1 as reservationId, name1 as familyName and phone as hotelId, with an empty
         * string when phone is null. The tracked label is the passenger count plus one: two
         * passengers gives "3", and a null list gives "1".
         */
        fun proceedWithSmiCheckIn(f: CheckInOptionsFragment, email1 : String, name1 : String, phone : String?){
            val passengerCardViewModel = ViewModelResolver(f.requireActivity()).get(PassengerCardViewModel::class.java)
            passengerCardViewModel.reservationId = email1
            passengerCardViewModel.familyName = name1
            passengerCardViewModel.hotelId = phone ?: ""

            f.stateController.hotelNotifier.trackEvent("Smi", "Start", (((f.stateController.passengerForms.passengers as List<*>?)?.size ?: (0)) + 1).toString(), phone, EnumSet.of(AnalyticsParam.Label, AnalyticsParam.Property))
            f.binding.priceView.active = true
            NavigationHelper.findNavController(f).navigate(R.id.action_global_passengerCardForm, null, null)
        }
    }

    /**
     * The two kinds of value the mediator in defineData emits. Each carries a nullable payload
     * from its source.
     */
    sealed class MergedData {
        data class ReservationId(
            val reservationId : String?
        )  : CheckInOptionsFragment.MergedData()
        data class CustomerInfo(
            val customerInfo : V1CustomerInfoResp?
        ) : CheckInOptionsFragment.MergedData()
    }
}
