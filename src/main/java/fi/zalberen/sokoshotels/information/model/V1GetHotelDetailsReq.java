/*
 * Holds the hotel id and language of a hotel-details request, set through chained setters and
 * mapped by Gson to the JSON keys "hotelId" and "language"; equality, hashing and the debug text
 * use only these two fields.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Request for the details of one hotel.
 */
public class V1GetHotelDetailsReq {
    /**
     * Has no getter, so it is read only by serialization and toString; it stays null until
     * hotelId(...) is called.
     */
    @SerializedName("hotelId")
    private String hotelId = null;

    @SerializedName("language")
    private String language = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns this so calls chain, e.g. new V1GetHotelDetailsReq().hotelId(id).language(lang);
     * calling it again overwrites the earlier value, and passing null resets it.
     */
    public V1GetHotelDetailsReq hotelId(String hotelId) {
        this.hotelId = hotelId;
        return this;
    }

    public V1GetHotelDetailsReq language(String language) {
        this.language = language;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1GetHotelDetailsReq v1GetHotelDetailsReq = (V1GetHotelDetailsReq) o;
        // Objects.equals treats two nulls as equal, so two freshly created requests with no values
        // set compare equal.
        return Objects.equals(this.hotelId, v1GetHotelDetailsReq.hotelId) &&
                Objects.equals(this.language, v1GetHotelDetailsReq.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.hotelId, this.language);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1GetHotelDetailsReq {\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        sb.append("    language: ").append(toIndentedString(this.language)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
