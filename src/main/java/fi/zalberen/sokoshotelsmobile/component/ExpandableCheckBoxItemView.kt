/*
 * A checkable row with a title, an optional description, a checkbox and an optional expandable
 * text input, configured from the ExpandableCheckBoxItemView styleable attributes. The state
 * property holds the checked state. Its setter pushes the value to the checkbox, opens or closes
 * the input through setExpandState and refreshes the drawable state, so onCreateDrawableState can
 * add state_checked. Clicks on the checkbox, background, title and description each go to an
 * ExpandableCheckBoxClickListener, while the chevron only toggles expansion. The order of steps in
 * init matters because property setters touch child views, so each view is assigned before the
 * setter that uses it runs.
 */
package fi.zalberen.sokoshotelsmobile.component

import android.util.AttributeSet
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.hotel.ui2.ExpandableCheckBoxClickListener
import checkbinding.ExpandableCheckBoxItemBinding as ArgumentStorage
import fi.zalberen.sokoshotelsmobile.R
import androidx.viewbinding.ViewBindings as ViewLookup

/**
 * ExpandableCheckBoxItemView is a component that is extending from Constraint layout.
 * It can be used to provide checkbox with title.
 */
class ExpandableCheckBoxItemView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), Checkable {

    /**
     * Holds the six child views found in init; the public view properties are read from it.
     */
    private val binding: ArgumentStorage
    val itemTag = "CheckBoxItem"

    val titleView: TextView
    val descriptionView: TextView
    val checkBox: CheckBoxView
    /**
     * A single-entry state set that is merged into the drawable state while the row is checked.
     */
    private val checkedStateSet = intArrayOf(android.R.attr.state_checked)

    /**
     * Listener which is called when the item is pushed by user.
     */
    var onClicked: ((Boolean) -> Unit)? = null

    /**
     * Listener which is called when the item is checked by the user.
     */
    var onChecked: ((Boolean) -> Unit)? = null

    /**
     * Item title.
     */
    var title: String? = null
        set(value) {
            field = value
            titleView.text = value
        }

    /**
     * Item description.
     */
    var description: String? = null
        set(value) {
            field = value
            descriptionView.text = value
            // A null description makes the view GONE, so it takes no space in the row.
            descriptionView.visibility = if (value != null) View.VISIBLE else View.GONE
        }

    /**
     * The setter touches expandImage, so init assigns this only after expandImage is set; when
     * false, setExpandState returns early and leaves the input as it is.
     */
    var expandable: Boolean = false
        set(value) {
            field = value
            expandImage.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Property for getting and setting item checked state.
     */
    var state = false
        set(value) {
            field = value
            checkBox.state = value
            setExpandState(value)
            // Unchecking moves focus to the background layout, away from any child such as the
            // text input.
            if (!value) {
                (binding.roomPriceItemMainBackground as ConstraintLayout).requestFocus()
            }
            refreshDrawableState()
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested so that mergeDrawableStates has room to append state_checked
        // when the row is checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (state) {
            View.mergeDrawableStates(drawableState, checkedStateSet)
        }
        return drawableState
    }

    /**
     * The Checkable methods all route through state, so setChecked and toggle get the same
     * checkbox, expansion and drawable-state side effects.
     */
    override fun isChecked(): Boolean {
        return state
    }

    override fun setChecked(checked: Boolean) {
        state = checked
    }

    override fun toggle() {
        state = !state
    }

    /**
     * Tracks whether the input is open; only setExpandState changes it, and it stays unchanged
     * while expandable is false.
     */
    internal var expanded: Boolean = false

    lateinit var textInput: CustomTextInputView
        private set

    lateinit var expandImage: ImageView
        private set

    init {

        // Inflated straight into this view, so the lookups below search this rather than a
        // separate root.
        LayoutInflater.from(context).inflate(R.layout.expandable_check_box_item, this)
        // Find the child views of the inflated layout by id; a missing one is an error
        val checkableItemCheckbox = ViewLookup.findChildViewById<View>(this, 2131362177) as CheckBoxView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131362177)
            )
        val checkableItemDescription = ViewLookup.findChildViewById<View>(this, 2131362178) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131362178)
            )
        val checkableItemExpandImage = ViewLookup.findChildViewById<View>(this, 2131362179) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131362179)
            )
        val checkableItemTextInput =
            ViewLookup.findChildViewById<View>(this, 2131362180) as CustomTextInputView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(2131362180)
                )
        val checkableItemTitle = ViewLookup.findChildViewById<View>(this, 2131362181) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131362181)
            )
        val roomPriceItemMainBackground =
            ViewLookup.findChildViewById<View>(this, 2131363369) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(2131363369)
                )
        binding = ArgumentStorage(
            checkableItemCheckbox,
            checkableItemDescription,
            checkableItemExpandImage,
            checkableItemTextInput,
            checkableItemTitle,
            roomPriceItemMainBackground
        )

        // The whole row reacts to taps, while long presses are turned off.
        isClickable = true
        isLongClickable = false

        // The array is recycled at the end of init, once every attribute has been read.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ExpandableCheckBoxItemView, 0, 0
        )

        // titleView is assigned before title so that the title setter has a view to write to;
        // descriptionView follows the same order.
        titleView = binding.checkableItemTitle as TextView
        title = typedArray.getString(R.styleable.ExpandableCheckBoxItemView_checkTitle)

        descriptionView = binding.checkableItemDescription as TextView
        description = typedArray.getString(R.styleable.ExpandableCheckBoxItemView_checkDescription)

        // Must be set before state, whose setter writes to the checkbox.
        checkBox = binding.checkableItemCheckbox as CheckBoxView


        // Setup click listeners
        listOf(
            binding.checkableItemCheckbox,
            binding.roomPriceItemMainBackground as ConstraintLayout,
            binding.checkableItemTitle,
            binding.checkableItemDescription
        ).forEach {
            // Each of the four views gets its own listener instance, built with this row and mode
            // 0.
            it.setOnClickListener(ExpandableCheckBoxClickListener(this, 0))
        }

        // This runs before textInput and expandImage exist and while expandable is still false, so
        // its setExpandState call returns at once; the explicit call below applies it once the
        // views are set.
        state = typedArray.getBoolean(R.styleable.ExpandableCheckBoxItemView_checkState, false)

        textInput = binding.checkableItemTextInput as CustomTextInputView
        textInput.focusTextFieldWhenClickedAnywhere = true

        expandImage = binding.checkableItemExpandImage as ImageView
        expandable = typedArray.getBoolean(R.styleable.ExpandableCheckBoxItemView_checkExpandable, false)
        // Applies the initial state when the expandable attribute is true: checked opens the input
        // and unchecked closes it.
        setExpandState(state)

        // Setup click listeners
        expandImage.setOnClickListener {
            // The chevron only opens or closes the input and leaves the checked state alone.
            setExpandState(!expanded)
        }
        typedArray.recycle()
    }

    /**
     * The isInitialized checks guard calls made before the input and chevron are assigned in init.
     */
    internal fun setExpandState(value: Boolean) {
        if (!expandable) {
            return
        }

        expanded = value

        // Example: true shows the input with an up chevron, and false hides it with a down
        // chevron.
        if (value) {
            if (::textInput.isInitialized) {
                textInput.visibility = VISIBLE
            }
            if (::expandImage.isInitialized) {
                expandImage.setImageResource(R.drawable.ic_chevron_up)
            }
        } else if (!value) {
            if (::textInput.isInitialized) {
                textInput.visibility = GONE
            }
            if (::expandImage.isInitialized) {
                expandImage.setImageResource(R.drawable.ic_chevron_down)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** The expand chevron's click (ExpandableCheckBoxClickListener's other mode): opens or closes the input. */
        fun onExpandClicked(item: ExpandableCheckBoxItemView) = item.setExpandState(!item.expanded)
    }
}
