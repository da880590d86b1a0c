/*
 * Carries a reply of four V1Permission objects, which Gson fills from the JSON keys in the
 * @SerializedName annotations. A key that is absent leaves its field null. The class has no
 * setters, so callers only read the fields through the getters. equals and hashCode use all four
 * fields, so two replies match only when each pair of permissions matches by V1Permission.equals.
 * toString nests the multi-line output of each permission one level deeper.
 */
package fi.zalberen.sokoshotels.permission.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The user's S-Card and terms-of-use permissions.
 */
public class V1GetAllPermissionsResp {
    /**
     * Each permission field is a nested JSON object, and Gson builds a V1Permission from it. A
     * JSON null also leaves the field null.
     */
    @SerializedName("scardServiceMessagePermission")
    private V1Permission scardServiceMessagePermission = null;

    @SerializedName("scardEmailMarketingPermission")
    private V1Permission scardEmailMarketingPermission = null;

    @SerializedName("scardMobileMarketingPermission")
    private V1Permission scardMobileMarketingPermission = null;

    @SerializedName("sokosHotelsMobileTermsOfUsePermission")
    private V1Permission sokosHotelsMobileTermsOfUsePermission = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1Permission getScardServiceMessagePermission() {
        return this.scardServiceMessagePermission;
    }

    public V1Permission getScardEmailMarketingPermission() {
        return this.scardEmailMarketingPermission;
    }

    public V1Permission getScardMobileMarketingPermission() {
        return this.scardMobileMarketingPermission;
    }

    public V1Permission getSokosHotelsMobileTermsOfUsePermission() {
        return this.sokosHotelsMobileTermsOfUsePermission;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1GetAllPermissionsResp v1GetAllPermissionsResp = (V1GetAllPermissionsResp) o;
        // Objects.equals treats two nulls as equal. A reply where a permission is missing
        // therefore equals another reply where the same permission is missing.
        return Objects.equals(this.scardServiceMessagePermission, v1GetAllPermissionsResp.scardServiceMessagePermission) &&
                Objects.equals(this.scardEmailMarketingPermission, v1GetAllPermissionsResp.scardEmailMarketingPermission) &&
                Objects.equals(this.scardMobileMarketingPermission, v1GetAllPermissionsResp.scardMobileMarketingPermission) &&
                Objects.equals(this.sokosHotelsMobileTermsOfUsePermission, v1GetAllPermissionsResp.sokosHotelsMobileTermsOfUsePermission);
    }

    @Override
    public int hashCode() {
        // Objects.hash covers the same four fields that equals compares, so equal replies get
        // equal hash codes. A null field counts as 0 in the array hash.
        return Objects.hash(this.scardServiceMessagePermission, this.scardEmailMarketingPermission, this.scardMobileMarketingPermission, this.sokosHotelsMobileTermsOfUsePermission);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1GetAllPermissionsResp {\n");
        // toIndentedString replaces each newline of the permission's text with a newline plus four
        // spaces. For example, "class V1Permission {\n    signed: true\n}" puts signed at eight
        // spaces and the closing brace at four, under this label.
        sb.append("    scardServiceMessagePermission: ").append(toIndentedString(this.scardServiceMessagePermission)).append("\n");
        sb.append("    scardEmailMarketingPermission: ").append(toIndentedString(this.scardEmailMarketingPermission)).append("\n");
        sb.append("    scardMobileMarketingPermission: ").append(toIndentedString(this.scardMobileMarketingPermission)).append("\n");
        sb.append("    sokosHotelsMobileTermsOfUsePermission: ").append(toIndentedString(this.sokosHotelsMobileTermsOfUsePermission)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
