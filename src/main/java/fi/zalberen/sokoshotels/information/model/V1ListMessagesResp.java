/*
 * Holds the decoded app messages as a single list filled by Gson from the messages key. It has a
 * getter only, and equals, hashCode and toString read that list.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The app messages.
 */
public class V1ListMessagesResp {
    /**
     * Null when the JSON lacks the messages key; each element is read as a V1Message.
     */
    @SerializedName("messages")
    private List<V1Message> messages = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<V1Message> getMessages() {
        return this.messages;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListMessagesResp v1ListMessagesResp = (V1ListMessagesResp) o;
        // Two responses match when both lists are null or hold equal messages in the same order.
        return Objects.equals(this.messages, v1ListMessagesResp.messages);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.messages);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListMessagesResp {\n");
        sb.append("    messages: ").append(toIndentedString(this.messages)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
