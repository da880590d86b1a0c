package app.mobile.core.ui.questionnaire

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageButton
import androidx.core.widget.ImageViewCompat
import fi.zalberen.sokoshotelsmobile.fragment.questionnaire.QuestionnaireFragment

/**
 * A rating button of the questionnaire: a tap selects this rating (pressed tint) and clears the others;
 * the send button sends the selected one (QuestionnaireSubmitClickListener).
 */
class QuestionnaireButtonClickListener(
    val fragment: QuestionnaireFragment,
    val button: ImageButton,
    val questionnaireId: String,
    val eventName: String,
    val extra: String?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val binding = fragment.binding
        listOf(binding.questionnaireRating1, binding.questionnaireRating2, binding.questionnaireRating3, binding.questionnaireRating4)
            .forEach { rating ->
                rating.isSelected = rating == button
                ImageViewCompat.setImageTintMode(rating, if (rating == button) PorterDuff.Mode.SRC_ATOP else PorterDuff.Mode.SRC_IN)
            }
    }
}
