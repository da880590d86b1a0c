/*
 * Holds the payment cards screen's views as typed properties. There is no factory, so a caller
 * looks the views up and passes them in exactly the constructor's order; a mix-up between two
 * views of the same class compiles but binds the wrong view.
 */
package databinding

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/** View binding of layout/fragment_payment_cards.xml (PaymentCardsNoCards), in the order the screen builds it. */
class PaymentCardsBinding(
    private val rootView: ConstraintLayout,
    val backButton: Button,
    val cardListContainer: ConstraintLayout,
    val cardListLoading: ConstraintLayout,
    val cardsList: LinearLayout,
    val genericInfoText: TextView,
    val infoViewHeader: TextView,
    val infoViewLink: ConstraintLayout,
    val infoViewText: TextView,
    val navigationBar: NavigationBarView,
    val paymentCardAdditionCardAddedInfoView: ConstraintLayout,
    val addCardButton: Button,
    val paymentCardAdditionGenericInfoView: ConstraintLayout,
    val paymentCardAdditionNoCardsContainer: ConstraintLayout,
) : ViewBinding {
    /**
     * The root stays private and is reached only here, typed as ConstraintLayout instead of the
     * View that ViewBinding declares.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
