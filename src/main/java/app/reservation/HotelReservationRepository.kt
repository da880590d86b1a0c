package app.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.connectivity.DedupLiveData
import app.connectivity.HotelUtils
import app.repository.LoginGatedRefresh
import app.repository.ReceiptAddressRepository
import app.repository.ReservationRequestHandler
import app.repository.ViewModelCache
import fi.zalberen.sokoshotels.interaction.model.V1DeleteReservationReq
import fi.zalberen.sokoshotelsmobile.model.TokenManager

/**
 * The user's reservations from the interaction API: the reservation list (through
 * [loginGatedRefresh]) and per-key caches of one reservation, several reservations, packages and
 * invoices. StateController fills the fields before anyone reads them; [id] tells instances apart
 * in the log.
 */
class HotelReservationRepository(val id: Int) {

    lateinit var tokenManager: TokenManager

    /** Holds the interaction API and the request language. */
    lateinit var receiptAddressRepository: ReceiptAddressRepository

    /** The reservation list; invoke(forced) returns its live data. */
    lateinit var loginGatedRefresh: LoginGatedRefresh

    /** Key Pair(reservationId, lastName). */
    lateinit var reservation: ViewModelCache

    /** Key: list of reservation ids. */
    lateinit var reservations: ViewModelCache

    /** Key Pair(hotelId, ClosedRange<Date>). */
    lateinit var packages: ViewModelCache

    /** Key: reservation id. */
    lateinit var invoices: ViewModelCache

    /**
     * A cache of requests named [name]: [call] builds the request for a key, [mapper] turns the
     * response into the posted data, [keyFn] maps a key to its cache key; with [disallowStale] a
     * forced request replaces the cached entry.
     */
    fun createField(
        name: String,
        call: (Any?) -> Any?,
        mapper: (Any?) -> Any?,
        keyFn: (Any?) -> Any?,
        disallowStale: Boolean
    ): ViewModelCache = ViewModelCache(
        tokenManager.loginState,
        disallowStale,
        keyFn,
        ReservationRequestHandler(this, name, call, mapper, 0)
    )

    /** The reservation [reservationId] of the guest [lastName]. */
    fun getReservation(reservationId: String, lastName: String, forced: Boolean): Any =
        reservation(Pair(reservationId, lastName), forced)

    /** Drops the cached package requests of [hotelId], so the next request fetches them anew. */
    fun resetReservation(hotelId: String): DedupLiveData<*>? {
        packages.cache.keys.removeAll { (it as? Pair<*, *>)?.first == hotelId }
        return null
    }

    /**
     * Cancels the reservation [reservationId] at the server (CancelReservationFragment): the live data gets null
     * when it is deleted, else the error.
     */
    fun deleteReservation(reservationId: String): LiveData<Throwable?> {
        val result = MutableLiveData<Throwable?>()
        val request = V1DeleteReservationReq().reservationId(reservationId).language(receiptAddressRepository.language)
        HotelUtils.enqueueCall(
            (receiptAddressRepository.interactionApi ?: throw UninitializedPropertyAccessException("interactionApi"))
                .deleteReservation(request),
            { result.postValue(it) },
            { result.postValue(null) },
            2
        )
        return result
    }
}
