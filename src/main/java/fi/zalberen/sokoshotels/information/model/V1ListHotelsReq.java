/*
 * Carries an optional list of city names for a hotel-list request. It is set through a plain
 * setter, and Gson writes it under the key cities.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Request for the hotel list, optionally limited to cities.
 */
public class V1ListHotelsReq {
    /**
     * Left null when no filter is wanted; an empty list is a different value and is sent as an
     * empty array.
     */
    @SerializedName("cities")
    private List<String> cities = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Stores the caller's list itself, so later changes to that list change this request.
     */
    public void setCities(List<String> cities) {
        this.cities = cities;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListHotelsReq v1ListHotelsReq = (V1ListHotelsReq) o;
        // Lists compare in order, so ["Helsinki", "Turku"] and ["Turku", "Helsinki"] give unequal
        // requests.
        return Objects.equals(this.cities, v1ListHotelsReq.cities);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.cities);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListHotelsReq {\n");
        sb.append("    cities: ").append(toIndentedString(this.cities)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
