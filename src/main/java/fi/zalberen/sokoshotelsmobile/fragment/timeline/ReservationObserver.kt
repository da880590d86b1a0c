package fi.zalberen.sokoshotelsmobile.fragment.timeline

import androidx.lifecycle.MediatorLiveData
import app.connectivity.formatDateInEet
import app.repository.DataWrapper
import app.repository.ReservationData
import fi.zalberen.sokoshotels.information.model.V1DateRange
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
                liveData.l(MergedData.Reservation(data))

                // Promotions are requested only when the reservation has pricing. Its start and
                // end dates, formatted in EET, become the promotion date range.
                data.pricing?.also { pricing ->
                    val dateRange = V1DateRange().apply {
                        startDate = formatDateInEet(pricing.start as Date)
                        endDate = formatDateInEet(pricing.end as Date)
                    }

                    val promotions = fragment.viewModel.hotelInfoRepository
                        .getPromotions(hotelId, dateRange)

                    // Each reservation with pricing adds another promotions source to the same
                    // mediator.
                    liveData.addSource(
                        promotions,
                        HotelPromotionsObserver(liveData)
                    )
                }

            }

        }

    }
}
