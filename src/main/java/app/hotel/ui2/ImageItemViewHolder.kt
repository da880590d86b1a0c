/*
 * Holds one gallery cell; image is lateinit, so reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.hotel.ui2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView

/** ImageListAdapter's holder: one image of the gallery. */
class ImageItemViewHolder(root: ConstraintLayout) : RecyclerView.ViewHolder(root) {
    lateinit var image: DownloadableImageView
}
