package app.repository

import android.util.Log
import androidx.lifecycle.LiveData
import app.connectivity.DedupLiveData
import app.connectivity.HotelUtils
import app.dispatch2.RepositoryLambda
import fi.zalberen.sokoshotels.information.HotelInformationApi
import fi.zalberen.sokoshotels.information.model.V1ListMinimumAppVersionsReq
import fi.zalberen.sokoshotels.information.model.V1DateRange
import fi.zalberen.sokoshotels.information.model.V1ListHotelPromotionsReq
import fi.zalberen.sokoshotels.information.model.V1Promotion
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import retrofit2.Call
import java.util.Locale

/**
 * Hotel information from the information API. Lists without a key (hotels, messages, ...) are
 * invoke(forced); per-hotel data are caches, invoke(hotelId, forced). Both return
 * LiveData<DataWrapper<...>>. Requests are skipped until [infoApi] is set.
 */
class HotelInfoRepository(val tokenManager: TokenManager) {
    lateinit var infoApi: HotelInformationApi

    /** Finnish on a Finnish device, else English. */
    var language: String = (if (Locale.getDefault().language == "fi") FacilityType.FINNISH else FacilityType.ENGLISH).code

    val ready: Boolean
        get() = ::infoApi.isInitialized

    /**
     * One live data fed by [request]: the first call, a forced call, or a call after an error or
     * while the API was not ready requests again; hotel information needs no login.
     */
    private inner class Source(private val request: (DedupLiveData<Any?>) -> Unit) {
        val data = DedupLiveData<Any?>(false)
        private var requested = false

        fun get(forced: Boolean): LiveData<Any?> {
            if (!requested || forced || (data.value as DataWrapper<*>?)?.error != null) {
                requested = ready
                request(data)
            }
            return data
        }
    }

    /** A list without key: invoke(forced). */
    private fun list(name: String, call: () -> Any?, mapper: (Any?) -> Any?): (Any?) -> Any {
        val source = Source { RepositoryLambda(2, this, name, call, mapper).invoke(it) }
        return { forced -> source.get(forced as Boolean) }
    }

    /** A cache of per-key requests, invoke(key, forced): [call] builds the request, [mapper] maps the response. */
    private fun keyed(name: String, call: (Any?) -> Any?, mapper: (Any?) -> Any?, paymentCards: Boolean = false): (Any?, Any?) -> Any {
        val cache = mutableMapOf<Any?, Source>()
        return { key, forced ->
            cache.getOrPut(key) {
                Source { result ->
                    if (!ready) {
                        Log.i("HotelInfoRepository", "Api not yet initialized, skipping $name $key.")
                    } else {
                        Log.i("HotelInfoRepository", "Requesting $name $key")
                        HotelUtils.enqueueCall(
                            call(key) as Call<*>,
                            if (paymentCards) HotelInfoErrorHandler(this, key, result) else HotelInfoErrorHandler(this, name, key, result),
                            RepositoryLambda(1, this, "$name $key", result, mapper),
                            2
                        )
                    }
                }
            }.get(forced as Boolean)
        }
    }

    val appImages = list("application images", HotelInfoRequestSupplier(this, 0), HotelInfoCallMapper(this, 2))
    val hotels = list("hotels", HotelInfoRequestSupplier(this, 1), HotelInfoCallMapper(this, 8))
    val message = list("messages", HotelInfoRequestSupplier(this, 2), HotelInfoCallMapper(this, 15))
    val categories = list("search categories", HotelInfoRequestSupplier(this, 3), HotelInfoCallMapper(this, 16))

    /** The lowest Android app version the servers accept: invoke(forced) -> LiveData<DataWrapper<String?>>. */
    val minimumAppVersion: (Any?) -> Any = Source { result ->
        if (!ready) {
            Log.i("HotelInfoRepository", "Api not yet initialized, skipping minimum app versions.")
        } else {
            Log.i("HotelInfoRepository", "Requesting minimum app versions")
            HotelUtils.enqueueCall(
                infoApi.listMinimumAppVersions(V1ListMinimumAppVersionsReq()),
                ReservationResultHandler(result, 2),
                ReservationResultHandler(result, 3),
                2
            )
        }
    }.let { source -> { forced -> source.get(forced as Boolean) } }

    private val promotions = mutableMapOf<Pair<String, V1DateRange>, Source>()

    /** The promotions of [hotelId] valid in [dateRange]; fetched once per hotel and range. */
    @Suppress("UNCHECKED_CAST")
    fun getPromotions(hotelId: String, dateRange: V1DateRange): LiveData<DataWrapper<List<V1Promotion>>> =
        promotions.getOrPut(Pair(hotelId, dateRange)) {
            Source { result ->
                if (!ready) {
                    Log.i("HotelInfoRepository", "Api not yet initialized, skipping promotions $hotelId.")
                } else {
                    Log.i("HotelInfoRepository", "Requesting promotions $hotelId")
                    HotelUtils.enqueueCall(
                        infoApi.listHotelPromotions(
                            V1ListHotelPromotionsReq().hotelId(hotelId).language(language).dateRange(dateRange)
                        ),
                        ReservationResultHandler(result, 0),
                        ReservationResultHandler(result, 1),
                        2
                    )
                }
            }
        }.get(false) as LiveData<DataWrapper<List<V1Promotion>>>

    val hotelPaymentInfo = keyed("payment cards", HotelInfoCallMapper(this, 0), HotelInfoCallMapper(this, 1), true)
    /** Key Pair(hotelId, categories). */
    val announcements = keyed("announcements", HotelInfoCallMapper(this, 3), HotelInfoCallMapper(this, 4))
    val details = keyed("details", HotelInfoCallMapper(this, 5), ResponseMapper.hotelDetailsMapper)
    val facilities = keyed("facilities", HotelInfoCallMapper(this, 6), HotelInfoCallMapper(this, 7))
    val minibar = keyed("minibar items", HotelInfoCallMapper(this, 9), HotelInfoCallMapper(this, 10))
    val preferences = keyed("preferences", HotelInfoCallMapper(this, 11), HotelInfoCallMapper(this, 12))
    val rooms = keyed("rooms", HotelInfoCallMapper(this, 13), HotelInfoCallMapper(this, 14))
}
