/*
 * Carries the id of the card to delete. The id can be set either by the chained cardId(), which
 * returns this, or by setCardId; both write the same field. equals, hashCode and toString use only
 * that id.
 */
package fi.zalberen.sokoshotels.payment.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Request to delete one saved card.
 */
public class V1DeleteCardReq {
    @SerializedName("cardId")
    private String cardId = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Example: new V1DeleteCardReq().cardId("abc") yields a request whose getCardId returns "abc".
     */
    public V1DeleteCardReq cardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public String getCardId() {
        return this.cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1DeleteCardReq v1DeleteCardReq = (V1DeleteCardReq) o;
        return Objects.equals(this.cardId, v1DeleteCardReq.cardId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.cardId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1DeleteCardReq {\n");
        sb.append("    cardId: ").append(toIndentedString(this.cardId)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
