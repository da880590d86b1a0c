/*
 * Queries availability for this single hotel and hands back a fresh LiveData per input, filled
 * later by the queued call. apply unpacks the Triple, builds the request with the receipt
 * repository's language and only hotelId, and posts one DataWrapper: the error with null data on
 * failure, the hotel list with null error on success.
 */
package component

import android.util.Log
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.connectivity.DateUtils2
import app.connectivity.HotelUtils
import app.repository.AvailabilityParameters
import app.repository.DataWrapper
import app.repository.ReservationManager
import fi.zalberen.sokoshotels.interaction.model.V1DateRange
import fi.zalberen.sokoshotels.interaction.model.V1ListAvailableHotelsReq
import fi.zalberen.sokoshotels.interaction.model.V1ListAvailableHotelsResp
import fi.zalberen.sokoshotels.interaction.model.V1RoomConfiguration
import java.util.Date

/**
 * Availability request of one hotel (RatePlanLiveDataFactory kind 0): maps the Triple of selected
 * dates, room configurations and availability parameters to the LiveData of the
 * listAvailableHotels answer, DataWrapper<List<V1AvailableHotel>>. [kind] tells instances apart in
 * logs. No request is made while the interaction API is not set or a part of the Triple is missing.
 */
class ComponentWrapper(
    val kind: Int,
    private val repository: ReservationManager,
    private val hotelId: String
) : Function<Any?, LiveData<DataWrapper<*>>> {

    override fun apply(input: Any?): LiveData<DataWrapper<*>> {
        val result = MutableLiveData<DataWrapper<*>>()
        // A null input becomes null parts and a skipped request; an input that is not a Triple
        // throws ClassCastException.
        val parts = input as Triple<*, *, *>?
        @Suppress("UNCHECKED_CAST")
        val dates = parts?.first as ClosedRange<Date>?
        @Suppress("UNCHECKED_CAST")
        val rooms = parts?.second as List<V1RoomConfiguration>?
        val parameters = parts?.third as AvailabilityParameters?
        val receipts = repository.hotelReservationRepo.receiptAddressRepository
        val api = receipts.interactionApi
        if (api == null || dates == null || rooms == null || parameters == null) {
            Log.i(repository.logTag, "Skipping availability of $hotelId ($kind)")
            // The LiveData is returned without a value, so observers see neither data nor error.
            return result
        }
        val request = V1ListAvailableHotelsReq()
            .language(receipts.language)
            .dateRange(V1DateRange().apply {
                startDate = DateUtils2.formatIsoDateEet(dates.start)
                // The inclusive end of the range is sent as the end date, formatted the same way
                // as the start.
                endDate = DateUtils2.formatIsoDateEet(dates.endInclusive)
            })
            .rateCategory(parameters.category)
            .promotionCode(parameters.promotionCode)
            .corporateCode(parameters.corporateCode)
            .travelAgent(parameters.travelAgent)
            .roomConfigurations(rooms)
            .hotelIds(listOf(hotelId))
        Log.i(repository.logTag, "Requesting availability of $hotelId")
        HotelUtils.enqueueCall(
            api.listAvailableHotels(request),
            { error: Throwable -> result.postValue(DataWrapper<Any?>(null, error)) },
            { response: V1ListAvailableHotelsResp? ->
                result.postValue(DataWrapper(response?.availableHotels.orEmpty(), null))
            },
            2
        )
        // Returned before the call completes; postValue delivers the result later on the main
        // thread.
        return result
    }
}
