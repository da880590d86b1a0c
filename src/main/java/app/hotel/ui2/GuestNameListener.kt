/*
 * Turns a change in one name field into a full (first, last) callback on the owner. Kind 0 treats
 * the new text as the first name and any other kind as the last name, taking the other half from
 * the view or an empty string.
 */
package app.hotel.ui2

internal class GuestNameListener(
    private val owner: GuestNameView,
    private val kind: Int
) : (String) -> Unit {

    override fun invoke(obj: String) {
        when (kind) {
            0 -> {
                owner.onGuestNameChanged?.invoke(
                    obj,
                    owner.lastNameString ?: ""
                )
            }
            else -> {
                owner.onGuestNameChanged?.invoke(
                    owner.firstNameString ?: "",
                    obj
                )
            }
        }
    }
}
