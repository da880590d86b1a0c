/*
 * Wraps the saved-card list held under the key "cards". It is filled by deserialization or by
 * setCards, and equals, hashCode and toString all depend only on that list.
 */
package fi.zalberen.sokoshotels.payment.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The user's saved cards.
 */
public class V1ListCardsResp {
    @SerializedName("cards")
    private List<V1CardInfo> cards = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public List<V1CardInfo> getCards() {
        // Returns the held list itself, not a copy, so changes made through it show in this
        // object; null if the key was absent.
        return this.cards;
    }

    public void setCards(List<V1CardInfo> cards) {
        this.cards = cards;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListCardsResp v1ListCardsResp = (V1ListCardsResp) o;
        return Objects.equals(this.cards, v1ListCardsResp.cards);
    }

    @Override
    public int hashCode() {
        // List hashing follows element order, so the same cards in another order give a different
        // hash and, through List.equals, unequal objects.
        return Objects.hash(this.cards);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListCardsResp {\n");
        sb.append("    cards: ").append(toIndentedString(this.cards)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
