/*
 * Builds a top navigation bar with a title and two image buttons by inflating a fixed layout and
 * looking up four child views by ID. Once all four are found they are wrapped in an
 * ImagePairBinding. The title and button images are then taken from XML attributes, and each
 * button's click is forwarded to a replaceable callback property. setAbort and setCancel pair a
 * callback with its button's visibility, hiding the button whenever the callback is null. While
 * attached, a global layout listener reapplies the view's measured size.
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
import fi.zalberen.sokoshotelsmobile.R
import app.ui2.ImagePairBinding
import androidx.viewbinding.ViewBindings as ViewFinder

class NavigationBarView : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context, attrs)
    }

    private lateinit var binding: ImagePairBinding
    lateinit var cancelButton: ImageView
    lateinit var abortButton: ImageView
    lateinit var titleView: TextView

    // This listener runs on every global layout pass while the view is attached and sets the size
    // this view already measured.
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Adding here and removing in onDetachedFromWindow means each attach registers the listener
     * once and each detach takes it off again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDetachedFromWindow()
    }

    /**
     * Only the text changes; visibility is left as is, and titleView must already be bound.
     */
    var titleString: String? = null
        set(value) {
            field = value
            titleView.text = value
        }

    /**
     * Assigning these directly does not change button visibility; setAbort and setCancel set the
     * callback and visibility together.
     */
    var onCancelClicked: (() -> Unit)? = null
    var onAbortClicked: (() -> Unit)? = null

    private fun initViews(context: Context, attrs: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.navigation_bar, this)
        // Each ID is stored in missingId before its lookup, so the exception below names the first
        // view that was not found.
        var missingId = R.id.navigationBarAbortButton
        val abort = ViewFinder.findChildViewById(this, R.id.navigationBarAbortButton) as ImageView?
        if (abort != null) {
            missingId = R.id.navigationBarCancelButton
            val cancel = ViewFinder.findChildViewById(this, R.id.navigationBarCancelButton) as ImageView?
            if (cancel != null) {
                missingId = R.id.navigationBarContainer
                val container = ViewFinder.findChildViewById(this, R.id.navigationBarContainer) as ConstraintLayout?
                if (container != null) {
                    missingId = R.id.navigationBarTitle
                    val title = ViewFinder.findChildViewById(this, R.id.navigationBarTitle) as TextView?
                    if (title != null) {
                        // The buttons are read back from this binding below: cancelButton as
                        // imageTwo and abortButton as imageOne.
                        binding = ImagePairBinding(abort, cancel, container, title)
                        titleView = title
                        val typedArray = context.obtainStyledAttributes(
                                attrs, R.styleable.NavigationBarView, 0, 0
                        )
                        // Only a present title attribute is applied, so an absent one leaves the
                        // layout's own text in place rather than clearing it.
                        typedArray.getString(R.styleable.NavigationBarView_titleText)?.let {
                            titleString = it
                        }
                        cancelButton = binding.imageTwo
                        // The cancel button always gets the dark cross first; a rightSide
                        // drawable, if set, replaces it.
                        cancelButton.setImageResource(R.drawable.ic_cross_16_dark)
                        typedArray.getDrawable(R.styleable.NavigationBarView_rightSide)?.let {
                            cancelButton.setImageDrawable(it)
                        }
                        // The callback is read at click time, so one assigned later still takes
                        // effect, and a null one makes the click do nothing.
                        cancelButton.setOnClickListener {
                            onCancelClicked?.invoke()
                        }
                        abortButton = binding.imageOne
                        // The abort button stays hidden unless a leftSide drawable is given.
                        // INVISIBLE rather than GONE keeps its space in the layout.
                        abortButton.visibility = View.INVISIBLE
                        typedArray.getDrawable(R.styleable.NavigationBarView_leftSide)?.let {
                            abortButton.setImageDrawable(it)
                            abortButton.visibility = View.VISIBLE
                        }
                        abortButton.setOnClickListener {
                            onAbortClicked?.invoke()
                        }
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

    /**
     * Example: setAbort(null) hides the button and drops its callback. Passing a lambda makes the
     * button VISIBLE even when no leftSide drawable was set in XML.
     */
    fun setAbort(callback: (() -> Unit)?) {
        onAbortClicked = callback
        abortButton.visibility = if (onAbortClicked == null) View.INVISIBLE else View.VISIBLE
        abortButton.invalidate()
        abortButton.requestLayout()
    }

    /**
     * Unlike the XML setup, which leaves the cancel button visible with no callback, a null
     * callback here makes it INVISIBLE.
     */
    fun setCancel(callback: (() -> Unit)?) {
        onCancelClicked = callback
        cancelButton.visibility = if (onCancelClicked == null) View.INVISIBLE else View.VISIBLE
        cancelButton.invalidate()
        cancelButton.requestLayout()
    }
}
