/*
 * Holds two text helpers: one maps ISO country codes to display names, the other inserts
 * zero-width spaces after punctuation so strings gain line-break points.
 */
package app.connectivity

import java.util.Locale

object TextUtils2 {
fun listCountryNames(listOfISOCountryCodes: List<String>): ArrayList<String> {
    val list = ArrayList<String>()
    val countries: Array<String> = Locale.getISOCountries()
    for (isoCountry in listOfISOCountryCodes) {
        // Codes not in Locale.getISOCountries are skipped silently, so the result can be shorter
        // than the input. Names use the default locale's language.
        if (isoCountry in countries) {
            val locale = Locale("", isoCountry)
            val displayCountry = locale.displayCountry
            list.add(displayCountry)
        }
    }
    return list
}

fun insertZeroWidthSpaces(text: String?): String {
    val injectionPointChars = ".@!#$%&'*+-/=?^_`{|}~".chunked(1)
    // A null text gives an empty string. For example, "a.b" becomes "a", ".", a zero-width space,
    // then "b".
    var result = ""
    if (text != null) {
        for (char in text) {
            result += if (char.toString() in injectionPointChars) {
                "$char\u200B" // the \u200B is a zero-width space
            } else {
                char.toString()
            }
        }
    }
    return result
}
}
