/*
 * Creates argument-free navigation directions for the three ways out of the invoice screen:
 * confirmation, check-out and the package list. Each wraps one action id in
 * ActionOnlyNavDirections.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkout

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fi.zalberen.sokoshotelsmobile.R

/**
 * The private constructor means only the companion functions are used.
 */
abstract class CheckoutInvoicesFragmentDirections private constructor() {
  companion object {
    fun actionCheckoutInvoicesFragmentToCheckoutConfirmFragment(): NavDirections = ActionOnlyNavDirections(
        R.id.action_CheckoutInvoicesFragment_to_CheckoutConfirmFragment)

    fun actionCheckoutInvoicesFragmentToCheckOutFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_CheckoutInvoicesFragment_to_CheckOutFragment)

    fun actionCheckoutInvoicesFragmentToPackageListFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_CheckoutInvoicesFragment_to_PackageListFragment)
  }
}
