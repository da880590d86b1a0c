/*
 * Describes a Retrofit client for a Twirp loyalty service. Each method turns a request model into
 * a JSON POST to the route named after the matching RPC, and Retrofit's converter maps the reply
 * into the response model. Retrofit resolves the relative "twirp/..." paths against the base URL
 * of the Retrofit instance that builds the proxy. Each method returns an unexecuted Call, so
 * nothing is sent until the Call is executed or enqueued. The methods share no state.
 */
package fi.zalberen.sokoshotels.loyalty;

import fi.zalberen.sokoshotels.loyalty.model.V1BenefitsReq;
import fi.zalberen.sokoshotels.loyalty.model.V1BenefitsResp;
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoReq;
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp;
import fi.zalberen.sokoshotels.loyalty.model.V1EventSummaryReq;
import fi.zalberen.sokoshotels.loyalty.model.V1EventSummaryResp;
import fi.zalberen.sokoshotels.loyalty.model.V1EventsReq;
import fi.zalberen.sokoshotels.loyalty.model.V1EventsResp;
import fi.zalberen.sokoshotels.loyalty.model.V1ListPointsInfoReq;
import fi.zalberen.sokoshotels.loyalty.model.V1ListPointsInfoResp;
import fi.zalberen.sokoshotels.loyalty.model.V1LoginReq;
import fi.zalberen.sokoshotels.loyalty.model.V1LoginResp;
import fi.zalberen.sokoshotels.loyalty.model.V1MembershipPeriodReq;
import fi.zalberen.sokoshotels.loyalty.model.V1MembershipPeriodResp;
import fi.zalberen.sokoshotels.loyalty.model.V1PointsReq;
import fi.zalberen.sokoshotels.loyalty.model.V1PointsResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Each Call returned here can be executed only once; clone it to send the same request again.
 */
public interface LoyaltyApi {
    /**
     * The JSON Content-Type makes a Twirp server decode the body as JSON rather than protobuf, so
     * every method carries it.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.loyalty.v1.Loyalty/Login")
    Call<V1LoginResp> login(
                    @Body V1LoginReq body
    );

    /**
     * Route segments must match the service's RPC names exactly, including case, because Twirp
     * rejects a path it does not know as a bad route.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.loyalty.v1.Loyalty/ListPointsInfo")
    Call<V1ListPointsInfoResp> listPointsInfo(
                    @Body V1ListPointsInfoReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.loyalty.v1.Loyalty/ListBenefits")
    Call<V1BenefitsResp> listBenefits(
                    @Body V1BenefitsReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.loyalty.v1.Loyalty/GetCustomerInfo")
    Call<V1CustomerInfoResp> getCustomerInfo(
                    @Body V1CustomerInfoReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.loyalty.v1.Loyalty/GetMembershipPeriod")
    Call<V1MembershipPeriodResp> getMembershipPeriod(
                    @Body V1MembershipPeriodReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.loyalty.v1.Loyalty/ListPoints")
    Call<V1PointsResp> listPoints(
                    @Body V1PointsReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.loyalty.v1.Loyalty/ListEvents")
    Call<V1EventsResp> listEvents(
                    @Body V1EventsReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.loyalty.v1.Loyalty/GetEventSummary")
    Call<V1EventSummaryResp> getEventSummary(
                    @Body V1EventSummaryReq body
    );
}
