/*
 * Holds one price entry and its currency data, read and written by Gson under the serialized
 * names. All four fields are nullable and set independently, so nothing ties the price to the
 * currency or to the estimate; a caller combining them has to check each one for null. equals,
 * hashCode and toString take all four fields in the same order.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The price of a room under one rate plan (the key into the hotel's rate plans). The price is in
 * minor units.
 */
public class V1Rate {
    /**
     * A plain string, not a V1RatePlan object, so the plan itself has to be looked up elsewhere by
     * this key.
     */
    @SerializedName("ratePlan")
    private String ratePlan = null;

    /**
     * A whole number in minor units avoids floating-point rounding; for example, 12950 stands for
     * 129.50 in a currency with two decimals.
     */
    @SerializedName("price")
    private Long price = null;

    @SerializedName("currency")
    private V1Currency currency = null;

    /**
     * Compared in equals, so two rates with the same price and currency but different estimates
     * are unequal.
     */
    @SerializedName("priceCurrencyEstimate")
    private V1CurrencyEstimate priceCurrencyEstimate = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getRatePlan() {
        return this.ratePlan;
    }

    public void setRatePlan(String ratePlan) {
        this.ratePlan = ratePlan;
    }

    /**
     * Returns the boxed value; assigning it to a long throws NullPointerException when the price
     * was absent.
     */
    public Long getPrice() {
        return this.price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public V1Currency getCurrency() {
        return this.currency;
    }

    public void setCurrency(V1Currency currency) {
        this.currency = currency;
    }

    public V1CurrencyEstimate getPriceCurrencyEstimate() {
        return this.priceCurrencyEstimate;
    }

    public void setPriceCurrencyEstimate(V1CurrencyEstimate priceCurrencyEstimate) {
        this.priceCurrencyEstimate = priceCurrencyEstimate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Rate v1Rate = (V1Rate) o;
        return Objects.equals(this.ratePlan, v1Rate.ratePlan) &&
                Objects.equals(this.price, v1Rate.price) &&
                Objects.equals(this.currency, v1Rate.currency) &&
                Objects.equals(this.priceCurrencyEstimate, v1Rate.priceCurrencyEstimate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.ratePlan, this.price, this.currency, this.priceCurrencyEstimate);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Rate {\n");
        sb.append("    ratePlan: ").append(toIndentedString(this.ratePlan)).append("\n");
        sb.append("    price: ").append(toIndentedString(this.price)).append("\n");
        sb.append("    currency: ").append(toIndentedString(this.currency)).append("\n");
        sb.append("    priceCurrencyEstimate: ").append(toIndentedString(this.priceCurrencyEstimate)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
