package fi.zalberen.sokoshotelsmobile.fragment.payment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.ActionOnlyNavDirections
import app.connectivity.BaseAnimationFragment
import app.connectivity.DedupLiveData
import app.connectivity.HotelUtils
import app.repository.ReservationResultHandler
import app.observers.ResultObserver as PaymentResultObserver
import app.ui.listeners.ResultObserver
import fi.zalberen.sokoshotels.interaction.model.V1CompleteReservationPaymentReq
import fi.zalberen.sokoshotels.interaction.model.V1MakePaymentInvoice
import fi.zalberen.sokoshotels.interaction.model.V1MakePaymentInvoices
import fi.zalberen.sokoshotels.interaction.model.V1MakeReservationPaymentReq
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.databinding.FragmentPaymentWebViewBinding
import fi.zalberen.sokoshotelsmobile.model.PaymentManager
import navigation.NavigationHelper

/**
 * The payment terminal step of a booking (written from its callers: ResultObserver kinds 3 and 1). It asks the server
 * to start the payment of the new reservation with the method chosen on the payment method screen, shows the
 * terminal page the server names, and after the payment completes it at the server and opens the new reservation.
 * At check-out (PaymentManager state CheckOut) the same steps pay the invoices chosen on the invoices screen.
 */
class PaymentWebViewFragment : BaseAnimationFragment() {

    val logTag = "PaymentWebViewFragment"

    override val viewName: String get() = "PaymentWebView"

    lateinit var binding: FragmentPaymentWebViewBinding

    /** The server's completion request, from the payment start answer. */
    var completeRequest: V1CompleteReservationPaymentReq? = null

    /** Set when the terminal page has finished loading. */
    var pageLoaded = false

    /** The terminal page is shown only once a trusted page is loading. */
    var layoutVisible: Boolean = false
        set(value) {
            field = value
            binding.root.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentWebViewBinding.bind(inflater.inflate(R.layout.fragment_payment_web_view, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutVisible = false
        val webView = binding.webView as WebView
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                pageLoaded = true
                // The terminal returns to its result page when the card payment is done.
                if (url != null && url.contains("responseCode=OK")) navigateAfterPayment()
            }
        }
        val payment = stateController.stateManager
        // At check-out the payment is of the invoices chosen for the stay being checked out.
        val checkOut = payment.state.value == PaymentManager.State.CheckOut
        val req = V1MakeReservationPaymentReq()
            .reservationId(if (checkOut) payment.reservationId.value else stateController.reservationManager.reservationId)
            .roomInvoices(if (checkOut) payment.mutableInvoices.value?.mapValues { (_, bills) ->
                V1MakePaymentInvoices().invoices(bills.values.map { V1MakePaymentInvoice().id(it.id).paymentAmount((it.totalBalance ?: "0").toLong()) })
            } else null)
            .paymentOption(payment.mutablePaymentOption.value)
            .paymentMethod(payment.paymentMethod)
            .cardId(payment.paymentCardId)
            .language(resources.configuration.locales[0].language)
        val result = DedupLiveData<Any?>(false)
        val call = stateController.reservationRepository.receiptAddressRepository.interactionApi!!.makeReservationPayment(req)
        HotelUtils.enqueueCall(call, ReservationResultHandler(result, 8), ReservationResultHandler(result, 9), 2)
        result.observe(viewLifecycleOwner, PaymentResultObserver(this, 3))
    }

    /** Completes the payment at the server; [onActionCompleted] follows on success. */
    fun navigateAfterPayment() {
        val req = completeRequest ?: return
        completeRequest = null
        Log.i(logTag, "completing payment ${req.transactionId}")
        val result = DedupLiveData<Any?>(false)
        val call = stateController.reservationRepository.receiptAddressRepository.interactionApi!!.completeReservationPayment(req)
        HotelUtils.enqueueCall(call, { t: Throwable -> result.postValue(t) }, { _ -> result.postValue(null) }, 2)
        result.observe(viewLifecycleOwner, ResultObserver(this, req, 1))
    }

    /** The payment is done: the new reservation's timeline opens; a check-out's payment returns to its invoices. */
    fun onActionCompleted() {
        if (stateController.stateManager.state.value == PaymentManager.State.CheckOut) {
            NavigationHelper.findNavController(this).popBackStack(R.id.checkoutInvoicesFragment, false)
            return
        }
        HotelUtils.navigateToNewReservationTimeline(
            NavigationHelper.findNavController(this), requireHostActivity(), stateController.reservationManager,
            ActionOnlyNavDirections(R.id.action_paymentWebView_to_timeline)
        )
    }
}
