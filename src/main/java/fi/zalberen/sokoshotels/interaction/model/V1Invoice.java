/*
 * Gson maps the four fields to the JSON keys id, totalBalance, currency and invoiceItems; all
 * start as null and have plain getters and setters. Equality, hashing and the text form cover all
 * four fields. The items list is compared through V1InvoiceItem.equals, so two invoices match only
 * when every line matches in the same order.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * An invoice of a room: its lines and the balance (minor units, as text).
 */
public class V1Invoice {
    @SerializedName("id")
    private String id = null;

    /**
     * Kept as a string, so equality compares text: "1000" and "01000" count as different balances
     * even though they read as the same number.
     */
    @SerializedName("totalBalance")
    private String totalBalance = null;

    @SerializedName("currency")
    private V1Currency currency = null;

    @SerializedName("invoiceItems")
    private List<V1InvoiceItem> invoiceItems = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotalBalance() {
        return this.totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public V1Currency getCurrency() {
        return this.currency;
    }

    public void setCurrency(V1Currency currency) {
        this.currency = currency;
    }

    public List<V1InvoiceItem> getInvoiceItems() {
        return this.invoiceItems;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list change
     * this invoice.
     */
    public void setInvoiceItems(List<V1InvoiceItem> invoiceItems) {
        this.invoiceItems = invoiceItems;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Invoice v1Invoice = (V1Invoice) o;
        return Objects.equals(this.id, v1Invoice.id) &&
                Objects.equals(this.totalBalance, v1Invoice.totalBalance) &&
                Objects.equals(this.currency, v1Invoice.currency) &&
                Objects.equals(this.invoiceItems, v1Invoice.invoiceItems);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.totalBalance, this.currency, this.invoiceItems);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Invoice {\n");
        sb.append("    id: ").append(toIndentedString(this.id)).append("\n");
        sb.append("    totalBalance: ").append(toIndentedString(this.totalBalance)).append("\n");
        sb.append("    currency: ").append(toIndentedString(this.currency)).append("\n");
        // Each item prints its own block, and toIndentedString pushes those lines four more spaces
        // in so they nest under invoiceItems.
        sb.append("    invoiceItems: ").append(toIndentedString(this.invoiceItems)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
