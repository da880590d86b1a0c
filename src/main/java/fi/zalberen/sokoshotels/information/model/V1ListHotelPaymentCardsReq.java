/*
 * Carries the hotel id for a payment-card lookup; a caller sets it with the chaining setter, and
 * Gson writes it under the key hotelId.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Request for the payment cards one hotel accepts.
 */
public class V1ListHotelPaymentCardsReq {
    @SerializedName("hotelId")
    private String hotelId = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns this so calls chain, as in new V1ListHotelPaymentCardsReq().hotelId("h1"); passing
     * null clears the field.
     */
    public V1ListHotelPaymentCardsReq hotelId(String hotelId) {
        this.hotelId = hotelId;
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
        V1ListHotelPaymentCardsReq v1ListHotelPaymentCardsReq = (V1ListHotelPaymentCardsReq) o;
        return Objects.equals(this.hotelId, v1ListHotelPaymentCardsReq.hotelId);
    }

    @Override
    public int hashCode() {
        // With one field the result is 31 plus the id's hash, so a request with a null id hashes
        // to 31.
        return Objects.hash(this.hotelId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListHotelPaymentCardsReq {\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
