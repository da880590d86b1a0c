/*
 * Holds the invoice list that Gson reads and writes under the JSON key "invoices". The list starts
 * as null, and addInvoicesItem creates it on first use. The fluent invoices() and setInvoices()
 * replace it outright. equals, hashCode and toString all rest on that one list, and toString nests
 * each invoice's own text under the field label.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1MakePaymentInvoices {
    @SerializedName("invoices")
    private List<V1MakePaymentInvoice> invoices = null;

    /**
     * Creates an ArrayList only when no list is held yet, then appends to whatever list is
     * current. A list handed to invoices() or setInvoices() therefore grows in place, and the
     * caller holding it sees the new item. A null item is appended as-is.
     */
    public V1MakePaymentInvoices addInvoicesItem(V1MakePaymentInvoice invoicesItem) {
        if (this.invoices == null) {
            this.invoices = new ArrayList();
        }
        this.invoices.add(invoicesItem);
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
        // Objects.equals counts two null lists as equal. A null list and an empty list are not
        // equal, so an object that never had items differs from one whose list was set empty.
        if (!Objects.equals(this.invoices, ((V1MakePaymentInvoices) obj).invoices)) {
            equal = false;
        }
        return equal;
    }

    public List<V1MakePaymentInvoice> getInvoices() {
        return this.invoices;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.invoices});
    }

    public V1MakePaymentInvoices invoices(List<V1MakePaymentInvoice> invoices) {
        this.invoices = invoices;
        return this;
    }

    public void setInvoices(List<V1MakePaymentInvoice> invoices) {
        this.invoices = invoices;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("class V1MakePaymentInvoices {\n");
        stringBuilder.append("    invoices: ");
        stringBuilder.append(toIndentedString(this.invoices));
        stringBuilder.append("\n");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Indents every line after the first by four spaces, so multi-line nested output sits under
     * its label. For example, "class A {\n    x: 1\n}" becomes "class A {\n        x: 1\n    }". A
     * null value prints as the text null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
