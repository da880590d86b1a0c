/*
 * Runs once, after a layout pass, to set the header to the fragment's total header height. It then
 * requests another layout so that the new height takes effect.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import android.view.View
import android.view.ViewTreeObserver

class LayoutHeightListener(
    private val view: View,
    private val fragment: HotelMainFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        fragment.binding.headerLayout.layoutParams?.let {
            it.height = fragment.getTotalHeaderHeight()
        }
        fragment.dragThreshold = 1
        fragment.binding.headerLayout.requestLayout()
    }
}
