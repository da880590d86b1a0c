/*
 * Builds the alert screen's views by hand from an inflated layout, checking that each required
 * child exists and packing them into a FragmentAlertBinding that the other methods read.
 * onCreateView must run first, because onHiddenChanged and updateAlertImage both read the lateinit
 * binding. When the fragment is shown again, it re-lays out its buttons and containers, then caps
 * the container's height to the screen below the top inset if the text is too tall.
 * updateAlertImage shows either a Lottie animation or a static drawable, depending on the resource
 * id passed in.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings as ViewFinder
import fi.zalberen.sokoshotelsmobile.databinding.FragmentAlertBinding
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils

class AlertFragment : BaseAnimationFragment() {

    /**
     * Backs viewName and is set only in onResume, so viewName gives the initial value until the
     * fragment first resumes.
     */
    var screenName = ""
    var viewModel: (() -> Unit)? = null
    lateinit var binding: FragmentAlertBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to container (false), because the fragment manager adds the
        // returned view itself.
        val rootView = inflater.inflate(2131558431, container, false)
        // Each required child is looked up in turn; the first missing one is reported by name
        var missingId = 2131362020
        val alertAnimation = ViewFinder.findChildViewById(rootView, 2131362020) as LottieAnimationView?
        if (alertAnimation != null) {
            missingId = 2131362021
            val alertContainer = ViewFinder.findChildViewById(rootView, 2131362021) as ConstraintLayout?
            if (alertContainer != null) {
                // The cast happens only after the first two children are found; if the inflated
                // root is not a ConstraintLayout, it throws ClassCastException instead of the
                // missing-view error.
                val root = rootView as ConstraintLayout
                missingId = 2131362023
                val alertImage = ViewFinder.findChildViewById(rootView, 2131362023) as ImageView?
                if (alertImage != null) {
                    missingId = 2131362024
                    // The scroll view is only checked for presence and is not kept in the binding.
                    if ((ViewFinder.findChildViewById(rootView, 2131362024) as ScrollView?) != null) {
                        missingId = 2131362025
                        val alertText = ViewFinder.findChildViewById(rootView, 2131362025) as TextView?
                        if (alertText != null) {
                            missingId = 2131362026
                            val alertTextLayout = ViewFinder.findChildViewById(rootView, 2131362026) as LinearLayout?
                            if (alertTextLayout != null) {
                                missingId = 2131362027
                                val alertTitle = ViewFinder.findChildViewById(rootView, 2131362027) as TextView?
                                if (alertTitle != null) {
                                    missingId = 2131362398
                                    val firstAlertButton = ViewFinder.findChildViewById(rootView, 2131362398) as Button?
                                    if (firstAlertButton != null) {
                                        missingId = 2131363494
                                        val secondAlertButton = ViewFinder.findChildViewById(rootView, 2131363494) as Button?
                                        if (secondAlertButton != null) {
                                            missingId = 2131363659
                                            val thirdAlertButton = ViewFinder.findChildViewById(rootView, 2131363659) as Button?
                                            if (thirdAlertButton != null) {
                                                // Reached only when every lookup succeeded; the
                                                // arguments are positional, so their order must
                                                // match the binding constructor.
                                                binding = FragmentAlertBinding(
                                                    root,
                                                    alertAnimation,
                                                    alertContainer,
                                                    alertImage,
                                                    alertText,
                                                    alertTextLayout,
                                                    alertTitle,
                                                    firstAlertButton,
                                                    secondAlertButton,
                                                    thirdAlertButton
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through to here, with missingId holding the first null child;
        // for example, if the title is missing, the title's id is named in the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            // Requests a new layout pass so that the heights read inside the posted block below
            // come from a fresh measurement.
            val inputBinding = listOf<View>(
                binding.firstAlertButton,
                binding.secondAlertButton,
                binding.thirdAlertButton,
                binding.alertTextLayout,
                binding.alertContainer,
            )

            inputBinding.forEach { view ->
                view.requestLayout()
            }

            // The same block is posted once for each of the two groups, so it runs twice; each run
            // recomputes inset and height from scratch.
            listOf<ViewGroup>(
                binding.alertTextLayout,
                binding.alertContainer
            ).forEach { view ->
                view.post {
                    var inset = HotelUtils.getSafeAreaInsets(binding.alertContainer).top
                    // The display height in pixels minus the top safe-area inset is the space left
                    // below the inset.
                    var height = Resources.getSystem().displayMetrics.heightPixels - inset

                    // Limit the container to the space below its top when the text would not fit
                    if (binding.alertTextLayout.height + 32 > height) {
                        height -= 32
                    } else {
                        height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    }

                    (binding.alertContainer.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        // The top margin sits 16 px below the inset, e.g. 116 for an inset of 100;
                        // these are raw pixels, not dp.
                        inset += 16
                        topMargin = inset
                        this.height = height
                    }.also {
                        // Assigning layoutParams again makes the container request a layout with
                        // the new margin and height.
                        binding.alertContainer.layoutParams = it
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(view) {
            // A high translationZ draws the view above siblings with lower elevation; it starts
            // GONE, so it takes no space until its visibility is changed.
            translationZ = 300f
            visibility = View.GONE
        }

    }

    override val viewName: String get() = screenName

    override fun onResume() {
        super.onResume()
        screenName = "Alert"
    }
    /**
     * Ids in the list play in alertAnimation as Lottie animations, and any other id loads as a
     * drawable into alertImage, leaving exactly one of the two visible. It needs binding from
     * onCreateView and an attached context for requireContext.
     */
    fun updateAlertImage(it: Int) {
        val lottieIds = listOf(
            2131951619,
            2131951620,
            2131951619,
            2131951621,
            2131951622,
            2131951623,
            2131951625,
            2131951624
        )

        val isLottieAnimation = it in lottieIds

        if (isLottieAnimation) {
            binding.alertImage.visibility = View.GONE
            binding.alertAnimation.visibility = View.VISIBLE
            binding.alertAnimation.setAnimation(it)
        } else {
            binding.alertImage.visibility = View.VISIBLE
            binding.alertAnimation.visibility = View.GONE
            binding.alertImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), it))
        }
    }

}
