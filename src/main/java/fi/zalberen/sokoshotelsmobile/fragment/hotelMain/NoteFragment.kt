/*
 * Shows a note panel as a fragment. onCreateView inflates the layout and builds a
 * FragmentNoteBinding. onViewCreated lifts the view above its siblings, pushes the note layout
 * below the top safe-area inset after the first layout pass, and forwards button clicks to the
 * noteState callback. AfterMeasuredListener waits until the view has a non-zero size, then
 * measures the content, title and header and runs a ValueAnimator whose progress goes to
 * AnimationUpdateListener. The shared isAnimating flag keeps a second run from starting until
 * AnimationEndListener clears it, and binding must be set by onCreateView before either listener
 * reads it.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import androidx.viewbinding.ViewBindings
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.AnimationUpdateListener
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.databinding.FragmentNoteBinding

class NoteFragment : BaseAnimationFragment() {
    /**
     * Callback run on each tap of the note button; while it is null, taps do nothing.
     */
    var noteState: (() -> Unit)? = null

    /**
     * Set when AfterMeasuredListener starts an animation and cleared only in
     * AnimationEndListener.onAnimationEnd, so layout passes during a run start no second animator.
     */
    private var isAnimating = false

    /**
     * Assigned only in onCreateView; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentNoteBinding

    /**
     * Always the empty string for this screen.
     */
    override val viewName: String
        get() = ""

    // inflates the layout and binds its views, failing on the first missing one
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558573, container, false)
        // missingId is reassigned before each lookup, so the exception at the end names exactly
        // the view whose lookup returned null; if the first two are found and the third is not, it
        // reports the third id.
        var missingId = 2131362892
        val noteButton: Button? = ViewBindings.findChildViewById(view, missingId)
        if (noteButton != null) {
            missingId = 2131362893
            val innerLayout: ConstraintLayout? = ViewBindings.findChildViewById(view, missingId)
            if (innerLayout != null) {
                missingId = 2131362894
                val noteImage: ImageView? = ViewBindings.findChildViewById(view, missingId)
                if (noteImage != null) {
                    missingId = 2131362895
                    // Some views are only checked for presence and are not passed to the binding.
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
                        missingId = 2131362896
                        if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                            missingId = 2131362897
                            val noteScrollView: ScrollView? = ViewBindings.findChildViewById(view, missingId)
                            if (noteScrollView != null) {
                                missingId = 2131362898
                                val noteText: TextView? = ViewBindings.findChildViewById(view, missingId)
                                if (noteText != null) {
                                    // The inflated root itself must be a ConstraintLayout; any
                                    // other root type throws ClassCastException here rather than
                                    // the missing-view error.
                                    val rootLayout = view as ConstraintLayout
                                    missingId = 2131362905
                                    val headerLayout: ConstraintLayout? = ViewBindings.findChildViewById(view, missingId)
                                    if (headerLayout != null) {
                                        missingId = 2131362906
                                        val noteLinearLayout: LinearLayout? = ViewBindings.findChildViewById(view, missingId)
                                        if (noteLinearLayout != null) {
                                            missingId = 2131362907
                                            if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                                                missingId = 2131362908
                                                val titleText: TextView? = ViewBindings.findChildViewById(view, missingId)
                                                if (titleText != null) {
                                                    binding = FragmentNoteBinding(
                                                        rootLayout, noteButton, innerLayout, noteImage, noteScrollView,
                                                        noteText, rootLayout, headerLayout, noteLinearLayout, titleText
                                                    )
                                                    return rootLayout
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
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A translationZ of 300 draws this view above siblings whose elevation plus translationZ
        // is lower.
        view.translationZ = 300f

        // position top of the note view
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // remove listener, no longer needed
                view.viewTreeObserver?.let {
                    // Removing the listener on its first call makes the margin be computed once
                    // instead of on every later layout pass.
                    it.removeOnGlobalLayoutListener(this)
                }

                // set top margin (height based on safe area insets)
                val topInset = HotelUtils.getSafeAreaInsets(binding.noteLinearLayout).top
                val margins = binding.noteLinearLayout.layoutParams as ConstraintLayout.LayoutParams
                // The margin is in pixels, so a top inset of 48 gives a top margin of 64;
                // assigning layoutParams back requests a new layout that uses it.
                margins.topMargin = topInset + 16;
                binding.noteLinearLayout.layoutParams = margins
            }
        })

        binding.noteButton.setOnClickListener {
            noteState?.invoke()
        }
    }

    /**
     * Global-layout listener that stays registered through passes where the view's width or height
     * is still zero, and measures and animates on the first pass where both are positive.
     */
    class AfterMeasuredListener(private val view: View, private val fragment: NoteFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                // remove listener, no longer needed
                view.viewTreeObserver?.let {
                    it.removeOnGlobalLayoutListener(this)
                }

                val contentHeight = fragment.binding.contentLayout.height
                var buttonHeight = fragment.binding.titleView.height
                val headerHeight = fragment.binding.headerLayout.height

                // A zero height means a child is not laid out yet; since the listener has already
                // removed itself, no animation runs in that case.
                if (contentHeight > 0 && headerHeight > 0 && buttonHeight > 0 && !fragment.isAnimating) {
                    fragment.isAnimating = true
                    val buttonTopMargin = 32

                    // Resources.getSystem() gives the whole display height in pixels, not the
                    // height of this fragment's container.
                    val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                    val animationHeight = screenHeight - HotelUtils.getSafeAreaInsets(fragment.binding.noteLinearLayout).top
                    // limit the text height to the space left on screen
                    if (contentHeight + buttonHeight + headerHeight + buttonTopMargin > animationHeight) {
                        // Display 2000 with a top inset of 100 gives 1900. Content 1500, title
                        // 400, header 100 and margin 32 sum to 2032, so the title height becomes
                        // 1900 - 1500 - 100 - 32 = 268. coerceAtLeast keeps it at 0 when content
                        // and header alone overflow.
                        buttonHeight = (animationHeight - contentHeight - headerHeight - buttonTopMargin).coerceAtLeast(0)
                    }

                    // start animation
                    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(buttonHeight.toLong())
                    animator.addUpdateListener(AnimationUpdateListener(fragment, buttonHeight, 1))
                    animator.addListener(AnimationEndListener(fragment))
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.start()
                }
            }
        }
    }

    /**
     * Only the end callback does anything: it clears isAnimating so a later layout pass can start
     * another run.
     */
    class AnimationEndListener(private val fragment: NoteFragment) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}

        /**
         * On Android a cancelled animator also calls onAnimationEnd, so the flag is cleared after
         * a cancel too.
         */
        override fun onAnimationEnd(animator: Animator) {
            fragment.isAnimating = false
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }
}
