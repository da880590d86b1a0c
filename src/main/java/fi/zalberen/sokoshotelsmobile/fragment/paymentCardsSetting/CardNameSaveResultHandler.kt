/*
 * Applies the result of a card-name save: an error goes to the fragment's error display, while
 * returned data stores the name in savedCardName and navigates up.
 */
package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import android.util.Log
import android.view.View
import app.repository.DataWrapper
import androidx.navigation.Navigation
import fi.zalberen.sokoshotels.payment.model.V1SetCardInfoResp

internal class CardNameSaveResultHandler(
    private val fragment: EditCreditCardFragment,
    private val cardName: String,
    private val view: View
) : (DataWrapper<V1SetCardInfoResp>) -> Unit {

    override fun invoke(h: DataWrapper<V1SetCardInfoResp>) {
        if (h.error != null) {
            fragment.showError(h.error)
        }
        // Error and data are checked independently, so both branches run when both are set.
        if (h.data != null) {
            Log.i(fragment.logTag, "Card name changed to $cardName")
            fragment.savedCardName = cardName
            Navigation.findNavController(view).navigateUp()
        }
    }
}
