/*
 * Handles the result of a hotel-details lookup for the check-in options screen and decides which
 * handler the price view's button will run. The input is cast to a DataWrapper and any error is
 * logged. Only when hotel data is present does it store the reservation's hotel and reservation
 * ids on activity-scoped timeline and check-in view models. If the hotel has SMI enabled, exactly
 * one room is reserved and that room has no passenger card, it rebuilds the passenger form slots
 * from the room configuration and installs the SMI handler. Otherwise it installs the non-SMI
 * handler.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import android.util.Log
import androidx.lifecycle.ViewModelProvider
import app.repository.BedType
import app.repository.DataWrapper
import app.repository.GuestSlot
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.TimelineEnterState

class HotelDetailsCallback(
    private val fragment: CheckInOptionsFragment,
    private val reservation: V1Reservation,
    private val observer: DefineDataObserver,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // The cast throws ClassCastException if the value is not a DataWrapper.
        val wrapper = value as DataWrapper<*>
        val error = wrapper.error
        if (error != null) {
            // An error is only logged, so if data is present as well, processing still continues
            // below.
            Log.d(fragment.logTag, "Couldn't get hotel details: $error")
        }
        (wrapper.data as V1HotelDetails?)?.let { details ->
            val roomsReserved = reservation.reservedRooms?.size ?: 0
            // A null reservedRooms list gives a null room, and then every room-derived value below
            // falls back to its default.
            val room = reservation.reservedRooms?.get(0)
            val hasPassengerCard =
                room?.isPassengerCard ?: false
            val isSmiEnabled = details.isSmiEnabled ?: false
            // The provider is scoped to the activity, so other fragments of the same activity that
            // request this view model see these values.
            ViewModelProvider(fragment.requireActivity()).get(
                ReservationTimelineViewModel::class.java,
            ).apply {
                this.hotelId = reservation.info?.hotelId
                this.reservationId = reservation.info?.id
                enterState = TimelineEnterState.FROM_CHECKIN
            }
            ViewModelProvider(fragment.requireActivity())
                .get(CheckInViewModel::class.java)
                .apply {
                    hotelId = reservation.info?.hotelId
                }

            // For example, two reserved rooms, or one room with a passenger card, take the else
            // branch and the passenger forms stay untouched.
            if (isSmiEnabled && roomsReserved == 1 && !hasPassengerCard) {
                // Old passengers are cleared before the list is replaced, so stale slots from an
                // earlier pass are dropped.
                fragment.stateController.passengerForms.passengers?.clear()
                val slots: MutableList<GuestSlot> = ArrayList()
                run {
                    // The loop adds adults - 1 adult slots: adults 3 gives 2 slots, and adults 0
                    // or 1 gives none.
                    val adults: Long = room?.configuration?.adults ?: 1
                    run {
                        var i: Long = 0
                        while (i < adults - 1) {
                            val slot = GuestSlot()
                            slot.isAdult = true
                            slot.age = null
                            slots.add(slot)
                            i++
                        }
                    }
                    val children = room?.configuration?.children ?: 0
                    val infants =
                        room?.configuration?.babies?.get(BedType.COT.name)?.quantity ?: 0
                    val coExtraCount =
                        room?.configuration?.babies?.get("NEXT2ADULT")?.quantity ?: 0
                    // Children, cot babies and NEXT2ADULT babies all become non-adult slots with
                    // no age; for example 2 + 1 + 0 gives 3 child slots.
                    val childCount = (children + infants + coExtraCount)
                    var i: Long = 0
                    while (i < childCount) {
                        val slot = GuestSlot()
                        slot.isAdult = false
                        slot.age = null
                        slots.add(slot)
                        i++
                    }
                }
                fragment.stateController.passengerForms.passengers = slots
                // The observer must already hold a reservation id and a customer family name, or
                // the !! operators throw NullPointerException while the handler is being built.
                fragment.binding.priceView.onButtonClicked = (
                    SMICheckInFlowClickHandler(
                        fragment,
                        fragment.stateController.stateManager,
                        observer.reservationId?.reservationId!!,
                        observer.customerInfo?.customerInfo?.familyName!!,
                        details.hotel?.id,
                    )
                )
            } else {
                fragment.binding.priceView
                    .onButtonClicked = (
                        NonSMICheckInFlowClickHandler(
                            fragment,
                            fragment.stateController.stateManager,
                        )
                    )
            }
        }
    }
}
