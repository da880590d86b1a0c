/*
 * Holds a start and an end date as strings for JSON transfer through Gson. It can be set by
 * chained fluent methods or by void set methods, and it compares and prints both fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1DateRange {
    /**
     * Both dates are plain strings; nothing here checks their format or whether the start comes
     * before the end.
     */
    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    public V1DateRange() {
        this.startDate = null;
        this.endDate = null;
    }

    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1DateRange endDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    /**
     * Equal only with the same runtime class and both date strings matching exactly, so two
     * strings that mean the same day but are written differently are not equal.
     */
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

    public String getEndDate() {
        return this.endDate;
    }

    public String getStartDate() {
        return this.startDate;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.startDate, this.endDate);
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public V1DateRange startDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    /**
     * Prints startDate and then endDate, one labelled line each.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1DateRange {\n");
        sb.append("    startDate: ").append(toIndentedString(this.startDate)).append("\n");
        sb.append("    endDate: ").append(toIndentedString(this.endDate)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
