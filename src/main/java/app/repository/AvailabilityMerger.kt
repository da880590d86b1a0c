/*
 * Rebuilds the room booking list whenever one of three inputs delivers, and passes the outcome to
 * result.i. The order set at construction decides what p1 carries: order 0 an
 * ImageAvailabilityState wrapper, order 1 a V1Reservation wrapper, any other order a RoomRateData
 * list. The missing inputs are taken from the wrappers returned by d() on result,
 * imagesAvailabilityLiveData and rateOptionsLiveData. All of them then go to
 * ReservationManager.buildRoomBookings, whose list is wrapped in a DataWrapper with no error.
 */
package app.repository

import androidx.lifecycle.A_2
import androidx.lifecycle.B_2
import fi.zalberen.sokoshotels.interaction.model.V1Reservation

/**
 * One instance handles only one kind of input, because order is fixed when it is built.
 */
class AvailabilityMerger(
    val result: A_2<DataWrapper>,
    val ReservationManager: ReservationManager,
    val imagesAvailabilityLiveData: B_2<DataWrapper>,
    val rateOptionsLiveData: B_2<DataWrapper>,
    val order: Int
) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (order) {
            0 -> {
                // This cast has no ?, so a null p1 throws here; orders 1 and above accept null and
                // then make no call.
                val availabilityData: DataWrapper =
                    p1 as DataWrapper
                // The method does not return after the error. If the same wrapper also carries
                // data, a second wrapper holding the combined list follows.
                if (availabilityData.error != null) {
                    result.i(DataWrapper(null, availabilityData.error));
                }

                val availabilityImages: ImageAvailabilityState? =
                    availabilityData.data as ImageAvailabilityState?
                if (availabilityImages != null) {
                    // first checking if there is already availability data available
                    val oldAvailability: List<HotelAvailabilityData>? =
                        (result.d() as DataWrapper?)?.data as List<HotelAvailabilityData>?
                    val availabilityDataToUse =
                        oldAvailability ?: emptyList<HotelAvailabilityData>()

                    // A missing wrapper or missing data reaches buildRoomBookings as null; only
                    // the availability list falls back to an empty list.
                    val oldData: V1Reservation? =
                        (imagesAvailabilityLiveData.d() as DataWrapper?)?.data as V1Reservation?
                    // then checking room rates data
                    val rateData: List<RoomRateData>? = (rateOptionsLiveData.d() as DataWrapper?)?.data as List<RoomRateData>?

                    val combinedList : List<RoomBookingData> = ReservationManager.buildRoomBookings(availabilityDataToUse, oldData, rateData, availabilityImages);

                    // Each time this source brings data, a fresh wrapper with the combined list
                    // and no error is passed on, even when the list is empty.
                    result.i(DataWrapper(combinedList, null));

                }
            }

            1 -> {
                // A null p1 gets past the casts here, but it leads to no call to result.i.
                val reservationData: DataWrapper? =
                    p1 as DataWrapper?
                if (reservationData?.error != null) {
                    result.i(DataWrapper(null, reservationData.error));
                }
                val reservationBuilder: V1Reservation? =
                    reservationData?.data as V1Reservation?
                if (reservationBuilder != null) {
                    // first checking if there is already availability data available
                    val oldAvailability: List<HotelAvailabilityData>? =
                        (result.d() as DataWrapper?)?.data as List<HotelAvailabilityData>?
                    val availabilityDataToUse =
                        oldAvailability ?: emptyList<HotelAvailabilityData>()

                    // then checking room rates data
                    val rateData: List<RoomRateData>? = (imagesAvailabilityLiveData.d() as DataWrapper?)?.data as List<RoomRateData>?

                    val availabilityImages: ImageAvailabilityState? =
                        (rateOptionsLiveData.d() as DataWrapper?)?.data as ImageAvailabilityState?
                    val combinedList : List<RoomBookingData> = ReservationManager.buildRoomBookings(availabilityDataToUse, reservationBuilder, rateData, availabilityImages);
                    result.i(DataWrapper(combinedList, null));
                }
            }

            else -> {
                // Every order other than 0 and 1 lands in this branch, which treats p1 as the rate
                // list.
                val rateData: DataWrapper? =
                    p1 as DataWrapper?
                if (rateData?.error != null) {
                    result.i(DataWrapper(null, rateData.error));
                }

                val rateOptionsData: List<RoomRateData>? =
                    rateData?.data as List<RoomRateData>?
                if (rateOptionsData != null) {

                    // first checking if there is already availability data available
                    val oldAvailability: List<HotelAvailabilityData>? =
                        (result.d() as DataWrapper?)?.data as List<HotelAvailabilityData>?
                    val availabilityDataToUse =
                        oldAvailability ?: emptyList<HotelAvailabilityData>();
                    val oldData: V1Reservation? =
                        (imagesAvailabilityLiveData.d() as DataWrapper?)?.data as V1Reservation?
                    val availabilityImages: ImageAvailabilityState? =
                        (rateOptionsLiveData.d() as DataWrapper?)?.data as ImageAvailabilityState?
                    val combinedList : List<RoomBookingData> = ReservationManager.buildRoomBookings(availabilityDataToUse, oldData, rateOptionsData, availabilityImages);

                    // Like the other branches, this one passes on the whole rebuilt list, not just
                    // the new rates.
                    result.i(DataWrapper(combinedList, null));
                }
            }
        }
    }
}
