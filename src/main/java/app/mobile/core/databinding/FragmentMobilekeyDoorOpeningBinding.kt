/*
 * Holds the door-opening screen's views, which fall into three state panels (wait, ok and error).
 * Each panel has its own Lottie animation and logo image. The constructor receives views that were
 * already found and does no inflation or lookup of its own. The error panel also carries a header,
 * a detail text, two help lines and a button.
 */
package app.mobile.core.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView

/**
 * Hand-written view binding of layout/fragment_mobilekey_door_opening.xml (MobileKeyDoorOpeningFragment
 * looks the views up itself and hands them over in this order).
 */
class FragmentMobilekeyDoorOpeningBinding(
    private val rootView: ConstraintLayout,
    val mobilekeyDoorOpeningContainer: ConstraintLayout,
    val mobilekeyDoorOpeningError: ConstraintLayout,
    val mobilekeyDoorOpeningErrorAnimation: LottieAnimationView,
    val mobilekeyDoorOpeningErrorButton: Button,
    val mobilekeyDoorOpeningErrorDetailtext: TextView,
    val mobilekeyDoorOpeningErrorHeader: TextView,
    val mobilekeyDoorOpeningErrorHelptextLine1: TextView,
    val mobilekeyDoorOpeningErrorHelptextLine2: TextView,
    val mobilekeyDoorOpeningOk: ConstraintLayout,
    val mobilekeyDoorOpeningOkAnimation: LottieAnimationView,
    val mobilekeyDoorOpeningOkOnniContainer: ConstraintLayout,
    val mobilekeyDoorOpeningWait: ConstraintLayout,
    val mobilekeyDoorOpeningWaitAnimation: LottieAnimationView,
    val onniorava: ImageView,
    val seoslogoDoorOpeningError: ImageView,
    val seoslogoDoorOpeningOk: ImageView,
    val seoslogoDoorOpeningWait: ImageView,
) : ViewBinding {
    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the layout
     * without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
