/*
 * Drives the reservation step where the guest picks how to pay. The reservation summary layout is
 * inflated, its required views are checked and bundled into a binding, and the navigation bar,
 * price button and option views are wired once the view exists. Each option view writes the chosen
 * option into stateManager.mutablePaymentOption, and an observer feeds that value back to every
 * option view and the price button. defineData, run on every resume, shows the total price, hides
 * the options for one hotel-country case, and merges the segment selection with payment flags to
 * decide which option buttons appear.
 */
package fi.zalberen.sokoshotelsmobile.fragment.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import navigation.NavigationHelper as v0_2
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.util.Log
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.connectivity.SourceMerger
import app.hotel.ui2.ProgressStep
import app.main.DialogType
import app.observers.ResultObserver
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotelsmobile.databinding.FragmentReservationSummaryBinding as ReservationSummaryBinding
import util.CountryCodes
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PaymentOptionView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import fi.zalberen.sokoshotelsmobile.component.SegmentedView
import androidx.navigation.ActionOnlyNavDirections as a_2
import java.util.Calendar
import java.util.Date

class PaymentOptionFragment : BaseAnimationFragment() {
    private val logTag = PaymentOptionFragment::class.java.simpleName

    val screenName: String = "PaymentOptions"
    /**
     * The analytics view name is always the fixed screenName value.
     */
    override val viewName: String get() = screenName

    private lateinit var binding: ReservationSummaryBinding

    /**
     * Keys are the four option views; values 0 and 1 are the segment indices that defineData uses
     * to show or hide each pair.
     */
    private var optionViews: Map<PaymentOptionView, Int> = emptyMap()
    /**
     * Set in onViewCreated and read by the hotel-details observer in defineData, which runs from
     * onResume and so after the view is set up.
     */
    private var hasRateCategory = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val layout = inflater.inflate(R.layout.fragment_reservation_summary, container, false)

        // Looks up a required child view, failing with the resource name of the first missing id
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(layout, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layout.resources.getResourceName(id)
                )

        // Lookups whose result is dropped still make inflation fail early if the layout lacks that
        // id.
        findRequired<ScrollView>(R.id.contentScroll)
        findRequired<ImageView>(R.id.infoIcon)
        val infoText = findRequired<TextView>(R.id.infoText)
        val infoView = findRequired<ConstraintLayout>(R.id.infoView)
        val optionsLayout = findRequired<ConstraintLayout>(R.id.optionsLayout)
        val guaranteeButton = findRequired<PaymentOptionView>(R.id.paymentOptionGuaranteeButton)
        val laterButton = findRequired<PaymentOptionView>(R.id.paymentOptionLaterButton)
        val navigationBar = findRequired<NavigationBarView>(R.id.paymentOptionNavigationBar)
        val payNowButton = findRequired<PaymentOptionView>(R.id.paymentOptionPayNowButton)
        val payNowButton2 = findRequired<PaymentOptionView>(R.id.paymentOptionPayNowButton2)
        val priceView = findRequired<PriceView>(R.id.paymentOptionPriceView)
        findRequired<TextView>(R.id.paymentOptionSegmentLabel)
        val segmentedView = findRequired<SegmentedView>(R.id.paymentOptionSegmentedView)
        findRequired<TextView>(R.id.paymentOptionTitle)

        // The binding is built by hand from the checked views, so the argument order must match
        // the binding constructor, and the cast fails unless the root is a ConstraintLayout.
        binding = ReservationSummaryBinding(
            layout as ConstraintLayout, infoText, infoView, optionsLayout, guaranteeButton,
            laterButton, navigationBar, payNowButton, payNowButton2, priceView, segmentedView
        )
        return layout
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated, so the binding and hasRateCategory are already set when the
        // observers start.
        defineData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // roomSelection.value picks the brand whose tier colour tints the navigation bar.
        val brand = CountryCodes.lookup(stateController.reservationManager.roomSelection.value).brandInfo

        binding.paymentOptionNavigationBar.setBackgroundColor(
            HotelUtils.getTierColor(
                brand
            )
        )

        // With no option chosen (UNDEFINED) the button continues as guest; any other option takes
        // the payment-selected action.
        binding.paymentOptionPriceView.onButtonClicked = {
            val selected = stateController.stateManager.mutablePaymentOption.value
            val action =
                if (selected == V1PaymentOption.PAYMENT_OPTION_UNDEFINED) {
                    R.id.ac_paymentoption_continue_as_guest
                } else {
                    R.id.ac_payment_selected
                }

            HotelUtils.navigateToDestinationIfNeeded(
                v0_2.findNavController(this@PaymentOptionFragment),
                action, null, null
            )
        }
        binding.paymentOptionNavigationBar.abortButton.visibility = View.VISIBLE

        // Cancel only steps back one destination and keeps all reservation state.
        binding.paymentOptionNavigationBar.setCancel {
            v0_2.findNavController(this@PaymentOptionFragment).navigateUp()
        }

        // Abort asks for confirmation first; only on confirm are both managers reset, and this
        // happens before navigating so the next screen starts from empty state.
        binding.paymentOptionNavigationBar.setAbort {
            (activity as? MainActivity)?.showAlert(DialogType.GENERAL_CONFIRM, listOf({
                Log.i(logTag, "onAbortClicked")
                stateController.reservationManager.reset(true)
                stateController.stateManager.reset()
                HotelUtils.navigateWithDirections(
                    v0_2.findNavController(this),
                    a_2(R.id.ac_paymentoption_abort))
            }))
        }

        // Cleared first so a value forced on an earlier visit does not carry over.
        binding.paymentOptionSegmentedView.forceValue = null

        // Arrivals today after 18:00 are forced to the second segment
        stateController.reservationManager.stayDatesSource.value?.start?.let {
            if (DateUtils.isToday(it.time)) {
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                // For example, arrival today at 18:00 or 18:05 gives hour 18 and forces segment 1;
                // at 17:59 the hour is 17 and nothing is forced; any other arrival day skips the
                // check.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 18) {
                    binding.paymentOptionSegmentedView.forceValue = 1
                }
            }
        }


        optionViews = mapOf(
            binding.paymentOptionLaterButton to 0,
            binding.paymentOptionPayNowButton to 0,
            binding.paymentOptionGuaranteeButton to 1,
            binding.paymentOptionPayNowButton2 to 1,
        )

        // Only the keys are used here; every view shares one callback that stores the option and
        // retitles the price button.
        optionViews.forEach { (view, _) ->
            view.onPaymentOptionSelected = {
                stateController.stateManager.run { mutablePaymentOption.setValue(it) }

                if (it == V1PaymentOption.PAYMENT_OPTION_UNDEFINED) {
                    // UNDEFINED gets the confirm-room title with false passed in; any real option
                    // gets the pay-now title with true.
                    binding.paymentOptionPriceView.updateTitle(getString(R.string.confirm_room), false)
                } else {
                    binding.paymentOptionPriceView.updateTitle(getString(R.string.pay_now_button_title), true)
                }
            }
        }

        binding.paymentOptionSegmentedView.selectedValue.observe(viewLifecycleOwner, ResultObserver(this, 2))

        // A null option turns the price button inactive; the value is passed to every option view
        // so each can update its own selection state.
        stateController.stateManager.mutablePaymentOption.observe(
            viewLifecycleOwner,
            Observer { option: V1PaymentOption? ->
                binding.paymentOptionPriceView.active = option != null
                optionViews.forEach { (view, _) ->
                    view.updateSelection(option)
                }
            }
        )

        // True if any room configuration has an award-night rate category; a missing source or a
        // null category counts as false.
        hasRateCategory = stateController.reservationManager.roomConfigurationsSource.value?.any { (_, value) ->
            value.ratePlan.rateCategory?.let { HotelUtils.isAwardNightRate(it) } ?: false
        } ?: false

        binding.paymentOptionPriceView.setProgress(ProgressStep.PAYMENT)
        // The first title is pay-now until an option view reports a choice.
        binding.paymentOptionPriceView.updateTitle(getString(R.string.pay_now_button_title), true)
    }

    private fun defineData() {
        // A null total is ignored; otherwise first is converted to Long and shown with second.
        observe({ _: Boolean -> stateController.reservationManager.totalPrice }, {
            it?.let {
                binding.paymentOptionPriceView.displayPrice(it.first.toLong(), it.second)
            }
        })

        // The double-bang throws if no room is selected when the fragment resumes.
        @Suppress("UNCHECKED_CAST")
        observeWithSource(stateController.reservationManager.hotelDetailsSource as Function2<String, Boolean, LiveData<DataWrapper<V1HotelDetails>>>, stateController.reservationManager.roomSelection.value!!) { details ->
            val it = details.data?.hotel?.address
            // Only for a hotel address in country "RU" with an award-night rate are the options
            // hidden and the contact-reception text shown; every other case restores the options.
            if (it?.country == "RU" && hasRateCategory) {
                binding.optionsLayout.visibility = View.GONE
                binding.infoText.text = getString(R.string.contact_reception_to_book_award)
                binding.infoView.visibility = View.VISIBLE
            } else {
                binding.optionsLayout.visibility = View.VISIBLE
                binding.infoView.visibility = View.GONE
            }
        }

        // The merged pair carries the selected segment as first and the payment flags as second;
        // either may be null.
        observeData(
            SourceMerger(binding.paymentOptionSegmentedView.selectedValue, stateController.stateManager.paymentInfo)
        ) {
            val paymentflags = it?.second
            var selected = it?.first

            paymentflags?.let {flags ->
                Log.i(logTag, "DepositNeeded ${flags.depositNeeded}")
                Log.i(logTag, "GuaranteeNeeded ${flags.guaranteeNeeded}")
                Log.i(logTag, "SuppressRate ${flags.suppressRate}")
            }

            // A guarantee forces segment 1 only when no deposit is needed: depositNeeded false
            // with guaranteeNeeded true sets forceValue 1 and selected 1, while depositNeeded true
            // leaves the selection as is.
            if (paymentflags?.depositNeeded != true) {
                if (paymentflags?.guaranteeNeeded == true) {
                    binding.paymentOptionSegmentedView.forceValue = 1
                    selected = 1
                }
            }

            if (selected == 0)   {
                // Missing flags or a needed guarantee hide the later option but keep its space; a
                // needed deposit removes it from the layout.
                binding.paymentOptionLaterButton.visibility = when {
                    paymentflags == null -> View.INVISIBLE
                    paymentflags.depositNeeded -> View.GONE
                    paymentflags.guaranteeNeeded -> View.INVISIBLE
                    else -> View.VISIBLE
                }

                // suppressRate != false is true for null flags and for suppressRate true, so
                // pay-now is shown only when flags exist with suppressRate false.
                binding.paymentOptionPayNowButton.visibility = if (paymentflags?.suppressRate != false) View.INVISIBLE else View.VISIBLE
            }
            else {
                // Any selection other than 0, null included, removes both segment-0 buttons.
                binding.paymentOptionLaterButton.visibility = View.GONE
                binding.paymentOptionPayNowButton.visibility = View.GONE
            }

            if (selected == 1)   {
                // Missing flags keep the guarantee button's space while hiding it; a needed
                // deposit removes it; otherwise it is shown.
                binding.paymentOptionGuaranteeButton.visibility = when {
                    paymentflags == null -> View.INVISIBLE
                    paymentflags.depositNeeded -> View.GONE
                    else -> View.VISIBLE
                }

                binding.paymentOptionPayNowButton2.visibility = if (paymentflags?.suppressRate != false) View.INVISIBLE else View.VISIBLE
            }
            else  {
                // Any selection other than 1 removes both segment-1 buttons, so with a null
                // selection no option button is visible.
                binding.paymentOptionGuaranteeButton.visibility = View.GONE
                binding.paymentOptionPayNowButton2.visibility = View.GONE
            }
        }
    }
}
