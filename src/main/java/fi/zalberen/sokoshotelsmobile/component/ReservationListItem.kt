/*
 * Shows a list row whose title, subtitle and icon come from XML attributes: the inflated
 * ItemViewBinding supplies the views, the constructor stores them in public fields, then copies
 * the styled attributes in through the text setters.
 */
package fi.zalberen.sokoshotelsmobile.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui2.ItemViewBinding
import fi.zalberen.sokoshotelsmobile.R.styleable as StyleableAttributes

class ReservationListItem : ConstraintLayout {
    /**
     * Property initializers run after the super constructor and before the constructor body, so
     * the binding exists when the body reads it.
     */
    private val binding = ItemViewBinding.inflate(LayoutInflater.from(context), this, true)
    var titleString = ""
        set(value) {
            field = value
            titleView.text = value
        }
    var subtitleString = ""
        set(value) {
            field = value
            subtitleView.text = value
        }
    lateinit var titleView : TextView
    lateinit var subtitleView : TextView
    lateinit var iconImage : ImageView

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        titleView = binding.titleView
        subtitleView = binding.descriptionView
        iconImage = binding.imageView

        // The view fields must be assigned first, because the text setters write to them. Absent
        // string attributes become empty text, an absent drawable leaves the icon unchanged, and
        // the recycled typed array must not be read again.
        context.obtainStyledAttributes(attrs, StyleableAttributes.reservationListItem, 0, 0)
            .apply {
                titleString = getString(2) ?: ""
                subtitleString = getString(1) ?: ""
                getDrawable(0)?.let { iconImage.setImageDrawable(it) }
                recycle()
            }
    }
}
