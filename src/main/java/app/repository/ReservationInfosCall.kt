/*
 * Creates the listReservationInfos request in the receiver's language, and throws
 * UninitializedPropertyAccessException while receiver.interactionApi is null.
 */
package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1ListReservationInfosReq

class ReservationInfosCall(private val receiver: ReceiptAddressRepository) : () -> Any {
    override fun invoke(): Any = (receiver.interactionApi ?: (throw UninitializedPropertyAccessException("lateinit property interactionApi has not been initialized"))).listReservationInfos(V1ListReservationInfosReq().language(receiver.language))
}
