/*
 * Shows a number between a minimum and a maximum, with minus and plus buttons that step it by one.
 * Construction inflates the children, then reads the icons, bounds and start value from XML
 * attributes. Only after that does it assign stepperValue, because its setter swaps the button
 * icons and writes the text through numberString. A change from a button or from setValue goes
 * through the clamping setter and then reports the stored value to onStepperValueChanged.
 * Assigning stepperValue directly updates the view but does not call that listener.
 */
package fi.zalberen.sokoshotelsmobile.component

import androidx.viewbinding.ViewBindings as ViewFinder
import fi.zalberen.sokoshotelsmobile.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import roombinding.StepperViewBinding as DownloadableImageItemBinding

class StepperView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding: DownloadableImageItemBinding
    /**
     * Assigned in init before stepperValue is first set, since the setter uses all three views.
     */
    lateinit var minusButton: ImageView
    lateinit var plusButton: ImageView
    lateinit var numberView: TextView
    private val minusDisabledIcon: Drawable?
    private val plusIcon: Drawable?
    private val plusDisabledIcon: Drawable?
    private val minusIcon: Drawable?
    var stepperValue = DEFAULT_VALUE
        set(value) {
            // Clamps into the range from _min_value to _max_value and picks icons to match. With
            // min 0 and max 9, setting 10 stores 9, shows the disabled plus icon and restores the
            // normal minus icon. Setting 4 shows both normal icons. In each bound branch, the
            // opposite button's icon is reset only when the value lies strictly inside the other
            // bound.
            when {
                value >= _max_value -> {
                    plusButton.setImageDrawable(plusDisabledIcon)
                    field = _max_value
                    if (value > _min_value) {
                        minusButton.setImageDrawable(minusIcon)
                    }
                }
                value <= _min_value -> {
                    minusButton.setImageDrawable(minusDisabledIcon)
                    field = _min_value
                    if (value < _max_value) {
                        plusButton.setImageDrawable(plusIcon)
                    }
                }
                else -> {
                    plusButton.setImageDrawable(plusIcon)
                    minusButton.setImageDrawable(minusIcon)
                    field = value
                }
            }

            // Reads back the stored, clamped value, not the argument.
            numberString = (stepperValue).toString()
        }
    /**
     * Init overwrites both bounds from the stepperMin and stepperMax attributes, which fall back
     * to the same 0 and 9. Changing them later does not re-clamp the value or refresh the icons
     * until stepperValue is next set.
     */
    var _min_value: Int = 0
    var _max_value: Int = 9
    /**
     * Storage behind numberString. It is null until init first sets stepperValue.
     */
    var _numberString: String? = null
    var onStepperValueChanged: ((stepperValue: Int) -> Unit)? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(2131558654, this)

        val minusView = ViewFinder.findChildViewById<ImageView>(this, 2131363593)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363593))
        val numberTextView = ViewFinder.findChildViewById<TextView>(this, 2131363594)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363594))
        val plusView = ViewFinder.findChildViewById<ImageView>(this, 2131363595)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363595))
        binding = DownloadableImageItemBinding(minusView, numberTextView, plusView, 14)
        minusButton = minusView
        plusButton = binding.plusButton as ImageView
        numberView = binding.numberView as TextView
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.StepperView, 0, 0)
        minusDisabledIcon = attributes.getDrawable(R.styleable.StepperView_stepperMinusDisabledIcon)
        minusIcon = attributes.getDrawable(R.styleable.StepperView_stepperMinusIcon)
        plusDisabledIcon = attributes.getDrawable(R.styleable.StepperView_stepperPlusDisabledIcon)
        plusIcon = attributes.getDrawable(R.styleable.StepperView_stepperPlusIcon)
        _min_value = attributes.getInteger(R.styleable.StepperView_stepperMin, 0)
        _max_value = attributes.getInteger(R.styleable.StepperView_stepperMax, 9)
        // Must come after the buttons, the text view, the icons and both bounds are set, because
        // the setter uses all of them.
        stepperValue = attributes.getInteger(R.styleable.StepperView_stepperValue, DEFAULT_VALUE)
        // Recycled only after every attribute has been read, since the typed array must not be
        // used afterwards.
        attributes.recycle()

        plusButton.setOnClickListener {
            // At the maximum this passes max + 1. The setter clamps it back, so the listener is
            // called again with the same value.
            setValue(stepperValue.plus(1))
        }

        minusButton.setOnClickListener {
            setValue(stepperValue.minus(1))
        }
    }

    /**
     * Has no backing field of its own and stores into _numberString, which is initialized earlier.
     * That is why the setter can run during init even though this property is declared after it.
     */
    var numberString: String?
        get() = _numberString
        set(value) {
            _numberString = value
            numberView.text = _numberString
        }

    /**
     * Both buttons go through here. It applies the clamping setter, then notifies the listener
     * with the stored value rather than the argument.
     */
    fun setValue(value: Int) {
        stepperValue = value
        onStepperValueChanged?.invoke(stepperValue)
    }
}
