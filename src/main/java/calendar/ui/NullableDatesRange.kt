/*
 * NullableDatesRange holds an optional lower and upper date and answers whether a date falls
 * outside them. A null bound leaves that side open. Both fields go through a Parcel, with
 * createFromParcel reading them back in the order writeToParcel writes them.
 */
package calendar.ui

import android.os.Parcel
import android.os.Parcelable

import C8.a_2

data class NullableDatesRange(
        val dateFrom: a_2?,
        val dateTo: a_2?
) : Parcelable {

    /**
     * Returns true when [date] lies before [dateFrom] or after [dateTo].
     */
    fun b(date: a_2): Boolean {
        // Bounds are inclusive: a date whose a() against a bound returns 0 is inside. With both
        // bounds null, b returns false for every date.
        if (dateFrom != null && date.a(dateFrom) < 0) return true
        if (dateTo != null && date.a(dateTo) > 0) return true

        return false
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(dateFrom, flags)
        dest.writeParcelable(dateTo, flags)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NullableDatesRange> = object : Parcelable.Creator<NullableDatesRange> {

            // Either value may be null, and both are read with a_2's class loader.
            override fun createFromParcel(parcel: Parcel): NullableDatesRange = NullableDatesRange(
                    parcel.readParcelable<a_2>(a_2::class.java.classLoader),
                    parcel.readParcelable<a_2>(a_2::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<NullableDatesRange?> = arrayOfNulls(size)
        }
    }
}
