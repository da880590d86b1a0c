/*
 * Holds one opening period as two time strings that Gson fills from startTime and endTime. The
 * times are never parsed, so every comparison is on text. equals, hashCode and toString use both
 * fields.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One opening period of a day, from startTime to endTime ("HH:mm").
 */
public class V1TimeRange {
    /**
     * Stored as text, so equals treats "9:30" and "09:30" as different values. In the zero-padded
     * form, string order matches time order; for example, "09:30" sorts before "17:00".
     */
    @SerializedName("startTime")
    private String startTime = null;

    @SerializedName("endTime")
    private String endTime = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1TimeRange v1TimeRange = (V1TimeRange) o;
        // Both ends must match exactly, with null matching null.
        return Objects.equals(this.startTime, v1TimeRange.startTime) &&
                Objects.equals(this.endTime, v1TimeRange.endTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.startTime, this.endTime);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1TimeRange {\n");
        sb.append("    startTime: ").append(toIndentedString(this.startTime)).append("\n");
        sb.append("    endTime: ").append(toIndentedString(this.endTime)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
