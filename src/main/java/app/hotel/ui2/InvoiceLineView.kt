/*
 * Provides a checkable invoice row: init inflates invoice_item into this view, looks up its
 * required children in a fixed order and wraps them in a binding that every view getter reads. A
 * tap anywhere on the row goes to ViewClickListener kind 0. If the checkbox is enabled, that
 * listener flips it and passes the new state to onChecked, along with roomNumber, billIndex and
 * invoice. The state and title setters push their values into the checkbox and title text. The
 * remaining fields are plain data that callers set per row so the callback can report them.
 */
package app.hotel.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import fi.zalberen.sokoshotels.interaction.model.V1Invoice
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.CheckBoxView
import G0.InvoiceItemBinding

class InvoiceLineView(context: Context) :
    ConstraintLayout(context) {
    /**
     * Assigned once in init. Every view getter below reads through it, so a getter works only
     * after all the lookups in init have succeeded.
     */
    private val binding: InvoiceItemBinding
    val titleView: TextView
        get() = binding.invoiceItemTitle
    val priceView: TextView
        get() = binding.invoiceItemPrice
    val checkbox: CheckBoxView
        get() = binding.invoiceItemCheckbox
    val checkboxView: ConstraintLayout
        get() = binding.invoiceItemCheckboxView
    val bottomSeparator: View
        get() = binding.invoiceItemBottomSeparator
    val invoiceLinesView: LinearLayout
        get() = binding.invoiceItemItemsView

    /**
     * Reading this returns the last value set here. It does not reflect toggles that
     * ViewClickListener applies directly to checkbox.state.
     */
    var state: Boolean = false
        set(newState) {
            field = newState
            checkbox.state = newState
        }

    /**
     * The initial empty string is not written to titleView; the text changes only when this is
     * assigned.
     */
    var title: String = ""
        set(newTitle) {
            field = newTitle
            titleView.text = newTitle
        }

    /**
     * roomNumber, billIndex and invoice are passed unchanged to onChecked, so each row needs its
     * own values set before it is tapped.
     */
    var roomNumber = ""
    var billIndex = 0
    var invoice = V1Invoice()
    /**
     * When this is null, a tap still flips the checkbox, but nothing is reported.
     */
    var onChecked: ((checked: Boolean, roomNumber: String, billIndex: Int, invoice: V1Invoice) -> Unit)? = null

    init {
        // Passing this as the root attaches the layout's children directly to this view, which
        // lets the lookups below find them. Inflation must therefore happen before the binding is
        // built.
        LayoutInflater.from(context).inflate(R.layout.invoice_item, this)
        this.binding = run {
            // id of the view currently looked up, reported if it is missing
            var id = 2131362636
            val separator = ViewBindings.findChildViewById<View>(this, id)
            if (separator != null) {
                id = 2131362637
                val box = ViewBindings.findChildViewById<CheckBoxView>(this, id)
                if (box != null) {
                    id = 2131362638
                    val boxLayout = ViewBindings.findChildViewById<ConstraintLayout>(this, id)
                    if (boxLayout != null) {
                        id = 2131362639
                        val lines = ViewBindings.findChildViewById<LinearLayout>(this, id)
                        if (lines != null) {
                            id = 2131362640
                            val price = ViewBindings.findChildViewById<TextView>(this, id)
                            if (price != null) {
                                id = 2131362641
                                val titleText = ViewBindings.findChildViewById<TextView>(this, id)
                                if (titleText != null) {
                                    id = 2131362642
                                    // The seventh view is only checked for presence and is not
                                    // handed to the binding.
                                    if (ViewBindings.findChildViewById<LinearLayout>(this, id) != null) {
                                        return@run InvoiceItemBinding(separator, box, boxLayout, lines, price, titleText, 11)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is reached only when some lookup returns null. getResourceName turns the
            // numeric id into its resource name for the message.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        }
        // Kind 0 makes ViewClickListener cast this row back to InvoiceLineView on each click.
        this.setOnClickListener(ViewClickListener(0, this))
    }
}
