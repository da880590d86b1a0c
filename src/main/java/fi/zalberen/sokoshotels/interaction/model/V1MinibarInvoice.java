/*
 * Wraps the list of minibar items that Gson maps under "minibarItems". The list is null until
 * addMinibarItemsItem creates an ArrayList or minibarItems() or setMinibarItems() installs a
 * caller's list. equals, hashCode and toString depend only on this list.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1MinibarInvoice {
    @SerializedName("minibarItems")
    private List<V1MinibarItem> minibarItems = null;

    /**
     * Appends to the list currently held, creating an empty ArrayList first only when none exists.
     * If a caller's list was installed earlier, that same list receives the new item.
     */
    public V1MinibarInvoice addMinibarItemsItem(V1MinibarItem minibarItemsItem) {
        if (this.minibarItems == null) {
            this.minibarItems = new ArrayList();
        }
        this.minibarItems.add(minibarItemsItem);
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
        // A null item list equals only another null list. An empty list differs from null, so an
        // invoice built with no adds is unequal to one given an empty list.
        if (!Objects.equals(this.minibarItems, ((V1MinibarInvoice) obj).minibarItems)) {
            equal = false;
        }
        return equal;
    }

    public List<V1MinibarItem> getMinibarItems() {
        return this.minibarItems;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.minibarItems});
    }

    public V1MinibarInvoice minibarItems(List<V1MinibarItem> minibarItems) {
        this.minibarItems = minibarItems;
        return this;
    }

    public void setMinibarItems(List<V1MinibarItem> minibarItems) {
        this.minibarItems = minibarItems;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("class V1MinibarInvoice {\n");
        stringBuilder.append("    minibarItems: ");
        stringBuilder.append(toIndentedString(this.minibarItems));
        stringBuilder.append("\n");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Indents nested lines by four spaces to match the label indent. A list of items prints each
     * item's multi-line text shifted inward, and null prints as null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
