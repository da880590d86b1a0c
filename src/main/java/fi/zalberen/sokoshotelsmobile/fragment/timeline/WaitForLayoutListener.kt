package fi.zalberen.sokoshotelsmobile.fragment.timeline

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.connectivity.HotelUtils

/**
 * Wait for the layout to finish, then apply the top safe area inset as padding.
 */
internal class WaitForLayoutListener(
    private val view: View,
    private val layout: ConstraintLayout,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener is removed on its first call, so the padding is applied once and not on
        // every later layout pass.
        view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        val insets = HotelUtils.getSafeAreaInsets(layout)

        // Only the top padding comes from the insets. Left and right are set to zero, and the
        // bottom padding is kept.
        layout.setPadding(
            0,
            insets.top,
            0,
            layout.paddingBottom
        )
    }
}
