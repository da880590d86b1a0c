/*
 * ScrollView whose scrolling can be switched off at runtime through scrollingEnabled.
 */
package fi.zalberen.sokoshotelsmobile.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class LockableScrollView(context: Context, attrs: AttributeSet?): ScrollView(context, attrs, 0) {

    var scrollingEnabled = true

    /**
     * When disabled it never intercepts, so touches reach child views instead of starting a
     * scroll.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = scrollingEnabled && super.onInterceptTouchEvent(ev)

    // While scrolling is disabled only the gesture's initial down event is blocked
    override fun onTouchEvent(ev: MotionEvent?): Boolean = when (ev?.action) {
        // Refusing the down event stops the rest of that gesture from reaching this view.
        MotionEvent.ACTION_DOWN -> scrollingEnabled && super.onTouchEvent(ev)
        else -> super.onTouchEvent(ev)
    }

}
