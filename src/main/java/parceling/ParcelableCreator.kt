/*
 * Rebuilds announcement, facility and promotion wrappers from a parcel by the creator's kind, and
 * any kind other than 5 or 6 is read as a promotion. Strings, numbers and flags come through
 * readSerializable. Lists and day maps come as a count followed by that many entries. A parcel
 * with no unread bytes gives a wrapper around null.
 */
package parceling

import android.os.Parcel
import android.os.Parcelable
import app.connectivity.ParcelableAnnouncement
import app.connectivity.ParcelableFacility
import app.connectivity.ParcelablePromotion
import fi.zalberen.sokoshotels.information.model.V1Announcement
import fi.zalberen.sokoshotels.information.model.V1Coordinate
import fi.zalberen.sokoshotels.information.model.V1DateRange
import fi.zalberen.sokoshotels.information.model.V1ExceptionalOpeningTime
import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1OpeningTimes
import fi.zalberen.sokoshotels.information.model.V1Promotion
import fi.zalberen.sokoshotels.information.model.V1TimeRange

// Parcelable creators of the content wrappers, by kind: 5 announcement, 6 facility, 7 promotion. Each reads the fields
// back in the order the wrapper's writeToParcel writes them.
class ParcelableCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    /**
     * The cast to T is unchecked, so a creator must be used only for the wrapper that its kind
     * builds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = with(parcel) {
        when (kind) {
            // dataAvail() counts the unread bytes; with none left, the wrapper holds null and
            // nothing more is read.
            5 -> ParcelableAnnouncement(if (dataAvail() == 0) null else V1Announcement().apply {
                // The first value is read and dropped, so the fields after it still line up with
                // the written order.
                str(); category = str(); id = str(); title = str(); summary = str(); description = str()
                imageUrl = str(); url = str()
            })
            6 -> ParcelableFacility(if (dataAvail() == 0) null else V1Facility().apply {
                id = str(); type = str(); name = str(); description = str(); imageUrl = str(); url = str()
                reservationUrl = str(); summary = str()
                // A count, then for each coordinate a title and the latitude and longitude as
                // nullable Doubles.
                coordinates = List(readInt()) {
                    V1Coordinate().apply { title = str(); latitude = readSerializable() as Double?; longitude = readSerializable() as Double? }
                }
                exceptionalOpeningTimes = List(readInt()) {
                    V1ExceptionalOpeningTime().apply {
                        dateRange = V1DateRange().apply { startDate = str(); endDate = str() }
                        openingTimes = days(parcel)
                    }
                }
                defaultOpeningTimes = days(parcel)
            })
            else -> ParcelablePromotion(if (dataAvail() == 0) null else V1Promotion().apply {
                category = str(); id = str(); title = str(); summary = str(); description = str(); imageUrl = str()
                price = str(); scardPrice = str(); dateRange = V1DateRange().apply { startDate = str(); endDate = str() }
            })
        } as T
    }

    private fun Parcel.str(): String? = readSerializable() as String?

    private fun days(parcel: Parcel): Map<String, V1OpeningTimes> = with(parcel) {
        val days = LinkedHashMap<String, V1OpeningTimes>()
        // Each day is its name, then the alwaysOpen and closed flags, then a counted list of time
        // ranges. A repeated name keeps only the last day read under it.
        repeat(readInt()) {
            val day = readString() ?: ""
            days[day] = V1OpeningTimes().apply {
                setAlwaysOpen(readSerializable() as Boolean?)
                setClosed(readSerializable() as Boolean?)
                timeRanges = List(readInt()) { V1TimeRange().apply { startTime = str(); endTime = str() } }
            }
        }
        days
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        5 -> arrayOfNulls<ParcelableAnnouncement>(size)
        6 -> arrayOfNulls<ParcelableFacility>(size)
        else -> arrayOfNulls<ParcelablePromotion>(size)
    } as Array<T?>
}
