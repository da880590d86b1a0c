/*
 * Array adapter for a Spinner of SpinnerItem entries, in which null or disabled entries cannot be
 * chosen. Drop-down rows are CheckedTextViews styled per position. Enabled rows other than the
 * selected one use normal weight, while the selected row and disabled rows are bold. Enabled rows
 * are also indented further than disabled ones.
 */
package app.connectivity

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.Spinner
import androidx.lifecycle.E_2
import app.connectivity.HotelUtils.dpToPx

class SpinnerAdapter2(
    private val context: Context,
    list: ArrayList<SpinnerItem?>,
    val spinner: Spinner
) :
    ArrayAdapter<SpinnerItem?>(context, 2131558444, list) {
    /**
     * A null entry counts as disabled, the same as an item flagged disabled.
     */
    override fun isEnabled(position: Int): Boolean {
        val item: SpinnerItem? = getItem(position)
        return item != null && !item.disabled
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Compares the spinner's selected item id with the position. ArrayAdapter uses the
        // position as the item id, so this picks out the current selection.
        val style = if (spinner.selectedItemId != position.toLong() && isEnabled(position)) Typeface.NORMAL else Typeface.BOLD
        val view = if (convertView is CheckedTextView) {
            // A recycled row is reused only when its current typeface style already matches the
            // wanted one; otherwise a new row is inflated.
            if (convertView.typeface.style != style) {
                E_2.s(
                    LayoutInflater.from(context),
                    parent,
                ).e as CheckedTextView
            } else {
                convertView
            }
        } else {
            E_2.s(
                LayoutInflater.from(context),
                parent,
            ).e as CheckedTextView
        }
        view.setPadding(
            if (isEnabled(
                    position
                )
            ) {
                // Enabled rows get 32 dp of left padding and disabled ones 16 dp, keeping the
                // other sides as they were.
                dpToPx(32)
            } else {
                dpToPx(16)
            }, view.paddingTop, view.paddingRight, view.paddingBottom)
        view.text = getItem(position)?.text
        view.setTypeface(view.typeface, style)
        return view
    }
}
