/*
 * Declares an abstract class whose empty companion object defines no navigation actions.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkout

abstract class CheckOutFragmentDirections {
    companion object {}
}
