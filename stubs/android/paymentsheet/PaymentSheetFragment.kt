// Stand-in for the card payment sheets of the payment service (a billing service no registry serves here) that the
// check-in options screen opens by nav id (action_global_stripePaymentSheetFragment, action_global_stripeInvoicePaymentSheetFragment):
// a plain screen with a Pay button; paying goes on as a completed sheet does, to make the check-in at the server.
package paymentsheet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import fi.zalberen.sokoshotelsmobile.R

class PaymentSheetFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(TextView(context).apply { setText(R.string.checkin_payment_sheet_title); setTextColor(0xFF000000.toInt()) })
            addView(Button(context).apply {
                setText(R.string.checkin_payment_sheet_pay)
                setOnClickListener { NavHostFragment.findNavController(this@PaymentSheetFragment).navigate(R.id.action_paymentSheet_to_makeCheckInFragment) }
            })
        }
}
