/*
 * Builds a selectable option card: it inflates its layout into itself, finds the required child
 * views (throwing NullPointerException naming the first missing ID), wraps them in the generated
 * binding and fills title and text from styled attributes. setSelection swaps the inner wrapper's
 * background and shows or hides the check image. The constructor calls it with false, so every new
 * option starts unselected. The getters hand out the child views cached during construction.
 */
package fi.zalberen.sokoshotelsmobile.fragment.nationalitySelection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.databinding.NationalitySelectionOptionViewBinding

class NationalitySelectionOptionView(context: Context) : ConstraintLayout(context) {
    enum class NationalityOption {
        UNKNOWN,
        OTHER,
        RUSSIAN
    }

    val LOG_TAG: String = "NationalitySelectionOption"

    private lateinit var binding: NationalitySelectionOptionViewBinding

    private var title: TextView? = null
    private var text: TextView? = null
    private var outerWrapper: ConstraintLayout? = null
    private var wrapper: ConstraintLayout? = null

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.nationality_selection_option_view, this)

        // Fails on the first required child view that the inflated layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val checkImageView = findViewById<ImageView>(R.id.nationality_selection_option_check_image)
            ?: missingView(R.id.nationality_selection_option_check_image)
        val outerWrapperView = findViewById<ConstraintLayout>(R.id.nationality_selection_option_outer_wrapper)
            ?: missingView(R.id.nationality_selection_option_outer_wrapper)
        val textView = findViewById<TextView>(R.id.nationality_selection_option_text)
            ?: missingView(R.id.nationality_selection_option_text)
        val titleView = findViewById<TextView>(R.id.nationality_selection_option_title)
            ?: missingView(R.id.nationality_selection_option_title)
        val wrapperView = findViewById<ConstraintLayout>(R.id.nationality_selection_option_wrapper)
            ?: missingView(R.id.nationality_selection_option_wrapper)

        // The views go in the order the binding constructor takes them; swapping the two TextViews
        // or the two ConstraintLayouts would still compile but mix up title and text or the
        // wrappers.
        binding = NationalitySelectionOptionViewBinding(
            this, checkImageView, outerWrapperView, textView, titleView, wrapperView
        )

        // These nullable fields are set only here, from the binding, so the getters return the
        // same instances the binding holds.
        title = binding.title
        text = binding.text
        outerWrapper = binding.outerWrapper
        wrapper = binding.wrapper

        // The attribute set is null and both default style arguments are 0, so values come only
        // from the context's theme; a missing value falls back to an empty string below.
        val attrs = getContext().obtainStyledAttributes(null, R.styleable.NationalitySelectionOptionView, 0, 0)

        // Must run after binding is assigned, because setSelection reads the lateinit binding.
        setSelection(false)

        // Attribute index 1 holds the title, index 0 the text
        title?.text = attrs.getString(1) ?: ""
        text?.text = attrs.getString(0) ?: ""

        // The TypedArray must not be read after this call.
        attrs.recycle()
    }

    /**
     * INVISIBLE keeps the check image's space in the layout, so toggling selection does not shift
     * the text.
     */
    fun setSelection(select: Boolean) {
        if (select) {
            binding.wrapper.background = resources.getDrawable(R.drawable.rounded_rectangle_3px_white, null)
            binding.checkImage.visibility = View.VISIBLE
        } else {
            binding.wrapper.background = resources.getDrawable(R.drawable.rounded_rectangle_3px_tumma_beige, null)
            binding.checkImage.visibility = View.INVISIBLE
        }
    }

    fun getNationalitySelectionOptionTitle(): TextView? {
        return this.title
    }

    fun getNationalitySelectionOptionText(): TextView? {
        return this.text
    }

    fun getNationalitySelectionOptionOuterWrapper(): ConstraintLayout? {
        return this.outerWrapper
    }

    fun getNationalitySelectionOptionWrapper(): ConstraintLayout? {
        return this.wrapper
    }
}
