/*
 * Reacts to a known family name by publishing it to the merged data and then starting the
 * reservation load. Four sources (reservation, facilities, rooms and hotel details) are registered
 * on one mediator. Each source's callback also holds the other three sources, the reservation
 * manager and a shared counter. That mediator is then added to the fragment's merged data through
 * ReservationObserver, so the loaded reservation flows on to the timeline. A null wrapper or a
 * null name starts nothing.
 */
package fi.zalberen.sokoshotelsmobile.fragment.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.repository.DataWrapper
import app.repository.FacilityLoadCallback
import app.repository.HotelDetailsLoadCallback
import app.repository.ReservationData
import app.repository.ReservationLoadCallback
import app.repository.RoomLoadCallback
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment.MergedData
import kotlin.jvm.internal.Ref

/**
 * Observe changes to family name and after that fetch reservation.
 */
internal class FamilyNameObserver(
    private val liveData: MediatorLiveData<MergedData>,
    private val fragment: ReservationTimelineFragment,
    private val hotelId: String,
    private val reservationId: String,
) : (DataWrapper<String?>?) -> Unit {

    override fun invoke(value: DataWrapper<String?>?) {
        value?.let {
            value.data?.also { lastName: String ->
                liveData.setValue(MergedData.FamilyName(lastName))

                val manager  = fragment.stateController.reservationManager
                // Merge the reservation with the hotel data sources it is loaded together with
                val registration = MediatorLiveData<DataWrapper<ReservationData?>?>()
                // Each source is cast to a LiveData of wildcard wrappers, so all four share one
                // type when they are handed to the callbacks.
                val reservationSource = manager.hotelReservationRepo.getReservation(reservationId, lastName, true) as LiveData<DataWrapper<*>?>
                val hotelData = manager.hotelInformationRepo
                val facilitySource = hotelData.facilities(hotelId, true) as LiveData<DataWrapper<*>?>
                val roomSource = hotelData.rooms(hotelId, true) as LiveData<DataWrapper<*>?>
                val hotelDetailsSource = hotelData.details(hotelId, true) as LiveData<DataWrapper<*>?>
                // A single IntRef is passed to all four callbacks, so a change made through one is
                // seen by the others.
                val loadCounter = Ref.IntRef()
                // The mediator holds null until one of its sources emits.
                registration.setValue(null)
                registration.addSource(
                    reservationSource,
                    ReservationLoadCallback(registration, facilitySource, roomSource, hotelDetailsSource, manager, reservationId, hotelId, loadCounter)
                )
                registration.addSource(
                    facilitySource,
                    FacilityLoadCallback(registration, reservationSource, roomSource, hotelDetailsSource, manager, hotelId, reservationId, loadCounter)
                )
                registration.addSource(
                    roomSource,
                    RoomLoadCallback(registration, reservationSource, facilitySource, hotelDetailsSource, manager, hotelId, reservationId, loadCounter)
                )
                registration.addSource(
                    hotelDetailsSource,
                    HotelDetailsLoadCallback(registration, reservationSource, facilitySource, roomSource, manager, hotelId, reservationId, loadCounter)
                )
                // This runs for every non-null name, and each run builds a fresh mediator and
                // fresh sources.
                liveData.addSource(
                    registration,
                    ReservationObserver(liveData, fragment, hotelId)
                )
            }

        }

    }
}
