package checkbinding

import android.view.View

/**
 * ExpandableCheckBoxItemView's children (layout expandable_check_box_item), bound by hand; the view imports it
 * under the shared name arguments.ArgumentStorage.
 */
class ExpandableCheckBoxItemBinding(
    @JvmField val checkableItemCheckbox: View,
    @JvmField val checkableItemDescription: View,
    @JvmField val checkableItemExpandImage: View,
    @JvmField val checkableItemTextInput: View,
    @JvmField val checkableItemTitle: View,
    @JvmField val roomPriceItemMainBackground: View,
)
