package checkbinding

import android.view.View

/** CheckableItemView's children (layout checkable_item_view), bound by hand; imported as viewbinding.AppMeasurementContext. */
class CheckableItemBinding(@JvmField val checkbox: View, @JvmField val title: View)
