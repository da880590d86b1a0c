/*
 * Stores the given reservation id, null included, on the check-in model.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

class ReservationIdSetter(private val model: CheckInViewModel) : (String?) -> Unit {
    override fun invoke(id: String?) {
        model.reservationId = id
    }
}
