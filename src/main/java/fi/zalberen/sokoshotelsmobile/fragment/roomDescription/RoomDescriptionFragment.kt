/*
 * Fills a room detail screen from the activity-scoped view model and wires its back controls,
 * scroll effect and description toggle. Once laid out, the description records its full height and
 * collapses; taps then animate between the two sizes, with the fragment passed to the animation's
 * update dispatcher.
 */
package fi.zalberen.sokoshotelsmobile.fragment.roomDescription

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import app.callback.AnimationUpdateDispatcher
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.hotel.listeners.ScrollAlphaListener
import databinding.RoomDescriptionBinding
import navigation.NavigationHelper

/**
 * A room's title and description, as the opener leaves them in the activity's RoomDescriptionViewModel. The
 * description shows three lines until its arrow is tapped (AnimationUpdateDispatcher kind 4 grows it to
 * [measuredHeight]); on scrolling the gradient bar gives way to the white navigation bar (ScrollAlphaListener).
 */
class RoomDescriptionFragment : BaseAnimationFragment() {

    lateinit var binding: RoomDescriptionBinding
    /** The description's full height in pixels, measured before it is collapsed. */
    var measuredHeight = 0
    /**
     * Direction of the next toggle; starts false to match the collapse done after the first
     * layout.
     */
    private var descriptionExpanded = false
    /**
     * Set in onViewCreated, so reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var viewName: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RoomDescriptionBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope means the opener's values are read here, so roomTitle and description
        // must be set before navigating.
        val viewModel = ViewModelProvider(requireActivity()).get(RoomDescriptionViewModel::class.java)
        binding.titleView.text = viewModel.roomTitle
        // The bar needs a non-null string, so a null title shows as empty here.
        binding.navigationBar.titleString = viewModel.roomTitle ?: ""
        binding.descriptionView.text = viewModel.description
        viewName = "RoomDescription - ${viewModel.roomTitle}"

        binding.scrollView.setOnScrollChangeListener(ScrollAlphaListener(50f, this, 1))
        // Both back controls navigate up.
        binding.topGradientBar.leftIconImage.setOnClickListener { NavigationHelper.findNavController(this).navigateUp() }
        binding.navigationBar.onCancelClicked = { NavigationHelper.findNavController(this).navigateUp() }

        binding.descriptionView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first, so the collapse's own relayout does not run this again and
                // overwrite measuredHeight with the collapsed 75 dp.
                binding.descriptionView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                measuredHeight = binding.descriptionView.measuredHeight
                binding.descriptionView.layoutParams.height = HotelUtils.dpToPx(75)
                binding.descriptionView.maxLines = 3
                binding.descriptionView.requestLayout()
            }
        })

        // The flag flips before choosing the range: the first tap makes it true and animates 0f to
        // 1f over 300 ms; the next animates 1f back to 0f.
        val toggle = View.OnClickListener {
            descriptionExpanded = !descriptionExpanded
            val animator = if (descriptionExpanded) ValueAnimator.ofFloat(INITIAL_VALUE, 1f) else ValueAnimator.ofFloat(1f, INITIAL_VALUE)
            animator.duration = 300
            animator.addUpdateListener(AnimationUpdateDispatcher(4, this))
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        }
        // Arrow and text share one listener, so they share one flag.
        binding.expandIcon.setOnClickListener(toggle)
        binding.descriptionView.setOnClickListener(toggle)
    }

    companion object {
        /** The collapsed end of the description's expand animation. */
        const val INITIAL_VALUE = 0f
    }
}
