/*
 * Maps payment flow inputs to values for observers, as an androidx Function whose kind picks
 * between two lambdas. Kind 0 turns a State into the matching live data held by the
 * PaymentManager, falling back to a fresh holder. Other kinds turn a pair of State and selected
 * rooms map into combined rate plan flags, and do so only while a reservation is being made.
 */
package app.repository

import android.util.Log
import app.connectivity.DedupLiveData
import kotlin.reflect.full.isSubclassOf
import fi.zalberen.sokoshotelsmobile.model.PaymentManager
import fi.zalberen.sokoshotelsmobile.model.PaymentManager.State
import androidx.arch.core.util.Function as a_2

class PaymentFlowMapper(val owner: PaymentManager, val kind: Int) : a_2<Any?, Any?> {

    val paymentFlowToolbarMapper =
        a_2<Any?, Any?> { state ->
            val client: State? = state as State?
            // case index of the state in this mapping, -1 without a state
            val  useCase: Int = if ( client == null) {-1} else {client!!.ordinal + 1}
            if ( useCase != -1) {
                // Because useCase is ordinal + 1, ordinal 0 maps to hotelInfoResult, 1 to
                // reservationResult and 2 to invoiceCurrencyResult. Any later state falls through
                // to the new holder below.
                when( useCase) {

                    1 -> return@a_2 owner.hotelInfoResult
                    2 -> return@a_2 owner.reservationResult
                    3 -> return@a_2 owner.invoiceCurrencyResult
                }
            } else {
                owner.javaClass
                Log.d( "PaymentManager", "No state available")
            }
            // A null state or any unmatched case yields a new holder wrapping two nulls, so
            // observers always get a live data object rather than null.
            DedupLiveData(DataWrapper<Any?>(null, null), DataWrapper::class.isSubclassOf(Enum::class))
        }

    val paymentUserInfoMapper =
        a_2<Any?, Any?> { listData ->
            val stateClient = listData as Pair<*, *>?
            if ((stateClient?.first as State?) ==  State.MakeReservation) {
                val stateReservation = stateClient?.second as Map<*,*>?

                stateReservation?.let{
                    owner.javaClass
                    var data = PaymentManager.RatePlanInfo()

                    // Flags start false, and each one turns true if any selected room's rate plan
                    // sets it. For example, one deposit room among two makes depositNeeded true.
                    data.depositNeeded = false
                    data.guaranteeNeeded = false
                    data.suppressRate = false

                    stateReservation.entries.forEach {
                        // A map value that isn't a SelectedRoom throws ClassCastException here.
                        var info = it.value as SelectedRoom
                        if (info.ratePlan.isDepositNeeded == true) data.depositNeeded = true
                        if (info.ratePlan.isGuaranteeNeeded == true) data.guaranteeNeeded = true
                        if (info.ratePlan.isSuppressRate == true) data.suppressRate = true
                    }
                    return@a_2 data
                }
            }
            // Any other state, or a null pair or map, yields null.
            return@a_2  null
        }

    // 0: live data for the state, otherwise: payment flags of the reservation being made
    override fun apply(t: Any?): Any? {
        when (kind){
            0-> {return paymentFlowToolbarMapper.apply(t)}
            else -> return paymentUserInfoMapper.apply(t)
        }
    }
}
