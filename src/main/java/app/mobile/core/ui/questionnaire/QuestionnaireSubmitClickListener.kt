package app.mobile.core.ui.questionnaire

import android.view.View
import app.repository.AnalyticsParam
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.questionnaire.QuestionnaireFragment
import fi.zalberen.sokoshotelsmobile.fragment.questionnaire.ThankYouTimer
import java.util.EnumSet

/**
 * The questionnaire's send button: tracks the selected rating (1-4, none when nothing is selected) as the
 * answer, then shows the thank-you text in place of the question and hides the button; the questionnaire
 * closes five seconds later (ThankYouTimer).
 */
class QuestionnaireSubmitClickListener(
    val fragment: QuestionnaireFragment,
    val questionnaireId: String,
    val eventName: String,
    val extra: String?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The answer ends the fifteen-second auto-dismiss.
        fragment.cancelTimers()
        val binding = fragment.binding
        val ratings = listOf(binding.questionnaireRating1, binding.questionnaireRating2, binding.questionnaireRating3, binding.questionnaireRating4)
        val rating = ratings.indexOfFirst { it.isSelected } + 1
        fragment.stateController.hotelNotifier.trackEvent(
            fragment.analyticsName, "Answered", questionnaireId, null, rating.takeIf { it > 0 }?.toDouble(),
            null, null, EnumSet.of(AnalyticsParam.Property), eventName
        )
        binding.questionnaireHeader.text = fragment.getString(R.string.questionnaire_thank_you_header)
        binding.questionnaireBody.text = fragment.getString(R.string.questionnaire_thank_you_body)
        ratings.forEach { it.isSelected = false }
        binding.questionnaireSendButton.visibility = View.GONE
        fragment.dismissTimer = ThankYouTimer(fragment).start()
    }
}
