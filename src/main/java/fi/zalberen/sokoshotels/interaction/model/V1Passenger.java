/*
 * Carries one passenger's name and birth data between JSON and Java through Gson, using plain
 * getters and setters on two nullable strings. equals, hashCode and toString all cover both
 * fields, so two passengers with the same name and date compare equal.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A passenger of a passenger card: full name and date of birth ("yyyy-MM-dd") or Finnish personal
 * id.
 */
public class V1Passenger {
    @SerializedName("name")
    private String name = null;

    /**
     * Stored exactly as given: nothing in this class parses the value or checks which of the two
     * allowed forms it takes.
     */
    @SerializedName("dateOfBirth")
    private String dateOfBirth = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateOfBirth() {
        return this.dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Passenger v1Passenger = (V1Passenger) o;
        // Objects.equals treats two nulls as equal, so two passengers with no fields set match
        // each other.
        return Objects.equals(this.name, v1Passenger.name) &&
                Objects.equals(this.dateOfBirth, v1Passenger.dateOfBirth);
    }

    @Override
    public int hashCode() {
        // Objects.hash with two nulls gives the same fixed value, so every empty passenger lands
        // in the same hash bucket.
        return Objects.hash(this.name, this.dateOfBirth);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Passenger {\n");
        sb.append("    name: ").append(toIndentedString(this.name)).append("\n");
        sb.append("    dateOfBirth: ").append(toIndentedString(this.dateOfBirth)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
