/*
 * Holds two strings received in a reply. The class has getters but no setters, so the values come
 * only from Gson, which sets the fields reflectively by their serialized names, or they stay null.
 * equals, hashCode and toString use both fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The registered device id and the invitation code for the mobile keys SDK.
 */
public class V1RegisterMobilekeyDeviceResp {
    /**
     * Stays null when the reply omits the key, so callers check it before use.
     */
    @SerializedName("deviceId")
    private String deviceId = null;

    @SerializedName("invitationCode")
    private String invitationCode = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns the stored string as read; it is not trimmed or checked in any way.
     */
    public String getDeviceId() {
        return this.deviceId;
    }

    public String getInvitationCode() {
        return this.invitationCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1RegisterMobilekeyDeviceResp v1RegisterMobilekeyDeviceResp = (V1RegisterMobilekeyDeviceResp) o;
        // Two replies are equal only when both ids and both codes match, nulls included.
        return Objects.equals(this.deviceId, v1RegisterMobilekeyDeviceResp.deviceId) &&
                Objects.equals(this.invitationCode, v1RegisterMobilekeyDeviceResp.invitationCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.deviceId, this.invitationCode);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1RegisterMobilekeyDeviceResp {\n");
        sb.append("    deviceId: ").append(toIndentedString(this.deviceId)).append("\n");
        sb.append("    invitationCode: ").append(toIndentedString(this.invitationCode)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
