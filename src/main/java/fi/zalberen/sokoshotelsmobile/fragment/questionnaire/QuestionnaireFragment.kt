/*
 * Shows a questionnaire overlay. onCreateView inflates its layout and binds nine child views, and
 * it fails with the resource name of the first one that is absent. The fragment never removes
 * itself: closeQuestionnaire and onPause cancel both timer fields and then hide it through a
 * transaction committed allowing state loss. The timer classes at the end act on the fragment when
 * their countdown ends. One reveals the send button after five seconds, one closes after fifteen
 * seconds and logs an analytics event, and one closes after five. ButtonTouchListener tints image
 * buttons while pressed and clicks them only on a release inside.
 */
package fi.zalberen.sokoshotelsmobile.fragment.questionnaire

import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings

import app.connectivity.BaseAnimationFragment
import app.repository.AnalyticsParam

import databinding.QuestionnaireBinding

import java.util.EnumSet

class QuestionnaireFragment : BaseAnimationFragment() {

    val analyticsName: String = "Questionnaire"
    /**
     * Stays empty until onResume sets it.
     */
    override var viewName: String = ""

    /**
     * Either timer may be null; cancelTimers then skips it.
     */
    var hintTimer: CountDownTimer? = null
    var dismissTimer: CountDownTimer? = null
    lateinit var binding: QuestionnaireBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558485, container, false)
        // Every child view is required; the first missing id is reported below
        var missingId = 2131363141
        val firstTextView = ViewBindings.findChildViewById<View>(view, 2131363141) as TextView?
        if (firstTextView != null) {
            missingId = 2131363142
            val button = ViewBindings.findChildViewById<View>(view, 2131363142) as Button?
            if (button != null) {
                missingId = 2131363143
                val contentLayout = ViewBindings.findChildViewById<View>(view, 2131363143) as ConstraintLayout?
                if (contentLayout != null) {
                    missingId = 2131363144
                    val secondTextView = ViewBindings.findChildViewById<View>(view, 2131363144) as TextView?
                    if (secondTextView != null) {
                        missingId = 2131363145
                        val firstImageButton = ViewBindings.findChildViewById<View>(view, 2131363145) as ImageButton?
                        if (firstImageButton != null) {
                            missingId = 2131363146
                            val secondImageButton = ViewBindings.findChildViewById<View>(view, 2131363146) as ImageButton?
                            if (secondImageButton != null) {
                                missingId = 2131363147
                                val thirdImageButton = ViewBindings.findChildViewById<View>(view, 2131363147) as ImageButton?
                                if (thirdImageButton != null) {
                                    missingId = 2131363148
                                    val fourthImageButton = ViewBindings.findChildViewById<View>(view, 2131363148) as ImageButton?
                                    if (fourthImageButton != null) {
                                        // The inflated root must be a ConstraintLayout; any other
                                        // root type makes this cast throw.
                                        val root = view as ConstraintLayout
                                        binding = QuestionnaireBinding(
                                            root, firstTextView, button, contentLayout, secondTextView,
                                            firstImageButton, secondImageButton, thirdImageButton, fourthImageButton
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onPause() {
        super.onPause()
        cancelTimers()
        // Remove the questionnaire if it is still shown on screen
        if (isAdded && !isHidden) {
            val rootView = view
            // windowToken is null while the view is detached from a window, so a detached or
            // invisible view is not hidden again.
            if (rootView != null && rootView.windowToken != null && rootView.visibility == View.VISIBLE) {
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                transaction.hide(this)
                // commitAllowingStateLoss lets the hide go through even after the activity has
                // saved its state, as can happen around onPause; the hide may then be missing
                // after a restore.
                transaction.commitAllowingStateLoss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewName = "Questionnaire"
    }

    companion object {}

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // A raised translationZ draws this view above siblings with a lower Z.
        view.translationZ = 300f
    }

    fun cancelTimers() {
        hintTimer?.cancel()
        dismissTimer?.cancel()
    }

    fun closeQuestionnaire() {
        // Timers are cancelled first so that none can fire after the questionnaire is hidden.
        cancelTimers()
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.hide(this)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Consumes down, move, up and cancel events. The button's click therefore runs only through
     * performClick on a release inside its bounds. SRC_ATOP gives the pressed look and SRC_IN
     * restores the resting one.
     */
    class ButtonTouchListener(val button: ImageButton) : View.OnTouchListener {
        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
            return when (motionEvent?.action) {
                MotionEvent.ACTION_DOWN -> {
                    ImageViewCompat.setImageTintMode(button, PorterDuff.Mode.SRC_ATOP)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Dragging outside drops the pressed tint, and dragging back in restores it.
                    if (isTouchInside(view, motionEvent)) {
                        ImageViewCompat.setImageTintMode(button, PorterDuff.Mode.SRC_ATOP)
                    } else {
                        ImageViewCompat.setImageTintMode(button, PorterDuff.Mode.SRC_IN)
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    if (isTouchInside(view, motionEvent)) {
                        ImageViewCompat.setImageTintMode(button, PorterDuff.Mode.SRC_IN)
                        view?.performClick()
                    } else {
                        ImageViewCompat.setImageTintMode(button, PorterDuff.Mode.SRC_IN)
                    }
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    ImageViewCompat.setImageTintMode(button, PorterDuff.Mode.SRC_IN)
                    true
                }
                else -> false
            }
        }

        companion object {
            fun isTouchInside(view: View?, motionEvent: MotionEvent?): Boolean {
                if (view != null && motionEvent != null) {
                    // Builds the bounds in parent coordinates and shifts the view-local event
                    // point by the view's left and top. For example, a view at left 100 and 50
                    // wide, touched at x 60, tests 160, which lies outside 100 to 150.
                    val rect = Rect(view.left, view.top, view.right, view.bottom)
                    return rect.contains(view.left + motionEvent.x.toInt(), view.top + motionEvent.y.toInt())
                }
                return false
            }
        }
    }
}

// Shows the button after five seconds
class RevealButtonTimer(val fragment: QuestionnaireFragment) : CountDownTimer(5000L, 500L) {
    override fun onFinish() {
        // A layout is requested on the container so the newly visible button is measured and
        // placed.
        fragment.binding.questionnaireSendButton.visibility = View.VISIBLE
        fragment.binding.questionnaireContainer.requestLayout()
    }

    /**
     * Ticks every 500 ms are ignored; only the end of the countdown acts.
     */
    override fun onTick(millisUntilFinished: Long) {}
}

// Tracks the timeout and closes the questionnaire after fifteen seconds
class AutoDismissTimer(val fragment: QuestionnaireFragment, val label: String, val value: String) :
    CountDownTimer(15000L, 500L) {
    override fun onFinish() {
        val tracker = fragment.stateController.hotelNotifier
        // Logs a TimerDismissed event with the label and value given at construction, then hides
        // the questionnaire.
        tracker.trackEvent(fragment.analyticsName, "TimerDismissed", label, value, EnumSet.of(AnalyticsParam.Property))
        fragment.closeQuestionnaire()
    }

    override fun onTick(millisUntilFinished: Long) {}
}

// Closes the questionnaire five seconds after the thank-you view
class ThankYouTimer(val fragment: QuestionnaireFragment) : CountDownTimer(5000L, 500L) {
    override fun onFinish() {
        fragment.closeQuestionnaire()
    }

    override fun onTick(millisUntilFinished: Long) {}
}
