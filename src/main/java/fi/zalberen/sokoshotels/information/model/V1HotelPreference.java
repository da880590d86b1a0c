/*
 * Holds one "type" string decoded by Gson, with a getter, a setter, and equals, hashCode and
 * toString based on that string alone.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A preference setting of a hotel, keyed by its type.
 */
public class V1HotelPreference {
    /**
     * Null until set or decoded; Objects.equals counts two null types as equal.
     */
    @SerializedName("type")
    private String type = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1HotelPreference v1HotelPreference = (V1HotelPreference) o;
        return Objects.equals(this.type, v1HotelPreference.type);
    }

    @Override
    public int hashCode() {
        // Objects.hash with one argument gives 31 + type.hashCode(), or 31 when type is null, so
        // the result differs from type.hashCode() itself.
        return Objects.hash(this.type);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1HotelPreference {\n");
        sb.append("    type: ").append(toIndentedString(this.type)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
