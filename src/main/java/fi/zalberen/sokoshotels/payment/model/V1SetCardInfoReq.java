/*
 * Carries the card id and the new name for one rename request. Each field has a chained setter
 * that returns this, plus a plain getter and setter pair, and both routes write the same field.
 * For example, new V1SetCardInfoReq().cardId("c1").newUserGeneratedName("Work") sets both in one
 * expression. equals, hashCode and toString cover both fields.
 */
package fi.zalberen.sokoshotels.payment.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Request to rename one saved card.
 */
public class V1SetCardInfoReq {
    @SerializedName("cardId")
    private String cardId = null;

    @SerializedName("newUserGeneratedName")
    private String newUserGeneratedName = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1SetCardInfoReq cardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public String getCardId() {
        return this.cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Overwrites any name set earlier, so the last call wins.
     */
    public V1SetCardInfoReq newUserGeneratedName(String newUserGeneratedName) {
        this.newUserGeneratedName = newUserGeneratedName;
        return this;
    }

    public String getNewUserGeneratedName() {
        return this.newUserGeneratedName;
    }

    public void setNewUserGeneratedName(String newUserGeneratedName) {
        this.newUserGeneratedName = newUserGeneratedName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1SetCardInfoReq v1SetCardInfoReq = (V1SetCardInfoReq) o;
        // Both id and name must match, so two requests for one card with different names are
        // unequal.
        return Objects.equals(this.cardId, v1SetCardInfoReq.cardId) &&
                Objects.equals(this.newUserGeneratedName, v1SetCardInfoReq.newUserGeneratedName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.cardId, this.newUserGeneratedName);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1SetCardInfoReq {\n");
        sb.append("    cardId: ").append(toIndentedString(this.cardId)).append("\n");
        // A name containing a newline is printed with the next line indented four spaces, e.g.
        // "a\nb" shows as "a" then "    b".
        sb.append("    newUserGeneratedName: ").append(toIndentedString(this.newUserGeneratedName)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
