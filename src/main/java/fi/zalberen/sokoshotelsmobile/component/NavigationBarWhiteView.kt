/*
 * Builds the white variant of the navigation bar. It inflates its own layout, requires four child
 * views by ID, sets a fixed background drawable and reads its own nbw-prefixed attributes. Once
 * the views are found they go into an ImagePairBinding, and the two image buttons forward clicks
 * to the onCancelClicked and onAbortClicked callbacks, read when each click happens. The abort
 * button is shown only when a left-side drawable is given. While attached, a global layout
 * listener reapplies the view's measured size.
 */
package fi.zalberen.sokoshotelsmobile.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat as ContextDrawables
import fi.zalberen.sokoshotelsmobile.R
import app.ui2.ImagePairBinding
import androidx.viewbinding.ViewBindings as ViewFinder

class NavigationBarWhiteView : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context, attrs)
    }

    private lateinit var binding: ImagePairBinding
    lateinit var cancelButton: ImageView
    lateinit var abortButton: ImageView
    lateinit var titleView: TextView

    /**
     * Only writes the text into titleView, which must already be bound; visibility stays as is.
     */
    var titleString: String? = null
        set(value) {
            field = value
            titleView.text = value
        }

    /**
     * Assigning these never changes button visibility, and nothing in this class pairs a callback
     * with showing its button.
     */
    var onCancelClicked: (() -> Unit)? = null
    var onAbortClicked: (() -> Unit)? = null

    // Registered while this view is attached to a window and runs on every global layout pass.
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Registering here and removing in onDetachedFromWindow limits the listener to the time the
     * view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDetachedFromWindow()
    }

    private fun initViews(context: Context, attrs: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.navigation_bar_white, this)
        // Each ID is stored in missingId before its lookup, so the exception below names the first
        // child that was not found.
        var missingId = R.id.navigationBarWhiteAbortButton
        val abort = ViewFinder.findChildViewById(this, R.id.navigationBarWhiteAbortButton) as ImageView?
        if (abort != null) {
            missingId = R.id.navigationBarWhiteCancelButton
            val cancel = ViewFinder.findChildViewById(this, R.id.navigationBarWhiteCancelButton) as ImageView?
            if (cancel != null) {
                missingId = R.id.navigationBarWhiteContainer
                val container = ViewFinder.findChildViewById(this, R.id.navigationBarWhiteContainer) as ConstraintLayout?
                if (container != null) {
                    missingId = R.id.navigationBarWhiteTitle
                    val title = ViewFinder.findChildViewById(this, R.id.navigationBarWhiteTitle) as TextView?
                    if (title != null) {
                        binding = ImagePairBinding(abort, cancel, container, title)
                        titleView = title
                        // Set in code after the super constructor, this background replaces any
                        // background given to the view in XML.
                        background = ContextDrawables.getDrawable(context, R.drawable.navigation_bar_background)
                        val typedArray = context.obtainStyledAttributes(
                            attrs, R.styleable.NavigationBarWhiteView, 0, 0
                        )
                        // Only a present nbwTitle is applied, so an absent one leaves the layout's
                        // own text rather than clearing it.
                        typedArray.getString(R.styleable.NavigationBarWhiteView_nbwTitle)?.let {
                            titleString = it
                        }
                        cancelButton = binding.imageTwo
                        // The grey cross is the default image, and an nbwRightSide drawable
                        // replaces it when given.
                        cancelButton.setImageResource(R.drawable.ic_cross_16_grey)
                        typedArray.getDrawable(R.styleable.NavigationBarWhiteView_nbwRightSide)?.let {
                            cancelButton.setImageDrawable(it)
                        }
                        cancelButton.setOnClickListener {
                            onCancelClicked?.invoke()
                        }
                        abortButton = binding.imageOne
                        // The abort button stays INVISIBLE, keeping its space, unless an
                        // nbwLeftSide drawable is supplied.
                        abortButton.visibility = View.INVISIBLE
                        typedArray.getDrawable(R.styleable.NavigationBarWhiteView_nbwLeftSide)?.let {
                            abortButton.setImageDrawable(it)
                            abortButton.visibility = View.VISIBLE
                        }
                        abortButton.setOnClickListener {
                            onAbortClicked?.invoke()
                        }

                        // The TypedArray is released after all reads; the return skips the
                        // exception below.
                        typedArray.recycle()
                        return
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
