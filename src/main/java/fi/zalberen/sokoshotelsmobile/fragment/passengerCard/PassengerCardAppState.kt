package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.navigation.ActionOnlyNavDirections
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotels.interaction.model.V1Passenger
import navigation.NavigationHelper

/**
 * What an additional-passenger screen hands to the passenger card's state when it leaves: [tag] names the step,
 * [data] carries its values ("guest" = {isOwner, passenger} for a new guest, "allGuests" after an edit).
 */
class ReservationEvent(val tag: NAVIGATION_TAG, val data: Map<String, Any?>? = null)

/** The steps an additional-passenger screen ends with. */
enum class NAVIGATION_TAG {
    PASSENGER_CARD_ADD_GUEST,
    PASSENGER_CARD_DETAIL,
    PASSENGER_CARD_CANCEL,
    PAYMENT_CANCEL,
}

/**
 * Applies [event] to the passenger card (StateController.passengerForms) and opens the next screen: a new guest is
 * stored in the slot of this screen's "index" argument, then the next slot's form follows, after the last one the
 * summary ([actionId]); an edit goes to the summary; cancel goes back; the payment cancel clears the card and leaves
 * by [actionId].
 */
fun BaseAnimationFragment.openAppStateScreen(actionId: Int, event: ReservationEvent) {
    val forms = stateController.passengerForms
    val navController = NavigationHelper.findNavController(this)
    when (event.tag) {
        NAVIGATION_TAG.PASSENGER_CARD_ADD_GUEST -> {
            val index = arguments?.getInt("index") ?: 0
            val guest = event.data?.get("guest") as Map<*, *>?
            forms.passengers?.getOrNull(index)?.apply {
                passenger = guest?.get("passenger") as V1Passenger?
                isOwner = guest?.get("isOwner") as Boolean?
            }
            if (index + 1 < (forms.passengers?.size ?: 0)) {
                // The next guest's form is this same destination, which navigateWithDirections would skip.
                navController.navigate(
                    PassengerCardAdditionalPassengerFragmentDirections.ActionPassengerCardAdditionalPassengerFragmentToAdditionalPassengerFragment(index + 1),
                )
            } else {
                HotelUtils.navigateWithDirections(navController, ActionOnlyNavDirections(actionId))
            }
        }
        NAVIGATION_TAG.PASSENGER_CARD_DETAIL -> HotelUtils.navigateWithDirections(navController, ActionOnlyNavDirections(actionId))
        NAVIGATION_TAG.PASSENGER_CARD_CANCEL -> navController.navigateUp()
        NAVIGATION_TAG.PAYMENT_CANCEL -> {
            forms.clear()
            HotelUtils.navigateWithDirections(navController, ActionOnlyNavDirections(actionId))
        }
    }
}

/** Takes the focus from the focused view of [activity] and closes the keyboard. */
fun BaseAnimationFragment.removeFocusInputAndClose(activity: Activity) {
    val focused = activity.currentFocus ?: return
    focused.clearFocus()
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(focused.windowToken, 0)
}
