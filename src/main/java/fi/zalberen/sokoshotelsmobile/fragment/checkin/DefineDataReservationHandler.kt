/*
 * Handles a loaded reservation in four steps. It sets the rate views for each reserved room,
 * counts packages to show or hide the packages section, and offers a room upgrade when the
 * reservation qualifies. It then chains a hotel details load into the same mediator through
 * HotelDetailsCallback, passing along the reservation and the observer. An error is only logged,
 * and processing still continues if data is present.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import android.util.Log
import android.view.View
import androidx.lifecycle.MediatorLiveData
import app.timeline.listeners.LiveDataCallback
import app.repository.DataWrapper
import androidx.lifecycle.LiveData
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.fragment.checkin.HotelDetailsCallback as HotelDataHandler
import fi.zalberen.sokoshotelsmobile.fragment.checkin.RoomUpgradeInfoAction as RoomUpgradeClickHandler
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotelsmobile.utils.ReservationStorageUtils
import kotlin.jvm.internal.Lambda

// Updates the rate, package and room upgrade views once the reservation has been loaded
internal class DefineDataReservationHandler(
    @JvmField val fragment: CheckInOptionsFragment,
    @JvmField val mediator: MediatorLiveData<*>,
    @JvmField val observer: DefineDataObserver
) : Lambda<Unit>(1), (DataWrapper<V1Reservation>) -> Unit {

    override fun invoke(result: DataWrapper<V1Reservation>) {
        val error = result.error
        if (error != null) {
            Log.d(fragment.logTag, "Couldn't get reservation info: $error")
        }
        // With null data the views are left unchanged and no hotel details load starts.
        val reservation = result.data ?: return

        var packageCount = 0
        // A null room list is treated as empty. Every room overwrites the same two rate views, so
        // with several rooms the last room's rate plan decides which view is visible.
        for (room in reservation.reservedRooms ?: emptyList()) {
            if (room?.ratePlan?.isSuppressRate == true) {
                fragment.binding.suppressedRateInfo.visibility = View.VISIBLE
                fragment.binding.rateInfo.visibility = View.GONE
            } else {
                val rateCategory = room.ratePlan?.rateCategory
                if (rateCategory != null && HotelUtils.isAwardNightRate(rateCategory)) {
                    fragment.binding.rateInfo.visibility = View.VISIBLE
                    fragment.binding.suppressedRateInfo.visibility = View.GONE
                } else {
                    // A rate that is neither suppressed nor restricted shows only the rate info view.
                    fragment.binding.rateInfo.visibility = View.VISIBLE
                    fragment.binding.suppressedRateInfo.visibility = View.GONE
                }
            }
            // Running total across rooms, where a null package list counts as 0; for example,
            // rooms with 2 and 1 packages give 3.
            packageCount += room.packages?.size ?: 0
            Log.i(fragment.logTag, "Package count $packageCount")
        }

        // The upgrade button is wired only when the reservation has an id and an end date, the id
        // is not blank, and the id is not yet in the stored shownRoomUpgrades. Otherwise the
        // container keeps whatever visibility it already had.
        if (HotelUtils.hasPremiumRoomUpgrade(reservation)) {
            val reservationId = reservation.info?.id
            val endDate = reservation.info?.dateRange?.endDate
            if (reservationId != null && endDate != null) {
                // The upgrade offer is shown only once per reservation
                if (!reservationId.isBlank() &&
                    !ReservationStorageUtils.loadRoomUpgradeData().shownRoomUpgrades.containsKey(reservationId)
                ) {
                    fragment.binding.roomUpgradeContainer.visibility = View.VISIBLE
                    fragment.binding.okButton.active = true
                    fragment.binding.okButton.onButtonClicked =
                        RoomUpgradeClickHandler(fragment, reservationId, endDate)
                }
            }
        }

        // Only a total of zero hides both the header and the container; any positive count shows
        // both.
        if (packageCount == 0) {
            fragment.binding.packagesHeader.visibility = View.GONE
            fragment.binding.packagesContainer.visibility = View.GONE
        } else {
            fragment.binding.packagesHeader.visibility = View.VISIBLE
            fragment.binding.packagesContainer.visibility = View.VISIBLE
        }

        // Without a hotel id no details load is chained.
        val hotelId = reservation.info?.hotelId
        if (hotelId != null) {
            val hotelData = fragment.stateController.locationRepository.details(hotelId, true) as LiveData<Any?>
            // Removing the source before adding it means that, if details returns the same
            // LiveData for the same hotel id, addSource does not meet an already registered source
            // with a different observer.
            mediator.removeSource(hotelData)
            mediator.addSource(
                fragment.stateController.locationRepository.details(hotelId, true) as LiveData<Any?>,
                LiveDataCallback(29, HotelDataHandler(fragment, reservation, observer) as (Any?) -> Any?)
            )
        }
    }
}
