/*
 * Holds a decoded preferences response: the hotel id and a list of preference objects, both filled
 * by Gson from the JSON keys in their annotations. The class has only getters. equals, hashCode
 * and toString read the two fields in the same order.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The preferences of one hotel.
 */
public class V1ListHotelPreferencesResp {
    @SerializedName("hotelId")
    private String hotelId = null;

    /**
     * Null when the JSON lacks the key; otherwise the list keeps the order of the JSON array.
     */
    @SerializedName("hotelPreferences")
    private List<V1HotelPreference> hotelPreferences = null;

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
     * Returns the held list itself, so changes made through it show up in this object's equals and
     * hashCode.
     */
    public List<V1HotelPreference> getHotelPreferences() {
        return this.hotelPreferences;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListHotelPreferencesResp v1ListHotelPreferencesResp = (V1ListHotelPreferencesResp) o;
        // Preference lists are compared in order, so the same preferences listed in a different
        // order make the responses unequal.
        return Objects.equals(this.hotelId, v1ListHotelPreferencesResp.hotelId) &&
                Objects.equals(this.hotelPreferences, v1ListHotelPreferencesResp.hotelPreferences);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.hotelId, this.hotelPreferences);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListHotelPreferencesResp {\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        // Each preference's own toString output is nested here, and toIndentedString indents any
        // newlines it contains by four more spaces.
        sb.append("    hotelPreferences: ").append(toIndentedString(this.hotelPreferences)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
