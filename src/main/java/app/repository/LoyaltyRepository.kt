package app.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.dispatch.TaggedDispatcher
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotels.loyalty.LoyaltyApi
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import retrofit2.Call

/**
 * The S-Card (loyalty) data of the logged-in customer. Each member is a login-gated request whose
 * invoke(forced) returns LiveData<DataWrapper<response>>; nothing is requested before the API is set.
 */
class LoyaltyRepository(val tokenManager: TokenManager, val hotelInfoRepository: HotelInfoRepository) {
    lateinit var loyaltyApi: LoyaltyApi

    /** One request: [kind] picks the LoyaltyCallFactory call, [infoType] names it in the log. */
    private fun request(infoType: String, kind: Int) = LoginGatedRefresh(tokenManager.loginState, false) {
        val result = it as MutableLiveData<*>
        if (!::loyaltyApi.isInitialized) {
            Log.i("SCardLoyaltyInfoReposit", "Api not yet initialized, skipping $infoType")
        } else {
            Log.i("SCardLoyaltyInfoReposit", "Requesting $infoType info")
            HotelUtils.enqueueCall(
                LoyaltyCallFactory(this, kind).invoke() as Call<*>,
                LoyaltyInfoResultHandler(this, infoType, result, 0),
                LoyaltyInfoResultHandler(this, infoType, result, 1),
                2
            )
        }
        Unit
    }

    val benefitsInfo = request("benefits", 0)
    val customerInfo = request("customer", 1)
    val eventSummary = request("event summary", 2)
    val eventsInfo = request("events", 3)
    val membershipInfo = request("membership", 4)
    val pointsInfo = request("points", 5)

    /** The customer's family name, from the customer info. */
    @Suppress("UNCHECKED_CAST")
    fun familyName(force: Boolean): LiveData<DataWrapper<String>> =
        Transformations.map(customerInfo(force) as LiveData<Any?>, TaggedDispatcher(26)) as LiveData<DataWrapper<String>>
}
