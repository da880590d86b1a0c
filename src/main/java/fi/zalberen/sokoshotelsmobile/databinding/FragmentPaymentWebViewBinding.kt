/*
 * Wraps the payment web view screen's root and its webView, which bind finds under the given root.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R

/** View binding of layout/fragment_payment_web_view.xml (PaymentWebViewFragment; ResultObserver kind 3 reads webView). */
class FragmentPaymentWebViewBinding(private val rootView: ConstraintLayout, val webView: View) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The root must be a ConstraintLayout. A missing webView ID throws NullPointerException
         * through !!.
         */
        fun bind(view: View) = FragmentPaymentWebViewBinding(view as ConstraintLayout, view.findViewById(R.id.webView)!!)
    }
}
