/*
 * Keeps the room upgrades already shown in preferences as one Gson JSON string. Storing reads the
 * whole record, adds or replaces an entry and writes it all back.
 */
package fi.zalberen.sokoshotelsmobile.utils

import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import com.google.gson.Gson

object ReservationStorageUtils {
    fun storeRoomUpgrade(reservationId: String, endDate: String) {
        // A blank reservation id or end date makes the call do nothing.
        if (!endDate.isBlank() && !reservationId.isBlank()) {
            val preferences = loadRoomUpgradeData()
            // An existing entry for the same reservation id is replaced.
            preferences.shownRoomUpgrades[reservationId] = ShownRoomUpgradeData.ReservationData().apply {
                this.reservationId = reservationId
                this.endDate = endDate
            }
            val applicationContext = SokosHotelsApplication.instance.applicationContext
            val editor = SokosHotelsApplication.getPreferences(applicationContext).edit()
            editor.putString("roomUpgradeDataStore", Gson().toJson(preferences))
            editor.apply()
        }
    }

    fun loadRoomUpgradeData(): ShownRoomUpgradeData {
        val applicationContext = SokosHotelsApplication.instance.applicationContext
        val dataJson = SokosHotelsApplication.getPreferences(applicationContext).getString("roomUpgradeDataStore", "")
        // When Gson yields null, a new empty record is returned, so callers never receive null.
        return Gson().fromJson(dataJson, ShownRoomUpgradeData::class.java) ?: ShownRoomUpgradeData()
    }
}
