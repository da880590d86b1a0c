package fi.zalberen.sokoshotelsmobile.fragment.timeline

import androidx.lifecycle.MediatorLiveData
import app.connectivity.HotelUtils
import app.repository.DataWrapper
import app.repository.ReservationData
import fi.zalberen.sokoshotels.information.model.V1DateRange
import fi.zalberen.sokoshotels.information.model.V1Promotion
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment.MergedData
import java.util.Date

/**
 * After the reservation is received, fetch hotel promotions for its dates.
 */
internal class ReservationObserver(
    private val liveData: MediatorLiveData<MergedData>,
    private val fragment : ReservationTimelineFragment,
    private val hotelId: String,
) : (DataWrapper<ReservationData?>?) -> Unit {

    /**
     * Null wrappers and wrappers without data are ignored.
     */
    override fun invoke(value: DataWrapper<ReservationData?>?) {
        value?.let {
            value.data?.also { data: ReservationData ->
                liveData.setValue(MergedData.Reservation(data))

                // Promotions are requested only when the reservation has stay dates. Its start and
                // end dates, formatted in EET, become the promotion date range.
                data.stayDates?.also { stayDates ->
                    val dateRange = V1DateRange().apply {
                        startDate = HotelUtils.formatDateInEet(stayDates.start)
                        endDate = HotelUtils.formatDateInEet(stayDates.endInclusive)
                    }

                    val promotions = fragment.stateController.locationRepository
                        .getPromotions(hotelId, dateRange) as androidx.lifecycle.LiveData<DataWrapper<List<V1Promotion>?>?>

                    // A later reservation update asks for the same promotions source again: it replaces the
                    // earlier registration on the mediator.
                    liveData.removeSource(promotions)
                    liveData.addSource(
                        promotions,
                        HotelPromotionsObserver(liveData)
                    )
                }

            }

        }

    }
}
