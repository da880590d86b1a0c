/*
 * Holds a hotel's id, name, address and the hotelIsInRussia flag, with equality, hashing and text
 * form built over all four fields.
 */
package app.repository

/**
 * All four properties are var, so changing one while the object sits in a hash-based collection
 * changes its hash code there.
 */
class HotelContactData(
    var id: String,
    var name: String,
    var address: String,
    var hotelIsInRussia: Boolean
) {

    public override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is HotelContactData) return false

        if(this.id != other.id) return false
        if(this.name != other.name) return false
        if(this.address != other.address) return false
        if(this.hotelIsInRussia != other.hotelIsInRussia) return false

        return true
    }

    /**
     * Starts from id's hash and folds in each later field as 31 * hash + fieldHash, covering
     * exactly the fields that equals compares.
     */
    public override fun hashCode(): Int {
        var hash = id.hashCode()

        hash = 31 * hash + name.hashCode()
        hash = 31 * hash + address.hashCode()
        hash = 31 * hash + hotelIsInRussia.hashCode()

        return hash
    }

    public override fun toString(): String {
        return buildString {
            append("HotelContactData")
            append("(id=")
            append(this@HotelContactData.id)
            append(", name=")
            append(this@HotelContactData.name)
            append(", address=")
            append(this@HotelContactData.address)
            append(", hotelIsInRussia=")
            append(this@HotelContactData.hotelIsInRussia)
            append(')')
        }
    }

}
