/*
 * Builds one timeline row. The constructor inflates the layout, checks that each required child
 * exists, packs the reusable children into a CustomTextInputBinding and also exposes the title,
 * time, notice and button views directly. The title, time and notice setters copy text into those
 * views and adjust visibility. setButtonActive switches the button's state and background
 * together, and setMode hides every action widget before revealing the ones for the chosen mode.
 */
package app.hotel.ui2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings

import bindings.CustomTextInputBinding
import fi.zalberen.sokoshotelsmobile.R

class TimelineItemView : ConstraintLayout {

    /**
     * Here each binding slot holds the widget matching its name, and the code casts every slot to
     * the concrete widget type it expects.
     */
    private lateinit var binding: CustomTextInputBinding
    /**
     * Both button backgrounds are loaded once in the constructor and reused by setButtonActive.
     */
    private val activeBackground: Drawable?
    private val inactiveBackground: Drawable?


    constructor(context: Context): super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_timeline_item, this)
        // Looked up only so that a layout lacking these IDs fails early; the results are dropped.
        requireChild<View>(R.id.timeline_item_background)
        requireChild<ImageView>(R.id.timeline_item_bullet)
        val actionButton = requireChild<Button>(R.id.timeline_item_button)
        val buttonContainer = requireChild<ConstraintLayout>(R.id.timeline_item_button_view)
        val checkmark = requireChild<ImageView>(R.id.timeline_item_checkmark)
        val line = requireChild<View>(R.id.timeline_item_line)
        val link = requireChild<ImageView>(R.id.timeline_item_link)
        val noticeText = requireChild<TextView>(R.id.timeline_item_notice)
        val okText = requireChild<TextView>(R.id.timeline_item_ok)
        val rightArrow = requireChild<ImageView>(R.id.timeline_item_right_arrow)
        requireChild<ConstraintLayout>(R.id.timeline_item_root)
        requireChild<LinearLayout>(R.id.timeline_item_texts)
        val timeText = requireChild<TextView>(R.id.timeline_item_time)
        val titleText = requireChild<TextView>(R.id.timeline_item_title)
        requireChild<View>(R.id.timeline_item_top_line)
        binding = CustomTextInputBinding(
            button = actionButton,
            buttonView = buttonContainer,
            checkmark = checkmark,
            line = line,
            link = link,
            notice = noticeText,
            ok = okText,
            rightArrow = rightArrow,
            time = timeText,
        )
        titleView = titleText
        timeView = binding.time as TextView
        noticeView = binding.notice as TextView
        button = binding.button as Button
        activeBackground = ContextCompat.getDrawable(context, R.drawable.bg_timeline_button_enabled)
        inactiveBackground = ContextCompat.getDrawable(context, R.drawable.bg_timeline_button_disabled)
    }

    lateinit var titleView: TextView
    lateinit var timeView: TextView
    lateinit var noticeView: TextView
    lateinit var button: Button

    var title: String? = null
        set(value) {
            field = value
            titleView.text = value
        }
    var time: String? = null
        set(value) {
            field = value
            timeView.text = value
            // Only an exactly empty string hides the time, so null or whitespace keeps it visible.
            // The notice setter differs: it hides on null or blank.
            timeView.isVisible = value != ""
        }
    var notice: String? = null
        set(value) {
            field = value
            noticeView.text = value
            noticeView.isVisible = !value.isNullOrBlank()
        }

    private fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun setLastItem(lastItem: Boolean) {
        // The connecting line is shown when this row is flagged as the last one and hidden
        // otherwise.
        binding.line.isVisible = lastItem
    }

    fun setTimeVisibility(visible: Boolean) {
        timeView.isVisible = visible
    }

    /**
     * Activated, enabled and background always change together, so a disabled button also shows
     * the disabled background.
     */
    fun setButtonActive(active: Boolean) {
        (binding.button as Button).isActivated = active
        (binding.button as Button).isEnabled = active
        (binding.button as Button).background = if (active) activeBackground else inactiveBackground
    }

    fun setMode(mode: TimelineMode) {
        // Resetting all six widgets first means each mode only switches on its own pieces, and
        // nothing left over from the previous mode stays visible.
        for (item in listOf<View>(binding.buttonView as ConstraintLayout, binding.ok as TextView, binding.checkmark as ImageView, binding.button as Button, binding.link as ImageView, binding.rightArrow as ImageView))
            item.isVisible = false
        // Modes are matched by their declaration order
        when (mode.ordinal) {
            // The first mode keeps every action widget hidden, and an ordinal with no branch ends
            // up the same way.
            0 -> {
                (binding.buttonView as ConstraintLayout).isVisible = false
            }
            // Ordinal 1 shows the container with the OK text and its checkmark. Ordinals 2 to 4
            // each pair the container with a single widget: button, link icon or arrow.
            1 -> {
                (binding.buttonView as ConstraintLayout).isVisible = true
                (binding.ok as TextView).isVisible = true
                (binding.checkmark as ImageView).isVisible = true
            }
            2 -> {
                (binding.buttonView as ConstraintLayout).isVisible = true
                (binding.button as Button).isVisible = true
            }
            3 -> {
                (binding.buttonView as ConstraintLayout).isVisible = true
                (binding.link as ImageView).isVisible = true
            }
            4 -> {
                (binding.buttonView as ConstraintLayout).isVisible = true
                (binding.rightArrow as ImageView).isVisible = true
            }
        }

    }
}
