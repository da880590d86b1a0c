/*
 * One minibar line holding an article code string and a boxed quantity. Each is nullable, and Gson
 * maps them by their serialized names. equals, hashCode and toString use both fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1MinibarItem {
    @SerializedName("articleCode")
    private String articleCode = null;
    @SerializedName("quantity")
    private Long quantity = null;

    public V1MinibarItem articleCode(String articleCode) {
        this.articleCode = articleCode;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        V1MinibarItem v1MinibarItem = (V1MinibarItem) obj;
        // Both code and quantity must match, with null equal only to null. An item with code "X"
        // and quantity 2 differs from "X" with quantity 3.
        if (!(Objects.equals(this.articleCode, v1MinibarItem.articleCode) && Objects.equals(this.quantity, v1MinibarItem.quantity))) {
            equal = false;
        }
        return equal;
    }

    public String getArticleCode() {
        return this.articleCode;
    }

    public Long getQuantity() {
        return this.quantity;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields equals uses. Items placed as keys in a map stay
        // consistent with equality.
        return Objects.hash(new Object[]{this.articleCode, this.quantity});
    }

    public V1MinibarItem quantity(Long quantity) {
        this.quantity = quantity;
        return this;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("class V1MinibarItem {\n");
        stringBuilder.append("    articleCode: ");
        stringBuilder.append(toIndentedString(this.articleCode));
        stringBuilder.append("\n");
        stringBuilder.append("    quantity: ");
        stringBuilder.append(toIndentedString(this.quantity));
        stringBuilder.append("\n");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Inserts four spaces after each newline so nested text aligns inside the braces. A null code
     * or quantity prints as the word null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
