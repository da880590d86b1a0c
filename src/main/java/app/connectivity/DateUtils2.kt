package app.connectivity

import fi.zalberen.sokoshotels.interaction.model.V1DateRange
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils2 {

    // Time utilities

    // Names callers use for the functions below.
    fun combineDateAndTime(time: String, combineWith: Date, timezone: String): Pair<Date?, String?> = parseTimeAny(time, combineWith, timezone)
    fun formatDateRange(startDate: Date?, endDate: Date?): String = formatDateRangeLong(startDate, endDate)
    fun formatIsoDateEet(date: Date): String = formatEET(date)
    fun formatDay(date: Date): String = formatEET(date)
    fun parseOpeningDateRange(range: fi.zalberen.sokoshotels.information.model.V1DateRange): Pair<Date?, Date?> = parseInfoDateRange(range)

    /** Opening-time map keys by Calendar.DAY_OF_WEEK (1 = Sunday); keys are day indexes, "0" = Monday. */
    val weekdayKeys: Array<String?> = arrayOf(null, "6", "0", "1", "2", "3", "4", "5")

    /** Adds the hours and minutes of an "H:mm" string to a date. */
    fun addTimeToDate(dateTime: Date, time: String): Pair<Date?, String> {
        // Parsed in the default zone, the same zone as the Calendars below, so "1:30" reads as
        // hour 1 and minute 30.
        val parsed = SimpleDateFormat("H:mm").parse(time)
        return if (parsed != null) {
            val timeCal = Calendar.getInstance().apply { this.time = parsed }
            val dateCal = Calendar.getInstance().apply { this.time = dateTime }
            val result = dateCal.apply {
                // Adds rather than sets: a dateTime of 10:00 plus "1:30" gives 11:30, and 23:00
                // plus "2:00" moves into the next day.
                add(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY))
                add(Calendar.MINUTE, timeCal.get(Calendar.MINUTE))
            }
            Pair(result.time, time)
        } else {
            Pair(null, time)
        }
    }

    fun parseTimeAny(time: String, combineWith: Date, timezone: String): Pair<Date?, String?> {
        val fmt = SimpleDateFormat("H:mm").apply { timeZone = TimeZone.getTimeZone(timezone) }
        val parsed = fmt.parse(time)
        return if (parsed != null) {
            val baseCal = Calendar.getInstance(fmt.timeZone).apply { this.time = combineWith }
            val timeCal = Calendar.getInstance(fmt.timeZone).apply { this.time = parsed }
            // Overwrites only hour and minute, keeping combineWith's date, seconds and
            // milliseconds.
            baseCal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY))
            baseCal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE))
            Pair(baseCal.time, time)
        } else {
            // Unlike addTimeToDate, a failed parse also drops the input string.
            Pair(null, null)
        }
    }

    // Date utilities

    /** Formats a date as yyyy-MM-dd in EET timezone. */
    fun formatEET(date: Date): String {
        // The output is the calendar day in EET, which can differ from the device's own day near
        // midnight.
        val fmt = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("EET") }
        return fmt.format(date)
    }

    /** Parses startDate/endDate strings from a V1DateRange. */
    fun parseDateRange(range: V1DateRange, timezone: String): Pair<Date?, Date?> {
        val fmt = SimpleDateFormat("yyyy-MM-dd").apply {
            timeZone = TimeZone.getTimeZone(timezone)
        }
        // A missing start or end gives null in that slot; the other one is still parsed.
        val start = range.startDate?.let { fmt.parse(it) }
        val end = range.endDate?.let { fmt.parse(it) }
        return Pair(start, end)
    }

    /** Parses startDate/endDate strings from an information V1DateRange. */
    fun parseInfoDateRange(range: fi.zalberen.sokoshotels.information.model.V1DateRange): Pair<Date?, Date?> {
        val fmt = SimpleDateFormat("yyyy-MM-dd").apply {
            timeZone = TimeZone.getTimeZone("EET")
        }
        val start = range.startDate?.let { fmt.parse(it) }
        val end = range.endDate?.let { fmt.parse(it) }
        return Pair(start, end)
    }

    /** Parses a yyyy-MM-dd date string in Europe/Helsinki timezone. */
    fun parseDate(dateStr: String): Date? {
        val fmt = SimpleDateFormat("yyyy-MM-dd").apply {
            timeZone = TimeZone.getTimeZone("Europe/Helsinki")
        }
        return fmt.parse(dateStr)
    }

    /** Formats a date as d.M.yyyy in Finnish locale, EET timezone. */
    fun formatDate(date: Date): String {
        val fmt = SimpleDateFormat("d.M.yyyy", Locale("fi", "FI")).apply {
            timeZone = TimeZone.getTimeZone("EET")
        }
        return fmt.format(date)
    }

    /**
     * Returns the number of calendar days from date to other, both taken as
     * yyyy-MM-dd dates in the given timezone.
     */
    fun daysBetween(date: Date, other: Date, timezone: String): Int {
        val fmt = SimpleDateFormat("yyyy-MM-dd").apply {
            timeZone = TimeZone.getTimeZone(timezone)
        }
        // Both dates become calendar days in the zone first, so 23:59 and 00:01 on the next day
        // count as 1. The result is negative when other is earlier.
        val dateStr = fmt.format(date)
        val otherStr = fmt.format(other)
        return LocalDate.parse(dateStr, DateTimeFormatter.ISO_LOCAL_DATE)
            .until(LocalDate.parse(otherStr, DateTimeFormatter.ISO_LOCAL_DATE), ChronoUnit.DAYS)
            .toInt()
    }

    /**
     * Returns month name for a calendar. Provides Finnish month names for fi_FI locale,
     * falls back to the system display name for all other locales.
     */
    fun monthName(calendar: Calendar): String? {
        val locale = Locale.getDefault()
        // Needs an exact match on both language and country; plain "fi" falls back to the system
        // name.
        return if (locale.toString() == "fi_FI") {
            val finnishNames = mapOf(
                Pair(0, "Tammikuu"),
                Pair(1, "Helmikuu"),
                Pair(2, "Maaliskuu"),
                Pair(3, "Huhtikuu"),
                Pair(4, "Toukokuu"),
                Pair(5, "Kesäkuu"),
                Pair(6, "Heinäkuu"),
                Pair(7, "Elokuu"),
                Pair(8, "Syyskuu"),
                Pair(9, "Lokakuu"),
                Pair(10, "Marraskuu"),
                Pair(11, "Joulukuu")
            )
            // Calendar.MONTH is 0-based, so January is key 0.
            finnishNames[calendar.get(Calendar.MONTH)]
        } else {
            calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, locale)
        }
    }

    // Formatting utilities

    /** Converts a yyyy-MM-dd HH:mm period string to dd.MM.yyyy format. */
    fun formatPeriodDay(dateTimeStr: String): String {
        // Parsing and formatting both use the default zone, so the day is kept as written.
        val parsed = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTimeStr)
            ?: return ""
        return SimpleDateFormat("dd.MM.yyyy").format(parsed)
    }

    /**
     * Formats a date with the "EE d.M." pattern in the given timezone (EE rather than the stand-alone
     * "cc", which only Android's SimpleDateFormat accepts).
     * Returns "" when the date is null.
     */
    fun formatDayMonth(date: Date?, timezone: String): String {
        val fmt = SimpleDateFormat("EE d.M.").apply {
            timeZone = TimeZone.getTimeZone(timezone)
        }
        return if (date != null) {
            val formatted = fmt.format(date)
            "" + formatted.capitalize()
        } else {
            ""
        }
    }

    /** Parses a "dd/MM/yyyy" date string in EET timezone. */
    fun parseDDMMYYYY(dateStr: String): Date {
        val fmt = SimpleDateFormat("dd/MM/yyyy").apply { timeZone = TimeZone.getTimeZone("EET") }
        // Malformed text throws ParseException; the !! turns a null result into a
        // NullPointerException.
        return fmt.parse(dateStr)!!
    }

    /** Formats a date range as "EEEE d.M." (same day) or "EE d.M. - EE d.M." */
    fun formatDateRangeShort(startDate: Date?, endDate: Date?): String {
        // Equal dates, including both null, get the full weekday name; different dates get the
        // short form.
        val fmt = if (startDate == endDate) {
            SimpleDateFormat("EEEE d.M.").apply { timeZone = TimeZone.getTimeZone("EET") }
        } else {
            SimpleDateFormat("EE d.M.").apply { timeZone = TimeZone.getTimeZone("EET") }
        }
        return if (startDate == endDate) {
            if (startDate != null && endDate != null) {
                "" + fmt.format(startDate).capitalize()
            } else {
                ""
            }
        } else {
            // If either date is missing the result is "", never half a range.
            if (startDate != null && endDate != null) {
                val start = "" + fmt.format(startDate).capitalize()
                "$start - ${fmt.format(endDate).capitalize()}"
            } else {
                ""
            }
        }
    }

    /**
     * Formats a full date range with abbreviated day names ("EE\u00a0d.M.yyyy") or full day
     * name ("EEEE\u00a0d.M.yyyy"), using a non-breaking space after the day name.
     */
    fun formatDateRangeLong(startDate: Date?, endDate: Date?): String {
        val fmt = if (startDate == endDate) {
            SimpleDateFormat("EEEE\u00a0d.M.yyyy").apply { timeZone = TimeZone.getTimeZone("EET") }
        } else {
            SimpleDateFormat("EE\u00a0d.M.yyyy").apply { timeZone = TimeZone.getTimeZone("EET") }
        }
        return if (startDate == endDate) {
            if (startDate != null && endDate != null) {
                "" + fmt.format(startDate).capitalize()
            } else {
                ""
            }
        } else {
            if (startDate != null && endDate != null) {
                val start = "" + fmt.format(startDate).capitalize()
                "$start - ${fmt.format(endDate).capitalize()}"
            } else {
                ""
            }
        }
    }
}
