package app.callback

import fi.zalberen.sokoshotelsmobile.fragment.hotelContentView.HotelContentFragment

// Posted by the content page's KotlinJS bridge: sizes the WebView to the height its page reports (CSS pixels).
class ResizeRunnable(
    val fragment: HotelContentFragment,
    val bridge: HotelContentFragment.WebAppInterface,
    val height: Float
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        val webView = bridge.webView
        val params = webView.layoutParams
        params.height = (height * fragment.resources.displayMetrics.density).toInt()
        webView.layoutParams = params
    }
}
