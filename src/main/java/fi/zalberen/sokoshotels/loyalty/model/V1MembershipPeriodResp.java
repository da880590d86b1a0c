/*
 * Holds the membership period reply read from JSON: the current and upcoming period strings, their
 * customer types, and the nights and purchases needed for premium. Only getters exist, so the
 * fields are filled through reflective deserialization, with names mapped by the annotations. Any
 * key absent from the reply leaves its field null. equals, hashCode and toString cover all six
 * fields in the same order.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The current and upcoming membership periods ("yyyy-MM-dd HH:mm"), their customer types, and what
 * premium status needs.
 */
public class V1MembershipPeriodResp {
    @SerializedName("currentPeriod")
    private String currentPeriod = null;

    @SerializedName("upcomingPeriod")
    private String upcomingPeriod = null;

    @SerializedName("currentType")
    private V1CustomerType currentType = null;

    @SerializedName("upcomingType")
    private V1CustomerType upcomingType = null;

    @SerializedName("nightsRequiredForPremium")
    private Double nightsRequiredForPremium = null;

    @SerializedName("purchasesRequiredForPremium")
    private Double purchasesRequiredForPremium = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getCurrentPeriod() {
        return this.currentPeriod;
    }

    public String getUpcomingPeriod() {
        return this.upcomingPeriod;
    }

    public V1CustomerType getCurrentType() {
        return this.currentType;
    }

    public V1CustomerType getUpcomingType() {
        return this.upcomingType;
    }

    public Double getNightsRequiredForPremium() {
        // May return null; unboxing it to double without a check throws NullPointerException.
        return this.nightsRequiredForPremium;
    }

    public Double getPurchasesRequiredForPremium() {
        return this.purchasesRequiredForPremium;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1MembershipPeriodResp v1MembershipPeriodResp = (V1MembershipPeriodResp) o;
        // Compares the customer types with Objects.equals, so two null types count as equal.
        return Objects.equals(this.currentPeriod, v1MembershipPeriodResp.currentPeriod) &&
                Objects.equals(this.upcomingPeriod, v1MembershipPeriodResp.upcomingPeriod) &&
                Objects.equals(this.currentType, v1MembershipPeriodResp.currentType) &&
                Objects.equals(this.upcomingType, v1MembershipPeriodResp.upcomingType) &&
                Objects.equals(this.nightsRequiredForPremium, v1MembershipPeriodResp.nightsRequiredForPremium) &&
                Objects.equals(this.purchasesRequiredForPremium, v1MembershipPeriodResp.purchasesRequiredForPremium);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.currentPeriod, this.upcomingPeriod, this.currentType, this.upcomingType, this.nightsRequiredForPremium, this.purchasesRequiredForPremium);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1MembershipPeriodResp {\n");
        sb.append("    currentPeriod: ").append(toIndentedString(this.currentPeriod)).append("\n");
        sb.append("    upcomingPeriod: ").append(toIndentedString(this.upcomingPeriod)).append("\n");
        // The type is printed through its own toString via toIndentedString, and null prints as
        // "null".
        sb.append("    currentType: ").append(toIndentedString(this.currentType)).append("\n");
        sb.append("    upcomingType: ").append(toIndentedString(this.upcomingType)).append("\n");
        sb.append("    nightsRequiredForPremium: ").append(toIndentedString(this.nightsRequiredForPremium)).append("\n");
        sb.append("    purchasesRequiredForPremium: ").append(toIndentedString(this.purchasesRequiredForPremium)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
