/*
 * Defines no actions: the companion is empty and instances cannot be made.
 */
package fi.zalberen.sokoshotelsmobile.fragment.payment

abstract class PaymentWebViewFragmentDirections private constructor() {
    companion object
}
