/*
 * Declares the hotel interaction calls for Retrofit, which builds an implementation from this
 * interface. Every method sends its request object as the JSON body of a POST and returns a Call
 * typed with the matching response model. A Twirp route has the form
 * twirp/<package>.<Service>/<Method>, and the server picks JSON or protobuf decoding from the
 * Content-Type header, which is why every method sets application/json. Creating a Call sends
 * nothing: the caller runs it with execute or enqueue. A Call can run only once, so a retry uses
 * clone.
 */
package fi.zalberen.sokoshotels.interaction;

import fi.zalberen.sokoshotels.interaction.model.V1AddMinibarInvoicesReq;
import fi.zalberen.sokoshotels.interaction.model.V1AddMinibarInvoicesResp;
import fi.zalberen.sokoshotels.interaction.model.V1CheckInReq;
import fi.zalberen.sokoshotels.interaction.model.V1CheckInResp;
import fi.zalberen.sokoshotels.interaction.model.V1CheckOutReq;
import fi.zalberen.sokoshotels.interaction.model.V1CheckOutResp;
import fi.zalberen.sokoshotels.interaction.model.V1CompleteReservationPaymentReq;
import fi.zalberen.sokoshotels.interaction.model.V1CompleteReservationPaymentResp;
import fi.zalberen.sokoshotels.interaction.model.V1CreateReservationReq;
import fi.zalberen.sokoshotels.interaction.model.V1CreateReservationResp;
import fi.zalberen.sokoshotels.interaction.model.V1DeleteReservationReq;
import fi.zalberen.sokoshotels.interaction.model.V1DeleteReservationResp;
import fi.zalberen.sokoshotels.interaction.model.V1GetMobilekeyDeviceReq;
import fi.zalberen.sokoshotels.interaction.model.V1GetMobilekeyDeviceResp;
import fi.zalberen.sokoshotels.interaction.model.V1GetReceiptAddressReq;
import fi.zalberen.sokoshotels.interaction.model.V1GetReceiptAddressResp;
import fi.zalberen.sokoshotels.interaction.model.V1GetReservationReq;
import fi.zalberen.sokoshotels.interaction.model.V1GetReservationResp;
import fi.zalberen.sokoshotels.interaction.model.V1GetReservationsReq;
import fi.zalberen.sokoshotels.interaction.model.V1GetReservationsResp;
import fi.zalberen.sokoshotels.interaction.model.V1ListAvailableHotelsReq;
import fi.zalberen.sokoshotels.interaction.model.V1ListAvailableHotelsResp;
import fi.zalberen.sokoshotels.interaction.model.V1ListAvailablePackagesReq;
import fi.zalberen.sokoshotels.interaction.model.V1ListAvailablePackagesResp;
import fi.zalberen.sokoshotels.interaction.model.V1ListReservationInfosReq;
import fi.zalberen.sokoshotels.interaction.model.V1ListReservationInfosResp;
import fi.zalberen.sokoshotels.interaction.model.V1ListReservationInvoicesReq;
import fi.zalberen.sokoshotels.interaction.model.V1ListReservationInvoicesResp;
import fi.zalberen.sokoshotels.interaction.model.V1MakeReservationPaymentReq;
import fi.zalberen.sokoshotels.interaction.model.V1MakeReservationPaymentResp;
import fi.zalberen.sokoshotels.interaction.model.V1RegisterMobilekeyDeviceReq;
import fi.zalberen.sokoshotels.interaction.model.V1RegisterMobilekeyDeviceResp;
import fi.zalberen.sokoshotels.interaction.model.V1RequestMobilekeyReq;
import fi.zalberen.sokoshotels.interaction.model.V1RequestMobilekeyResp;
import fi.zalberen.sokoshotels.interaction.model.V1UnregisterMobilekeyDeviceReq;
import fi.zalberen.sokoshotels.interaction.model.V1UnregisterMobilekeyDeviceResp;
import fi.zalberen.sokoshotels.interaction.model.V1UpdateReceiptAddressReq;
import fi.zalberen.sokoshotels.interaction.model.V1UpdateReceiptAddressResp;
import fi.zalberen.sokoshotels.interaction.model.V1UploadPassengerCardReq;
import fi.zalberen.sokoshotels.interaction.model.V1UploadPassengerCardResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Each method posts a JSON body to one Twirp route of the hotel interaction v1 service (availability, reservations, payment, check-in and check-out, passenger cards, receipt address, mobile keys).
 * The paths are relative to the Retrofit base URL, so a leading slash would drop any base path.
 */
public interface HotelInteractionApi {
    /**
     * The method name after the last slash must match the server's method exactly, including case;
     * a mismatch gets a Twirp error reply instead of this response type.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/ListAvailableHotels")
    Call<V1ListAvailableHotelsResp> listAvailableHotels(
                    @Body V1ListAvailableHotelsReq body
    );

    /**
     * A reply with a non-2xx status still reaches the caller as a Response whose isSuccessful is
     * false and whose body is null; the Twirp error JSON is in errorBody.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/ListAvailablePackages")
    Call<V1ListAvailablePackagesResp> listAvailablePackages(
                    @Body V1ListAvailablePackagesReq body
    );

    /**
     * Retrofit rejects a null body argument with an exception when the call runs, so a request
     * object must be built even when none of its fields are set.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/CreateReservation")
    Call<V1CreateReservationResp> createReservation(
                    @Body V1CreateReservationReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/DeleteReservation")
    Call<V1DeleteReservationResp> deleteReservation(
                    @Body V1DeleteReservationReq body
    );

    /**
     * Like every method here, it keeps no state between calls. If a later call needs something
     * from this call's reply, the caller must copy it into the later request.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/MakeReservationPayment")
    Call<V1MakeReservationPaymentResp> makeReservationPayment(
                    @Body V1MakeReservationPaymentReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/CompleteReservationPayment")
    Call<V1CompleteReservationPaymentResp> completeReservationPayment(
                    @Body V1CompleteReservationPaymentReq body
    );

    /**
     * The route differs from GetReservations only by the final letter, and the two take different
     * request and response types. Swapping the annotations would still compile and would fail only
     * when the reply is decoded.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/GetReservation")
    Call<V1GetReservationResp> getReservation(
                    @Body V1GetReservationReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/GetReservations")
    Call<V1GetReservationsResp> getReservations(
                    @Body V1GetReservationsReq body
    );

    /**
     * The paths have no leading slash, so they resolve under the base URL's path. The base URL
     * must end in a slash, or Retrofit refuses it.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/ListReservationInfos")
    Call<V1ListReservationInfosResp> listReservationInfos(
                    @Body V1ListReservationInfosReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/ListReservationInvoices")
    Call<V1ListReservationInvoicesResp> listReservationInvoices(
                    @Body V1ListReservationInvoicesReq body
    );

    /**
     * The reply type V1AddMinibarInvoicesResp has no fields, so a successful Response only
     * confirms a 2xx status, and all such replies are equal to one another.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/AddMinibarInvoices")
    Call<V1AddMinibarInvoicesResp> addMinibarInvoices(
                    @Body V1AddMinibarInvoicesReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/CheckIn")
    Call<V1CheckInResp> checkIn(
                    @Body V1CheckInReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/CheckOut")
    Call<V1CheckOutResp> checkOut(
                    @Body V1CheckOutReq body
    );

    /**
     * The interface declares no multipart or form encoding, so the request travels as a single
     * JSON body, like every other request here.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/UploadPassengerCard")
    Call<V1UploadPassengerCardResp> uploadPassengerCard(
                    @Body V1UploadPassengerCardReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/GetReceiptAddress")
    Call<V1GetReceiptAddressResp> getReceiptAddress(
                    @Body V1GetReceiptAddressReq body
    );

    /**
     * The interface adds no header besides Content-Type. Any other header a request needs has to
     * come from the HTTP client that Retrofit is configured with.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/UpdateReceiptAddress")
    Call<V1UpdateReceiptAddressResp> updateReceiptAddress(
                    @Body V1UpdateReceiptAddressReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/GetMobilekeyDevice")
    Call<V1GetMobilekeyDeviceResp> getMobilekeyDevice(
                    @Body V1GetMobilekeyDeviceReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/RegisterMobilekeyDevice")
    Call<V1RegisterMobilekeyDeviceResp> registerMobilekeyDevice(
                    @Body V1RegisterMobilekeyDeviceReq body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/UnregisterMobilekeyDevice")
    Call<V1UnregisterMobilekeyDeviceResp> unregisterMobilekeyDevice(
                    @Body V1UnregisterMobilekeyDeviceReq body
    );

    /**
     * enqueue runs the request in the background and reports through a Callback. Its onFailure
     * receives network and decoding errors, while HTTP error statuses arrive in onResponse.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/RequestMobilekey")
    Call<V1RequestMobilekeyResp> requestMobilekey(
                    @Body V1RequestMobilekeyReq body
    );
}
