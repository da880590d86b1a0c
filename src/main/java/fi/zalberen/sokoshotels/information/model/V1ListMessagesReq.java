/*
 * Carries the language and the message categories for an app-message request. Both fields are set
 * with chaining setters. Gson writes them under their annotated keys, and each category is written
 * through the category enum's adapter as its string value.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Request for the app messages in the given categories.
 */
public class V1ListMessagesReq {
    @SerializedName("language")
    private String language = null;

    /**
     * Each category is written as its string value, such as "GENERAL", by the enum's JSON adapter.
     */
    @SerializedName("categories")
    private List<V1MessageCategory> categories = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1ListMessagesReq language(String language) {
        this.language = language;
        return this;
    }

    /**
     * Stores the caller's list itself, so later changes to it change this request.
     */
    public V1ListMessagesReq categories(List<V1MessageCategory> categories) {
        this.categories = categories;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListMessagesReq v1ListMessagesReq = (V1ListMessagesReq) o;
        // Categories compare in order, so [GENERAL, ANDROID] and [ANDROID, GENERAL] make two
        // requests unequal.
        return Objects.equals(this.language, v1ListMessagesReq.language) &&
                Objects.equals(this.categories, v1ListMessagesReq.categories);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.language, this.categories);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListMessagesReq {\n");
        sb.append("    language: ").append(toIndentedString(this.language)).append("\n");
        // Enum constants print through their toString, which gives the value string, for example
        // [GENERAL, ANDROID].
        sb.append("    categories: ").append(toIndentedString(this.categories)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
