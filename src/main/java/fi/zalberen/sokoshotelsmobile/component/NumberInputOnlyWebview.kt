/*
 * A WebView subclass that passes its context and attributes to WebView with a zero default style
 * attribute.
 */
package fi.zalberen.sokoshotelsmobile.component

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class NumberInputOnlyWebview(context: Context, attrs: AttributeSet?): WebView(context, attrs, 0)
