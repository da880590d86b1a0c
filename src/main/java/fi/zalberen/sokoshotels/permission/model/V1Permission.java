/*
 * Holds one nullable signed flag, and equality, hashing and the printed form all depend on that
 * flag alone.
 */
package fi.zalberen.sokoshotels.permission.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One permission and whether the user has signed it.
 */
public class V1Permission {
    /**
     * Boxed, so a missing value stays null, and isSigned hands that null to callers rather than
     * false.
     */
    @SerializedName("signed")
    private Boolean signed = null;

    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public Boolean isSigned() {
        return this.signed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Permission v1Permission = (V1Permission) o;
        // Objects.equals treats two null flags as equal, so two unset permissions match.
        return Objects.equals(this.signed, v1Permission.signed);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.signed);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Permission {\n");
        // toIndentedString prints a null flag as the text null.
        sb.append("    signed: ").append(toIndentedString(this.signed)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
