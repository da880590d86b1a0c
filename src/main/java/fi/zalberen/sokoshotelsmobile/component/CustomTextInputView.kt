/*
 * A compound text input that inflates its layout into this LinearLayout and assigns each child a
 * fresh generated id. It then reads the XML attributes into string properties whose setters push
 * text and visibility into the child views. Text, focus, enable, visibility and IME actions are
 * relayed to the nullable lambda properties. The setters touch lateinit views, so they work only
 * once init has assigned those views. Within init, each attribute is applied in sequence, so later
 * steps override earlier ones.
 */
package fi.zalberen.sokoshotelsmobile.component

import databinding.CustomTextInputBinding
import fi.zalberen.sokoshotelsmobile.R
import androidx.core.content.ContextCompat

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

class CustomTextInputView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), TextWatcher {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Receives the trimmed text on every edit, including programmatic ones such as the clear
     * icon's setText(""); it stays null until a caller assigns it.
     */
    var onTextChanged: ((String) -> Unit)? = null

    var onFocusChanged: ((Boolean) -> Unit)? = null

    var onEnableChanged: ((Boolean) -> Unit)? = null

    var onShouldHideCursor: (() -> Unit)? = null

    var onVisibilityChanged: ((Int) -> Unit)? = null

    private val TAG = "CustomTextInputView"

    /**
     * Each assignment enables or disables the EditText and fires onEnableChanged, even when the
     * value is unchanged.
     */
    var enableTextField = true
        set(value) {
            field = value
            textField.isEnabled = value
            onEnableChanged?.invoke(value)
        }

    var placeholderString = ""
        set(value) {
            field = value
            textField.hint = value
        }

    var errorTextString = ""
        set(value) {
            field = value
            errorText.text = value
            // An empty string hides the whole error row, so clearing the error only needs an
            // assignment of "".
            errorTextContainer.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    var helpTextString = ""
        set(value) {
            field = value
            helpText.text = value
            helptextContainer.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    /**
     * Assigning this recomputes the header text, so any hint already set is re-appended.
     */
    var headerString = ""
        set(value) {
            field = value
            updateHeaderText()
            headerContainer.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    var inputHintString = ""
        set(value) {
            field = value
            updateHeaderText()
        }

    fun getText(): String {
        return textField.text.toString()
    }

    private lateinit var binding: CustomTextInputBinding

    // Getter renamed so it does not clash with View.getBackground()
    @get:JvmName("getBackgroundLayout")
    lateinit var background: ConstraintLayout
        private set

    lateinit var textField: EditText
        private set

    lateinit var iconImage: ImageView
        private set

    lateinit var headerContainer: ConstraintLayout
        private set

    lateinit var headerText: TextView
        private set

    lateinit var errorTextContainer: ConstraintLayout
        private set

    lateinit var errorText: TextView
        private set

    lateinit var helptextContainer: ConstraintLayout
        private set

    lateinit var helpText: TextView
        private set

    /**
     * Read at click time by the listeners set up in init, so it can be toggled after construction.
     */
    var focusTextFieldWhenClickedAnywhere = false


    init {

        binding = CustomTextInputBinding.inflate(LayoutInflater.from(context), this, true)

        // Each child gets a new runtime id, so several instances of this view in one hierarchy do
        // not share child ids.
        binding.customTextInputBackground.id = View.generateViewId()
        background = binding.customTextInputBackground

        binding.customTextInputField.id = View.generateViewId()
        textField = binding.customTextInputField

        binding.customTextInputClearIcon.id = View.generateViewId()
        iconImage = binding.customTextInputClearIcon

        binding.customTextInputHeaderContainer.id = View.generateViewId()
        headerContainer = binding.customTextInputHeaderContainer
        headerContainer.visibility = View.GONE

        binding.customTextInputHeaderText.id = View.generateViewId()
        headerText = binding.customTextInputHeaderText

        binding.customTextInputErrortextContainer.id = View.generateViewId()
        errorTextContainer = binding.customTextInputErrortextContainer
        errorTextContainer.visibility = View.GONE

        binding.customTextInputErrortext.id = View.generateViewId()
        errorText = binding.customTextInputErrortext

        binding.customTextInputHelptextContainer.id = View.generateViewId()
        helptextContainer = binding.customTextInputHelptextContainer
        helptextContainer.visibility = View.GONE

        binding.customTextInputHelptext.id = View.generateViewId()
        helpText = binding.customTextInputHelptext

        // Passing DEFAULT_FLAGS (0) as both defStyleAttr and defStyleRes means only the attributes
        // given in XML are read, with no default style.
        val attributes= context.obtainStyledAttributes(
            attrs,
            R.styleable.CustomTextInputView,
            DEFAULT_FLAGS, DEFAULT_FLAGS
        )

        placeholderString = attributes.getString(R.styleable.CustomTextInputView_placeholderText) ?: ""
        headerString = attributes.getString(R.styleable.CustomTextInputView_headerText) ?: ""
        // Set after headerString so updateHeaderText runs again with both values present.
        inputHintString = attributes.getString(R.styleable.CustomTextInputView_inputHintText) ?: ""
        helpTextString = attributes.getString(R.styleable.CustomTextInputView_helperText) ?: ""

        // Any value other than "actionNext", including a missing one, yields IME_ACTION_DONE.
        val inputType = attributes.getString(R.styleable.CustomTextInputView_inputActionType) ?: "actionDone"
        textField.imeOptions = if(inputType == "actionNext") EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE

        // This runs after the headerString and helpTextString setters, so showHeader and
        // showHelpText override the visibility those setters chose from emptiness.
        headerContainer.visibility = if(attributes.getBoolean(R.styleable.CustomTextInputView_showHeader, false)) View.VISIBLE else View.GONE
        helptextContainer.visibility = if(attributes.getBoolean(R.styleable.CustomTextInputView_showHelpText, false)) View.VISIBLE else View.GONE

        val iconVector = attributes.getDrawable(R.styleable.CustomTextInputView_iconVector)
        if(iconVector != null) {
            iconImage.setImageDrawable(iconVector)
        }

        textField.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onFocusChanged?.invoke(hasFocus)
        }

        // Returning true consumes every editor action, including ones other than NEXT and DONE.
        // For NEXT or DONE focus is cleared, and only DONE also asks the owner to hide the cursor.
        textField.setOnEditorActionListener { tView, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_DONE) {
                tView.clearFocus()
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onShouldHideCursor?.invoke()
                }
            }
            true
        }

        textField.addTextChangedListener(this)


        iconImage.setOnClickListener(View.OnClickListener {
            // Clearing goes through the normal text-change path, so onTextChanged receives "".
            textField.setText("")
        })

        // Attaching listeners makes these views clickable, so they absorb clicks even while the
        // flag is false.
        listOf(background,
            headerContainer,
            headerText,
            textField,
            helptextContainer,
            helpText).forEach {
            it.setOnClickListener(View.OnClickListener {
                if(focusTextFieldWhenClickedAnywhere)
                    textField.requestFocus()
            })
        }


        // Recycled only after every attribute read above, since the TypedArray cannot be used
        // afterwards.
        attributes.recycle()
    }

    /**
     * With a non-empty hint, the hint is coloured from headerString.length + 1 to the end. For
     * example, header "Email" and hint "(optional)" give "Email (optional)", with the span
     * covering 6..16. With an empty header the span starts at 1, after the leading space.
     */
    fun updateHeaderText() {
        if(inputHintString.isNotEmpty()) {
            val rawHeaderString = StringBuilder()
                .append(headerString)
                .append(" ")
                .append(inputHintString)
                .toString()

            val fSpan = SpannableString(rawHeaderString)
            fSpan.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context,
                        R.color.high_contrast_background)
                ), headerString.length + 1, fSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            headerText.text = fSpan
        }
        else  {
            headerText.text = headerString
        }
    }

    /**
     * The callback fires on every call, whether or not the visibility actually changed.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        onVisibilityChanged?.invoke(visibility)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Surrounding whitespace is trimmed before the callback, so "  a " is delivered as "a".
        onTextChanged?.invoke(s.toString().trim())
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
