/*
 * Declares no navigation actions, only an empty companion object.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

abstract class PassengerCardSignatureFragmentDirections private constructor() {
    companion object
}
