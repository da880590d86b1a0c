/*
 * Turns the outcome of a wallet request into a DataWrapper posted to result, with kind choosing
 * the operation and its outcome. Kinds 0 and 1 add a card, 2 and 3 delete one, 4 and 5 list cards,
 * and 6 and above rename one. Even kinds post the Throwable as the error with null data. Odd kinds
 * post the response as data with a null error.
 */
package app.repository

import android.util.Log
import app.connectivity.DedupLiveData
import fi.zalberen.sokoshotels.payment.model.V1CardType
import fi.zalberen.sokoshotels.payment.model.V1DeleteCardResp
import fi.zalberen.sokoshotels.payment.model.V1ListCardsResp
import fi.zalberen.sokoshotels.payment.model.V1SetCardInfoResp
import fi.zalberen.sokoshotels.payment.model.V1TerminalResp

class WalletCallback(private val repository: CardListLoader, private val result: DedupLiveData<Any?>, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                p1 as Throwable
                Log.e("WalletManager", "Error adding card ${p1.localizedMessage}")
                // Casting null to the response type fixes the DataWrapper type argument, so the
                // error wrapper has the same type as the success wrapper for this operation.
                result.postValue(DataWrapper(null as V1TerminalResp?, p1))
            }
            1 -> {
                p1 as V1TerminalResp?
                Log.i("WalletManager", "Card added, proceed to ${p1?.terminalUrl}")
                result.postValue(DataWrapper(p1, null))
            }
            2 -> {
                p1 as Throwable
                Log.e("WalletManager", "Error deleting card ${p1.localizedMessage}")
                result.postValue(DataWrapper(null as V1DeleteCardResp?, p1))
            }
            3 -> {
                p1 as V1DeleteCardResp?
                Log.i("WalletManager", "Card deleted ok")
                result.postValue(DataWrapper(p1, null))
            }
            4 -> {
                p1 as Throwable
                Log.e("WalletManager", "Error getting user card list")
                result.postValue(DataWrapper(null as V1ListCardsResp?, p1))
            }
            5 -> {
                p1 as V1ListCardsResp?
                Log.i("WalletManager", "Got user card list")
                val newResp = V1ListCardsResp()
                // Cards without a type are set to VISA in place, so the response object p1 is
                // changed too.
                p1?.cards?.forEach {
                    if (it.cardType == null) {
                        it.cardType = V1CardType.VISA
                    }
                    newResp.cards?.add(it)
                }
                // newResp ends up holding p1's own card list, or an empty list when p1 or its
                // cards is null.
                newResp.cards = p1?.cards ?: emptyList()

                result.postValue(DataWrapper(newResp, null))
            }
            6 -> {
                p1 as Throwable
                Log.e("WalletManager", "Error changing card name, ${p1.localizedMessage}")
                result.postValue(DataWrapper(null as V1SetCardInfoResp?, p1))
            }
            else -> {
                p1 as V1SetCardInfoResp?
                Log.i("WalletManager", "Card name changed to ${p1?.currentUserGeneratedName}")
                result.postValue(DataWrapper(p1, null))
            }
        }
        return Unit
    }
}
