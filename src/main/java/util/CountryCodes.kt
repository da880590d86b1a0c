package util

import app.repository.BrandInfo

/**
 * Brand of a hotel for the card type choice's navigation bar colour (HotelUtils.getTierColor). The tree holds no
 * table of hotel brands, so every hotel, and no hotel at all (a card added from the settings), has BrandInfo.UNKNOWN,
 * which getTierColor shows in the default colour.
 */
object CountryCodes {
    class Entry(val brandInfo: BrandInfo)

    fun lookup(@Suppress("UNUSED_PARAMETER") hotelId: String?): Entry = Entry(BrandInfo.UNKNOWN)
}
