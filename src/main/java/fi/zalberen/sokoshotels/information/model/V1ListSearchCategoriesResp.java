/*
 * Holds the decoded search categories as a single list filled by Gson from the searchCategories
 * key. It has a getter only, and equals, hashCode and toString read that list.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The search categories.
 */
public class V1ListSearchCategoriesResp {
    /**
     * Null when the JSON lacks the key; otherwise the list keeps the JSON array order.
     */
    @SerializedName("searchCategories")
    private List<V1SearchCategory> searchCategories = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns the held list itself, so a caller's changes alter this response's equals and
     * hashCode.
     */
    public List<V1SearchCategory> getSearchCategories() {
        return this.searchCategories;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListSearchCategoriesResp v1ListSearchCategoriesResp = (V1ListSearchCategoriesResp) o;
        return Objects.equals(this.searchCategories, v1ListSearchCategoriesResp.searchCategories);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.searchCategories);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListSearchCategoriesResp {\n");
        // Each category prints through its own toString, and toIndentedString indents any newlines
        // in it four more spaces.
        sb.append("    searchCategories: ").append(toIndentedString(this.searchCategories)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
