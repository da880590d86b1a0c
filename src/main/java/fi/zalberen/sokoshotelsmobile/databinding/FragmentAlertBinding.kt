/*
 * Holds the views of the alert layout: an animation, an image, a title, text, and three buttons
 * inside a container. The class has no inflate or bind of its own. The code that builds it passes
 * in every view, and getRoot returns the root ConstraintLayout.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView

/** View binding of layout/fragment_alert.xml, built by AlertFragment.onCreateView. */
class FragmentAlertBinding(
    private val rootView: ConstraintLayout,
    val alertAnimation: LottieAnimationView,
    val alertContainer: ConstraintLayout,
    val alertImage: ImageView,
    val alertText: TextView,
    val alertTextLayout: LinearLayout,
    val alertTitle: TextView,
    val firstAlertButton: Button,
    val secondAlertButton: Button,
    val thirdAlertButton: Button,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
