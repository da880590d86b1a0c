package G0

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.component.CheckBoxView

/**
 * View binding of layout/invoice_item.xml (app.hotel.ui2.InvoiceLineView, one invoice of a room): bottom separator,
 * checkbox and its area, the invoice's lines, price and title. The last argument (the merged binding's kind) is
 * taken and not kept.
 */
class InvoiceItemBinding(
    val invoiceItemBottomSeparator: View,
    val invoiceItemCheckbox: CheckBoxView,
    val invoiceItemCheckboxView: ConstraintLayout,
    val invoiceItemItemsView: LinearLayout,
    val invoiceItemPrice: TextView,
    val invoiceItemTitle: TextView,
    @Suppress("UNUSED_PARAMETER") kind: Int,
)
