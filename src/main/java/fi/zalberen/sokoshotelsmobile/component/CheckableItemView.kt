/*
 * A titled row holding a small check box. The title comes from an XML attribute, taps on the whole
 * row go to a click handler, and setting state mirrors the value into the check box and reports it
 * through onChecked.
 */
package fi.zalberen.sokoshotelsmobile.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.observers.ClickHandler
import checkbinding.CheckableItemBinding as AppMeasurementContext
import fi.zalberen.sokoshotelsmobile.R

class CheckableItemView : ConstraintLayout {

    private val binding: AppMeasurementContext

    val contentView: ConstraintLayout
    val titleView: TextView
    val checkBox: CheckBoxSmallView

    var title: String? = null
        set(value) {
            field = value
            titleView.text = value
        }

    /**
     * Each assignment, even of an unchanged value, updates the check box and fires onChecked. The
     * false initializer sets only the backing field, so nothing runs before the views exist.
     */
    var state: Boolean = false
        set(value) {
            field = value
            checkBox.state = value
            onChecked?.invoke(value)
        }

    companion object {
        const val DEFAULT_VALUE = 0;
    }

    var onChecked: ((Boolean) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(2131558436, this);

        val checkBoxView = findViewById<CheckBoxSmallView>(2131362177) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131362177)}")
        val titleTextView = findViewById<TextView>(2131362181) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131362181)}")

        binding = AppMeasurementContext(checkBoxView, titleTextView)

        titleView = titleTextView
        checkBox  = binding.checkbox    as CheckBoxSmallView
        contentView = this

        val styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.CheckableItemView, 0, 0);

        // This goes through the title setter, so titleView must already be assigned above.
        title = styledAttributes.getString(R.styleable.CheckableItemView_checkableTitle)

        contentView.setOnClickListener(ClickHandler(28, this));
        styledAttributes.recycle();
    }
}
