/*
 * Builds one Retrofit Call against the repository's loyaltyApi each time it is invoked, without
 * executing it. caseIndex picks the endpoint: 0 benefits, 1 customer info, 2 event summary, 3
 * events, 4 membership period, and any other value points. Each invocation creates fresh request
 * objects, and the dated cases compute a fresh window ending at the current time, so repeated
 * invocations do not share state. The caller owns the returned Call and must execute or enqueue
 * it.
 */
package app.repository

import app.connectivity.DateUtils2
import fi.zalberen.sokoshotels.loyalty.model.V1BenefitsReq
import fi.zalberen.sokoshotels.loyalty.model.V1BenefitsResp
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoReq
import fi.zalberen.sokoshotels.loyalty.model.V1EventSummaryReq
import fi.zalberen.sokoshotels.loyalty.model.V1EventSummaryResp
import fi.zalberen.sokoshotels.loyalty.model.V1EventsReq
import fi.zalberen.sokoshotels.loyalty.model.V1EventsResp
import fi.zalberen.sokoshotels.loyalty.model.V1MembershipPeriodReq
import fi.zalberen.sokoshotels.loyalty.model.V1MembershipPeriodResp
import fi.zalberen.sokoshotels.loyalty.model.V1PointsReq
import fi.zalberen.sokoshotels.loyalty.model.V1PointsResp
import retrofit2.Call
import java.util.Calendar
import java.util.Date

/** Creates the loyalty API calls, selected by caseIndex */
class LoyaltyCallFactory(val repository:app.repository.LoyaltyRepository, val caseIndex:Int): () -> Any? {
    override operator fun invoke(): Any? {
        return when (caseIndex) {
            4->{
                // fetch membership info
                val req = V1MembershipPeriodReq()
                val call: Call<V1MembershipPeriodResp> = repository.loyaltyApi.getMembershipPeriod(req)
                call
            }
            3->{
                // max 3 years for events
                val endDate: Date = Date()
                val cal: Calendar = Calendar.getInstance()
                // The window starts three years before now in the default time zone. Rolling back
                // by YEAR keeps the month and day, except that a leap day moves to the last day of
                // February.
                cal.add(Calendar.YEAR, -3)
                val startDate: Date = cal.getTime()
                // fetch old events
                val eventsReq = V1EventsReq()
                // Caps the request at 1000 events; this call does no further paging, so anything
                // beyond that count in the window is not requested.
                eventsReq.count(1000)
                // Both bounds go through the same DateUtils2 formatter, so start and end share one
                // format.
                eventsReq.startDate(DateUtils2.formatIsoDateEet(startDate))
                eventsReq.endDate(DateUtils2.formatIsoDateEet(endDate))
                val eventsCall: Call<V1EventsResp> = repository.loyaltyApi.listEvents(eventsReq)
                eventsCall
            }
            2->{
                // fetch event summary
                val req=V1EventSummaryReq()
                val call: Call<V1EventSummaryResp> =repository.loyaltyApi.getEventSummary(req)
                call
            }
            1->{
                val call=repository.loyaltyApi.getCustomerInfo(V1CustomerInfoReq())
                call
            }
            0->{
                val req = V1BenefitsReq()
                // The state filter is set to null explicitly before the request is sent.
                req.setStateFilter(null)
                val call: Call<V1BenefitsResp> = repository.loyaltyApi.listBenefits(req)
                call
            }
            else->{
                // max 3 years for points
                val endDate: Date = Date()
                val cal: Calendar = Calendar.getInstance()
                cal.add(Calendar.YEAR, -3)
                val startDate: Date = cal.getTime()
                // fetch old points
                val pointsReq = V1PointsReq()
                // Points use pageSize where events use count; both are limited to 1000.
                pointsReq.pageSize(1000)
                pointsReq.startDate(DateUtils2.formatIsoDateEet(startDate))
                pointsReq.endDate(DateUtils2.formatIsoDateEet(endDate))
                val pointsCall: Call<V1PointsResp> = repository.loyaltyApi.listPoints(pointsReq)
                pointsCall
            }
        }
    }
}
