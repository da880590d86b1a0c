/*
 * Builds a benefit row whose icon, title and text come from XML attributes. The constructor
 * inflates the row's layout, adds it as a child, finds the three views inside it and fills them
 * once from the benefitItem styleable; nothing changes them afterwards.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scard

import androidx.viewbinding.ViewBindings as ViewFinder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.R.styleable as StyleableAttributes
import app.ui2.ScardBenefitItemViewBinding

class SCardBenefitItem : LinearLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Inflated unattached, so the following addView adds it exactly once.
        val view = LayoutInflater.from(context).inflate(R.layout.scard_benefit_item_view, this, false)
        addView(view)

        // Each lookup throws NullPointerException naming the resource if the inflated layout lacks
        // that view.
        val benefitIcon = ViewFinder.findChildViewById<ImageView>(view, 2131362079)
            ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(2131362079)}")
        val benefitText = ViewFinder.findChildViewById<TextView>(view, 2131362086)
            ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(2131362086)}")
        val benefitTitle = ViewFinder.findChildViewById<TextView>(view, 2131362087)
            ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(2131362087)}")
        // View binding of the inflated layout; the views above are used directly
        ScardBenefitItemViewBinding()

        val styledAttributes = context.obtainStyledAttributes(attrs, StyleableAttributes.benefitItem)

        // Index 0 is the icon, 2 the title and 1 the text; an unset attribute gives null.
        benefitIcon.setImageDrawable(styledAttributes.getDrawable(0))
        benefitTitle.text = styledAttributes.getString(2)
        benefitText.text = styledAttributes.getString(1)
        styledAttributes.recycle()
    }

}
