package f5

import android.view.View

/** OkButtonView's children (layout ok_button_view), bound by hand. */
class DownloadableImageViewBinding(
    @JvmField val arrow: View,
    @JvmField val label: View,
    @JvmField val progressBackground: View,
    @JvmField val button: View
)
