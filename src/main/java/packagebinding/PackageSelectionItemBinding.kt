package packagebinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView
import fi.zalberen.sokoshotelsmobile.component.StepperView

/**
 * Hand-written view binding of layout/package_selection_item.xml (PackageSelectionItem): the estimate row, the
 * total row (shown for more than one), the bordered container, the unit price, the room title and the stepper.
 * The last argument (the merged binding's kind) is taken and not kept.
 */
class PackageSelectionItemBinding(
    val aboutPriceView: TextView,
    val priceView: TextView,
    val containerLayout: ConstraintLayout,
    val packagePrice: TextView,
    val titleSeparator: ListSeparatorView,
    val packageStepper: StepperView,
    kind: Int,
)
