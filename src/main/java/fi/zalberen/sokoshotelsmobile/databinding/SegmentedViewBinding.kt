package fi.zalberen.sokoshotelsmobile.databinding

import android.widget.RadioButton
import android.widget.RadioGroup

/** Views of layout/segmented_view.xml that SegmentedView (which inflates it into itself) keeps. */
class SegmentedViewBinding(
    val firstButton: RadioButton,
    val secondButton: RadioButton,
    val group: RadioGroup,
    @Suppress("UNUSED_PARAMETER") kind: Int,
)
