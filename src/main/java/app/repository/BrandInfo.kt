package app.repository

/**
 * S-Card (loyalty) tier of a customer; HotelUtils.getTierColor picks the tier colour from it.
 */
enum class BrandInfo {
    PREFERRED,
    PREFERRED_NIGHT_FOR_OTHER,
    PREMIUM,
    PRIVILEGED,
    UNKNOWN
}
