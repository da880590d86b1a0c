/*
 * Provides argument-free navigation actions from the reservation timeline screen, each wrapping
 * one navigation graph action ID in an ActionOnlyNavDirections.
 */
package fi.zalberen.sokoshotelsmobile.fragment.timeline

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fi.zalberen.sokoshotelsmobile.R

/**
 * Being abstract with a private constructor, this type cannot be instantiated, so only its
 * companion functions are used.
 */
abstract class ReservationTimelineFragmentDirections private constructor() {
    companion object {
        fun actionReservationTimelineFragmentToHotelInfoContentFragment2(): NavDirections =
            ActionOnlyNavDirections(R.id.action_reservationTimelineFragment_to_hotelInfoContentFragment2)

        fun actionReservationTimelineFragmentToMobileKeyFragment3(): NavDirections =
            ActionOnlyNavDirections(R.id.action_reservationTimelineFragment_to_mobileKeyFragment3)
    }
}
