/*
 * Declares the Retrofit service for the hotel information v1 Twirp API. Retrofit generates an
 * implementation in which each of the thirteen methods returns a Call. A Call sends nothing until
 * it is executed or enqueued. Every method is a POST with one request-model body, which the
 * configured converter serializes. The reply is parsed into the matching response model. Every
 * path follows the pattern twirp/<package>.<Service>/<Method>, so the service and method names in
 * each string must match the server's definition exactly.
 */
package fi.zalberen.sokoshotels.information;

import fi.zalberen.sokoshotels.information.model.V1GetHotelDetailsReq;
import fi.zalberen.sokoshotels.information.model.V1HotelDetails;
import fi.zalberen.sokoshotels.information.model.V1ListApplicationImagesReq;
import fi.zalberen.sokoshotels.information.model.V1ListApplicationImagesResp;
import fi.zalberen.sokoshotels.information.model.V1ListHotelAnnouncementsReq;
import fi.zalberen.sokoshotels.information.model.V1ListHotelAnnouncementsResp;
import fi.zalberen.sokoshotels.information.model.V1ListHotelFacilitiesReq;
import fi.zalberen.sokoshotels.information.model.V1ListHotelFacilitiesResp;
import fi.zalberen.sokoshotels.information.model.V1ListHotelMinibarItemsReq;
import fi.zalberen.sokoshotels.information.model.V1ListHotelMinibarItemsResp;
import fi.zalberen.sokoshotels.information.model.V1ListHotelPaymentCardsReq;
import fi.zalberen.sokoshotels.information.model.V1ListHotelPaymentCardsResp;
import fi.zalberen.sokoshotels.information.model.V1ListHotelPreferencesReq;
import fi.zalberen.sokoshotels.information.model.V1ListHotelPreferencesResp;
import fi.zalberen.sokoshotels.information.model.V1ListHotelPromotionsReq;
import fi.zalberen.sokoshotels.information.model.V1ListHotelPromotionsResp;
import fi.zalberen.sokoshotels.information.model.V1ListHotelRoomsReq;
import fi.zalberen.sokoshotels.information.model.V1ListHotelRoomsResp;
import fi.zalberen.sokoshotels.information.model.V1ListHotelsReq;
import fi.zalberen.sokoshotels.information.model.V1ListHotelsResp;
import fi.zalberen.sokoshotels.information.model.V1ListMessagesReq;
import fi.zalberen.sokoshotels.information.model.V1ListMessagesResp;
import fi.zalberen.sokoshotels.information.model.V1ListMinimumAppVersionsReq;
import fi.zalberen.sokoshotels.information.model.V1ListMinimumAppVersionsResp;
import fi.zalberen.sokoshotels.information.model.V1ListSearchCategoriesReq;
import fi.zalberen.sokoshotels.information.model.V1ListSearchCategoriesResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Each method posts a JSON body to one Twirp route of the hotel information v1 service (hotels, details, facilities, rooms, promotions, announcements, minibar, payment cards, messages).
 * The paths are relative to the Retrofit base URL, so a leading slash would drop any base path.
 */
public interface HotelInformationApi {
    /**
     * Twirp chooses between its JSON and protobuf codecs by Content-Type. This header must stay
     * application/json while bodies are JSON, and every route here sets it the same way.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.information.v1.HotelInformation/ListHotels")
    Call<V1ListHotelsResp> listHotels(
                    @Body V1ListHotelsReq body
    );

    /**
     * On a non-2xx reply, Retrofit leaves body() null and puts the Twirp error JSON in
     * errorBody(). Callers must check isSuccessful before reading the response model.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.information.v1.HotelInformation/ListApplicationImages")
    Call<V1ListApplicationImagesResp> listApplicationImages(
                    @Body V1ListApplicationImagesReq body
    );

    /**
     * A Retrofit Call can run only once. Retrying needs clone(), which builds a fresh call with
     * the same route and body.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.information.v1.HotelInformation/ListMessages")
    Call<V1ListMessagesResp> listMessages(
                    @Body V1ListMessagesReq body
    );

    /**
     * Twirp matches the route exactly, including case. A changed letter in the package, service or
     * method name yields a bad-route error instead of a response.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.information.v1.HotelInformation/ListSearchCategories")
    Call<V1ListSearchCategoriesResp> listSearchCategories(
                    @Body V1ListSearchCategoriesReq body
    );

    /**
     * This is the only route here whose reply type has no Resp suffix. The body is parsed straight
     * into V1HotelDetails.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.information.v1.HotelInformation/GetHotelDetails")
    Call<V1HotelDetails> getHotelDetails(
                    @Body V1GetHotelDetailsReq body
    );

    /**
     * Twirp always uses POST, even for listings like this one. Any filter therefore travels in the
     * JSON body, not in the query string.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.information.v1.HotelInformation/ListHotelPaymentCards")
    Call<V1ListHotelPaymentCardsResp> listHotelPaymentCards(
                    @Body V1ListHotelPaymentCardsReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.information.v1.HotelInformation/ListHotelAnnouncements")
    Call<V1ListHotelAnnouncementsResp> listHotelAnnouncements(
                    @Body V1ListHotelAnnouncementsReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.information.v1.HotelInformation/ListHotelFacilities")
    Call<V1ListHotelFacilitiesResp> listHotelFacilities(
                    @Body V1ListHotelFacilitiesReq body
    );

    /**
     * enqueue runs the request in the background and, on Android, delivers the callback on the
     * main thread by default.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.information.v1.HotelInformation/ListHotelMinibarItems")
    Call<V1ListHotelMinibarItemsResp> listHotelMinibarItems(
                    @Body V1ListHotelMinibarItemsReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.information.v1.HotelInformation/ListHotelPreferences")
    Call<V1ListHotelPreferencesResp> listHotelPreferences(
                    @Body V1ListHotelPreferencesReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.information.v1.HotelInformation/ListHotelRooms")
    Call<V1ListHotelRoomsResp> listHotelRooms(
                    @Body V1ListHotelRoomsReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.information.v1.HotelInformation/ListHotelPromotions")
    Call<V1ListHotelPromotionsResp> listHotelPromotions(
                    @Body V1ListHotelPromotionsReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.information.v1.HotelInformation/ListMinimumAppVersions")
    Call<V1ListMinimumAppVersionsResp> listMinimumAppVersions(
                    @Body V1ListMinimumAppVersionsReq body
    );
}
