/*
 * Declares a Retrofit interface for a card wallet service with four RPC-style calls. Each method
 * posts its request model as a JSON body to a fixed path whose last segment names the operation.
 * Each returns a Call typed to the matching response model.
 */
package fi.zalberen.sokoshotels.payment;

import fi.zalberen.sokoshotels.payment.model.V1AddNewCardReq;
import fi.zalberen.sokoshotels.payment.model.V1DeleteCardReq;
import fi.zalberen.sokoshotels.payment.model.V1DeleteCardResp;
import fi.zalberen.sokoshotels.payment.model.V1ListCardsReq;
import fi.zalberen.sokoshotels.payment.model.V1ListCardsResp;
import fi.zalberen.sokoshotels.payment.model.V1SetCardInfoReq;
import fi.zalberen.sokoshotels.payment.model.V1SetCardInfoResp;
import fi.zalberen.sokoshotels.payment.model.V1TerminalResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Wallet API
 */
public interface WalletApi {
    @Headers({
    "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.payment.v1.Wallet/AddNewCard")
    Call<V1TerminalResp> addNewCard(@Body V1AddNewCardReq v1AddNewCardReq);

    /**
     * Retrofit sends nothing until the returned Call is executed or enqueued, and a Call runs only
     * once, so a retry needs clone().
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.payment.v1.Wallet/DeleteCard")
    Call<V1DeleteCardResp> deleteCard(@Body V1DeleteCardReq v1DeleteCardReq);

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.payment.v1.Wallet/ListCards")
    Call<V1ListCardsResp> listCards(@Body V1ListCardsReq v1ListCardsReq);

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.payment.v1.Wallet/SetCardInfo")
    Call<V1SetCardInfoResp> setCardInfo(@Body V1SetCardInfoReq v1SetCardInfoReq);

}
