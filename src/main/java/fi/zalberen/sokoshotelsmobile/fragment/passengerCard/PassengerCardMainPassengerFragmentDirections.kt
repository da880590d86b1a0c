/*
 * Builds the navigation from the main passenger screen to the additional passenger screen, putting
 * the edit flag and the passenger index into the argument bundle under the keys "edit" and
 * "index".
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import android.os.Bundle
import fi.zalberen.sokoshotelsmobile.R
import androidx.navigation.NavDirections

abstract class PassengerCardMainPassengerFragmentDirections private constructor() {
    /**
     * The no-argument form, which PassengerCardSaveAction uses, sends edit=false and index=0.
     */
    data class ActionPassengerCardMainPassengerFragmentToPassengerCardAdditionalPassengerFragment(val edit: Boolean = false, val index: Int = 0) : NavDirections {
        override fun getActionId(): Int = R.id.action_passengerCardMainPassengerFragment_to_passengerCardAdditionalPassengerFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("edit", this.edit)
            result.putInt("index", this.index)
            return result
        }
    }

    companion object
}
