/*
 * Holds a title, a subtitle and a list of strings as a data object, and maps each field to its
 * JSON key through Gson's @SerializedName. The fluent methods return this so calls can be chained,
 * and the plain setters do the same work without returning anything. equals, hashCode and toString
 * all read the same three fields. Every field starts null, so a new instance has no title, no
 * subtitle and no list until something sets them.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1List {

    @SerializedName("title")
    private String title = null;

    @SerializedName("subTitle")
    private String subTitle = null;

    @SerializedName("items")
    private List<String> items = null;

    /**
     * Indents every line after the first by four spaces so that a value whose toString spans
     * several lines stays under its field name; for example "a\nb" becomes "a\n    b", and null
     * prints as the word null.
     */
    private String toIndentedString(Object o) {
        if (o == null) return "null";

        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Creates the list on first use, so items need not be called first; if items was given an
     * unmodifiable list, add throws UnsupportedOperationException.
     */
    public V1List addItemsItem(String itemsItem) {
        if (this.items == null) this.items = new ArrayList<>();
        this.items.add(itemsItem);
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // V1List, even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;
        V1List list = (V1List) o;
        return Objects.equals(title, list.title) && Objects.equals(subTitle, list.subTitle) && Objects.equals(items, list.items);
    }

    public List<String> getItems() {
        return this.items;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, subTitle, items);
    }

    public V1List items(List<String> items) {
        this.items = items;
        return this;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public V1List subTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public V1List title(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1List {\n");
        sb.append("    title: ").append(toIndentedString(this.title)).append("\n");
        sb.append("    subTitle: ").append(toIndentedString(this.subTitle)).append("\n");
        sb.append("    items: ").append(toIndentedString(this.items)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
