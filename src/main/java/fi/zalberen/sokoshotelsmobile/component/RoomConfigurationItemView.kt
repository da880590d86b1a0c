/*
 * Edits one room's guest mix with three steppers for adults and two child age groups, plus a
 * container holding one bed-type row per young child. initViews inflates and checks the layout and
 * wires the separator's tap area and the steppers to callback objects. bindConfiguration loads a
 * RoomConfiguration into the steppers and rebuilds the bed rows. countBedTypes reads the rows back
 * into the cot and next-to-adult counts, and notifyConfigurationChanged passes the index and
 * configuration to onConfigurationChanged. The configuration is kept by reference, so those counts
 * are written into the very object the caller bound.
 */
package fi.zalberen.sokoshotelsmobile.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import fi.zalberen.sokoshotelsmobile.R
import roombinding.RoomConfigurationItemBinding as DownloadableImageViewBinding
import app.repository.BedType
import app.repository.RoomConfiguration
import app.hotel.ui2.RoomBedTypeView
import app.hotel.ui2.RoomConfigLambda
import app.hotel.ui2.ViewClickListener

class RoomConfigurationItemView : ConstraintLayout {
    internal val logTag = "RoomConfigurationItem"
    /**
     * Passed back with every change notification and from getConfiguration; bindConfiguration sets
     * it.
     */
    var index = 0
    var onRemoveClicked : ((Int) -> Unit)? = null
    var onConfigurationChanged : ((Int, RoomConfiguration) -> Unit)? = null
    /**
     * The setter writes into the separator row; the empty initializer bypasses the setter, so
     * binding is not read before initViews assigns it.
     */
    var title = ""
        set(value) {
            field = value
            (binding.separator as ListSeparatorView).titleString = value
        }
    var subtitle = ""
        set(value) {
            field = value
            (binding.separator as ListSeparatorView).subtitleString = value
        }
    /**
     * Holds zero counts until bindConfiguration replaces it.
     */
    internal var configuration : RoomConfiguration = RoomConfiguration(0, 0, 0, 0)
    private lateinit var binding : DownloadableImageViewBinding
    lateinit var adultsStepper : StepperView
    lateinit var children3_15_stepper : StepperView
    lateinit var children0_2_stepper : StepperView
    lateinit var bedTypeContainer : LinearLayout

    constructor(context: Context) : super(context) {
        initViews(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(attrs)
    }

    /**
     * The pair holds the live configuration object that countBedTypes updates, not a snapshot.
     */
    fun getConfiguration(): Pair<Int, RoomConfiguration> {
        return Pair(index, configuration)
    }

    private fun initViews(attrs: AttributeSet?) {
        // Inflated without attaching and then added explicitly, so the child lookups run inside
        // the inflated view.
        val view = LayoutInflater.from(context).inflate(2131558633, this, false)
        addView(view)
        // Fails the same way as generated view binding code when a required child is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363315) ?: missingView(2131363315)
        ViewBindings.findChildViewById<TextView>(view, 2131363316) ?: missingView(2131363316)
        val childBedTypes = ViewBindings.findChildViewById<LinearLayout>(view, 2131363320) ?: missingView(2131363320)
        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363321) ?: missingView(2131363321)
        ViewBindings.findChildViewById<TextView>(view, 2131363322) ?: missingView(2131363322)
        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363323) ?: missingView(2131363323)
        ViewBindings.findChildViewById<TextView>(view, 2131363324) ?: missingView(2131363324)
        ViewBindings.findChildViewById<TextView>(view, 2131363325) ?: missingView(2131363325)
        val separator = ViewBindings.findChildViewById<ListSeparatorView>(view, 2131363329) ?: missingView(2131363329)
        val adults = ViewBindings.findChildViewById<StepperView>(view, 2131363333) ?: missingView(2131363333)
        val children0To2 = ViewBindings.findChildViewById<StepperView>(view, 2131363334) ?: missingView(2131363334)
        val children3To15 = ViewBindings.findChildViewById<StepperView>(view, 2131363335) ?: missingView(2131363335)
        val viewBinding = DownloadableImageViewBinding()
        viewBinding.childBedTypes = childBedTypes
        viewBinding.separator = separator
        viewBinding.children0To2Stepper = children0To2
        viewBinding.children3To15Stepper = children3To15
        // binding must be assigned before the title and subtitle setters run below, since both
        // write through it.
        binding = viewBinding

        adultsStepper = adults
        children3_15_stepper = binding.children3To15Stepper as StepperView
        children0_2_stepper = binding.children0To2Stepper as StepperView

        // Missing text attributes fall back to empty strings; the separator's right touch area
        // gets its click callback here.
        context.obtainStyledAttributes(attrs, R.styleable.RoomConfigurationItemView, 0,0)
            .apply {
                title = getString(R.styleable.RoomConfigurationItemView_roomItemText) ?: ""
                subtitle = getString(R.styleable.RoomConfigurationItemView_roomItemSubtitle) ?: ""
                (binding.separator as ListSeparatorView)
                    .rightTouchArea
                    .setOnClickListener(ViewClickListener(4, this@RoomConfigurationItemView))
                recycle()
            }
        bedTypeContainer = binding.childBedTypes as LinearLayout
        // Each stepper gets its own callback object with a distinct number (0, 1, 3); what those
        // numbers select is decided inside RoomConfigLambda.
        adultsStepper.onStepperValueChanged = RoomConfigLambda(this, 0)
        children3_15_stepper.onStepperValueChanged = RoomConfigLambda(this, 1)
        children0_2_stepper.onStepperValueChanged = RoomConfigLambda(this, 3)
    }

    /**
     * For each stepper the value is set, then the bounds, then the value is assigned again, so it
     * passes through the setter once more with the bounds in place.
     */
    fun bindConfiguration(index : Int, configuration: RoomConfiguration) {
        this.index = index
        this.configuration = configuration
        adultsStepper.stepperValue = configuration.adults
        // Adults range from 1 to 6, and both child steppers range from 0 to 4.
        adultsStepper._min_value = 1
        adultsStepper._max_value = 6
        adultsStepper.stepperValue = adultsStepper.stepperValue
        children3_15_stepper.stepperValue = configuration.children
        children3_15_stepper._min_value = 0
        children3_15_stepper._max_value = 4
        children3_15_stepper.stepperValue = children3_15_stepper.stepperValue
        // The youngest group's stepper shows both bed kinds together; for example, cot 1 and
        // nextToAdult 2 display 3.
        children0_2_stepper.stepperValue = configuration.cot + configuration.nextToAdult
        children0_2_stepper._min_value = 0
        children0_2_stepper._max_value = 4
        children0_2_stepper.stepperValue = children0_2_stepper.stepperValue
        // Rebuilds the bed rows from the stored counts so the container matches the bound
        // configuration.
        addBedTypeViews(configuration.cot, configuration.nextToAdult)
    }

    /**
     * Clears the container first, so repeated calls replace the rows instead of appending, then
     * adds the cot rows followed by the next-to-adult rows. For cot 2 and next2Adult 1 the
     * container ends with COT, COT, NEXT2ADULT; a zero or negative count adds nothing for that
     * kind. Each row kind gets a callback numbered 4 or 5.
     */
    internal fun addBedTypeViews(cot : Int, next2Adult : Int) {
        bedTypeContainer.removeAllViews()
        for (i in 0..<cot) {
            val bedType = RoomBedTypeView(context)
            bedType.state = BedType.COT
            bedType.background = ResourcesCompat.getDrawable(resources, 2131230986, null)
            bedType.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            bedType.onBedTypeChanged = RoomConfigLambda(this, 4)
            bedTypeContainer.addView(bedType)
        }
        for (i in 0..<next2Adult) {
            val bedType = RoomBedTypeView(context)
            bedType.state = BedType.NEXT2ADULT
            bedType.background = ResourcesCompat.getDrawable(resources, 2131230986, null)
            bedType.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            bedType.onBedTypeChanged = RoomConfigLambda(this, 5)
            bedTypeContainer.addView(bedType)
        }
    }

    /**
     * Picks one of two separator backgrounds, depending on whether this item is flagged as the
     * first.
     */
    fun setFirst(value: Boolean) {
        if (value) {
            (binding.separator as ListSeparatorView).background = ResourcesCompat.getDrawable(resources, 2131230904, null)
        } else {
            (binding.separator as ListSeparatorView).background = ResourcesCompat.getDrawable(resources, 2131230903, null)
        }
    }

    internal fun notifyConfigurationChanged() {
        // Logs before notifying; when no listener is set, the change is only logged.
        Log.i(logTag, "Index: $index, configuration: $configuration")
        onConfigurationChanged?.invoke(index, configuration)
    }

    companion object {
        const val DEFAULT_VALUE = 0;
        /**
         * Recounts every row instead of adjusting the stored counts, so the result reflects the
         * container's current rows: only RoomBedTypeView children count, and states other than COT
         * and NEXT2ADULT are skipped. For example, rows COT, NEXT2ADULT, NEXT2ADULT give cot 1 and
         * nextToAdult 2, which are written into the shared configuration before the listener is
         * notified.
         */
        fun countBedTypes(configurationItem: RoomConfigurationItemView) {
            var numCots = 0
            var numNext2Adults = 0
            val childrenCount: Int = configurationItem.bedTypeContainer.childCount
            for (i in 0 until childrenCount) {
                val child: View = configurationItem.bedTypeContainer.getChildAt(i)
                if (child is RoomBedTypeView) {
                    val roomBedTypeView = child
                    when (roomBedTypeView.state) {
                        BedType.COT -> numCots++
                        BedType.NEXT2ADULT -> numNext2Adults++
                        else -> {}
                    }
                }
            }
            configurationItem.configuration.cot = numCots
            configurationItem.configuration.nextToAdult = numNext2Adults
            configurationItem.notifyConfigurationChanged()
        }
    }
}
