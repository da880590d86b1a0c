package bindings

import android.view.View

/** Views of layout/check_in_time_option_view.xml that CheckInTimeOptionView (which inflates it into itself) keeps. */
class SegmentedViewBinding(
    val icon: View,
    val label: View,
    val container: View,
    @Suppress("UNUSED_PARAMETER") kind: Int,
)
