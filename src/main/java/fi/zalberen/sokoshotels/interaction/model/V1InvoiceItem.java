/*
 * Gson maps description, chargeAmount and currency to JSON keys of the same names, and each field
 * has a plain getter and setter. All three fields take part in equals, hashCode and the text form.
 * V1Invoice compares its item lists with this equality, so it relies on it.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One line of an invoice; the charge is in minor units, as text.
 */
public class V1InvoiceItem {
    @SerializedName("description")
    private String description = null;

    /**
     * Compared as text, so "500" and "0500" are different amounts even though both parse to the
     * same number.
     */
    @SerializedName("chargeAmount")
    private String chargeAmount = null;

    @SerializedName("currency")
    private V1Currency currency = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChargeAmount() {
        return this.chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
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
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1InvoiceItem v1InvoiceItem = (V1InvoiceItem) o;
        // Compares each field null-safely; an item with all three fields unset equals any other
        // such item.
        return Objects.equals(this.description, v1InvoiceItem.description) &&
                Objects.equals(this.chargeAmount, v1InvoiceItem.chargeAmount) &&
                Objects.equals(this.currency, v1InvoiceItem.currency);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals uses, which keeps the equals and hashCode contract for
        // items placed in hash sets or maps.
        return Objects.hash(this.description, this.chargeAmount, this.currency);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1InvoiceItem {\n");
        sb.append("    description: ").append(toIndentedString(this.description)).append("\n");
        sb.append("    chargeAmount: ").append(toIndentedString(this.chargeAmount)).append("\n");
        sb.append("    currency: ").append(toIndentedString(this.currency)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
