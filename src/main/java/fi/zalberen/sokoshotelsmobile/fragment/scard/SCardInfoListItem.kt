/*
 * Lays out an info row with a title, a bold title, a subtitle, a value and a dot, built only in
 * code from a Context. The constructor inflates the layout into this view, finds the five
 * children, throwing NullPointerException naming any missing one, wraps them in a binding and
 * exposes each through a public field. No text is set here, so callers fill the fields after
 * construction.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scard

import androidx.viewbinding.ViewBindings as ViewFinder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.R
import scardbinding.ScardInfoListItemBinding as SegmentedViewBinding

class SCardInfoListItem : ConstraintLayout {
    private lateinit var binding: SegmentedViewBinding
    val title: TextView
    val subtitle: TextView
    val infoValue: TextView
    val boldTitle: TextView
    val dot: View

    constructor(context: Context): super(context) {
        LayoutInflater.from(context).inflate(R.layout.scard_info_list_item, this)

        val boldTitleView = ViewFinder.findChildViewById<TextView>(this, 2131362094)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131362094)}")
        val dotView = ViewFinder.findChildViewById<View>(this, 2131362340)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131362340)}")
        val infoValueView = ViewFinder.findChildViewById<TextView>(this, 2131362624)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131362624)}")
        val subtitleView = ViewFinder.findChildViewById<TextView>(this, 2131363603)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131363603)}")
        val titleView = ViewFinder.findChildViewById<TextView>(this, 2131363678)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131363678)}")

        binding = SegmentedViewBinding(boldTitleView, dotView, infoValueView, subtitleView, titleView)

        // Title and subtitle are taken from the found views directly, while the other three are
        // read back through the binding.
        title = titleView
        subtitle = subtitleView
        infoValue = binding.segmentedViewInfo
        boldTitle = binding.segmentedViewTitleBolder
        dot = binding.segmentedViewDot
    }
}
