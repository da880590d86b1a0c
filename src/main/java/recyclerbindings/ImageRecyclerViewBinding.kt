package recyclerbindings

import android.view.View

/** ImageRecyclerView's binding (layout image_recycler_view): the page dots and the image list. */
class ImageRecyclerViewBinding(val id: Int, val imageDots: View, val imageRecycler: View)
