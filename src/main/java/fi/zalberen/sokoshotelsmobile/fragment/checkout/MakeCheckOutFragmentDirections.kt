/*
 * Supplies one argument-free navigation action, from the make-checkout screen to the timeline,
 * built from a resource ID.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkout

import androidx.navigation.ActionOnlyNavDirections
import fi.zalberen.sokoshotelsmobile.R

public class MakeCheckOutFragmentDirections private constructor() {
  public companion object {
    public fun actionMakeCheckoutToTimelineFragment(): ActionOnlyNavDirections =
        ActionOnlyNavDirections(R.id.action_make_checkout_to_timeline_fragment)
  }
}
