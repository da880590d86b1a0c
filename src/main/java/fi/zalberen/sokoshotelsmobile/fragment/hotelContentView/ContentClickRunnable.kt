/*
 * Passes the stored text to the fragment's link handler when run; the handler is read at run time
 * and skipped if null.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelContentView

class ContentClickRunnable(val fragment: HotelContentFragment, val text: String) : Runnable {

    override fun run() {
        val handler = fragment.linkHandler
        if (handler != null) {
            handler.invoke(text)
        }
    }
}
