/*
 * Plain holder of typed references to the note screen's views. It does no lookup of its own, so
 * whoever constructs it decides which view fills each property.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout/fragment_note.xml, built by NoteFragment.onCreateView. */
class FragmentNoteBinding(
    private val rootView: ConstraintLayout,
    val noteButton: Button,
    val contentLayout: ConstraintLayout,
    val noteImage: ImageView,
    val scrollView: ScrollView,
    val noteText: TextView,
    val rootLayout: ConstraintLayout,
    val headerLayout: ConstraintLayout,
    val noteLinearLayout: LinearLayout,
    val titleView: TextView,
) : ViewBinding {
    /**
     * Returns the root exactly as passed in. rootLayout is a separate property and need not be the
     * same object.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
