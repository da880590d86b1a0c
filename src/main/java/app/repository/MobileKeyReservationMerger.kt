/*
 * Builds the reservation list for a logged-in user from the server's reservation infos plus a stub
 * entry for each locally stored mobile key that is ACTIVE and has no matching server reservation.
 * Login is read from the current value of the token manager's loginState, and any other state
 * yields an empty list.
 */
package app.repository

import app.reservation.HotelReservationRepository
import fi.zalberen.sokoshotels.interaction.model.V1DateRange
import fi.zalberen.sokoshotels.interaction.model.V1ListReservationInfosResp
import fi.zalberen.sokoshotels.interaction.model.V1ReservationInfo
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.Companion.MobileKeyData

class MobileKeyReservationMerger(private val store: HotelReservationRepository) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val reservationInfos = p1 as V1ListReservationInfosResp?
        return if (store.tokenManager.loginState.value == TokenManager.LoginState.LOGGED_IN) {
            // A null response counts as no server reservations, so only mobile-key stubs are
            // returned.
            val userInfos = reservationInfos?.reservationInfos ?: mutableListOf()
            val all = mutableListOf<V1ReservationInfo>()
            all.addAll(userInfos)
            val mobileKeyInfos  = MobileKeyUtils.loadMobileKeyData().reservations.filterValues { it.mobileKeyStatus == MobileKeyData.MobileKeyActivationStatus.ACTIVE }
            if (mobileKeyInfos.isNotEmpty()) {
                // Add the remaining active mobile keys
                mobileKeyInfos.forEach {
                    val reservationInfo = it.value
                    // This compares the server id with the key's reservationId. For example,
                    // server ids A and B with active keys for B and C give A, B, C. Keys are
                    // checked only against the server list, so two active keys with the same
                    // reservationId each add a stub.
                    if (userInfos.none { userInfo -> userInfo.id == it.value.reservationId }) {
                        if (reservationInfo.mobileKeyStatus == MobileKeyData.MobileKeyActivationStatus.ACTIVE) {
                            all.add(V1ReservationInfo().apply {
                                        id = reservationInfo.reservationId
                                        hotelId = reservationInfo.hotelId
                                        timeZone = reservationInfo.timeZone
                                        dateRange = V1DateRange().apply {
                                            startDate = reservationInfo.startDate
                                            endDate = reservationInfo.endDate
                                        }
                                    }
                            )
                        }
                    }
                }
            }
            all
        } else emptyList<V1ReservationInfo>()
    }

}
