package fi.zalberen.sokoshotelsmobile.utils

import android.content.res.Resources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.State as P_2

/**
 * Orientation 0 is horizontal, so the extra layout space below is measured in screen widths.
 */
class PreCachingLayoutManager: LinearLayoutManager(null, 0, false) {

    private var screenWidth = -1
    private val fallbackWidth = 600

    init {
        controlScreenWidth()
    }

    // Extra layout space of one screen width, so items beyond the viewport are laid out in advance
    override fun getExtraLayoutSpace(
        state: P_2?)
    = if (screenWidth <= 0) {
        // Used when the display width read was zero or negative, e.g. 600 pixels of extra space.
        fallbackWidth
    } else {
        screenWidth
    }

    private fun controlScreenWidth() {
        // System resources report the whole display, not the window this list is shown in.
        val displayMetrics = Resources.getSystem().displayMetrics
        screenWidth = displayMetrics.widthPixels
    }
}
