/*
 * Groups hotel ids under a category name. Its fields are set through fluent methods that set a
 * field and return this, instead of plain setters. Gson fills both fields from the keys name and
 * hotelIds, and equals, hashCode and toString use the name and the id list.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * A search category: a name (a city) and the hotels found under it.
 */
public class V1SearchCategory {
    @SerializedName("name")
    private String name = null;

    @SerializedName("hotelIds")
    private List<String> hotelIds = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returning this allows chaining: for example, new
     * V1SearchCategory().name("Tampere").hotelIds(ids) sets both fields in one expression.
     */
    public V1SearchCategory name(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Stores the caller's list itself; the ids are neither copied nor deduplicated, so a repeated
     * id stays repeated.
     */
    public V1SearchCategory hotelIds(List<String> hotelIds) {
        this.hotelIds = hotelIds;
        return this;
    }

    public List<String> getHotelIds() {
        return this.hotelIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1SearchCategory v1SearchCategory = (V1SearchCategory) o;
        // The id lists are compared element by element, in order.
        return Objects.equals(this.name, v1SearchCategory.name) &&
                Objects.equals(this.hotelIds, v1SearchCategory.hotelIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.hotelIds);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1SearchCategory {\n");
        sb.append("    name: ").append(toIndentedString(this.name)).append("\n");
        sb.append("    hotelIds: ").append(toIndentedString(this.hotelIds)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
