/*
 * Holds the full-screen note's title and text views alongside its root; the constructor's caller
 * supplies all three.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout/fragment_note_full_screen.xml: its two texts. */
class FragmentNoteFullScreenBinding(
    private val rootView: ConstraintLayout,
    val noteFullScreenText: TextView,
    val noteFullScreenTitle: TextView,
) : ViewBinding {
    /**
     * Returns the constructor's root unchanged.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
