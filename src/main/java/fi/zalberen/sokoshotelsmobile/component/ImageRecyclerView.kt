/*
 * An image carousel made of a RecyclerView whose adapter is built from a list of URLs, with an
 * InstaDotView page indicator shown only when there is more than one image. setupViews inflates
 * the layout and gives the RecyclerView a pre-caching layout manager and a PagerSnapHelper. It
 * then starts with an empty list, and setUrls replaces the adapter on each later call.
 */
package fi.zalberen.sokoshotelsmobile.component

import app.hotel.ui2.ImageListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.E_2
import androidx.recyclerview.widget.RecyclerView
import com.hrskrs.instadotlib.InstaDotView
import app.connectivity.SnapOnScrollListener
import app.connectivity.attachSnapHelperWithListener
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.utils.PreCachingLayoutManager
import recyclerbindings.ImageRecyclerViewBinding
import androidx.recyclerview.widget.PagerSnapHelper as ImageSnapHelper
import androidx.viewbinding.ViewBindings as ViewLookup

class ImageRecyclerView : ConstraintLayout {

    /**
     * Only this constructor runs setupViews; after the one-argument constructor, setupViews must
     * be called before setUrls because binding is lateinit.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context) : super(context)

    lateinit var binding: ImageRecyclerViewBinding

    fun setupViews() {
        val root = LayoutInflater.from(context).inflate(R.layout.image_recycler_view, this, false)
        addView(root)
        // Find the child views of the inflated layout by id; a missing one is an error
        val imageDots = ViewLookup.findChildViewById<android.view.View>(root, 2131362612) as InstaDotView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(2131362612)
            )
        val imageRecycler = ViewLookup.findChildViewById<android.view.View>(root, 2131362613) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(2131362613)
            )
        binding = ImageRecyclerViewBinding(12, imageDots, imageRecycler)

        (binding.imageRecycler as RecyclerView).layoutManager = PreCachingLayoutManager()
        (binding.imageRecycler as RecyclerView).setItemViewCacheSize(3)
        // Snaps scrolling so that one item settles in view at a time.
        var snapHelper = ImageSnapHelper()
        snapHelper.attachToRecyclerView(binding.imageRecycler as RecyclerView)

        (binding.imageRecycler as RecyclerView).attachSnapHelperWithListener(
            snapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
            E_2(this)
        )

        // Leaves the carousel with an empty adapter and hidden dots until URLs are supplied.
        setUrls(listOf())
    }

    /**
     * A new adapter is created on every call, so the whole list is replaced rather than updated.
     */
    fun setUrls(urlList: List<String?>) {
        (binding.imageRecycler as RecyclerView).adapter = ImageListAdapter(urlList)
        // Example: three URLs show the dots with three pages, while zero or one URL hides them.
        if (urlList.size > 1) {
            (binding.imageDots as InstaDotView).visibility = VISIBLE
            (binding.imageDots as InstaDotView).setNoOfPages(urlList.size)
        } else {
            (binding.imageDots as InstaDotView).visibility = GONE
        }
    }

}
