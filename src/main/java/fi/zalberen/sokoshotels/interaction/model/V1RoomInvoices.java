/*
 * Wraps one room's invoice list so that Gson maps it to a JSON object with a single invoices key;
 * equals, hashCode and toString all follow that one list.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The invoices of one room.
 */
public class V1RoomInvoices {
    /**
     * Null when the key is absent, while an empty JSON array gives an empty list, so callers see
     * two different cases.
     */
    @SerializedName("invoices")
    private List<V1Invoice> invoices = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public List<V1Invoice> getInvoices() {
        return this.invoices;
    }

    public void setInvoices(List<V1Invoice> invoices) {
        this.invoices = invoices;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1RoomInvoices v1RoomInvoices = (V1RoomInvoices) o;
        // Equal only when both lists match element by element in the same order, or both are null.
        return Objects.equals(this.invoices, v1RoomInvoices.invoices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.invoices);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1RoomInvoices {\n");
        sb.append("    invoices: ").append(toIndentedString(this.invoices)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
