/*
 * Holds no data; each instance is interchangeable with any other, as its equality, hash and text
 * never vary.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Request for the lowest app versions the servers accept. It has no fields.
 */
public class V1ListMinimumAppVersionsReq {
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class must match, so a subclass is never equal; two instances of this class
        // always are.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // An empty argument list yields 1 every time, the same hash for every equal instance.
        return Objects.hash();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListMinimumAppVersionsReq {\n");
        sb.append("}");
        return sb.toString();
    }
}
