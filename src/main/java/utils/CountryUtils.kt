package utils

import java.util.Locale

/** Country names for the passenger card's country lists. */
object CountryUtils {
    /** The display names (default locale) of [codes], ISO 3166 country codes, in the given order. */
    fun listCountryNames(codes: List<String>): List<String> = codes.map { Locale("", it).displayCountry }
}
