/*
 * Carries the period summary read from JSON: total purchases, nights, and the period's start and
 * end strings. The class has only getters, so its fields get values only through reflective
 * deserialization, matched to the keys in the annotations. A key absent from the reply leaves its
 * field null. equals, hashCode and toString cover all four fields alike.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Purchases and nights of the current membership period, with its start and end ("yyyy-MM-dd
 * HH:mm").
 */
public class V1EventSummaryResp {
    @SerializedName("purchases")
    private Double purchases = null;

    @SerializedName("nights")
    private Long nights = null;

    @SerializedName("membershipPeriodStart")
    private String membershipPeriodStart = null;

    @SerializedName("membershipPeriodEnd")
    private String membershipPeriodEnd = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public Double getPurchases() {
        return this.purchases;
    }

    public Long getNights() {
        return this.nights;
    }

    public String getMembershipPeriodStart() {
        return this.membershipPeriodStart;
    }

    public String getMembershipPeriodEnd() {
        return this.membershipPeriodEnd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1EventSummaryResp v1EventSummaryResp = (V1EventSummaryResp) o;
        return Objects.equals(this.purchases, v1EventSummaryResp.purchases) &&
                Objects.equals(this.nights, v1EventSummaryResp.nights) &&
                Objects.equals(this.membershipPeriodStart, v1EventSummaryResp.membershipPeriodStart) &&
                Objects.equals(this.membershipPeriodEnd, v1EventSummaryResp.membershipPeriodEnd);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal summaries always hash alike.
        return Objects.hash(this.purchases, this.nights, this.membershipPeriodStart, this.membershipPeriodEnd);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1EventSummaryResp {\n");
        sb.append("    purchases: ").append(toIndentedString(this.purchases)).append("\n");
        sb.append("    nights: ").append(toIndentedString(this.nights)).append("\n");
        sb.append("    membershipPeriodStart: ").append(toIndentedString(this.membershipPeriodStart)).append("\n");
        sb.append("    membershipPeriodEnd: ").append(toIndentedString(this.membershipPeriodEnd)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
