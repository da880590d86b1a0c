/*
 * Inflates one licence row and finds its child views once, as typed fields.
 */
package itembinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import fi.zalberen.sokoshotelsmobile.R

/** Hand-written view binding of one Licences row (layout licence_item): the row, name, licence text and logo. */
class InvoiceItemBinding(
    val root: LinearLayout,
    val componentItem: LinearLayout,
    val componentName: TextView,
    val componentLicenseText: TextView,
    val componentLicenseImage: ImageView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InvoiceItemBinding {
            // The returned view must be a LinearLayout, or the cast throws ClassCastException.
            val view = inflater.inflate(R.layout.licence_item, parent, attachToParent) as LinearLayout
            // The same view is passed as both root and componentItem; a missing child id fails its
            // !! with NullPointerException.
            return InvoiceItemBinding(
                view,
                view,
                view.findViewById<TextView>(R.id.componentName)!!,
                view.findViewById<TextView>(R.id.componentLicenseText)!!,
                view.findViewById<ImageView>(R.id.componentLicenseImage)!!,
            )
        }
    }
}
