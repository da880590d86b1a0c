// Stand-in for CrunchyCalendar's ru.cleverpumpkin.calendar.CalendarDate (the calendar library is not served by a
// registry reached here): a day of the calendar, with only the members the app calls (its date and calendar).
package ru.cleverpumpkin.calendar;

import java.util.Calendar;
import java.util.Date;

public final class CalendarDate {
    private final Date date;

    public CalendarDate(Date date) {
        this.date = new Date(date.getTime());
    }

    /** The moment this day was made from. */
    public Date getDate() {
        return new Date(date.getTime());
    }

    /** A calendar (device zone) set to this day. */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** Days are compared by year and day of year in the device zone. */
    long dayKey() {
        Calendar c = getCalendar();
        return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDate && ((CalendarDate) o).dayKey() == dayKey();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(dayKey());
    }

    @Override
    public String toString() {
        Calendar c = getCalendar();
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }
}
