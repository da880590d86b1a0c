/*
 * Record of room upgrades already shown, keyed by reservation id; each entry keeps the id and end
 * date as strings.
 */
package fi.zalberen.sokoshotelsmobile.utils

class ShownRoomUpgradeData {

    var versionNumber: Int = 1
    var shownRoomUpgrades: HashMap<String, ReservationData> = HashMap()

    class ReservationData() {
        var versionNumber: Int = 1
        var reservationId: String = ""
        var endDate: String = ""
    }
}
