package app.repository

import app.dispatch2.DispatchLambda
import fi.zalberen.sokoshotels.interaction.HotelInteractionApi
import fi.zalberen.sokoshotels.interaction.model.V1Address
import fi.zalberen.sokoshotels.interaction.model.V1UpdateReceiptAddressReq
import fi.zalberen.sokoshotels.interaction.model.V1UpdateReceiptAddressResp
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import retrofit2.Call

/**
 * The user's receipt address, and the holder of the interaction API and request [language] for
 * the reservation requests. While [interactionApi] is null requests are skipped.
 */
class ReceiptAddressRepository(val tokenManager: TokenManager) {
    var interactionApi: HotelInteractionApi? = null

    var language: String = FacilityType.ENGLISH.code

    /** The receipt address; invoke(forced) returns LiveData<DataWrapper<V1GetReceiptAddressResp>>. */
    val receiptAddress = LoginGatedRefresh(tokenManager.loginState, false, DispatchLambda(22, this))

    /** Re-reads the receipt address after it was changed. */
    fun updateState() {
        receiptAddress(true)
    }

    /** The request that stores [address] as the user's receipt address. */
    fun updateReceiptAddress2(address: V1Address): Call<V1UpdateReceiptAddressResp> =
        (interactionApi ?: throw UninitializedPropertyAccessException("lateinit property interactionApi has not been initialized"))
            .updateReceiptAddress(V1UpdateReceiptAddressReq().address(address))
}
