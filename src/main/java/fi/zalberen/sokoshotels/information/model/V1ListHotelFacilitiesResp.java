/*
 * Holds the facility list returned for one hotel together with that hotel's id, decoded by Gson;
 * there are getters but no setters, and equals, hashCode and toString use both fields.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The facilities of one hotel.
 */
public class V1ListHotelFacilitiesResp {
    @SerializedName("hotelId")
    private String hotelId = null;

    /**
     * Null if the key is absent; an empty JSON array yields an empty list instead.
     */
    @SerializedName("facilities")
    private List<V1Facility> facilities = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getHotelId() {
        return this.hotelId;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * response's equality and hash code.
     */
    public List<V1Facility> getFacilities() {
        return this.facilities;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListHotelFacilitiesResp v1ListHotelFacilitiesResp = (V1ListHotelFacilitiesResp) o;
        return Objects.equals(this.hotelId, v1ListHotelFacilitiesResp.hotelId) &&
                Objects.equals(this.facilities, v1ListHotelFacilitiesResp.facilities);
    }

    @Override
    public int hashCode() {
        // Combines both fields as 31 * (31 + hash of hotelId) + hash of facilities, with 0
        // standing in for a null field.
        return Objects.hash(this.hotelId, this.facilities);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListHotelFacilitiesResp {\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        sb.append("    facilities: ").append(toIndentedString(this.facilities)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
