package hotelbinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of layout hotel_image_item (HotelImageItemAdapter): root, image, key mark container; [kind] as given. */
class HotelImageItemBinding(
    val first: ConstraintLayout,
    val second: View,
    val third: View,
    @Suppress("UNUSED_PARAMETER") kind: Int,
)
