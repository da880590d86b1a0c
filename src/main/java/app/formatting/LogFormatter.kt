package app.formatting

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/** Date parsing for the S-Card screens. */
object LogFormatter {
    /** Parses [text] with the [pattern]; null when it does not match. */
    fun parseDate(pattern: String, text: String): Date? =
        try {
            SimpleDateFormat(pattern).parse(text)
        } catch (e: ParseException) {
            null
        }
}
