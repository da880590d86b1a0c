/*
 * Makes a possibly null V1Promotion Parcelable. It writes the category as a string, then the other
 * fields in a fixed order. Reading them back is left to a ParcelableCreator built with argument 7.
 */
package app.connectivity

import android.os.Parcel
import android.os.Parcelable
import fi.zalberen.sokoshotels.information.model.V1Promotion
import parceling.ParcelableCreator

data class ParcelablePromotion(
    val promotion: V1Promotion?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        // A null promotion leaves nothing in the parcel for this object.
        promotion?.run {
            writeSerializable(category.toString())
            writeSerializable(id)
            writeSerializable(title)
            writeSerializable(summary)
            writeSerializable(description)
            writeSerializable(imageUrl)
            writeSerializable(price)
            writeSerializable(scardPrice)
            // A missing date range is written as two null values, so the number of written slots
            // stays fixed.
            writeSerializable(dateRange?.startDate)
            writeSerializable(dateRange?.endDate)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ParcelableV1Promotion(promotion=$promotion)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelablePromotion> = ParcelableCreator(7)
    }
}
