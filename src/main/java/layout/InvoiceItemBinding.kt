package layout

import android.view.View

/**
 * Hand-written view binding of the reservation list header row (ReservationListHeaderView, layout
 * reservation_list_header_view): the drag chevron and line, the icon, the loading animation and the
 * subtitle. The title view and the last argument (the merged binding's kind) are taken and not kept.
 */
class InvoiceItemBinding(
    val dragChevron: View,
    val dragLine: View,
    val imageView: View,
    val loadingIndicator: View,
    val descriptionView: View,
    titleView: View,
    kind: Int,
)
