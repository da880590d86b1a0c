package uibindings

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** ImageListAdapter's item binding (layout downloadable_image_item). */
class DownloadableImageItemBinding(val root: ConstraintLayout, val downloadableImage: View, val id: Int, val flag: Boolean)
