/*
 * Works out, from a payment flow State and a checked-out reservation passed as untyped arguments,
 * either the reservation's guarantee status or whether an award night rate applies. The kind given
 * at construction picks which of the two lambdas invoke runs. Each lambda maps the state's ordinal
 * through a code table to a case number. A null state gives -1, which only logs and yields null.
 */
package app.repository

import android.util.Log
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotelsmobile.model.PaymentManager.State

class GuaranteeStatusResolver(val owner: PaymentManager, val kind: Int) : (Any?, Any?) -> Any? {

    val guaranteeStatusResolver: (Any?, Any?) -> Any? =
        { state, checkOutedReservation ->
            var guaranteeStatusToResolve: V1GuaranteeStatus? = null
            val client: State? = state as State?
            val mCheckOutedReservation = checkOutedReservation as V1Reservation?

            val useCase: Int = if ( client == null) {-1} else {guaranteeStateCodes[client!!.ordinal]}
            if ( useCase !=-1) {
                // Only cases 2 and 3 read the reservation. Any other code, or a null reservation,
                // leaves the result null.
                when( useCase) {
                    2,3 -> {
                        mCheckOutedReservation?.let {
                            // The first reserved room decides. A null or empty room list, or a
                            // first room without a status, gives NOTGUARANTEED rather than null.
                            guaranteeStatusToResolve = mCheckOutedReservation.reservedRooms?.firstOrNull()?.guaranteeStatus ?: V1GuaranteeStatus.NOTGUARANTEED

                            Log.i("PaymentManager", "guaranteeStatus = " + guaranteeStatusToResolve)
                        }
                    }
                }
            } else {
                owner.javaClass
                Log.d( "PaymentManager", "No state available")
            }

            guaranteeStatusToResolve
        }

    val awardNightResolver: (Any?, Any?) -> Boolean? =
        { state, checkOutedReservation ->
            val client: State? = state as State?
            val mCheckOutedReservation = checkOutedReservation as V1Reservation?

            val useCase: Int = if ( client == null) {-1} else {awardNightStateCodes[client!!.ordinal]}
            if ( useCase !=-1) {
                when( useCase) {
                    // Case 1 looks at the rooms now selected in the reservation manager rather
                    // than at the reservation. It gives null while nothing is selected, and true
                    // if any selected rate plan's category is an award night rate.
                    1->   owner.reservationManager.selectedRoomRates.value?.let{
                        it.entries.any{
                            var rateCategory = it.value.ratePlan.rateCategory
                            rateCategory != null && HotelUtils.isAwardNightRate(rateCategory)
                        }
                    }
                    2,3 -> {
                        mCheckOutedReservation?.let {
                            // any gives false for an empty room list but null when reservedRooms
                            // itself is null, so callers must handle three outcomes.
                            mCheckOutedReservation.reservedRooms?.any {
                                var rateCategory = it?.ratePlan?.rateCategory
                                rateCategory != null && HotelUtils.isAwardNightRate(rateCategory)
                            }
                        }

                    }
                    else  -> {null}
                }
            } else {
                owner.javaClass
                Log.d( "PaymentManager", "No state available")
                null
            }
        }

    // 0: guarantee status of the reservation, otherwise: whether it holds an award night rate
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind){
            0-> {return guaranteeStatusResolver.invoke(p1,p2)}
            else -> return awardNightResolver.invoke(p1,p2)
        }
    }
}
