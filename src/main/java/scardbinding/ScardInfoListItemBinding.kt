package scardbinding

import android.view.View
import android.widget.TextView

/** Hand-written view binding of layout/scard_info_list_item.xml (SCardInfoListItem); the views in the constructor's order. */
class ScardInfoListItemBinding(
    val segmentedViewTitleBolder: TextView,
    val segmentedViewDot: View,
    val segmentedViewInfo: TextView,
    val segmentedViewSubtitle: TextView,
    val segmentedViewTitle: TextView,
)
