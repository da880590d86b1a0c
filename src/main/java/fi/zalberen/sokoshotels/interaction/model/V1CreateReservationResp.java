/*
 * Holds the JSON response to a reservation-creation call: the new reservation id, a total price
 * with its currency, and three Boolean flags that Gson fills by their @SerializedName keys. The
 * flags are read through is methods and the other values through get methods. Every field may be
 * null when the JSON lacks its key, and equals, hashCode and toString cover all six fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1CreateReservationResp {
    @SerializedName("reservationId")
    private String reservationId;

    /**
     * Boxed Long holding the price exactly as the server sends it; this class does no unit
     * conversion or rounding, and the value is null when absent.
     */
    @SerializedName("totalPrice")
    private Long totalPrice;

    /**
     * Read and written through V1Currency.Adapter, so a code not listed in the enum ends up as
     * null here.
     */
    @SerializedName("currency")
    private V1Currency currency;

    /**
     * Boxed Boolean, like the two flags below, so null (missing from the JSON) stays distinct from
     * false.
     */
    @SerializedName("paymentRequired")
    private Boolean paymentRequired;

    @SerializedName("spointPaymentRequired")
    private Boolean spointPaymentRequired;

    @SerializedName("guaranteeRequired")
    private Boolean guaranteeRequired;

    public V1CreateReservationResp() {
        this.reservationId = null;
        this.totalPrice = null;
        this.currency = null;
        this.paymentRequired = null;
        this.spointPaymentRequired = null;
        this.guaranteeRequired = null;
    }

    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1CreateReservationResp currency(V1Currency currency) {
        this.currency = currency;
        return this;
    }

    /**
     * Requires the same runtime class and all six fields equal under Objects.equals; the currency
     * is compared by enum identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1CreateReservationResp v1CreateReservationResp = (V1CreateReservationResp) o;
        return Objects.equals(this.reservationId, v1CreateReservationResp.reservationId) &&
                Objects.equals(this.totalPrice, v1CreateReservationResp.totalPrice) &&
                Objects.equals(this.currency, v1CreateReservationResp.currency) &&
                Objects.equals(this.paymentRequired, v1CreateReservationResp.paymentRequired) &&
                Objects.equals(this.spointPaymentRequired, v1CreateReservationResp.spointPaymentRequired) &&
                Objects.equals(this.guaranteeRequired, v1CreateReservationResp.guaranteeRequired);
    }

    public V1Currency getCurrency() {
        return this.currency;
    }

    public String getReservationId() {
        return this.reservationId;
    }

    public Long getTotalPrice() {
        return this.totalPrice;
    }

    public V1CreateReservationResp guaranteeRequired(Boolean guaranteeRequired) {
        this.guaranteeRequired = guaranteeRequired;
        return this;
    }

    /**
     * Hashes the same six fields that equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.reservationId, this.totalPrice, this.currency, this.paymentRequired, this.spointPaymentRequired, this.guaranteeRequired);
    }

    /**
     * Returns the boxed flag, which may be null. Writing if (resp.isGuaranteeRequired()) unboxes
     * it and throws a NullPointerException when the flag is absent.
     */
    public Boolean isGuaranteeRequired() {
        return this.guaranteeRequired;
    }

    public Boolean isPaymentRequired() {
        return this.paymentRequired;
    }

    /**
     * Boxed Boolean like the other flags: it may be null, and unboxing a null value throws.
     */
    public Boolean isSpointPaymentRequired() {
        return this.spointPaymentRequired;
    }

    public V1CreateReservationResp paymentRequired(Boolean paymentRequired) {
        this.paymentRequired = paymentRequired;
        return this;
    }

    public V1CreateReservationResp reservationId(String reservationId) {
        this.reservationId = reservationId;
        return this;
    }

    public void setCurrency(V1Currency currency) {
        this.currency = currency;
    }

    public void setGuaranteeRequired(Boolean guaranteeRequired) {
        this.guaranteeRequired = guaranteeRequired;
    }

    public void setPaymentRequired(Boolean paymentRequired) {
        this.paymentRequired = paymentRequired;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public void setSpointPaymentRequired(Boolean spointPaymentRequired) {
        this.spointPaymentRequired = spointPaymentRequired;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public V1CreateReservationResp spointPaymentRequired(Boolean spointPaymentRequired) {
        this.spointPaymentRequired = spointPaymentRequired;
        return this;
    }

    /**
     * Lists the six fields in declaration order, one labelled line each; the currency prints as
     * its code through V1Currency.toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1CreateReservationResp {\n");
        sb.append("    reservationId: ").append(toIndentedString(this.reservationId)).append("\n");
        sb.append("    totalPrice: ").append(toIndentedString(this.totalPrice)).append("\n");
        sb.append("    currency: ").append(toIndentedString(this.currency)).append("\n");
        sb.append("    paymentRequired: ").append(toIndentedString(this.paymentRequired)).append("\n");
        sb.append("    spointPaymentRequired: ").append(toIndentedString(this.spointPaymentRequired)).append("\n");
        sb.append("    guaranteeRequired: ").append(toIndentedString(this.guaranteeRequired)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Fluent form of setTotalPrice: it assigns the value and returns this.
     */
    public V1CreateReservationResp totalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }
}
