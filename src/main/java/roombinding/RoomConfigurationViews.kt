package roombinding

import android.view.View

/**
 * RoomConfigurationItemView's children (layout room_configuration_item), set by hand; imported as
 * holders.DownloadableImageViewBinding.
 */
class RoomConfigurationItemBinding {
    var childBedTypes: View? = null
    var separator: View? = null
    var children0To2Stepper: View? = null
    var children3To15Stepper: View? = null
}

/** StepperView's children (layout stepper_view); imported as k4.DownloadableImageItemBinding. */
class StepperViewBinding(@JvmField val minusButton: View, @JvmField val numberView: View, @JvmField val plusButton: View, val kind: Int)
