package imagebinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

/**
 * The views of one list separator row (layout list_sep_layout) that ListSeparatorView fills in after inflating it.
 */
class DownloadableImageViewBinding {
    lateinit var icon: ImageView
    lateinit var loading: LottieAnimationView
    lateinit var rightSubtitle: TextView
    lateinit var rightTouchArea: View
}
