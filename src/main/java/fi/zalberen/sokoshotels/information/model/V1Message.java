/*
 * Models one app message with three fields: a category, a validity date range and its text. Gson
 * fills the fields from their annotated keys, and each field has a plain getter and setter.
 * equals, hashCode and toString read all three fields in the same order, so the lists of messages
 * in the list request and response compare through this class.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A message to the app's users.
 */
public class V1Message {
    /**
     * Read through the category enum's adapter, which maps an unknown string to null.
     */
    @SerializedName("category")
    private V1MessageCategory category = null;

    /**
     * Nested range object; null when the JSON has no dateRange key.
     */
    @SerializedName("dateRange")
    private V1DateRange dateRange = null;

    @SerializedName("text")
    private String text = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1MessageCategory getCategory() {
        return this.category;
    }

    /**
     * Stores the value as given, with no check, so null is accepted.
     */
    public void setCategory(V1MessageCategory category) {
        this.category = category;
    }

    public V1DateRange getDateRange() {
        return this.dateRange;
    }

    public void setDateRange(V1DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Stores the text as given; toString later indents any newlines in it by four spaces.
     */
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Message v1Message = (V1Message) o;
        // Two messages match only if category, range and text all match, with the range compared
        // through its own equals.
        return Objects.equals(this.category, v1Message.category) &&
                Objects.equals(this.dateRange, v1Message.dateRange) &&
                Objects.equals(this.text, v1Message.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.category, this.dateRange, this.text);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Message {\n");
        // The category prints as its value string, since the enum's toString returns that value.
        sb.append("    category: ").append(toIndentedString(this.category)).append("\n");
        sb.append("    dateRange: ").append(toIndentedString(this.dateRange)).append("\n");
        sb.append("    text: ").append(toIndentedString(this.text)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
