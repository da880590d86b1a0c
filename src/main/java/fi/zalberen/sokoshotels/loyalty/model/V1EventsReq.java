/*
 * Builds the query for purchase events through three chained setters that each return this, e.g.
 * new V1EventsReq().count(10L).startDate("2020-01-01").endDate("2020-12-31"). No getters exist, so
 * the values leave the object only through serialization by field or through equals, hashCode and
 * toString.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Request for the user's purchase events between two dates ("yyyy-MM-dd"), at most count of them.
 */
public class V1EventsReq {
    @SerializedName("count")
    private Long count = null;

    @SerializedName("startDate")
    private String startDate = null;

    @SerializedName("endDate")
    private String endDate = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Overwrites any earlier value, so calling it twice keeps the last count.
     */
    public V1EventsReq count(Long count) {
        this.count = count;
        return this;
    }

    public V1EventsReq startDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public V1EventsReq endDate(String endDate) {
        this.endDate = endDate;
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
        V1EventsReq v1EventsReq = (V1EventsReq) o;
        return Objects.equals(this.count, v1EventsReq.count) &&
                Objects.equals(this.startDate, v1EventsReq.startDate) &&
                Objects.equals(this.endDate, v1EventsReq.endDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.count, this.startDate, this.endDate);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1EventsReq {\n");
        sb.append("    count: ").append(toIndentedString(this.count)).append("\n");
        sb.append("    startDate: ").append(toIndentedString(this.startDate)).append("\n");
        sb.append("    endDate: ").append(toIndentedString(this.endDate)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
