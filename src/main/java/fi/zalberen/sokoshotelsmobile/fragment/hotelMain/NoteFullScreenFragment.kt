/*
 * Shows a note full screen. onCreateView inflates the layout, checks that four child views exist
 * and keeps two of the text views in a FragmentNoteFullScreenBinding. showMessage then copies a
 * V1Message's text into one of them, so it may be called only after onCreateView has set binding.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.connectivity.BaseAnimationFragment
import fi.zalberen.sokoshotels.information.model.V1Message
import fi.zalberen.sokoshotelsmobile.databinding.FragmentNoteFullScreenBinding

class NoteFullScreenFragment : BaseAnimationFragment() {

    /**
     * Set only in onCreateView; any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentNoteFullScreenBinding

    override val viewName: String
        get() = ""

    // inflates the layout and binds its views, failing on the first missing one
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558574, container, false)
        // The cast comes before the lookups, so a root that is not a ConstraintLayout throws
        // ClassCastException before any missing view is reported.
        val rootLayout = view as ConstraintLayout
        // Holds the id of the lookup in progress so the exception below names the first absent
        // view.
        var missingId = 2131362901
        if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
            missingId = 2131362902
            if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                missingId = 2131362903
                val firstText: TextView? = ViewBindings.findChildViewById(view, missingId)
                if (firstText != null) {
                    missingId = 2131362904
                    val secondText: TextView? = ViewBindings.findChildViewById(view, missingId)
                    if (secondText != null) {
                        binding = FragmentNoteFullScreenBinding(rootLayout, firstText, secondText)
                        return rootLayout
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /** Shows the server's [message]: its text (a message has no title of its own). */
    fun showMessage(message: V1Message) {
        // Replaces whatever the text view held before rather than appending to it.
        binding.noteFullScreenText.text = message.text
    }
}
