/*
 * Shows a list of image URLs in a RecyclerView, one DownloadableImageView per URL. Creating an
 * item inflates its layout, checks for three child views and wraps them in a binding and holder.
 * Binding an item sets the key container's visibility from Data, styles and loads the image,
 * prefetches the next URL, and tags the item root with its URL before attaching the shared click
 * handler.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability

import androidx.core.content.res.ResourcesCompat as DrawableLoader
import androidx.viewbinding.ViewBindings as ViewFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.observers.ClickHandler
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView
import corners.CornerType
import androidx.recyclerview.widget.RecyclerView.Adapter as RecyclerAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import hotelbinding.HotelImageItemBinding as SegmentedViewBinding

class HotelImageItemAdapter(val data: Data) : RecyclerAdapter<ViewHolder>() {
    val logTag = "HotelImageAdapter"
    var listener: ((String) -> Unit)? = null
    var currentKey: String? = null

    /**
     * One handler instance is attached to every item root, and each root carries its own URL as
     * its tag.
     */
    private val itemClickListener = ClickHandler(2, this)

    /**
     * Reassigned on every onCreateViewHolder; onBindViewHolder uses the holder's own binding,
     * because inside apply the holder's member shadows this field.
     */
    private lateinit var binding: SegmentedViewBinding

    override fun getItemCount(): Int = data.imageUrls.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(2131558496, parent, false)
        val root = view as ConstraintLayout
        // Id of the child view being looked up, reported if it is missing
        var missingId = 2131362509
        val image = ViewFinder.findChildViewById(view, 2131362509) as DownloadableImageView?
        if (image != null) {
            missingId = 2131362510
            val keyContainer = ViewFinder.findChildViewById(view, 2131362510) as ConstraintLayout?
            if (keyContainer != null) {
                missingId = 2131362511
                // This child is only checked for presence and is not passed to the binding.
                if (ViewFinder.findChildViewById(view, 2131362511) as ImageView? != null) {
                    binding = SegmentedViewBinding(root, image, keyContainer, 9)
                    return HotelImageViewHolder(binding)
                }
            }
        }
        // Reached when any lookup fails; for example, if the image is found but the key container
        // is null, missingId still holds the second id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val hotelImageViewHolder = holder as HotelImageViewHolder
        hotelImageViewHolder.apply {
            val imageUrl = data.imageUrls[position]

            if (data.keyContainerVisible) {
                keyContainer.setVisibility(View.VISIBLE)
            } else {
                keyContainer.setVisibility(View.GONE)
            }
            // Prefetches only when a next URL exists: with three URLs, positions 0 and 1 prefetch
            // and position 2 does not.
            if (position + 1 < data.imageUrls.size) {
                val imageUrlNext = data.imageUrls[position + 1]
                HotelUtils.prefetchImage(imageUrlNext)
            }
            image.placeHolderBackground = DrawableLoader.getDrawable(image.resources, 2131230881, null)
            image.cornerRadius = 3
            image.cornerType = CornerType.ALL
            image.imageUrl = imageUrl

            // Resolves to the holder's binding, so the tag and listener go on this item's own
            // root.
            val root = binding.first
            root.tag = imageUrl
            root.setOnClickListener(itemClickListener)
        }
    }

    inner class HotelImageViewHolder(val binding: SegmentedViewBinding) :
        ViewHolder(binding.first) {
        val image: DownloadableImageView = binding.second as DownloadableImageView
        val keyContainer: ConstraintLayout = binding.third as ConstraintLayout
    }

    /**
     * Read on every count and bind, so its current fields decide what the list shows.
     */
    class Data {
        var keyContainerVisible: Boolean = false
        var imageUrls: List<String> = emptyList()
    }
}
