/*
 * A selectable check-in time option that reads a time string and an optional label from XML
 * attributes, shows the label, and routes taps on its container to a click handler.
 * updateAvailability compares a supplied current time with the option's time and switches the
 * label color once the limit has passed. Disabling an option whose icon is visible reports its
 * time through onTimeUnselected.
 */
package fi.zalberen.sokoshotelsmobile.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.SegmentedViewBinding
import androidx.core.content.ContextCompat as ColorLoader
import fi.zalberen.sokoshotelsmobile.R
import app.observers.ClickHandler
import java.time.ZonedDateTime

class CheckInTimeOptionView : ConstraintLayout {

    val binding: SegmentedViewBinding
    val LOG_TAG = "CheckInTimeOptionView"

    val timeValue: String

    internal var disabled = false;

    var onTimeSelected: ((String) -> Unit)? = null
    var onTimeUnselected: ((String) -> Unit)? = null

    private fun setDisabled(value: Boolean){
        disabled = value

        // The disabled and enabled states each map to their own color resource, so passing false
        // restores the normal color.
        val color = if (value) 2131100439 else 2131100401
        (binding.label as TextView).setTextColor(ColorLoader.getColor(getContext(), color))

        // Disabling while the icon is visible hands the time to onTimeUnselected, and the icon
        // itself is left unchanged here.
        if (value) {
            if ((binding.icon as ImageView).visibility == VISIBLE){
                onTimeUnselected?.invoke(this.timeValue)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0;
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(2131558434, this);

        binding = SegmentedViewBinding(
            findViewById<ImageView>(2131362172) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131362172)}"),
            findViewById<TextView>(2131362173) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131362173)}"),
            findViewById<ConstraintLayout>(2131362175) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131362175)}"), 5
        )

        val styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.CheckInTimeOptionView, 0, 0);

        // Index 1 holds the time. A missing value becomes an empty string, which later fails the
        // time pattern, so updateAvailability does nothing.
        val timeValue = styledAttributes.getString(1)
        this.timeValue = timeValue ?: ""

        val text = styledAttributes.getString(0)
        (binding.label as TextView).setText(if (text == null || text.isBlank()) this.timeValue else text)

        (binding.container as ConstraintLayout).setOnClickListener(ClickHandler(27, this));

        styledAttributes.recycle();
    }

    fun updateAvailability(currentTime: ZonedDateTime){

        // matchEntire needs the whole string in digits:digits form, so "14:00" gives (14, 0) while
        // "14:00 " or "" give null. A toInt overflow is caught and also yields null.
        val intValues = try {
            """(\d+):(\d+)""".toRegex().matchEntire(timeValue)?.let { result ->
                val (hours, minutes) = result.destructured
                return@let Pair(hours.toInt(), minutes.toInt())
            }
        } catch (e: Exception) {
            null
        }

        intValues?.let { checkInTime ->
            // Option time on the current day, moved 45 minutes earlier
            val checkInTimeWithLimitOffset = ZonedDateTime.from(currentTime).let {
                it.minusHours(it.hour.toLong()).plusHours((checkInTime.first as Number).toLong())
            }.let {
                it.minusMinutes(it.minute.toLong()).plusMinutes((checkInTime.second as Number).toLong()).minusMinutes(45)
            }.let {
                it.minusSeconds(it.second.toLong())
            }.let {
                it.minusNanos(it.nano.toLong())
            }

            // For example, option "14:00" gives a limit of 13:15:00 that day, so at 13:20 the
            // option is disabled and at 13:10 it stays enabled.
            setDisabled(currentTime >= checkInTimeWithLimitOffset)
        }
    }
}
