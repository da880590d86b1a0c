/*
 * Routes a click on an expandable check-box item by mode. Mode 0 checks the item if it is
 * unchecked and then reports the click. Any other mode hands the item to the expand handler.
 */
package app.hotel.ui2

import android.util.Log
import android.view.View
import fi.zalberen.sokoshotelsmobile.component.ExpandableCheckBoxItemView

internal class ExpandableCheckBoxClickListener(
    private val item: ExpandableCheckBoxItemView,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // checkBox click handler
                if (!item.checkBox.state) {
                    item.state = true
                    item.onChecked?.invoke(item.state)
                } else if (item.checkBox.state) {
                    Log.d(
                        item.itemTag,
                        "Do nothing since checkBox state is already true"
                    )
                }
                // Runs on every mode-0 click, whether or not the state changed above, and reports
                // the check box state read after that branch.
                item.onClicked?.invoke(item.checkBox.state)
            }

            else -> {
                // expand click handler
                ExpandableCheckBoxItemView.onExpandClicked(item)
            }
        }
    }
}
