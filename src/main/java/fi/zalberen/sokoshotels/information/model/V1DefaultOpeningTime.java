/*
 * Gson model pairing a V1DateRange with a map of V1OpeningTimes under string keys, filled from a
 * JSON object with one entry per key. equals delegates to V1DateRange.equals and to Map.equals.
 * Two instances therefore match when their ranges match field by field and their maps hold equal
 * values under the same keys, in any order.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.Objects;

/**
 * Regular opening times valid during a date range, keyed by weekday.
 */
public class V1DefaultOpeningTime {
    @SerializedName("dateRange")
    private V1DateRange dateRange = null;

    @SerializedName("openingTimes")
    private Map<String,V1OpeningTimes> openingTimes = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1DateRange getDateRange() {
        return this.dateRange;
    }

    public void setDateRange(V1DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public Map<String,V1OpeningTimes> getOpeningTimes() {
        return this.openingTimes;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show through this object.
     */
    public void setOpeningTimes(Map<String,V1OpeningTimes> openingTimes) {
        this.openingTimes = openingTimes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1DefaultOpeningTime v1DefaultOpeningTime = (V1DefaultOpeningTime) o;
        return Objects.equals(this.dateRange, v1DefaultOpeningTime.dateRange) &&
                Objects.equals(this.openingTimes, v1DefaultOpeningTime.openingTimes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.dateRange, this.openingTimes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1DefaultOpeningTime {\n");
        // The nested range's multi-line toString passes through toIndentedString. Its field lines
        // gain four more spaces and sit eight deep, and its closing brace sits four deep.
        sb.append("    dateRange: ").append(toIndentedString(this.dateRange)).append("\n");
        sb.append("    openingTimes: ").append(toIndentedString(this.openingTimes)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
