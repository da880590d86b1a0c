package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import app.main.DialogType
import fi.zalberen.sokoshotelsmobile.activity.MainActivity

/**
 * Confirm action.
 * Shows confirmation dialog before discarding changes.
 */
internal class PassengerCardConfirmDiscardAction(private val fragment: PassengerCardMainPassengerFragment) : () -> Unit {
    override fun invoke() {
        // Ask user for confirmation for canceling the action
        val mainActivity = fragment.activity
        // Outside a MainActivity, including when activity is null, no dialog is shown and no data
        // is cleared.
        if (mainActivity is MainActivity) {
            // Show a confirmation alert dialog
            mainActivity.showAlert(DialogType.GENERAL_CONFIRM, listOf(PassengerCardDiscardAction(fragment)))
        }
    }
}
