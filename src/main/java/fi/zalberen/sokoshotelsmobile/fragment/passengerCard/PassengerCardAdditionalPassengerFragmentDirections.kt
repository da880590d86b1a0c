/*
 * Builds the navigation action from the passenger card screen to the additional passenger screen,
 * packing a passenger index and an edit flag into the arguments bundle.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import android.os.Bundle
import androidx.navigation.NavDirections
import fi.zalberen.sokoshotelsmobile.R

abstract class PassengerCardAdditionalPassengerFragmentDirections {
  public data class ActionPassengerCardAdditionalPassengerFragmentToAdditionalPassengerFragment(
    public val index: Int
  ) : NavDirections {
    /**
     * Not a constructor parameter, so it is always false, and data-class equals and copy consider
     * only index.
     */
    public val edit: Boolean = false

    override fun getActionId(): Int = R.id.action_passengerCardAdditionalPassengerFragment_to_additionalPassengerFragment

    /**
     * For index 2, the bundle holds edit=false and index=2.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("edit", this.edit)
        result.putInt("index", this.index)
        return result
    }

    /**
     * For index 3: false hashes to 1237, so 1237*31+3 = 38350.
     */
    override fun hashCode(): Int = this.edit.hashCode() * 31 + this.index.hashCode()

    override fun toString(): String =
        "ActionPassengerCardAdditionalPassengerFragmentToAdditionalPassengerFragment(edit=${this.edit}, index=${this.index})"
  }

  public companion object
}
