/*
 * Feeds a repository result or failure into a DedupLiveData as a DataWrapper, with caseIndex
 * choosing how p1 is read. Indices 0, 2, 4, 6 and 8 expect a Throwable and post it as the
 * exception. Indices 1, 3, 5 and 7, plus any other value, expect a nullable response and post
 * data. Only 4 through 8 and the fallback branch also log.
 */
package app.repository

import android.util.Log
import app.connectivity.DedupLiveData
import fi.zalberen.sokoshotels.information.model.V1ListHotelPromotionsResp
import fi.zalberen.sokoshotels.information.model.V1ListMinimumAppVersionsResp
import fi.zalberen.sokoshotels.interaction.model.V1CreateReservationResp
import fi.zalberen.sokoshotels.interaction.model.V1ListAvailableHotelsResp
import fi.zalberen.sokoshotels.interaction.model.V1MakeReservationPaymentResp

/** Handles reservation repository results and errors, selected by caseIndex, and posts them to the callback. */
class ReservationResultHandler(val callback: DedupLiveData<Any?>, val caseIndex: Int): (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // A null response or null promotions posts an empty list instead, so observers of this
            // case always get a list.
            1->callback.postValue(DataWrapper(data = (p1 as V1ListHotelPromotionsResp?)?.promotions ?: emptyList<Any?>()))
            // Unlike cases 1 and 5, a null response or version here posts null data.
            3->callback.postValue(DataWrapper(data = (p1 as V1ListMinimumAppVersionsResp?)?.androidVersion))
            5->{
                val availData=p1 as V1ListAvailableHotelsResp?
                Log.i("ReservationRepository", "Received availability for " + availData?.getAvailableHotels()?.size + " hotels")
                // A null response or hotel list posts an empty list, while the log above prints
                // null as the count.
                callback.postValue(DataWrapper(data=availData?.getAvailableHotels() ?: emptyList<Any?>()))
            }
            7->{
                // The log reports payment as required when either flag is true; null flags count
                // as false.
                val reservationData=p1 as V1CreateReservationResp?
                Log.i("ReservationRepository", "Successful reservation with res id " + reservationData?.reservationId + ", total price " + reservationData?.totalPrice + ", \npayment required "+((reservationData?.isPaymentRequired==true) || (reservationData?.isSpointPaymentRequired==true)))
                callback.postValue(DataWrapper(data = reservationData))
            }
            8->{
                // A null or non-Throwable p1 makes this cast throw before logging.
                val t=p1 as Throwable
                Log.e("ReservationRepository", "Error initiating payment " + t.localizedMessage)
                callback.postValue(DataWrapper<Any?>(exception = t))
            }
            6->{
                val t=p1 as Throwable
                Log.e("ReservationRepository", "Error making reservation " + t.localizedMessage)
                callback.postValue(DataWrapper<Any?>(exception = t))
            }
            4->{
                val t=p1 as Throwable
                Log.e("ReservationRepository", "Error fetching availability " + t.localizedMessage)
                callback.postValue(DataWrapper<Any?>(exception = t))
            }
            2->callback.postValue(DataWrapper<Any?>(exception = p1 as Throwable))
            0->callback.postValue(DataWrapper<Any?>(exception = p1 as Throwable))
            else->{
                // Every index above 8 or below 0 is treated as a payment transaction response.
                val data=p1 as V1MakeReservationPaymentResp?
                Log.i("ReservationRepository", "Created payment transaction, proceed to " + data?.terminalUrl + " ")
                callback.postValue(DataWrapper(data = data))
            }
        }
        // Returns Unit; results reach observers only through the posted value.
        return Unit
    }
}
