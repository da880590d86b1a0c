/*
 * Carries the card name reported back after a rename, read from JSON under the key
 * "currentUserGeneratedName". With only a getter, the field is filled by reflective
 * deserialization and stays null if the key is absent.
 */
package fi.zalberen.sokoshotels.payment.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The card's name after renaming.
 */
public class V1SetCardInfoResp {
    @SerializedName("currentUserGeneratedName")
    private String currentUserGeneratedName = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getCurrentUserGeneratedName() {
        // Null when the reply has no name, so callers should check before use.
        return this.currentUserGeneratedName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1SetCardInfoResp v1SetCardInfoResp = (V1SetCardInfoResp) o;
        // Objects.equals treats two null names as equal, so two replies that both lack the name
        // compare equal.
        return Objects.equals(this.currentUserGeneratedName, v1SetCardInfoResp.currentUserGeneratedName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.currentUserGeneratedName);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1SetCardInfoResp {\n");
        sb.append("    currentUserGeneratedName: ").append(toIndentedString(this.currentUserGeneratedName)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
