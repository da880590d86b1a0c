/*
 * Registers a RecyclerHeightListener, built from the attached child and this view, on each child's
 * view tree observer as the child attaches; also holds a target height and an optional change
 * callback.
 */
package fi.zalberen.sokoshotelsmobile.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.connectivity.RecyclerHeightListener

class ExtendedRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    @JvmField
    var targetHeight = 0
    var onTargetHeightChangedListener: ((Int) -> Unit)? = null

    override fun onChildAttachedToWindow(child: View) {
        val treeObserver = child.getViewTreeObserver()
        treeObserver.addOnGlobalLayoutListener(RecyclerHeightListener(child, child, this))
    }
}
