/*
 * A row with a title and a price: setting either property stores the string and writes it straight
 * to the matching TextView, which init must assign first.
 */
package app.hotel.ui2

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.E_2
import fi.zalberen.sokoshotelsmobile.R
import androidx.viewbinding.ViewBindings as ViewFinder

internal class PriceItemView(context: Context): ConstraintLayout(context) {
    private val binding: E_2
    var title: String = ""
        set(value) {
            field = value
            titleView.text = value
        }
    lateinit var titleView: TextView
    var price: String = ""
        set(value) {
            field = value
            priceView.text = value
        }
    lateinit var priceView: TextView

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.price_item_view,this)
        // Both children are required; a missing id throws NullPointerException with the resource
        // name when the row is built.
        val priceText = ViewFinder.findChildViewById<TextView>(this, 2131363124)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363124))
        val titleText = ViewFinder.findChildViewById<TextView>(this, 2131363125)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363125))
        binding = E_2()
        binding.e = priceText
        titleView = titleText
        // The price TextView passes through binding.e and is cast back, so priceView and binding.e
        // hold the same view.
        priceView = binding.e as TextView
    }
}
