/*
 * Wraps the list of purchase events read from JSON under the key "events". With no setter, the
 * field gets its value only through reflective deserialization, and it stays null if the key is
 * absent.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The user's purchase events.
 */
public class V1EventsResp {
    @SerializedName("events")
    private List<V1Event> events = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public List<V1Event> getEvents() {
        // Returns the held list itself, not a copy, so changes made through it alter this object.
        return this.events;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1EventsResp v1EventsResp = (V1EventsResp) o;
        return Objects.equals(this.events, v1EventsResp.events);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.events);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1EventsResp {\n");
        // Nested event text is indented: in "[class V1Event {\n    dateTime: x ...}]" each newline
        // gets four more spaces, so event fields sit one level deeper than "events:".
        sb.append("    events: ").append(toIndentedString(this.events)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
