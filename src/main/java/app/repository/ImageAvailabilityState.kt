/*
 * Mutable image and availability state. Its text form shows the image count rather than the URLs,
 * and shows "null" when no URLs are set.
 */
package app.repository

data class ImageAvailabilityState(
    var title: String,
    var location: HotelContactData?,
    var imageUrls: List<FacilityImage?>?,
    var ready: Boolean = false,
    var error: Throwable? = null,
    var availabilityData: List<Interval?>? = emptyList()
) {
    override fun toString(): String {
        return "$title, $location, Image urls: ${imageUrls?.size}, availabilityData: $availabilityData"
    }
}
