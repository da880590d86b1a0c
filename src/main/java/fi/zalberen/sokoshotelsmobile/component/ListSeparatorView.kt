/*
 * Builds a list section header row by inflating a fixed layout into this ConstraintLayout and
 * looking up five child views by ID. Only when all five exist are they stored, partly through a
 * DownloadableImageViewBinding. The XML attributes are then applied through the title, subtitle
 * and icon setters. Those setters write straight into the child views, so they can only run once
 * the views are bound. A missing child instead ends construction with an exception naming its ID.
 */
package fi.zalberen.sokoshotelsmobile.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import fi.zalberen.sokoshotelsmobile.R
import imagebinding.DownloadableImageViewBinding
import androidx.viewbinding.ViewBindings as ViewFinder

class ListSeparatorView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        // With a null attribute set no XML values are read, so each text attribute comes back null
        // and its view is hidden.
        initViews(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(attrs)
    }

    private lateinit var binding: DownloadableImageViewBinding
    lateinit var titleView: TextView
        private set
    lateinit var rightSubtitleView: TextView
        private set
    lateinit var rightTouchArea: View
        private set
    lateinit var iconImage: ImageView
        private set

    /**
     * Setting the title also shows or hides its view. Null or "" gives GONE, so the row takes no
     * space for it, and any other text gives VISIBLE.
     */
    var titleString: String? = null
        set(value) {
            field = value
            titleView.text = value
            titleView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    var subtitleString: String? = null
        set(value) {
            field = value
            rightSubtitleView.text = value
            rightSubtitleView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    /**
     * Passing null clears the icon image; unlike the title and subtitle, the icon view's
     * visibility is never changed here.
     */
    var iconAsset: Drawable? = null
        set(value) {
            field = value
            binding.icon.setImageDrawable(iconAsset)
        }

    lateinit var loadingView: LottieAnimationView
        private set

    /**
     * Runs from the constructor bodies, which Kotlin executes after all property initializers. The
     * null defaults above are therefore already in place and cannot overwrite what this sets.
     */
    private fun initViews(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.list_sep_layout, this)
        // missingId moves to each ID just before that ID is looked up, so a null lookup falls
        // through with missingId naming that view; e.g. icon found but loading absent leaves it at
        // listSeparatorLoading.
        var missingId = R.id.listSeparatorIcon
        val icon = ViewFinder.findChildViewById(this, R.id.listSeparatorIcon) as ImageView?
        if (icon != null) {
            missingId = R.id.listSeparatorLoading
            val loading = ViewFinder.findChildViewById(this, R.id.listSeparatorLoading) as LottieAnimationView?
            if (loading != null) {
                missingId = R.id.listSeparatorRightSubtitle
                val rightSubtitle = ViewFinder.findChildViewById(this, R.id.listSeparatorRightSubtitle) as TextView?
                if (rightSubtitle != null) {
                    missingId = R.id.listSeparatorRightTouchArea
                    val touchArea = ViewFinder.findChildViewById<View>(this, R.id.listSeparatorRightTouchArea)
                    if (touchArea != null) {
                        missingId = R.id.listSeparatorTitle
                        val title = ViewFinder.findChildViewById(this, R.id.listSeparatorTitle) as TextView?
                        if (title != null) {
                            val newBinding = DownloadableImageViewBinding()
                            newBinding.icon = icon
                            newBinding.loading = loading
                            newBinding.rightSubtitle = rightSubtitle
                            newBinding.rightTouchArea = touchArea
                            // binding must be assigned before iconAsset is set below, because that
                            // setter writes into binding.icon.
                            binding = newBinding
                            titleView = title
                            rightSubtitleView = binding.rightSubtitle
                            rightTouchArea = binding.rightTouchArea
                            iconImage = binding.icon

                            val typedArray = context.obtainStyledAttributes(
                                    attrs, R.styleable.ListSeparatorView, 0, 0
                            )
                            // getString returns null when the attribute is not given, and the
                            // setter then hides that text view.
                            titleString = typedArray.getString(R.styleable.ListSeparatorView_titleRow)
                            subtitleString = typedArray.getString(R.styleable.ListSeparatorView_subtitleRow)
                            iconAsset = typedArray.getDrawable(R.styleable.ListSeparatorView_titleIcon)
                            loadingView = binding.loading
                            // The loading animation starts hidden; it can be shown later through
                            // the public loadingView.
                            loadingView.visibility = View.GONE
                            // The TypedArray is released only after every attribute has been read;
                            // the return then skips the exception below.
                            typedArray.recycle()
                            return
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
