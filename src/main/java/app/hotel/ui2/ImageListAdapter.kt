/*
 * Feeds a RecyclerView with images given as nullable URL strings. onCreateViewHolder inflates an
 * item layout, checks that its image child exists and stores that child in the holder.
 * onBindViewHolder sets a placeholder and the URL on that image, and prefetches the image for the
 * next position.
 */
package app.hotel.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import uibindings.DownloadableImageItemBinding
import app.connectivity.HotelUtils.prefetchImage
import androidx.viewbinding.ViewBindings as ViewFinder

class ImageListAdapter(data: List<String?>) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Positions map one-to-one onto this list, and null entries are still counted and bound.
     */
    private val adapterData: List<String?> = data
    private lateinit var binding: DownloadableImageItemBinding

    override fun getItemCount(): Int {
        return adapterData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewHolder = holder as ImageItemViewHolder
        val imageUrl = adapterData[position]
        val nextIndex = position + 1
        // Only one image ahead is prefetched, and only when that entry exists and is non-null. For
        // example, with 3 items, binding position 2 prefetches nothing.
        if (nextIndex < adapterData.size) {
            val nextUrl = adapterData[nextIndex]
            if (nextUrl != null) {
                prefetchImage(nextUrl)
            }
        }
        val image = viewHolder.image
        val resources = image.resources
        // The placeholder is set on each bind before the URL is assigned, so every holder gets it,
        // whether new or recycled.
        val drawable2 = ResourcesCompat.getDrawable(
            resources,
            2131230900,
            null
        )
        image.placeHolderBackground = drawable2
        viewHolder.image.imageUrl = imageUrl
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val layoutInflater =   LayoutInflater.from(context)

        // attachToRoot is false because RecyclerView adds the item view itself.
        val inflatedView = layoutInflater.inflate(
            2131558508,
            parent,
            false
        )

        val binding_backing = inflatedView
        val view1 = ViewFinder.findChildViewById<android.view.View>(inflatedView, 2131362615) as DownloadableImageView?
        if (view1 == null) {
            throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        binding_backing.resources.getResourceName(2131362615)
                )
            )
        }

        val downloadableImage = view1
        binding = DownloadableImageItemBinding(
            binding_backing as ConstraintLayout,
            downloadableImage,
            12,
            false
        )

        val downloadableImageItemBinding = binding
        // The holder keeps a direct reference to the image, so binds need no further lookup.
        val myViewHolder = ImageItemViewHolder(downloadableImageItemBinding.root)
        myViewHolder.image = downloadableImageItemBinding.downloadableImage as DownloadableImageView

        return myViewHolder
    }
}
