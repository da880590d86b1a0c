/*
 * Runs deferred work chosen by kind, casting primary, secondary and extra to the types that kind
 * needs. Kind 0 shows the image and makes the container clickable only when the text view's last
 * line is ellipsized. Any other kind does nothing.
 */
package app.hotel.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

public class DeferredActionRunnable(val primary: Any?, val secondary: Any?, val extra: Any?, val kind: Int) : Runnable {

    @Override
    public override fun run() {
        when (kind) {
            0 -> {
                val textView = primary as TextView
                val containerLayout = secondary as ConstraintLayout
                val imageView = extra as ImageView
                // The layout is null until the text view has been laid out, and then nothing
                // changes.
                val layout = textView.layout
                if (layout != null) {
                    val lineCount = layout.lineCount
                    if (lineCount > 0) {
                        val ellipsisCount = layout.getEllipsisCount(lineCount - 1)
                        if (ellipsisCount > 0) {
                            containerLayout.isClickable = true
                            imageView.visibility = View.VISIBLE
                        } else {
                            containerLayout.isClickable = false
                            imageView.visibility = View.GONE
                        }
                    }
                }
            }

        }
    }
}
