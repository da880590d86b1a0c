/*
 * Shows the wait, ok and error stages of a mobile-key door opening as full-screen layouts, each
 * with its own Lottie animation. openDoor and showResult both go through showState, which cancels
 * any pending error timer, shows exactly one layout and plays its animation. The end of the ok
 * animation leads to dismissAndShowQuestionnaire. That removes the fragment, counts the event in
 * questionnaire data kept in default SharedPreferences and, when every threshold passes, fills in
 * the activity's QuestionnaireFragment and slides it up. The error state starts a ten-second
 * ErrorCountDownTimer that removes the fragment unless a later state change cancels it.
 */
package fi.zalberen.sokoshotelsmobile.fragment.mobilekey

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat

import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.main.getFragment
import app.mobile.core.databinding.FragmentMobilekeyDoorOpeningBinding
import app.mobile.core.ui.questionnaire.QuestionnaireButtonClickListener
import app.mobile.core.ui.questionnaire.QuestionnaireSubmitClickListener
import app.observers.ClickHandler
import app.ui.ClickActionListener

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson

import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import fi.zalberen.sokoshotelsmobile.fragment.questionnaire.AutoDismissTimer
import fi.zalberen.sokoshotelsmobile.fragment.questionnaire.QuestionnaireFragment
import fi.zalberen.sokoshotelsmobile.fragment.questionnaire.QuestionnaireFragment.ButtonTouchListener as QuestionnaireButtonTouchListener
import fi.zalberen.sokoshotelsmobile.fragment.questionnaire.RevealButtonTimer
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.QuestionnaireData

class MobileKeyDoorOpeningFragment : BaseAnimationFragment() {

    companion object {

        const val DEFAULT_CODE = 0

        /**
         * Called from the animation listeners when the ok animation ends. It stops the error
         * timer, resets animationType and, only while the fragment is attached, removes it and
         * decides whether to show the questionnaire. The isAdded guard matters because
         * requireActivity throws once the fragment is detached.
         */
        fun dismissAndShowQuestionnaire(fragment: MobileKeyDoorOpeningFragment) {
            fragment.countDownTimer?.cancel()
            fragment.animationType = MobileKeyDoorOpeningAnimationType.Unknown
            if (fragment.isAdded) {
                val fragmentTransaction =
                    fragment.requireActivity().supportFragmentManager.beginTransaction()
                // commit() only schedules the removal, so the fragment is still attached for the
                // getString calls further down.
                fragmentTransaction.remove(fragment)
                fragmentTransaction.commit()

                val questionnaireId: String = fragment.questionnaireId

                val context = SokosHotelsApplication.instance.applicationContext
                val sharedPreferencesEditor =
                    PreferenceManager.getDefaultSharedPreferences(context)
                // All questionnaire state is one Gson JSON string under the QuestionnaireDataStore
                // key, read, changed and written back as a whole.
                val json = sharedPreferencesEditor.getString(
                    "QuestionnaireDataStore",
                    ""
                )
                var questionnaireData: QuestionnaireData? = Gson().fromJson(
                    json,
                    QuestionnaireData::class.java
                )
                // If parsing yields null, start from a fresh QuestionnaireData.
                if (questionnaireData == null) {
                    questionnaireData = QuestionnaireData()
                }
                // This door opening is one more event for the questionnaire; its entry starts with
                // the defaults on the first opening.
                val currentQuestionnaireData = questionnaireData.questionnaires.getOrPut(questionnaireId) {
                    QuestionnaireData.QuestionnaireDetails().apply { id = questionnaireId }
                }
                currentQuestionnaireData.eventCount++
                val timeNow =
                    HotelUtils.currentDateInZoneName("UTC").time
                // All three must hold, with strict less-than on the times: the event count has
                // reached eventTriggerCount, daysBetweenAskingAgain days have passed since this
                // questionnaire's lastAskedTimestamp, and 604800000 ms (seven days) have passed
                // since any questionnaire was last shown. For example, with trigger 3 and 30 days,
                // eventCount is 3 >= 3 on the third opening, and 30 × 86,400,000 = 2,592,000,000
                // ms. A lastAskedTimestamp 31 days old then passes, but a
                // lastQuestionnaireTimestamp 5 days old still blocks.
                val shouldDisplayQuestionnaire = currentQuestionnaireData?.let {
                    val daysFromLastAskedMillis =
                        currentQuestionnaireData.daysBetweenAskingAgain * 24 * 60 * 60 * 1000L
                    currentQuestionnaireData.eventCount >=
                            currentQuestionnaireData.eventTriggerCount &&
                            currentQuestionnaireData.lastAskedTimestamp + daysFromLastAskedMillis <
                            timeNow &&
                            questionnaireData.lastQuestionnaireTimestamp +
                            604800000L <
                            timeNow
                } ?: false
                // Shown now: both cool-downs start from this moment.
                if (shouldDisplayQuestionnaire) {
                    currentQuestionnaireData.lastAskedTimestamp = timeNow
                    questionnaireData.lastQuestionnaireTimestamp = timeNow
                }
                // Saved whether or not the questionnaire is shown, so the incremented eventCount
                // carries over to the next opening.
                sharedPreferencesEditor.edit().putString("QuestionnaireDataStore", Gson().toJson(questionnaireData)).apply()
                if (shouldDisplayQuestionnaire) {
                    // The cast requires the hosting activity to be MainActivity, whose
                    // questionnaireFragmentContainer holds the questionnaire.
                    val mainActivity = fragment.activity as MainActivity
                    val header =
                        fragment.getString(R.string.mobilekey_door_opening_questionnaire_header)
                    val body =
                        fragment.getString(R.string.mobilekey_door_opening_questionnaire_body)
                    val eventName = MobileKeyUtils.getEventName()
                    val questionnaireFragment =
                        mainActivity.binding.questionnaireFragmentContainer.getFragment<QuestionnaireFragment?>()
                    // If the container holds no QuestionnaireFragment, nothing is shown.
                    if (questionnaireFragment != null) {
                        // Fill in the questionnaire and slide it up from the bottom
                        questionnaireFragment.stateController.hotelNotifier.notifyViewResumed("Questionnaire")
                        questionnaireFragment.binding.questionnaireHeader.text = header
                        questionnaireFragment.binding.questionnaireBody.text = body
                        // INVISIBLE hides the send button but keeps its space in the layout. The
                        // started timers are stored on the questionnaire fragment as hintTimer and
                        // dismissTimer.
                        questionnaireFragment.binding.questionnaireSendButton.visibility = View.INVISIBLE
                        questionnaireFragment.hintTimer =
                            RevealButtonTimer(questionnaireFragment).start()
                        questionnaireFragment.dismissTimer =
                            AutoDismissTimer(questionnaireFragment, questionnaireId, eventName).start()
                        val questionnaireBinding = questionnaireFragment.binding
                        val ratingButtons = listOf(
                            questionnaireBinding.questionnaireRating1,
                            questionnaireBinding.questionnaireRating2,
                            questionnaireBinding.questionnaireRating3,
                            questionnaireBinding.questionnaireRating4
                        )
                        for (button in ratingButtons) {
                            // With SRC_IN, a tint replaces the icon's colour while keeping its
                            // alpha shape.
                            ImageViewCompat.setImageTintMode(button, PorterDuff.Mode.SRC_IN)
                            // Each of the four rating buttons gets its own touch listener and a
                            // click listener that carries the questionnaire id and event name.
                            button.setOnTouchListener(QuestionnaireButtonTouchListener(button))
                            button.setOnClickListener(
                                QuestionnaireButtonClickListener(
                                    questionnaireFragment,
                                    button,
                                    questionnaireId,
                                    eventName,
                                    null
                                )
                            )
                        }
                        questionnaireFragment.binding.questionnaireSendButton.setOnClickListener(
                            QuestionnaireSubmitClickListener(
                                questionnaireFragment,
                                questionnaireId,
                                eventName,
                                null
                            )
                        )
                        // A tap beside the panel is "maybe later".
                        questionnaireFragment.binding.root.setOnClickListener(
                            ClickActionListener(questionnaireFragment, questionnaireId, eventName)
                        )
                        questionnaireFragment.binding.questionnaireContainer.visibility = View.VISIBLE
                        questionnaireFragment.binding.questionnaireContainer.requestLayout()
                        val questionnaireTransaction =
                            mainActivity.supportFragmentManager.beginTransaction()
                        // The arguments are the enter, exit, pop-enter and pop-exit animations.
                        // show() uses the enter one, sliding the panel up from the bottom.
                        questionnaireTransaction.setCustomAnimations(
                            R.anim.anim_slide_from_bottom,
                            R.anim.anim_slide_to_bottom,
                            R.anim.anim_slide_to_bottom,
                            R.anim.anim_keep
                        )
                        questionnaireTransaction.show(questionnaireFragment)
                        // commitAllowingStateLoss lets this run from an animation callback even
                        // after the activity has saved its state, at the cost that the show can be
                        // lost if that state is restored.
                        questionnaireTransaction.commitAllowingStateLoss()
                    }
                }
            } else {
                // Reached when the fragment is not attached, in which case nothing is removed or
                // stored.
                Log.e(
                    fragment.logTag,
                    "Fragment wasn't attached, not hiding..."
                )
            }
        }

    }

    /**
     * Names which layout is on screen. Unknown is the starting value and is set again on dismissal
     * and when the error animation ends.
     */
    enum class MobileKeyDoorOpeningAnimationType {
        Unknown, Opening, Open, Error
    }

    /**
     * Built by hand in onCreateView. Because it is lateinit, any use before onCreateView throws.
     */
    private lateinit var binding: FragmentMobilekeyDoorOpeningBinding

    /**
     * Holds the running ErrorCountDownTimer, if any. It is cancelled on every state change and
     * dismissal so that a stale timer cannot remove the fragment after a retry.
     */
    private var countDownTimer: CountDownTimer? = null

    private val logTag = MobileKeyDoorOpeningFragment::class.java.simpleName

    override var viewName: String = ""

    /**
     * Set by showState to the state being shown.
     */
    var animationType = MobileKeyDoorOpeningAnimationType.Unknown

    /**
     * Key of this fragment's entry in QuestionnaireData.questionnaires, also passed to the
     * questionnaire timers and listeners.
     */
    private val questionnaireId = "MobileKeyCES"

    /**
     * Removes the fragment without the questionnaire and is called when the error timer finishes.
     * It uses the same cancel, reset and isAdded guard as dismissAndShowQuestionnaire.
     */
    fun dismissFragment() {
        countDownTimer?.cancel()
        animationType = MobileKeyDoorOpeningAnimationType.Unknown
        if (isAdded) {
            val fragmentTransaction =
                requireActivity().supportFragmentManager.beginTransaction()
            fragmentTransaction.remove(this)
            fragmentTransaction.commit()
        } else {
            Log.e(
                logTag,
                "Fragment wasn't attached, not hiding..."
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(
            R.layout.fragment_mobilekey_door_opening,
            container,
            false
        )

        // Builds the exception for a missing view, naming its resource entry so the failing ID can
        // be read in the crash.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // Every view the binding needs is looked up by ID. Any missing one aborts view creation
        // with that exception rather than leaving a null inside the binding.
        val mobilekeyDoorOpeningContainer =
            view.findViewById<ConstraintLayout>(R.id.mobilekey_door_opening_container)
                ?: throw missingView(R.id.mobilekey_door_opening_container)
        val mobilekeyDoorOpeningError =
            view.findViewById<ConstraintLayout>(R.id.mobilekey_door_opening_error)
                ?: throw missingView(R.id.mobilekey_door_opening_error)
        val mobilekeyDoorOpeningErrorAnimation =
            view.findViewById<LottieAnimationView>(R.id.mobilekey_door_opening_error_animation)
                ?: throw missingView(R.id.mobilekey_door_opening_error_animation)
        val mobilekeyDoorOpeningErrorButton =
            view.findViewById<Button>(R.id.mobilekey_door_opening_error_button)
                ?: throw missingView(R.id.mobilekey_door_opening_error_button)
        val mobilekeyDoorOpeningErrorDetailtext =
            view.findViewById<TextView>(R.id.mobilekey_door_opening_error_detailtext)
                ?: throw missingView(R.id.mobilekey_door_opening_error_detailtext)
        val mobilekeyDoorOpeningErrorHeader =
            view.findViewById<TextView>(R.id.mobilekey_door_opening_error_header)
                ?: throw missingView(R.id.mobilekey_door_opening_error_header)
        val mobilekeyDoorOpeningErrorHelptextLine1 =
            view.findViewById<TextView>(R.id.mobilekey_door_opening_error_helptext_line_1)
                ?: throw missingView(R.id.mobilekey_door_opening_error_helptext_line_1)
        val mobilekeyDoorOpeningErrorHelptextLine2 =
            view.findViewById<TextView>(R.id.mobilekey_door_opening_error_helptext_line_2)
                ?: throw missingView(R.id.mobilekey_door_opening_error_helptext_line_2)
        val mobilekeyDoorOpeningOk = view.findViewById<ConstraintLayout>(R.id.mobilekey_door_opening_ok)
            ?: throw missingView(R.id.mobilekey_door_opening_ok)
        val mobilekeyDoorOpeningOkAnimation = view.findViewById<LottieAnimationView>(R.id.mobilekey_door_opening_ok_animation)
            ?: throw missingView(R.id.mobilekey_door_opening_ok_animation)
        val mobilekeyDoorOpeningOkOnniContainer = view.findViewById<ConstraintLayout>(R.id.mobilekey_door_opening_ok_onni_container)
            ?: throw missingView(R.id.mobilekey_door_opening_ok_onni_container)
        val mobilekeyDoorOpeningWait = view.findViewById<ConstraintLayout>(R.id.mobilekey_door_opening_wait)
            ?: throw missingView(R.id.mobilekey_door_opening_wait)
        val mobilekeyDoorOpeningWaitAnimation = view.findViewById<LottieAnimationView>(R.id.mobilekey_door_opening_wait_animation)
            ?: throw missingView(R.id.mobilekey_door_opening_wait_animation)
        val onnioravaStateImage = view.findViewById<ImageView>(R.id.onniorava)
            ?: throw missingView(R.id.onniorava)
        val seoslogoDoorOpeningError = view.findViewById<ImageView>(R.id.seoslogo_door_opening_error)
            ?: throw missingView(R.id.seoslogo_door_opening_error)
        val seoslogoDoorOpeningOk = view.findViewById<ImageView>(R.id.seoslogo_door_opening_ok)
            ?: throw missingView(R.id.seoslogo_door_opening_ok)
        val seoslogoDoorOpeningWait = view.findViewById<ImageView>(R.id.seoslogo_door_opening_wait)
            ?: throw missingView(R.id.seoslogo_door_opening_wait)

        // The root must be a ConstraintLayout or this cast throws, and the argument order must
        // match the binding constructor.
        binding = FragmentMobilekeyDoorOpeningBinding(
            view as ConstraintLayout, mobilekeyDoorOpeningContainer,
            mobilekeyDoorOpeningError, mobilekeyDoorOpeningErrorAnimation,
            mobilekeyDoorOpeningErrorButton, mobilekeyDoorOpeningErrorDetailtext,
            mobilekeyDoorOpeningErrorHeader, mobilekeyDoorOpeningErrorHelptextLine1,
            mobilekeyDoorOpeningErrorHelptextLine2, mobilekeyDoorOpeningOk,
            mobilekeyDoorOpeningOkAnimation, mobilekeyDoorOpeningOkOnniContainer,
            mobilekeyDoorOpeningWait, mobilekeyDoorOpeningWaitAnimation,
            onnioravaStateImage, seoslogoDoorOpeningError,
            seoslogoDoorOpeningOk, seoslogoDoorOpeningWait
        )

        // When the ok animation ends, the fragment is removed and the questionnaire may be shown.
        // When the error animation ends, only animationType is reset.
        binding.mobilekeyDoorOpeningOkAnimation.addAnimatorListener(OpenAnimationListener(this))
        binding.mobilekeyDoorOpeningErrorAnimation.addAnimatorListener(ErrorAnimationListener(this))
        binding.mobilekeyDoorOpeningErrorButton.setOnClickListener(
            ClickHandler(ClickHandler.mobileKeyDoorOpeningFragmentOpenButton, this)
        )

        // The host activity must be an AppCompatActivity or this cast throws. Its action bar is
        // then hidden.
        val toolbar = activity as AppCompatActivity
        toolbar.supportActionBar?.hide()

        val root = binding.root
        val vto = root.viewTreeObserver
        // Safe-area insets are only known after layout, so the top padding is applied in the first
        // global layout pass.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself at once so the padding is set only once. The
                // observer is fetched again because the one captured earlier may no longer be
                // alive.
                val observer: ViewTreeObserver = root.viewTreeObserver
                observer.removeOnGlobalLayoutListener(this)
                val paddingInsets = HotelUtils.getSafeAreaInsets(root)
                val topPadding = paddingInsets.top
                // Only the top inset is used, pushing the content below the top safe area. The
                // left, right and bottom padding are set to 0.
                binding.mobilekeyDoorOpeningContainer.setPadding(0, topPadding, 0, 0)
                binding.mobilekeyDoorOpeningContainer.requestLayout()
            }
        })

        return root
    }

    /** The wait state: shown while the reader connection is open; the error button calls it to try again. */
    fun openDoor() {
        showState(MobileKeyDoorOpeningAnimationType.Opening)
    }

    /** The lock's answer: the ok state (then dismissal and maybe the questionnaire) or the error state. */
    fun showResult(doorOpened: Boolean) {
        showState(if (doorOpened) MobileKeyDoorOpeningAnimationType.Open else MobileKeyDoorOpeningAnimationType.Error)
    }

    private fun showState(type: MobileKeyDoorOpeningAnimationType) {
        // Cancelling first means a retry from the error state stops the pending ten-second
        // dismissal.
        countDownTimer?.cancel()
        animationType = type
        // Exactly one of the three layouts becomes VISIBLE and the other two become GONE, taking
        // no space. For Open, the ok layout is shown and the wait and error layouts are hidden.
        val states = mapOf(
            MobileKeyDoorOpeningAnimationType.Opening to binding.mobilekeyDoorOpeningWait,
            MobileKeyDoorOpeningAnimationType.Open to binding.mobilekeyDoorOpeningOk,
            MobileKeyDoorOpeningAnimationType.Error to binding.mobilekeyDoorOpeningError
        )
        states.forEach { (state, layout) -> layout.visibility = if (state == type) View.VISIBLE else View.GONE }
        // Error falls to the else branch, which also starts the ten-second dismissal timer. The ok
        // state relies on its animation's end listener instead.
        when (type) {
            MobileKeyDoorOpeningAnimationType.Opening -> binding.mobilekeyDoorOpeningWaitAnimation.playAnimation()
            MobileKeyDoorOpeningAnimationType.Open -> binding.mobilekeyDoorOpeningOkAnimation.playAnimation()
            else -> {
                binding.mobilekeyDoorOpeningErrorAnimation.playAnimation()
                countDownTimer = ErrorCountDownTimer(this).start()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // viewName returns to its initial value when the view is destroyed.
        viewName = ""
    }
}
