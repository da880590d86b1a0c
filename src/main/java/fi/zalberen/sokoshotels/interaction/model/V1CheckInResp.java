/*
 * Carries nothing; its value methods make any two instances of this exact class equal.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Reply to a check-in. It has no fields.
 */
public class V1CheckInResp {
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Rejects null and any other runtime class, a subclass too; there is no field left to
        // compare afterwards.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // No arguments means an empty array is hashed, giving 1 for all instances.
        return Objects.hash();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1CheckInResp {\n");
        sb.append("}");
        return sb.toString();
    }
}
