package fi.zalberen.sokoshotelsmobile.fragment.checkin

import app.viewmodel.ViewModelResolver
import app.hotel.listeners.DispatchClickListener
import app.clicks.CheckInClickListener
import app.clicks.ReceiptAddressClickListener
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.connectivity.MergeUtils
import app.repository.AnalyticsParam
import app.repository.ReceiptAddressRepository
import app.repository.StateController
import app.timeline.listeners.LiveDataCallback
import app.ui.listeners.ResultObserver
import app.ui2.CheckoutLayoutBinding
import app.navigation.NavigationHelper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.B_2
import androidx.lifecycle.MediatorLiveData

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

    override fun getViewName(): String = VIEW_NAME

    val fragmentTag = CheckInOptionsFragment::class.java.simpleName

    private val countryMap = hashMapOf<String, String>()
    private val countryNames = mutableListOf<String>()

    lateinit var binding: CheckoutLayoutBinding


    lateinit var receiptAddressCheckbox: CheckBoxView
    lateinit var receiptAddressInputCompanyname: CustomTextInputView
    lateinit var receiptAddressInputStreetaddress: CustomTextInputView
    lateinit var receiptAddressInputPostalcode: CustomTextInputView
    lateinit var receiptAddressInputCity: CustomTextInputView
    lateinit var receiptAddressCountrySpinner: Spinner
    lateinit var receiptAddressCheckBoxTextContainer: ConstraintLayout
    lateinit var receiptAddressInfo: TextView
    var receiptAddressChecked = false

    var arrivalTimer : Timer? = null
    /**
     * Stops the per-minute arrival task while the screen is not in front. onResume starts a fresh
     * timer.
     */
    override fun onPause() {
        super.onPause()
        arrivalTimer?.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {

        // The layout is not attached to the container here; the fragment manager adds the returned
        // root.
        binding = CheckoutLayoutBinding.inflate(inflater, container, false)

        (activity as AppCompatActivity).supportActionBar?.e0()

        return binding.root
    }

    /**
     * Keeps the chevron direction in step with whether the options are shown.
     */
    fun setOptionsVisible(optionsExpanded: Boolean) {
        binding.optionsLayout.visibility = if (optionsExpanded) View.VISIBLE else View.GONE
        binding.imageView.setImageResource(if (optionsExpanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down)
    }

    override fun onResume() {
        super.onResume()

        (activity as? MainActivity)?.setBottomNavVisible(true)

        // Resolved from the activity, so arrival time and hotel id are shared with other fragments
        // in the same activity.
        val stateViewModel = ViewModelResolver(requireActivity()).get(CheckInViewModel::class.java)
        val arrivalTimeButtons = listOf(
            binding.checkInTimeOne, binding.checkInTimeTwo, binding.checkInTimeThree,
            binding.checkInTimeFour, binding.checkInTimeFive, binding.checkInTimeSix,
            binding.checkInTimeSeven, binding.checkInTimeEight, binding.checkInTimeNine,
            binding.checkInTimeTen, binding.checkInTimeEleven
        )

        // Clears any earlier choice on every resume, so the buttons and the proceed check start
        // with no arrival time selected.
        stateViewModel.arrivalTime.value = null
        stateViewModel.arrivalTime.observe(viewLifecycleOwner, ResultObserver(this, arrivalTimeButtons , 3))

        val arrivalTimeListener = TimeSelectedListener(this, stateViewModel)
        val timeUnselectedListener = TimeUnselectedListener(this, stateViewModel)
        for (button in arrivalTimeButtons) {
            button.setOnTimeSelected(arrivalTimeListener)
            button.setOnTimeUnselected(timeUnselectedListener)
        }

        val stateController = ViewModelResolver(requireActivity()).get(StateController::class.java)
        val paymentViewModel = stateController.stateUpdater

        val timeZoneId = HotelUtils.getHotelTimeZoneId(stateViewModel.hotelId)
        // The reservation id and payment state observers are bound to the view lifecycle and are
        // dropped when the view is destroyed.
        paymentViewModel.reservationId.observe(viewLifecycleOwner, LiveDataCallback(26, ArrivalTimeObserver(stateViewModel)))

        paymentViewModel.paymentState.observe(viewLifecycleOwner, LiveDataCallback(27, PaymentStateObserver(this)))

        val paymentOptionSelectedListener = PaymentOptionSelectedListener(paymentViewModel)

        binding.navigationBar.getAbortButton().visibility = View.VISIBLE
        binding.navigationBar.setOnCancelClicked(CancelClickListener(this))
        binding.navigationBar.setOnAbortClicked(AbortClickListener(this, stateViewModel))
        binding.checkInOptionLaterButton.setOnPaymentOptionSelected(paymentOptionSelectedListener)
        binding.checkInOptionPayNowButton.setOnPaymentOptionSelected(paymentOptionSelectedListener)

        // A cancelled Timer cannot be scheduled again, so each resume creates a new one to pair
        // with the cancel in onPause. It runs once right away and then every 60 000 ms (one
        // minute).
        arrivalTimer = Timer("arrivalTimeTimer", false)
        arrivalTimer?.schedule(
            ArrivalTimeTask(timeZoneId, this, arrivalTimeButtons),
            Date(),
            60_000L)

        receiptAddressCheckbox = binding.receiptAddressCheckbox

        receiptAddressInputCompanyname = binding.receiptAddressInputCompanyname

        receiptAddressInputStreetaddress = binding.receiptAddressInputStreetaddress

        receiptAddressInputPostalcode = binding.receiptAddressInputPostalcode

        receiptAddressInputCity = binding.receiptAddressInputCity

        receiptAddressCountrySpinner = binding.receiptAddressCountrySpinner

        receiptAddressCheckBoxTextContainer = binding.receiptAddressCheckboxTextContainer

        receiptAddressInfo = binding.receiptAddressInfoLinkText

        // The checkbox takes its state from a fragment field, so the choice survives recreating
        // the view.
        receiptAddressCheckbox.setState(receiptAddressChecked)


        receiptAddressCheckbox.setOnClickListener(ReceiptAddressClickListener(this, stateViewModel, 0))

        // The label container also takes clicks, so tapping the text acts on the checkbox too.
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
            // Keys are display names in the device's default locale. Two codes with the same
            // display name keep only the later code.
            countryMap[Locale("",countryCodes[i]).displayCountry] = countryCodes[i]
        }
        // Names follow HashMap iteration order, not alphabetical order.
        for (key in countryMap.keys.toList()){
            countryNames.add(key)
        }

        HotelUtils.setVisibleOrInvisible(binding.checkInOptionLaterButton, true)
        HotelUtils.setVisibleOrInvisible(binding.checkInOptionPayNowButton, true)

        val stateController = getStateController()

        val mediator = MediatorLiveData<MergedData>()

        mediator.addSource(stateController.stateUpdater.reservationId, LiveDataCallback(24,
            FetchReservationObserver(
                mediator
            )
        ))


        // Both sources feed one mediator, so MergedDataObserver reacts to either a reservation id
        // or customer info. The mediator pulls from its sources only while it is observed.
        mediator.addSource((stateController.packageLoader.load(true) as B_2<V1CustomerInfoResp?>), LiveDataCallback(25,
            FetchDeviceObserver(
                mediator
            )
        ))

        mediator.observe(viewLifecycleOwner, MergedDataObserver(mediator, this@CheckInOptionsFragment))

        val paymentViewModel = stateController.stateUpdater

        observe (
            paymentViewModel.paymentDetails,
            PaymentTotalObserver(this@CheckInOptionsFragment)
        )

        observe (
            paymentViewModel::totalPrice,
            TotalPriceObserver(this@CheckInOptionsFragment)
        )

        // Proceeding depends on arrival time, payment state and payment details together. The
        // result is recomputed whenever any of the three changes.
        observe (
            MergeUtils.createMemoizedSwitch(
                MergeUtils.createLazyTripleMerge(
                    ViewModelResolver(requireHostActivity()).get(CheckInViewModel::class.java).arrivalTime,
                    paymentViewModel.paymentState,
                    paymentViewModel.paymentDetails
                ),
                DefineDataOkToProceed.instance
            ),
            OkToProceedObserver(this@CheckInOptionsFragment)
        )

        observe (
            (stateController.reservationCache.current as ReceiptAddressRepository)
                    .updateState,
            ReceiptAddressObserver(this@CheckInOptionsFragment))
    }



    companion object {
        internal const val VIEW_NAME = "ArrivalTime"
        fun onPaymentOptionChosen(f : CheckInOptionsFragment, paymentOption: V1PaymentOption) {
            // The price view is marked active before leaving for either payment sheet.
            f.binding.priceView.setActive(true)
            // Only PAY opens the card payment sheet; every other option opens the invoice sheet.
            if (paymentOption == V1PaymentOption.PAY) {
                HotelUtils.navigate(NavigationHelper.controllerOf(f), R.id.action_global_stripePaymentSheetFragment, null, null)

            } else {
                HotelUtils.navigate(NavigationHelper.controllerOf(f), R.id.action_global_stripeInvoicePaymentSheetFragment, null, null)
            }
        }

        fun onStartCheckIn(f: CheckInOptionsFragment, email1 : String, name1 : String, phone : String?){
            val passengerCardViewModel = ViewModelResolver(f.requireActivity()).get(PassengerCardViewModel::class.java)
            passengerCardViewModel.email = email1
            passengerCardViewModel.name = name1
            // The view model never holds null for phone; a missing phone becomes an empty string.
            passengerCardViewModel.phone = phone ?: ""

            // The label is the number of passenger form entries plus one, with a null list counted
            // as zero. For example, no list gives "1" and two entries give "3". Phone is passed as
            // given, even when null.
            f.getStateController().hotelNotifier.trackEvent("Smi", "Start", (((f.getStateController().passengerForm.current as List<*>?)?.size ?: (0)) + 1).toString(), phone, EnumSet.of(AnalyticsParam.Label, AnalyticsParam.Property))
            f.binding.priceView.setActive(true)
            HotelUtils.navigate(NavigationHelper.controllerOf(f), R.id.action_global_passengerCardForm, null, null)
        }
    }

    /**
     * Each subtype tags which mediator source produced a value, so one observer can tell them
     * apart.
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
