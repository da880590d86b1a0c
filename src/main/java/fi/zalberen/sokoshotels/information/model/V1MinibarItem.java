/*
 * Holds one minibar item as Gson reads it from JSON or writes it back, matching each field to the
 * key in its SerializedName annotation. Every field starts as null, so a key missing from the JSON
 * leaves its getter returning null. equals, hashCode and toString all work over the same four
 * fields, so adding or removing a field means changing all three.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * An item of a hotel's minibar. The price is in minor units of the currency.
 */
public class V1MinibarItem {
    @SerializedName("articleCode")
    private String articleCode = null;

    @SerializedName("description")
    private String description = null;

    /**
     * Boxed so that a missing price stays null rather than 0; for example 1250 in a two-decimal
     * currency is 12.50, and callers must check for null before unboxing.
     */
    @SerializedName("price")
    private Long price = null;

    @SerializedName("currency")
    private V1Currency currency = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getArticleCode() {
        return this.articleCode;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getPrice() {
        return this.price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public V1Currency getCurrency() {
        return this.currency;
    }

    public void setCurrency(V1Currency currency) {
        this.currency = currency;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain item, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1MinibarItem v1MinibarItem = (V1MinibarItem) o;
        // Objects.equals counts two nulls as equal, so two new items with no fields set are equal
        // to each other.
        return Objects.equals(this.articleCode, v1MinibarItem.articleCode) &&
                Objects.equals(this.description, v1MinibarItem.description) &&
                Objects.equals(this.price, v1MinibarItem.price) &&
                Objects.equals(this.currency, v1MinibarItem.currency);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal items always give equal hash
        // codes.
        return Objects.hash(this.articleCode, this.description, this.price, this.currency);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1MinibarItem {\n");
        sb.append("    articleCode: ").append(toIndentedString(this.articleCode)).append("\n");
        sb.append("    description: ").append(toIndentedString(this.description)).append("\n");
        sb.append("    price: ").append(toIndentedString(this.price)).append("\n");
        sb.append("    currency: ").append(toIndentedString(this.currency)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
