/*
 * A checkable view that wraps a check image and exposes its boolean state through the Checkable
 * interface. setChecked and toggle write the state, whose setter shows or hides the image, and
 * isChecked reads it back. The same state also adds the checked attribute to the view's drawable
 * state.
 */
package fi.zalberen.sokoshotelsmobile.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class CheckBoxView : ConstraintLayout, Checkable {

    val checkImage: ImageView

    var state: Boolean = false
        set(value) {
            field = value
            if (value) {
                checkImage.visibility = VISIBLE
            }
            else if (!value) {
                checkImage.visibility = GONE
            }
        }

    val checkedState = intArrayOf(android.R.attr.state_checked)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(2131558439, this);

        checkImage = findViewById(2131362188) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131362188)}")
    }

    override fun isChecked(): Boolean {
        return state
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested so that the checked attribute fits, because
        // mergeDrawableStates writes into that spare room rather than growing the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)

        if (isChecked()){
            View.mergeDrawableStates(drawableState, checkedState);
        }

        return drawableState
    }

    override fun setChecked(newState: Boolean) {
        state = newState
    }

    override fun toggle() {
        state = !state
    }

    var onChecked: ((Boolean) -> Unit)? = null
}
