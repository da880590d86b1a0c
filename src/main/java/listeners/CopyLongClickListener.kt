package listeners

import android.content.ClipData
import android.view.View
import android.widget.Toast
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.scardInfo.ScardInfo

/** Long press on the card section of the S-Card information: copies the card number to the clipboard. */
class CopyLongClickListener(private val fragment: ScardInfo) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val cardNumber = fragment.binding.txtCardNumber.text.toString().replace(" ", "")
        if (cardNumber.isEmpty()) return false
        fragment.clipboardManager?.setPrimaryClip(ClipData.newPlainText("S-Card", cardNumber))
        Toast.makeText(fragment.requireContext(), R.string.scard_card_copied, Toast.LENGTH_SHORT).show()
        return true
    }
}
