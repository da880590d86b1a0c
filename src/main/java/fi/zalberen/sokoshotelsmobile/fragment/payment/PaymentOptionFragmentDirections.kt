/*
 * Defines no actions: the companion is empty and instances cannot be made.
 */
package fi.zalberen.sokoshotelsmobile.fragment.payment

abstract class PaymentOptionFragmentDirections private constructor() {
    companion object
}
