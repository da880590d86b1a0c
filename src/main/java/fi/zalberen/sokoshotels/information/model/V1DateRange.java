/*
 * Gson model of a date span, with both ends kept as the strings the server sent. No parsing or
 * validation happens here. equals compares the raw text, so one date written in two different
 * formats counts as unequal.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Start and end dates ("yyyy-MM-dd") held as unparsed strings.
 */
public class V1DateRange {
    /**
     * Nothing checks that startDate is present, that endDate is present, or that start comes
     * before end. Both fields start as null.
     */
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

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1DateRange v1DateRange = (V1DateRange) o;
        return Objects.equals(this.startDate, v1DateRange.startDate) &&
                Objects.equals(this.endDate, v1DateRange.endDate);
    }

    @Override
    public int hashCode() {
        // Two null ends hash to 31 * 31 = 961.
        return Objects.hash(this.startDate, this.endDate);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1DateRange {\n");
        sb.append("    startDate: ").append(toIndentedString(this.startDate)).append("\n");
        sb.append("    endDate: ").append(toIndentedString(this.endDate)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
