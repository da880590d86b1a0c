/*
 * Holds a currency estimate that Gson maps from JSON: a currency, a date and an estimate value.
 * The date and the estimate are kept as the raw strings received, and all three fields feed
 * equals, hashCode and toString.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1CurrencyEstimate {
    @SerializedName("currency")
    private V1Currency currency;

    /**
     * Kept as a String exactly as received; nothing here parses it or checks its format.
     */
    @SerializedName("date")
    private String date;

    /**
     * Also a String, so no number parsing or rounding happens in this class.
     */
    @SerializedName("estimate")
    private String estimate;

    public V1CurrencyEstimate() {
        this.currency = null;
        this.date = null;
        this.estimate = null;
    }

    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1CurrencyEstimate currency(V1Currency currency) {
        this.currency = currency;
        return this;
    }

    public V1CurrencyEstimate date(String date) {
        this.date = date;
        return this;
    }

    /**
     * Requires the same runtime class and all three fields equal under Objects.equals, comparing
     * the date and estimate as exact strings.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1CurrencyEstimate v1CurrencyEstimate = (V1CurrencyEstimate) o;
        return Objects.equals(this.currency, v1CurrencyEstimate.currency) &&
                Objects.equals(this.date, v1CurrencyEstimate.date) &&
                Objects.equals(this.estimate, v1CurrencyEstimate.estimate);
    }

    public V1CurrencyEstimate estimate(String estimate) {
        this.estimate = estimate;
        return this;
    }

    public V1Currency getCurrency() {
        return this.currency;
    }

    public String getDate() {
        return this.date;
    }

    public String getEstimate() {
        return this.estimate;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.currency, this.date, this.estimate);
    }

    public void setCurrency(V1Currency currency) {
        this.currency = currency;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }

    /**
     * Overrides Object.toString even without the annotation, printing the three fields one per
     * line.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1CurrencyEstimate {\n");
        sb.append("    currency: ").append(toIndentedString(this.currency)).append("\n");
        sb.append("    date: ").append(toIndentedString(this.date)).append("\n");
        sb.append("    estimate: ").append(toIndentedString(this.estimate)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
