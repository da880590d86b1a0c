/*
 * Holds the head count of one room for Gson. Each field has a fluent setter that returns this for
 * chaining, besides a plain getter and setter, and equals, hashCode and toString cover the same
 * three fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.Objects;

/**
 * Persons of one room: adults, children, and babies by bed type ("COT", "NEXT2ADULT").
 */
public class V1RoomConfiguration {
    @SerializedName("adults")
    private Long adults = null;

    @SerializedName("children")
    private Long children = null;

    /**
     * Keyed by the bed-type string, with Gson building one entry per key of the JSON object; a
     * missing key leaves the map null, not empty.
     */
    @SerializedName("babies")
    private Map<String,V1BabyBed> babies = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns this so calls chain, for example new V1RoomConfiguration().adults(2L).children(1L).
     */
    public V1RoomConfiguration adults(Long adults) {
        this.adults = adults;
        return this;
    }

    public Long getAdults() {
        return this.adults;
    }

    public void setAdults(Long adults) {
        this.adults = adults;
    }

    public V1RoomConfiguration children(Long children) {
        this.children = children;
        return this;
    }

    public Long getChildren() {
        return this.children;
    }

    public void setChildren(Long children) {
        this.children = children;
    }

    public V1RoomConfiguration babies(Map<String,V1BabyBed> babies) {
        this.babies = babies;
        return this;
    }

    public Map<String,V1BabyBed> getBabies() {
        return this.babies;
    }

    public void setBabies(Map<String,V1BabyBed> babies) {
        this.babies = babies;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1RoomConfiguration v1RoomConfiguration = (V1RoomConfiguration) o;
        // Maps compare by their entries regardless of order, so two configurations holding the
        // same babies in a different insertion order are equal.
        return Objects.equals(this.adults, v1RoomConfiguration.adults) &&
                Objects.equals(this.children, v1RoomConfiguration.children) &&
                Objects.equals(this.babies, v1RoomConfiguration.babies);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal configurations hash alike.
        return Objects.hash(this.adults, this.children, this.babies);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1RoomConfiguration {\n");
        sb.append("    adults: ").append(toIndentedString(this.adults)).append("\n");
        sb.append("    children: ").append(toIndentedString(this.children)).append("\n");
        sb.append("    babies: ").append(toIndentedString(this.babies)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
