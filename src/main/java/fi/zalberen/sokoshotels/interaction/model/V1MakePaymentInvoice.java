/*
 * Holds an id string and a boxed Long payment amount, mapped to the JSON keys "Id" and
 * paymentAmount. Each field is set through a chainable method that returns this or through a
 * setter, and both start null. equals, hashCode and toString read both fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1MakePaymentInvoice {

    /**
     * The JSON key is "Id" with a capital letter while the field is id, so the key sent and read
     * differs from the field name.
     */
    @SerializedName("Id")
    private String id = null;

    /**
     * Boxed, so null stands for an unset amount; unboxing it into a long when it is null throws
     * NullPointerException.
     */
    @SerializedName("paymentAmount")
    private Long paymentAmount = null;

    private String toIndentedString(Object o) {
        if (o == null) return "null";

        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        V1MakePaymentInvoice v1MakePaymentInvoice = (V1MakePaymentInvoice) o;
        // Long values are compared with equals, not ==, so two separately boxed amounts of the
        // same value match.
        return Objects.equals(this.id, v1MakePaymentInvoice.id)
                && Objects.equals(this.paymentAmount, v1MakePaymentInvoice.paymentAmount);
    }

    public String getId() {
        return this.id;
    }

    public Long getPaymentAmount() {
        return this.paymentAmount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, paymentAmount);
    }

    public V1MakePaymentInvoice id(String id) {
        this.id = id;
        return this;
    }

    public V1MakePaymentInvoice paymentAmount(Long paymentAmount) {
        this.paymentAmount = paymentAmount;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaymentAmount(Long paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    @Override
    public String toString() {
        // With id "x" and an unset amount, this prints "id: x" and "paymentAmount: null" on
        // indented lines between the header and the closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class V1MakePaymentInvoice {\n");
        sb.append("    id: ").append(toIndentedString(this.id)).append("\n");
        sb.append("    paymentAmount: ").append(toIndentedString(this.paymentAmount)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
