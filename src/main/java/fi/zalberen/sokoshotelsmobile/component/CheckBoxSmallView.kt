/*
 * A small check indicator that inflates its layout into itself, keeps the check image, and shows
 * or hides that image to match a boolean state.
 */
package fi.zalberen.sokoshotelsmobile.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class CheckBoxSmallView : ConstraintLayout {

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

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(2131558438, this);

        checkImage = findViewById(2131362189) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131362189)}")

        // The property initializer sets the backing field without running the setter, so this
        // assignment is what first hides the image.
        state = false;
    }
}
