/*
 * Two optional name strings that Gson maps to firstName and lastName, each with a plain getter and
 * setter. Equality, hashing and the text form all use both fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A person's first and last name.
 */
public class V1Name {
    @SerializedName("firstName")
    private String firstName = null;

    @SerializedName("lastName")
    private String lastName = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Name v1Name = (V1Name) o;
        // Both parts must match exactly, so a name with only lastName set differs from one with
        // the same lastName and any non-null firstName.
        return Objects.equals(this.firstName, v1Name.firstName) &&
                Objects.equals(this.lastName, v1Name.lastName);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the fields in order, so swapping first and last name usually gives
        // a different hash, while equal names always share one.
        return Objects.hash(this.firstName, this.lastName);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Name {\n");
        // A field that was never set prints as null, e.g. "    firstName: null".
        sb.append("    firstName: ").append(toIndentedString(this.firstName)).append("\n");
        sb.append("    lastName: ").append(toIndentedString(this.lastName)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
