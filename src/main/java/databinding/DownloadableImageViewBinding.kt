package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView

/**
 * View binding of layout/fragment_checkout_invoices.xml (CheckoutInvoicesFragment): the invoice rows' container,
 * the navigation bar, the price and pay button, and the loading animation.
 */
class DownloadableImageViewBinding(
    private val rootView: ConstraintLayout,
    val invoicesContainer: LinearLayout,
    val navigationBar: NavigationBarView,
    val priceView: PriceView,
    val loadingAnimation: LottieAnimationView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
