package fi.zalberen.sokoshotelsmobile.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

/** Views of layout/price_view.xml that PriceView (which inflates it into itself) keeps. */
class PriceViewBinding(
    val buttonArrowContainer: ConstraintLayout,
    val loadingContainer: ConstraintLayout,
    val buttonNormalContainer: ConstraintLayout,
    val continueButtonLabel: TextView,
    val priceContainer: ConstraintLayout,
    val priceLabel: TextView,
    val guideline: Guideline,
    val titleText: TextView,
)
