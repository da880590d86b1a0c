/*
 * Reply with no fields: equality rests only on the exact runtime class, and every instance hashes
 * to one value.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Reply of the loyalty login call. It has no fields.
 */
public class V1LoginResp {
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof rejects subclasses; with no state, any remaining
        // same-class object is equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Zero arguments always hash to 1.
        return Objects.hash();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1LoginResp {\n");
        sb.append("}");
        return sb.toString();
    }
}
