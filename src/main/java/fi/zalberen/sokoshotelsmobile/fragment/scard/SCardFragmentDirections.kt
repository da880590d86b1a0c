package fi.zalberen.sokoshotelsmobile.fragment.scard

/**
 * Declares no navigation actions, and its companion object is empty.
 */
abstract class SCardFragmentDirections {

    companion object

}
