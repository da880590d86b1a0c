/*
 * Shows two radio buttons in one group as a two-way choice, with texts from XML attributes and the
 * chosen index held in selectedValue. The constructor inflates the children, looks up both buttons
 * and the group, wraps them in the binding and attaches a SegmentedCheckListener to the group.
 * Only after that does it read attributes, because the text setters write into the bound buttons.
 * Setting forceValue pins the choice: it checks the matching button, disables the other one and
 * posts the index to selectedValue.
 */
package fi.zalberen.sokoshotelsmobile.component

import androidx.viewbinding.ViewBindings as ViewFinder
import app.util.CommonUtils
import fi.zalberen.sokoshotelsmobile.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.withStyledAttributes
import app.connectivity.DedupLiveData
import fi.zalberen.sokoshotelsmobile.databinding.SegmentedViewBinding
import app.hotel.ui2.SegmentedCheckListener

class SegmentedView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    val binding: SegmentedViewBinding
    /**
     * Each assignment, including the one from XML in init, goes straight to the first button, so
     * binding must already exist.
     */
    var textFirst: String = ""
        set(value) {
            field = value
            binding.firstButton.text = value
        }
    var textSecond: String = ""
        set(value) {
            field = value
            binding.secondButton.text = value
        }
    /**
     * Holds the selected index, starting at 0.
     */
    var selectedValue = DedupLiveData(0, CommonUtils.isSubclassOf(Int::class, Enum::class))
    /**
     * null leaves both buttons enabled and the check untouched. 0 checks the first button and
     * disables the second, and 1 checks the second and disables the first. Any other number
     * enables both buttons and checks neither, but is still posted to selectedValue.
     */
    var forceValue: Int? = null
        set(value) {
            field = value
            binding.firstButton.isEnabled = value != 1
            binding.secondButton.isEnabled = value != DEFAULT_INDEX
            when (value) {
                null -> {
                }
                DEFAULT_INDEX -> {
                    binding.group.check(binding.firstButton.id)
                }
                1 -> {
                    binding.group.check(binding.secondButton.id)
                }
            }
            value?.let { selectedValue.postValue(it) }
        }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        val inflater = LayoutInflater.from(context)
        // The inflated children are attached directly to this view, so the lookups below search
        // its own subtree.
        inflater.inflate(2131558648, this)

        // Each required child is looked up by id, and a missing one fails construction with that
        // id's resource name in the message.
        val firstButton = ViewFinder.findChildViewById<RadioButton>(this, 2131363500)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363500))
        val secondButton = ViewFinder.findChildViewById<RadioButton>(this, 2131363501)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363501))
        val group = ViewFinder.findChildViewById<RadioGroup>(this, 2131363502)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363502))
        binding = SegmentedViewBinding(firstButton, secondButton, group, 13)
        group.setOnCheckedChangeListener(SegmentedCheckListener(this))

        // Attribute 0 is the first segment's text, attribute 1 the second one's.
        context.withStyledAttributes(attrs, R.styleable.SegmentedView, 0, 0) {
            textFirst = getString(0) ?: ""
            textSecond = getString(1) ?: ""
        }
    }
}
