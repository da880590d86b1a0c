package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1AvailableRoom
import fi.zalberen.sokoshotels.interaction.model.V1Contact
import fi.zalberen.sokoshotels.interaction.model.V1Rate
import fi.zalberen.sokoshotels.interaction.model.V1RatePlan

/**
 * A room chosen for one room configuration of a booking: the available room, its rate and rate
 * plan, the packages chosen for it by package type and the guest contact.
 */
data class SelectedRoom(
    val room: V1AvailableRoom,
    val rate: V1Rate,
    val ratePlan: V1RatePlan,
    val packages: MutableMap<String, SelectedPackage> = mutableMapOf(),
    var contact: V1Contact? = null
)
