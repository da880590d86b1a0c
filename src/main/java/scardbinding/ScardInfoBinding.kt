package scardbinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/**
 * Hand-written view binding of layout/fragment_scard_info.xml (ScardInfo): the views in the constructor's
 * order (ascending ids), under the names ScardInfo reads.
 */
class ScardInfoBinding(
    val root: ConstraintLayout,
    val txtCardOwner: TextView,
    val txtCardNumber: TextView,
    @Suppress("UNUSED_PARAMETER") cardType: TextView,
    val linearDetailContent: ConstraintLayout,
    val btn: Button,
    val btnVisit: TextView,
    val txtMembership: TextView,
    val amount: TextView,
    val txtHeader: TextView,
    val txtMobileMarketingPermission: TextView,
    val btnDismiss: TextView,
    val navigationBarView: NavigationBarView,
    val clickToCopySection: Button,
    val btnSettings: TextView,
    val txtDescription: TextView,
)
