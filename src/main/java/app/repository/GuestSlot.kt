package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1Passenger

/**
 * One accompanying guest of a check-in: the slot the check-in options screen makes for each adult
 * after the first and each child, which the passenger card fills with the guest's passenger data; never the owner.
 */
class GuestSlot {
    var passenger: V1Passenger? = null
    var isMainPassenger: Boolean? = null
    var isOwner: Boolean? = false
    var isAdult: Boolean? = null
    var age: Long? = null
}
