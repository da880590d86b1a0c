/*
 * Builds the navigation from the summary screen to four places: editing the main passenger,
 * editing an additional passenger by index, the confirm step, and an empty destination. The two
 * argument-carrying actions put "edit" and, where needed, "index" into a Bundle. The companion
 * factories return them as plain NavDirections.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import android.os.Bundle
import fi.zalberen.sokoshotelsmobile.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class PassengerCardSummaryFragmentDirections private constructor() {
    data class ActionPassengerCardSummaryFragmentToPassengerCardEditAdditionalPassenger(val index: Int) : NavDirections {
        /**
         * Always true. Because edit is a body property, the generated data-class equals, hashCode
         * and toString would ignore it, so they are overridden below.
         */
        val edit: Boolean = true

        override fun getActionId(): Int = R.id.action_passengerCardSummaryFragment_to_passengerCardEditAdditionalPassenger

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("edit", this.edit)
            result.putInt("index", this.index)
            return result
        }

        // edit is not a constructor property, so it is included here by hand
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ActionPassengerCardSummaryFragmentToPassengerCardEditAdditionalPassenger) {
                return false
            }
            // Two instances with the same index are equal, because edit is true for both.
            return edit == other.edit && index == other.index
        }

        /**
         * Boolean true hashes to 1231, so index 2 gives 1231*31+2 = 38163.
         */
        override fun hashCode(): Int = edit.hashCode() * 31 + index.hashCode()

        override fun toString(): String =
            "ActionPassengerCardSummaryFragmentToPassengerCardEditAdditionalPassenger(edit=$edit, index=$index)"
    }

    /**
     * Here edit is a constructor property, so the generated equals, hashCode and toString already
     * include it.
     */
    data class ActionPassengerCardSummaryFragmentToPassengerCardEditMainPassenger(val edit: Boolean) : NavDirections {
        override fun getActionId(): Int = R.id.action_passengerCardSummaryFragment_to_passengerCardEditMainPassenger

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("edit", this.edit)
            return result
        }
    }

    /**
     * The confirm and empty actions take no arguments, so ActionOnlyNavDirections is enough for
     * them and they need no class of their own.
     */
    companion object {
        fun actionPassengerCardSummaryFragmentToPassengerCardEditMainPassenger(edit: Boolean): NavDirections =
            ActionPassengerCardSummaryFragmentToPassengerCardEditMainPassenger(edit)

        fun actionPassengerCardSummaryFragmentToPassengerCardEditAdditionalPassenger(index: Int): NavDirections =
            ActionPassengerCardSummaryFragmentToPassengerCardEditAdditionalPassenger(index)

        fun actionPassengerCardSummaryFragmentToPassengerCardConfirm(): NavDirections =
            ActionOnlyNavDirections(R.id.action_passengerCardSummaryFragment_to_passengerCardConfirm)

        fun actionToEmpty(): NavDirections = ActionOnlyNavDirections(R.id.action_passengerCardSummaryFragment_to_empty)
    }
}
