/*
 * Type of the adapter's listener field; it declares no members.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelSearch

interface HotelSearchListItemClicked {
}
