package app.hotel.ui2

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.repository.MinibarItem
import fi.zalberen.sokoshotelsmobile.component.StepperView
import app.ui2.TextPairBinding

/**
 * The lateinit fields throw UninitializedPropertyAccessException if they are read before being
 * assigned.
 */
class StepperItemView(context: Context) : ConstraintLayout(context) {
    private lateinit var binding: TextPairBinding
    lateinit var titleView: TextView
        private set
    lateinit var priceView: TextView
        private set
    lateinit var itemStepper: StepperView
        private set
    private var itemId: String? = null
    private var amount: MinibarItem? = null
    var onAmountChanged: ((itemId: String?, amount: MinibarItem?) -> Unit)? = null
    /**
     * Setting this writes to binding.subtitleView, so binding must be assigned first.
     */
    var title: String? = null
        set(value) {
            field = value
            binding.subtitleView.text = value
        }
}
