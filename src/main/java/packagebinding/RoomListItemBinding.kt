package packagebinding

import android.view.View

/**
 * Hand-written view binding of layout/room_list_item.xml (RoomListItemView): about-price label, close button,
 * container, image, price label and title, in the constructor's order. The last argument (the merged binding's
 * kind) is taken and not kept.
 */
class RoomListItemBinding(
    val roomListItemAboutPriceLabel: View,
    val roomListItemCloseButton: View,
    val container: View,
    val roomListItemDownloadableImage: View,
    val roomListItemPriceLabel: View,
    val roomListItemTitle: View,
    kind: Int,
)
