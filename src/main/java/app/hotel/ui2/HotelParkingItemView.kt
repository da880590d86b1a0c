/*
 * Inflates a title/button/subtitle row, checks that each required child exists, and wraps them in
 * a TextPairBinding. Setting address shows or hides the title, setting label fills the subtitle,
 * and clicks on the button go to a ClickHandler built with this view.
 */
package app.hotel.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui2.TextPairBinding
import app.observers.ClickHandler
import androidx.viewbinding.ViewBindings as ViewFinder

class HotelParkingItemView(context: Context) : ConstraintLayout(context) {

    val LOG_TAG = "HotelParkingItemView"
    var onClick: (() -> Unit)? = null
    private val binding: TextPairBinding
    /**
     * Null hides the title with GONE, so it takes no space. Any non-null value, even an empty one,
     * makes the title visible and shows that text.
     */
    var address: String? = null
        set(value) {
            field = value
            if (value == null) {
                binding.titleView.visibility = View.GONE
            } else {
                binding.titleView.visibility = View.VISIBLE
                binding.titleView.text = value
            }
        }
    var label: String = ""
        set(value) {
            field = value
            binding.subtitleView.setText(value)
        }

    /**
     * Each lookup throws a NullPointerException naming the missing resource, so a layout that
     * lacks any of these children fails here at construction.
     */
    init {
        LayoutInflater.from(getContext())
            .inflate(2131558500, this)

        // This child is only checked for presence; its reference is not kept.
        val view = ViewFinder.findChildViewById<View>(this, 2131362336)
        if (view == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(2131362336)
                )
            )
        }

        val titleView = ViewFinder.findChildViewById<View>(this, 2131362554) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(2131362554)
                )
            )

        val button = ViewFinder.findChildViewById<View>(this, 2131362555) as Button?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(2131362555)
                )
            )

        val subtitleView = ViewFinder.findChildViewById<View>(this, 2131362556) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(2131362556)
                )
            )

        val textPairBinding = TextPairBinding(titleView, button, subtitleView)
        binding = textPairBinding

        // The click handler is attached last, after every child has been found.
        button.setOnClickListener(ClickHandler(29, this))
    }
}
