/*
 * Builds a news card with a title, text, button and downloadable image inside a container. The
 * constructor inflates the layout into this view, finds the five children (throwing
 * NullPointerException naming any missing one), stores four of them in a binding and copies them
 * back out into public lateinit fields. It then sets the title and text from the SCardNewsItem
 * styleable, and callers use the public fields to change the content after construction.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scard

import androidx.viewbinding.ViewBindings as ViewFinder
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import scardbinding.ScardNewsItemBinding as DownloadableImageViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView

class SCardNewsItem : ConstraintLayout {
    private lateinit var binding: DownloadableImageViewBinding
    lateinit var  scardNewsItemContainer: ConstraintLayout
    lateinit var  scardNewsItemTitle: TextView
    lateinit var  scardNewsItemText: TextView
    lateinit var  scardNewsItemButton: Button
    lateinit var  scardNewsItemImage: DownloadableImageView

    constructor(context: Context): super(context) {
        LayoutInflater.from(context).inflate(R.layout.scard_news_item, this)

        val buttonView = ViewFinder.findChildViewById<Button>(this, 2131362105)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131362105)}")
        val containerView = ViewFinder.findChildViewById<ConstraintLayout>(this, 2131362877)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131362877)}")
        val imageView = ViewFinder.findChildViewById<DownloadableImageView>(this, 2131363425)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131363425)}")
        val textView = ViewFinder.findChildViewById<TextView>(this, 2131363427)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131363427)}")
        val titleView = ViewFinder.findChildViewById<TextView>(this, 2131363428)
            ?: throw NullPointerException("Missing required view with ID: ${getResources().getResourceName(2131363428)}")

        // The binding is built empty and its fields are assigned one by one; the container is not
        // among them and goes straight to its own field.
        val newsItemBinding = DownloadableImageViewBinding()
        newsItemBinding.button = buttonView
        newsItemBinding.scardNewsItemImage = imageView
        newsItemBinding.scardNewsItemText = textView
        newsItemBinding.scardNewsItemTitle = titleView
        binding = newsItemBinding

        scardNewsItemContainer = containerView
        // The casts narrow the binding's fields to the view types that the public fields declare.
        scardNewsItemTitle = binding.scardNewsItemTitle as TextView
        scardNewsItemText = binding.scardNewsItemText as TextView
        scardNewsItemButton = binding.button as Button
        scardNewsItemImage = binding.scardNewsItemImage as DownloadableImageView

        // The attributes are read without an AttributeSet; index 1 fills the title and index 0 the
        // text, and an attribute with no value gives null.
        val styledAttributes = context.obtainStyledAttributes(null, R.styleable.SCardNewsItem, 0, 0)
        scardNewsItemTitle.setText(styledAttributes.getString(1))
        scardNewsItemText.setText(styledAttributes.getString(0))

        styledAttributes.recycle()
    }
}
