/*
 * Holds the views of one hotel list row for the adapter to fill: name, address and special note
 * texts, nested RecyclerViews for images and rooms, and the note's read-more wrapper and arrow.
 */
package hotelbinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of layout hotel_list_item (HotelListAdapter builds it in onCreateViewHolder). */
class HotelListItemBinding(
    private val rootView: ConstraintLayout,
    val hotelListItem: ConstraintLayout,
    val hotelListItemEuroConversionInfoContainer: ConstraintLayout,
    val hotelListItemHotelAddress: TextView,
    val hotelListItemHotelImages: RecyclerView,
    val hotelListItemHotelName: TextView,
    val hotelListItemHotelRooms: RecyclerView,
    val hotelListItemSpecialNote: TextView,
    val hotelListItemSpecialNoteReadMore: TextView,
    val hotelListItemSpecialNoteReadMoreWrapper: LinearLayout,
    val hotelListItemSpecialNoteView: ConstraintLayout,
    val hotelListItemSpecialNotesRightArrow: ImageView,
) : ViewBinding {
    /**
     * Returns the constructor's rootView; hotelListItem is a separate field, so it need not be the
     * same view as the root.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
