/*
 * Abstract holder whose companion object declares no members.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

abstract class MakeCheckInFragmentDirections {
    companion object;
}
