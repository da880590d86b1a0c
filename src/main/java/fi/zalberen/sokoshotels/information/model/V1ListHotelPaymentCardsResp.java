/*
 * Holds a decoded payment-card response: three lists of card type strings and a service provider
 * object, each filled by Gson from the JSON key in its annotation. Getters hand out the held
 * values directly. equals, hashCode and toString each read all four fields in the same order, so a
 * field added later has to go into all three.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The cards one hotel accepts for payment, for check-out payment and as guarantee (card type
 * values such as "Visa"), and its payment service.
 */
public class V1ListHotelPaymentCardsResp {
    /**
     * Cards accepted for payment in general; null when the JSON omits the key.
     */
    @SerializedName("paymentCards")
    private List<String> paymentCards = null;

    /**
     * Cards accepted for check-out payment, a separate list that can differ from the general one.
     */
    @SerializedName("coPaymentCards")
    private List<String> coPaymentCards = null;

    @SerializedName("guaranteeCards")
    private List<String> guaranteeCards = null;

    @SerializedName("serviceProvider")
    private V1PaymentServiceProvider serviceProvider = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public List<String> getPaymentCards() {
        return this.paymentCards;
    }

    public List<String> getCoPaymentCards() {
        return this.coPaymentCards;
    }

    public List<String> getGuaranteeCards() {
        return this.guaranteeCards;
    }

    public V1PaymentServiceProvider getServiceProvider() {
        return this.serviceProvider;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListHotelPaymentCardsResp v1ListHotelPaymentCardsResp = (V1ListHotelPaymentCardsResp) o;
        // Lists compare element by element in order, so ["Visa", "Amex"] and ["Amex", "Visa"] make
        // two responses unequal; two null lists count as equal.
        return Objects.equals(this.paymentCards, v1ListHotelPaymentCardsResp.paymentCards) &&
                Objects.equals(this.coPaymentCards, v1ListHotelPaymentCardsResp.coPaymentCards) &&
                Objects.equals(this.guaranteeCards, v1ListHotelPaymentCardsResp.guaranteeCards) &&
                Objects.equals(this.serviceProvider, v1ListHotelPaymentCardsResp.serviceProvider);
    }

    @Override
    public int hashCode() {
        // Each null field adds 0, so a response with all four fields null hashes to 31^4 = 923521.
        return Objects.hash(this.paymentCards, this.coPaymentCards, this.guaranteeCards, this.serviceProvider);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListHotelPaymentCardsResp {\n");
        // List fields print through List.toString, for example [Visa, Amex]; a missing list prints
        // null.
        sb.append("    paymentCards: ").append(toIndentedString(this.paymentCards)).append("\n");
        sb.append("    coPaymentCards: ").append(toIndentedString(this.coPaymentCards)).append("\n");
        sb.append("    guaranteeCards: ").append(toIndentedString(this.guaranteeCards)).append("\n");
        sb.append("    serviceProvider: ").append(toIndentedString(this.serviceProvider)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
