/*
 * Section header row built from a Context: the constructor inflates the layout into this view,
 * finds its title TextView, throwing NullPointerException naming the resource if it is absent, and
 * exposes it as scardSectionTitle for callers to set the text.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scard

import androidx.viewbinding.ViewBindings as ViewFinder
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.R
import app.ui2.ScardListSectionHeaderBinding

class SCardListSectionHeader : ConstraintLayout {
    val scardSectionTitle: TextView

    constructor(context: Context): super(context) {
        LayoutInflater.from(context).inflate(R.layout.scard_list_section_header, this)
        val sectionTitle = ViewFinder.findChildViewById<TextView>(this, R.id.scard_section_title) ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(R.id.scard_section_title)}")
        // View binding of the inflated layout; the view above is used directly
        ScardListSectionHeaderBinding()
        scardSectionTitle = sectionTitle
    }
}
