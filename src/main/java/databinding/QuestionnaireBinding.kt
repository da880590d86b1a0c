package databinding

import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Hand-written view binding of layout/questionnaire.xml (QuestionnaireFragment looks the views up by
 * their numeric ids and hands them over in this order).
 */
class QuestionnaireBinding(
    private val rootView: ConstraintLayout,
    val questionnaireBody: TextView,
    val questionnaireSendButton: Button,
    val questionnaireContainer: ConstraintLayout,
    val questionnaireHeader: TextView,
    val questionnaireRating1: ImageButton,
    val questionnaireRating2: ImageButton,
    val questionnaireRating3: ImageButton,
    val questionnaireRating4: ImageButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
