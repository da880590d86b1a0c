/*
 * Describes one day's opening hours as Gson reads them: two boxed flags and a list of time ranges.
 * The class does not tie the flags and the list together, so each one is stored and compared on
 * its own. equals, hashCode and toString cover all three fields.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Opening times of one weekday: closed, always open, or open during the time ranges.
 */
public class V1OpeningTimes {
    @SerializedName("closed")
    private Boolean closed = null;

    @SerializedName("alwaysOpen")
    private Boolean alwaysOpen = null;

    @SerializedName("timeRanges")
    private List<V1TimeRange> timeRanges = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns a Boolean that is null when the key was absent. Using it directly in an if unboxes
     * it and throws NullPointerException on null, so compare with Boolean.TRUE.equals instead.
     */
    public Boolean isClosed() {
        return this.closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public Boolean isAlwaysOpen() {
        return this.alwaysOpen;
    }

    public void setAlwaysOpen(Boolean alwaysOpen) {
        this.alwaysOpen = alwaysOpen;
    }

    public List<V1TimeRange> getTimeRanges() {
        return this.timeRanges;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getTimeRanges
     * and also change equals and hashCode.
     */
    public void setTimeRanges(List<V1TimeRange> timeRanges) {
        this.timeRanges = timeRanges;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1OpeningTimes v1OpeningTimes = (V1OpeningTimes) o;
        // List equality depends on order, so the same ranges in a different order make two opening
        // times unequal.
        return Objects.equals(this.closed, v1OpeningTimes.closed) &&
                Objects.equals(this.alwaysOpen, v1OpeningTimes.alwaysOpen) &&
                Objects.equals(this.timeRanges, v1OpeningTimes.timeRanges);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.closed, this.alwaysOpen, this.timeRanges);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1OpeningTimes {\n");
        sb.append("    closed: ").append(toIndentedString(this.closed)).append("\n");
        sb.append("    alwaysOpen: ").append(toIndentedString(this.alwaysOpen)).append("\n");
        sb.append("    timeRanges: ").append(toIndentedString(this.timeRanges)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
