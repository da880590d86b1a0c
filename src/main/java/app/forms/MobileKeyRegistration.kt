package app.forms

import app.repository.GuestSlot
import fi.zalberen.sokoshotels.interaction.model.V1MainPassenger

/** The passenger card being filled in: the main passenger and the accompanying passengers. */
class MobileKeyRegistration {
    var mainPassenger: V1MainPassenger? = null

    var passengers: MutableList<GuestSlot>? = null

    /** Starts a new, empty form. */
    fun clear() {
        mainPassenger = V1MainPassenger()
        passengers = ArrayList()
    }
}
