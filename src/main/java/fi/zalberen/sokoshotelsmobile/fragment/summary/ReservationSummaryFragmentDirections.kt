/*
 * Declares an abstract holder whose companion object defines no navigation actions.
 */
package fi.zalberen.sokoshotelsmobile.fragment.summary

abstract class ReservationSummaryFragmentDirections {
    companion object {
    }
}
