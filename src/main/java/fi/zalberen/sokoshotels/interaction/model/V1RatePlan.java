/*
 * Describes one rate plan as Gson maps it: a key string, a category enum, two nested text objects,
 * three optional flags and three optional strings. Every field is nullable and has a plain getter
 * and setter. The Boolean flags use is-prefixed getters that return the boxed value, so an absent
 * flag comes back as null, not false. equals and hashCode cover all ten fields, so plans that
 * differ in any single one, even only in a code, count as different.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A rate plan: its type key, category, description and conditions, and the rules for deposit,
 * guarantee and cancellation.
 */
public class V1RatePlan {
    /**
     * Free-text key; nothing in this class checks that it is present or unique.
     */
    @SerializedName("type")
    private String type = null;

    /**
     * Read through V1RateCategory's adapter, so an unknown category string arrives as null, the
     * same as a missing one.
     */
    @SerializedName("rateCategory")
    private V1RateCategory rateCategory = null;

    @SerializedName("description")
    private V1List description = null;

    @SerializedName("condition")
    private V1List condition = null;

    /**
     * This flag and the two below are boxed so the JSON can leave them out; code such as if
     * (plan.isDepositNeeded()) throws NullPointerException when the flag is absent.
     */
    @SerializedName("depositNeeded")
    private Boolean depositNeeded = null;

    @SerializedName("guaranteeNeeded")
    private Boolean guaranteeNeeded = null;

    @SerializedName("suppressRate")
    private Boolean suppressRate = null;

    /**
     * Kept as the raw string; nothing here parses it or applies a time zone to it.
     */
    @SerializedName("cancellationTime")
    private String cancellationTime = null;

    /**
     * Optional code; null and an empty string are kept apart and compare unequal in equals.
     */
    @SerializedName("promotionCode")
    private String promotionCode = null;

    @SerializedName("corporateCode")
    private String corporateCode = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public V1RateCategory getRateCategory() {
        return this.rateCategory;
    }

    public void setRateCategory(V1RateCategory rateCategory) {
        this.rateCategory = rateCategory;
    }

    public V1List getDescription() {
        return this.description;
    }

    public void setDescription(V1List description) {
        this.description = description;
    }

    public V1List getCondition() {
        return this.condition;
    }

    public void setCondition(V1List condition) {
        this.condition = condition;
    }

    /**
     * The is prefix follows boolean naming style, but the return type is the wrapper, so the
     * result can be null.
     */
    public Boolean isDepositNeeded() {
        return this.depositNeeded;
    }

    public void setDepositNeeded(Boolean depositNeeded) {
        this.depositNeeded = depositNeeded;
    }

    public Boolean isGuaranteeNeeded() {
        return this.guaranteeNeeded;
    }

    public void setGuaranteeNeeded(Boolean guaranteeNeeded) {
        this.guaranteeNeeded = guaranteeNeeded;
    }

    public Boolean isSuppressRate() {
        return this.suppressRate;
    }

    public void setSuppressRate(Boolean suppressRate) {
        this.suppressRate = suppressRate;
    }

    public String getCancellationTime() {
        return this.cancellationTime;
    }

    public void setCancellationTime(String cancellationTime) {
        this.cancellationTime = cancellationTime;
    }

    public String getPromotionCode() {
        return this.promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getCorporateCode() {
        return this.corporateCode;
    }

    public void setCorporateCode(String corporateCode) {
        this.corporateCode = corporateCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1RatePlan v1RatePlan = (V1RatePlan) o;
        return Objects.equals(this.type, v1RatePlan.type) &&
                Objects.equals(this.rateCategory, v1RatePlan.rateCategory) &&
                Objects.equals(this.description, v1RatePlan.description) &&
                Objects.equals(this.condition, v1RatePlan.condition) &&
                Objects.equals(this.depositNeeded, v1RatePlan.depositNeeded) &&
                Objects.equals(this.guaranteeNeeded, v1RatePlan.guaranteeNeeded) &&
                Objects.equals(this.suppressRate, v1RatePlan.suppressRate) &&
                Objects.equals(this.cancellationTime, v1RatePlan.cancellationTime) &&
                Objects.equals(this.promotionCode, v1RatePlan.promotionCode) &&
                Objects.equals(this.corporateCode, v1RatePlan.corporateCode);
    }

    @Override
    public int hashCode() {
        // The nested description and condition hash through their own hashCode. An absent flag and
        // a false flag hash differently, because null contributes 0 while Boolean.FALSE
        // contributes 1237.
        return Objects.hash(this.type, this.rateCategory, this.description, this.condition, this.depositNeeded, this.guaranteeNeeded, this.suppressRate, this.cancellationTime, this.promotionCode, this.corporateCode);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1RatePlan {\n");
        sb.append("    type: ").append(toIndentedString(this.type)).append("\n");
        // The enum prints through its toString, which returns the wire value: the Cancellable
        // constant prints as CANCELLABLE.
        sb.append("    rateCategory: ").append(toIndentedString(this.rateCategory)).append("\n");
        sb.append("    description: ").append(toIndentedString(this.description)).append("\n");
        sb.append("    condition: ").append(toIndentedString(this.condition)).append("\n");
        sb.append("    depositNeeded: ").append(toIndentedString(this.depositNeeded)).append("\n");
        sb.append("    guaranteeNeeded: ").append(toIndentedString(this.guaranteeNeeded)).append("\n");
        sb.append("    suppressRate: ").append(toIndentedString(this.suppressRate)).append("\n");
        sb.append("    cancellationTime: ").append(toIndentedString(this.cancellationTime)).append("\n");
        sb.append("    promotionCode: ").append(toIndentedString(this.promotionCode)).append("\n");
        sb.append("    corporateCode: ").append(toIndentedString(this.corporateCode)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
