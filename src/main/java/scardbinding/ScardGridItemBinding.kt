package scardbinding

import android.view.View
import android.widget.TextView

/** Hand-written view binding of layout/scard_grid_item.xml (SCardGridItem); the views in the constructor's order. */
class ScardGridItemBinding(
    val invoiceItemBoldSubtitle: TextView,
    val invoiceItemSubtitle: TextView,
    val invoiceItemValue: TextView,
    val invoiceItemTitle: TextView,
    val invoiceItemValueLoadAnim: View,
    @Suppress("UNUSED_PARAMETER") kind: Int,
)
