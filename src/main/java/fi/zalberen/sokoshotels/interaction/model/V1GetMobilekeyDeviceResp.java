/*
 * Wraps one optional device id; equality, hashing and printing all depend on that single field,
 * and a null id counts as a value of its own.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The user's mobile key device id, null when none is registered.
 */
public class V1GetMobilekeyDeviceResp {
    /**
     * Maps the JSON key deviceId; it stays null unless a value is set, so callers must handle
     * null.
     */
    @SerializedName("deviceId")
    private String deviceId = null;

    private String toIndentedString(Object obj) {
        // Null prints as the word null; a newline inside the value gets four spaces after it, so
        // "a\nb" becomes "a\n    b" and lines up under the field.
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1GetMobilekeyDeviceResp v1GetMobilekeyDeviceResp = (V1GetMobilekeyDeviceResp) o;
        // Null-tolerant comparison: two replies with null ids are equal, while a null id and any
        // non-null id are not.
        return Objects.equals(this.deviceId, v1GetMobilekeyDeviceResp.deviceId);
    }

    @Override
    public int hashCode() {
        // Built from the same single field as equals, so equal replies always hash the same.
        return Objects.hash(this.deviceId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1GetMobilekeyDeviceResp {\n");
        sb.append("    deviceId: ").append(toIndentedString(this.deviceId)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
