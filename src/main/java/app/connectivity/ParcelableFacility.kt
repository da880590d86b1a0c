/*
 * Flattens a possibly null V1Facility into a Parcel. Scalar fields come first, then three counted
 * sections: coordinates, exceptional opening times and default opening times. Each section starts
 * with an int count. Each opening-times map is written as a key count, then, for every day, the
 * key string followed by that day's flags and time ranges. Nothing is written for a null facility.
 * Reading back is left to a ParcelableCreator built with argument 6, which has to follow this
 * exact layout.
 */
package app.connectivity

import android.os.Parcel
import android.os.Parcelable
import fi.zalberen.sokoshotels.information.model.V1Facility
import parceling.ParcelableCreator

data class ParcelableFacility(
    val facility: V1Facility?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        facility?.let {
            writeSerializable(it.id)
            writeSerializable(it.type)
            writeSerializable(it.name)
            writeSerializable(it.description)
            writeSerializable(it.imageUrl)
            writeSerializable(it.url)
            writeSerializable(it.reservationUrl)
            writeSerializable(it.summary)
            // A null list is written as count 0, the same as an empty one. For example, two
            // coordinates give 2, followed by title, latitude and longitude twice.
            writeInt(it.coordinates?.size ?: 0)
            it.coordinates?.forEach { v1Coordinate ->
                writeSerializable(v1Coordinate.title)
                writeSerializable(v1Coordinate.latitude)
                writeSerializable(v1Coordinate.longitude)
            }
            writeInt(it.exceptionalOpeningTimes?.size ?: 0)
            it.exceptionalOpeningTimes?.forEach { v1ExceptionalOpeningTime ->
                writeSerializable(v1ExceptionalOpeningTime.dateRange?.startDate)
                writeSerializable(v1ExceptionalOpeningTime.dateRange?.endDate)
                // The count covers every key. A key whose value is null writes only its day
                // string, with no flags or ranges after it.
                writeInt(v1ExceptionalOpeningTime.openingTimes?.keys?.size ?: 0)
                v1ExceptionalOpeningTime.openingTimes?.keys?.forEach { day ->
                    writeString(day)
                    v1ExceptionalOpeningTime.openingTimes?.get(day)?.let {
                        // Null flags are written as false, so a missing flag and a false flag look
                        // the same in the parcel.
                        writeSerializable(it.isAlwaysOpen ?: false)
                        writeSerializable(it.isClosed ?: false)
                        // Each day's ranges are prefixed by their count, then written as start/end
                        // pairs.
                        writeInt(it.timeRanges?.size ?: 0)
                        it.timeRanges?.forEach {
                            writeSerializable(it.startTime)
                            writeSerializable(it.endTime)
                        }
                    }
                }
            }
            // Default opening times use the same per-day layout as the exceptional ones, but with
            // no date range before them.
            writeInt(it.defaultOpeningTimes?.keys?.size ?: 0)
            it.defaultOpeningTimes?.keys?.forEach { day ->
                writeString(day)
                it.defaultOpeningTimes?.get(day)?.let {
                    writeSerializable(it.isAlwaysOpen ?: false)
                    writeSerializable(it.isClosed ?: false)
                    writeInt(it.timeRanges?.size ?: 0)
                    it.timeRanges?.forEach {
                        writeSerializable(it.startTime)
                        writeSerializable(it.endTime)
                    }
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ParcelableV1Facility(facility=$facility)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableFacility> = ParcelableCreator(6)
    }
}
