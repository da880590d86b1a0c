/*
 * Turns RadioGroup check changes into selectedValue on the segmented view: 0 when firstButton's id
 * is checked, 1 for any other id, including -1 when cleared.
 */
package app.hotel.ui2

import android.widget.RadioGroup
import fi.zalberen.sokoshotelsmobile.component.SegmentedView

class SegmentedCheckListener(private val segmentedView: SegmentedView): RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if(checkedId == segmentedView.binding.firstButton.id) {
            segmentedView.selectedValue.value = 0
        } else {
            segmentedView.selectedValue.value = 1
        }
    }
}
