/*
 * Holds the decoded hotel list as a single field filled by Gson from the hotels key. It has a
 * getter only, and equals, hashCode and toString read that list.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The hotel list.
 */
public class V1ListHotelsResp {
    /**
     * Null when the JSON has no hotels key; an empty array gives an empty list.
     */
    @SerializedName("hotels")
    private List<V1Hotel> hotels = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<V1Hotel> getHotels() {
        return this.hotels;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListHotelsResp v1ListHotelsResp = (V1ListHotelsResp) o;
        // Equal only when both lists are null or hold equal hotels in the same order.
        return Objects.equals(this.hotels, v1ListHotelsResp.hotels);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.hotels);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListHotelsResp {\n");
        sb.append("    hotels: ").append(toIndentedString(this.hotels)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
