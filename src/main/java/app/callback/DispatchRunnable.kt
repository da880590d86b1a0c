package app.callback

import android.view.View
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment

/**
 * Runs one of several unrelated actions chosen by kind. Target is cast to the type that branch
 * expects, so a mismatched kind and target pair throws ClassCastException when run.
 */
class DispatchRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            16 -> {
                val index = ReservationTimelineFragment.TIMELINE_INDEX
                val fragment = target as ReservationTimelineFragment
                val textBinding = fragment.binding
                val layout = textBinding.textSeven.layout
                if (layout != null) {
                    val lineCount = layout.lineCount
                    if (lineCount > 0) {
                        // Same last-line ellipsis check as kind 3, applied to textSeven.
                        if (layout.getEllipsisCount(lineCount - 1) > 0) {
                            val containerBinding = fragment.binding
                            containerBinding.containerSeven.isClickable = true
                            val iconBinding = fragment.binding
                            iconBinding.iconThree.visibility = View.VISIBLE
                        } else {
                            val containerBinding = fragment.binding
                            containerBinding.containerSeven.isClickable = false
                            val iconBinding = fragment.binding
                            iconBinding.iconThree.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
