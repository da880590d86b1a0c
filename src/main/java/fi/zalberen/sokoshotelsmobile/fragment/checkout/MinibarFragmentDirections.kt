/*
 * Supplies one argument-free navigation action, from the minibar screen to make-checkout, built
 * from a resource ID.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkout

import androidx.navigation.ActionOnlyNavDirections
import fi.zalberen.sokoshotelsmobile.R

public class MinibarFragmentDirections private constructor() {
  public companion object {
    public fun actionMinibarFragmentToMakeCheckoutFragment(): ActionOnlyNavDirections =
        ActionOnlyNavDirections(R.id.action_minibarFragment_to_makeCheckoutFragment)
  }
}
