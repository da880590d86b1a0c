/*
 * Closes the card editing screen once a delete request finishes, by navigating up.
 */
package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import android.view.View
import app.repository.DataWrapper
import androidx.navigation.Navigation
import fi.zalberen.sokoshotels.payment.model.V1DeleteCardResp

internal class DeleteCardResultHandler(
    private val view: View
) : (DataWrapper<V1DeleteCardResp>) -> Unit {


    override fun invoke(h: DataWrapper<V1DeleteCardResp>) {

        // An error is not shown here, so the screen closes either way; with neither error nor
        // data, nothing happens.
        if (h.error != null) {
            Navigation.findNavController(view).navigateUp()
        }
        if (h.data != null) {
            Navigation.findNavController(view).navigateUp()
        }
    }

}
