/*
 * Makes a possibly null V1Announcement Parcelable by writing its fields one after another as
 * serializable values. Reading them back is left to a ParcelableCreator built with argument 5.
 */
package app.connectivity

import android.os.Parcel
import android.os.Parcelable
import fi.zalberen.sokoshotels.information.model.V1Announcement
import parceling.ParcelableCreator

data class ParcelableAnnouncement(
    val announcement: V1Announcement?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        // A null announcement writes nothing, which leaves the parcel empty for this object.
        announcement?.run {
            // The category goes in as its string form, not as the object itself.
            writeSerializable(category.toString())
            writeSerializable(category.toString())
            // The write order is the layout the reading side must consume in the same order.
            writeSerializable(id)
            writeSerializable(title)
            writeSerializable(summary)
            writeSerializable(description)
            writeSerializable(imageUrl)
            writeSerializable(url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ParcelableV1Announcement(announcement=$announcement)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableAnnouncement> = ParcelableCreator(5)
    }
}
