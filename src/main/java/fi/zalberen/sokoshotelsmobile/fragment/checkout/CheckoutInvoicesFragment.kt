/*
 * Shows a reservation's invoices grouped by room, lets the user pick the invoices that still have
 * a balance, and moves on to payment confirmation. onCreateView binds the layout. onViewCreated
 * reads the reservation and hotel ids from an activity-scoped view model and wires the navigation
 * bar and price button. onResume then starts the price and invoice observers and clears the
 * selection. The selection lives in stateManager.mutableInvoices as room number to (bill index to
 * invoice), and the price button is active only while some room has an entry. When no invoice has
 * a positive balance, the screen navigates straight to check-out.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkout

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveData
import androidx.navigation.Navigation
import navigation.NavigationHelper
import androidx.viewbinding.ViewBindings
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.main.DialogType
import app.hotel.ui2.InvoiceLineView
import app.hotel.ui2.PriceItemView
import app.repository.AnalyticsParam
import app.repository.CheckOutInfo
import com.airbnb.lottie.LottieAnimationView
import app.repository.DataWrapper
import databinding.DownloadableImageViewBinding
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1Invoice
import fi.zalberen.sokoshotels.interaction.model.V1RoomInvoices
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import java.util.EnumSet

class CheckoutInvoicesFragment: BaseAnimationFragment() {
    private lateinit var binding: DownloadableImageViewBinding
    private lateinit var viewModel: CheckoutInvoicesViewModel
    /**
     * Filled in onViewCreated, which runs before onResume, so defineData and the analytics call
     * read a set value.
     */
    private var reservationId: String by getSavableDelegateWithDefault()
    private var hotelId: String by getSavableDelegateWithDefault()
    private val logTag = "CheckoutInvoices"
    private val screenName = "CheckoutInvoices"

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(2131558440, group, false)
        // Id of the required child view checked last, reported if it is missing.
        var missingId = 2131362194
        // Lookups run in a fixed order and stop at the first failure. The separator and the scroll
        // view are only checked for existence and are not kept in the binding.
        if (ViewBindings.findChildViewById<ListSeparatorView>(view, 2131362194) != null) {
            missingId = 2131362195
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362195) != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                val root = view as ConstraintLayout
                missingId = 2131362197
                val invoicesContainer = ViewBindings.findChildViewById<LinearLayout>(view, 2131362197)
                if (invoicesContainer != null) {
                    missingId = 2131362198
                    val navigationBar = ViewBindings.findChildViewById<NavigationBarView>(view, 2131362198)
                    if (navigationBar != null) {
                        missingId = 2131362199
                        val priceView = ViewBindings.findChildViewById<PriceView>(view, 2131362199)
                        if (priceView != null) {
                            missingId = 2131362200
                            if (ViewBindings.findChildViewById<ScrollView>(view, 2131362200) != null) {
                                missingId = 2131362643
                                val loadingAnimation =
                                    ViewBindings.findChildViewById<LottieAnimationView>(view, 2131362643)
                                if (loadingAnimation != null) {
                                    binding = DownloadableImageViewBinding(
                                        root,
                                        invoicesContainer,
                                        navigationBar,
                                        priceView,
                                        loadingAnimation,
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing id to its resource name so the exception message names the missing
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        defineData()
        // Runs after defineData has rebuilt every row unchecked, so the shared selection is
        // cleared to match. The observer set in onViewCreated then deactivates the price button.
        stateController.stateManager.mutableInvoices.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the same instance is shared with the activity's other
        // fragments.
        viewModel = ViewModelProvider(requireActivity())[CheckoutInvoicesViewModel::class.java]
        reservationId = viewModel.reservationId
        hotelId = viewModel.hotelId
        val navigationBar = binding.navigationBar
        // Back-style cancel: drops the current selection before leaving the screen.
        navigationBar.onCancelClicked = {
            stateController.stateManager.mutableInvoices.value = null
            Navigation.findNavController(navigationBar).navigateUp()
        }
        navigationBar.abortButton.visibility = View.VISIBLE
        // Only acts when hosted by MainActivity. The one lambda in the list is handed to showAlert
        // as a general confirmation. It clears the selection, resets the checkout configuration
        // and jumps to the package list.
        navigationBar.onAbortClicked = {
            (activity as? MainActivity)?.also {
                val message =
                    listOf {
                        stateController.stateManager.mutableInvoices.value = null
                        stateController.stateManager.configurationHolder =
                            CheckOutInfo()
                        val navController = Navigation.findNavController(navigationBar)
                        HotelUtils.navigateWithDirections(
                            navController,
                            CheckoutInvoicesFragmentDirections.actionCheckoutInvoicesFragmentToPackageListFragment(),
                        )
                    }
                it.showAlert(DialogType.GENERAL_CONFIRM, message)
            }
        }
        stateController.stateManager.mutableInvoices.observe(viewLifecycleOwner) {
            // Active only if some room's map is non-empty. For example, null gives false, {"101":
            // {}} gives false and {"101": {0: invoice}} gives true.
            binding.priceView.active =
                it?.values?.any { i -> i.values.any() } == true
        }
        // Logs and tracks the action with the reservation and hotel ids, then opens the
        // confirmation screen. The selection stays in stateManager.
        binding.priceView.onButtonClicked = {
            Log.i(logTag, "Proceed to payment")
            stateController.hotelNotifier.trackEvent(
                "Action",
                "CheckoutInvoices",
                reservationId,
                "sh_hotel",
                null,
                hotelId,
                null,
                EnumSet.of(AnalyticsParam.Label),
            )
            val navController = NavigationHelper.findNavController(this)
                HotelUtils.navigateWithDirections(
                    navController,
                    CheckoutInvoicesFragmentDirections.actionCheckoutInvoicesFragmentToCheckoutConfirmFragment(),
                )
        }
    }

    override val viewName: String
        get() = screenName

    private fun defineData() {
        // The pair holds an amount and an optional currency. EUR is used when the currency is
        // missing, and a null pair leaves the display unchanged.
        observe(stateController.stateManager::totalPrice) {
            it?.also { currencyPrice ->
                binding.priceView.displayPrice(
                    currencyPrice.first,
                    currencyPrice.second ?: V1Currency.EUR,
                )
            }
        }
        // The repository function is cast to a (String, Boolean) signature and observed with the
        // reservation id as its key.
        observeWithSource(
            stateController.reservationRepository.invoices as (String, Boolean) -> LiveData<DataWrapper<Map<String, V1RoomInvoices>>>,
            reservationId,
        ) { result ->
            val invoices = result.data
            // Every emission rebuilds all rows from scratch, so repeated emissions do not
            // duplicate rows.
            binding.invoicesContainer.removeAllViews()
            // Null data means the invoices are not available yet, so only the loading animation
            // shows.
            binding.loadingAnimation.visibility = if (invoices == null) View.VISIBLE else View.GONE
            if (invoices != null) {
                // Stays true until some invoice has a positive balance. It also stays true for an
                // empty map or for rooms with no invoice lists.
                var skip = true
                for (roomNumber in invoices.keys) {
                    invoices[roomNumber]?.invoices?.forEachIndexed { index, invoiceItem ->
                        val invoiceView = InvoiceLineView(requireContext()).apply {
                            title = getString(R.string.my_booking_room_number) + " " + roomNumber
                            // Balances arrive as strings in minor units and a missing value counts
                            // as zero. A non-numeric string throws NumberFormatException. For
                            // example, "12550" is shown as 125.5.
                            val totalBalance = (invoiceItem.totalBalance ?: "0").toLong()

                            // Nothing to pay on this invoice, so it cannot be selected.
                            if (totalBalance <= 0L) {
                                checkbox.isEnabled = false
                                checkbox.visibility = View.INVISIBLE
                            }
                            HotelUtils.setPriceText(
                                totalBalance / 100.0,
                                priceView,
                                invoiceItem.currency ?: V1Currency.EUR,
                            )
                            // Clears skip for a positive balance and otherwise keeps its earlier
                            // value, so one payable invoice anywhere prevents the auto-skip.
                            skip = if (totalBalance > 0) false else skip
                            invoiceItem.invoiceItems?.forEach {
                                val invoiceDetails = PriceItemView(requireContext()).apply {
                                    title = it?.description ?: ""
                                    // Each line's charge uses the same minor-unit parsing and EUR
                                    // fallback as the invoice total.
                                    val chargeAmount = (it?.chargeAmount ?: "0").toLong()
                                    HotelUtils.setPriceText(
                                        chargeAmount / 100.0,
                                        priceView,
                                        it.currency ?: V1Currency.EUR,
                                    )
                                }
                                invoiceLinesView.addView(invoiceDetails)
                            }
                            // The index is the invoice's position within its room's list. Together
                            // with the room number it forms the selection key used by
                            // onSelectionChanged.
                            billIndex = index
                            this.invoice = invoiceItem
                            this.roomNumber = roomNumber
                            // Rows start unchecked, which matches the selection cleared in
                            // onResume.
                            state = false
                            onChecked = this@CheckoutInvoicesFragment::onSelectionChanged
                        }
                        binding.invoicesContainer.addView(invoiceView)
                    }
                }
                // No open balance on any invoice: continue straight to check-out.
                if (skip) {
                    // Passes the ids to the check-out screen's activity-scoped view model before
                    // navigating there.
                    val viewModel =
                        ViewModelProvider(requireActivity())[CheckOutViewModel::class.java]
                    viewModel.hotelId = hotelId
                    viewModel.reservationId = reservationId
                    val navController = NavigationHelper.findNavController(this)
                    HotelUtils.navigateWithDirections(
                        navController,
                        CheckoutInvoicesFragmentDirections.actionCheckoutInvoicesFragmentToCheckOutFragment(),
                    )
                }
            }
        }
    }

    /**
     * Adds the invoice to, or removes it from, the selection for its room and bill index. It
     * copies both map levels and assigns a new map, so the LiveData observers get a fresh value.
     * For example, with {"101": {0: a}}, checking index 1 as b gives {"101": {0: a, 1: b}}.
     * Unchecking index 0 then gives {"101": {1: b}}.
     */
    private fun onSelectionChanged(checked: Boolean, roomNumber: String, billIndex: Int, invoice: V1Invoice) {
        val currentList = (stateController.stateManager.mutableInvoices.value ?: emptyMap()).toMutableMap()
        // getOrPut may insert an empty entry into the copy, but that entry is replaced by the
        // assignment below.
        val invoices = currentList.getOrPut(roomNumber) { emptyMap<Int, V1Invoice>().toMutableMap() }.toMutableMap()
        if (checked) {
            invoices[billIndex] = invoice
        } else {
            // Removing the last index leaves an empty map for the room. The price observer treats
            // that as nothing selected.
            invoices.remove(billIndex)
        }
        currentList[roomNumber] = invoices
        stateController.stateManager.mutableInvoices.value = currentList
    }

    companion object
}
