/*
 * Builds the check-out confirmation screen from the payment state. onCreateView inflates the
 * binding. onViewCreated then adds one price line per invoice, keeps the price bar in step with
 * the total, and wires cancel and pay to navigation. The fragment lifecycle calls onCreateView
 * first, so the binding exists before onViewCreated uses it.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.ActionOnlyNavDirections
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.hotel.ui2.PriceItemView
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.databinding.FragmentCheckoutConfirmBinding
import navigation.NavigationHelper

/**
 * Confirmation of the invoices chosen at check-out (written from its caller, the invoices screen's pay button): one
 * line per chosen invoice and their total; pay goes on to the payment method, the booking's payment path, in the
 * payment manager's check-out state.
 */
class CheckoutConfirmFragment : BaseAnimationFragment() {
    override val viewName: String = "CheckoutConfirm"
    /**
     * Reading binding before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCheckoutConfirmBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passes false because the fragment manager adds the returned root to container itself.
        binding = FragmentCheckoutConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val payment = stateController.stateManager
        // Null invoices add no lines. Each room's inner map contributes one line per invoice, in
        // the map's iteration order.
        payment.mutableInvoices.value?.forEach { (roomNumber, invoices) ->
            for (invoice in invoices.values) {
                binding.invoicesContainer.addView(PriceItemView(requireContext()).apply {
                    title = getString(R.string.my_booking_room_number) + " " + roomNumber
                    // totalBalance is a string in hundredths, so "12345" becomes 123.45. A null
                    // balance counts as 0, and a non-numeric one throws NumberFormatException. A
                    // missing currency falls back to EUR.
                    HotelUtils.setPriceText((invoice.totalBalance ?: "0").toLong() / 100.0, priceView, invoice.currency ?: V1Currency.EUR)
                })
            }
        }
        observe(payment::totalPrice) {
            // A null total leaves the displayed price unchanged.
            it?.also { price -> binding.priceView.displayPrice(price.first, price.second) }
        }
        binding.navigationBar.onCancelClicked = { NavigationHelper.findNavController(this).navigateUp() }
        binding.priceView.active = true
        binding.priceView.onButtonClicked = {
            HotelUtils.navigateWithDirections(NavigationHelper.findNavController(this),
                ActionOnlyNavDirections(R.id.action_checkoutConfirm_to_paymentMethod))
        }
    }
}
