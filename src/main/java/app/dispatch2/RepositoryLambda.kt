/*
 * Implements fetch steps for the hotel and reservation repositories as one callback class that
 * picks its behaviour from caseIndex and reads four untyped slots by cast. A request case is
 * invoked with the MutableLiveData to fill and builds a Retrofit Call from a supplier slot. It
 * then hands that Call to HotelUtils.enqueueCall together with callback objects. Case 2 passes a
 * new case 1 instance as its result step, so the slot layouts of those two cases must stay
 * aligned. A slot holding the wrong type for its case fails with a ClassCastException when
 * invoked.
 */
package app.dispatch2

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.connectivity.HotelUtils
import app.repository.DataWrapper
import app.repository.HotelInfoRepository
import app.repository.MobileKeyReservationMerger
import app.repository.ReceiptAddressRepository
import app.repository.ReservationInfosCall
import app.stream.DispatchLambda
import app.reservation.HotelReservationRepository
import app.callback.ResultCallback
import kotlin.jvm.internal.Lambda
import retrofit2.Call

// Shared single-argument callback; caseIndex selects which behaviour runs.
public class RepositoryLambda(caseIndex: Int, primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    val caseIndex: Int = caseIndex
        get() {
            return field
        }

    val primary: Any? = primary
        get() {
            return field
        }

    val secondary: Any? = secondary
        get() {
            return field
        }

    val tertiary: Any? = tertiary
        get() {
            return field
        }

    val quaternary: Any? = quaternary
        get() {
            return field
        }

    /**
     * Builds the reservations request: case 3 with the name "reservations" in primary, the
     * repository in secondary, the call supplier in tertiary and the merger in quaternary.
     */
    public constructor(hotelReservationRepository: HotelReservationRepository, wrapper: ReservationInfosCall, apiCall: MobileKeyReservationMerger) : this(
        3,
        "reservations",
        hotelReservationRepository,
        wrapper,
        apiCall
    )

    /**
     * The meaning of each slot depends on caseIndex. Cases 2 and 3 send requests, cases 1 and 4
     * deliver results; any other value does nothing.
     */
    public override fun invoke(p1: Any?): Any? {
        when (this.caseIndex) {
            1 -> {
                val repositoryName: String = this.secondary as String
                Log.i("HotelInfoRepository", "Got " + repositoryName + " info")
                // The slot layout is the name in secondary, the LiveData in tertiary and the
                // transform in quaternary. The transform's output, not p1 itself, is what gets
                // posted, and postValue lets this run off the main thread.
                val result: Any? = (this.quaternary as (Any?) -> Any?).invoke(p1)
                (this.tertiary as MutableLiveData<Any?>).postValue(DataWrapper(result, null as Throwable?))
                return Unit
            }

            2 -> {
                val resp: MutableLiveData<Any?> = p1 as MutableLiveData<Any?>
                val repository: HotelInfoRepository = this.primary as HotelInfoRepository
                val repositoryName: String = this.secondary as String
                Log.i("HotelInfoRepository", "Requesting " + repositoryName + " info")
                // When the repository is not ready, no request is made and the LiveData gets no
                // update at all.
                if (repository.ready) {
                    val call: Call<*> = (this.tertiary as () -> Any?).invoke() as Call<*>
                    val callback = ResultCallback(repository, repositoryName, resp, 1)
                    // The transform carries forward into the case 1 instance, which reuses the
                    // same repository, name and LiveData.
                    val onResult: (Any?) -> Any? = this.quaternary as (Any?) -> Any?
                    HotelUtils.enqueueCall(
                        call,
                        callback,
                        RepositoryLambda(1, repository, repositoryName, resp, onResult),
                        2
                    )
                } else {
                    Log.i("HotelInfoRepository", "Api not yet initialized, skipping " + repositoryName + ".")
                }

                return Unit
            }

            3 -> {
                val resp: MutableLiveData<Any?> = p1 as MutableLiveData<Any?>
                val repositoryName: String = this.primary as String
                Log.i("ReservationRepository", "Requesting " + repositoryName + " info")
                // Availability is judged by the interaction API on the receipt-address repository
                // rather than by a ready flag.
                if ((this.secondary as HotelReservationRepository).receiptAddressRepository.interactionApi != null) {
                    val call: Call<*> = (this.tertiary as () -> Any?).invoke() as Call<*>
                    val dispatch = DispatchLambda(resp)
                    // The merger slot may be null and is passed on unchanged to the
                    // ResultCallback.
                    val merger: MobileKeyReservationMerger? = this.quaternary as MobileKeyReservationMerger?
                    HotelUtils.enqueueCall(
                        call,
                        dispatch,
                        ResultCallback(
                            resp,
                            merger
                    ), 2
                    )
                } else {
                    Log.i("ReservationRepository", "Api not yet initialized, skipping " + repositoryName + ".")
                }

                return Unit
            }

            4 -> {
                val repositoryName: String = this.primary as String
                val detail: Any? = this.secondary
                // Posts the result the same way as case 1, but takes the name from primary and
                // also logs the detail value from secondary.
                Log.i("ReservationRepository", "Got " + repositoryName + ' ' + detail)
                val result: Any? = (this.quaternary as (Any?) -> Any?).invoke(p1)
                (this.tertiary as MutableLiveData<Any?>).postValue(DataWrapper(result, null as Throwable?))
                return Unit
            }

        }
        // Any unknown caseIndex reaches this line without reading any slot, and every path returns
        // Unit.
        return Unit
    }

}
