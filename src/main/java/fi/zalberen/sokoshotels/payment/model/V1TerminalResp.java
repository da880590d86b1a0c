/*
 * Holds a reply of two strings, a terminal URL and a transaction, which Gson fills from the JSON
 * keys in the @SerializedName annotations. The class has no setters and no constructor arguments,
 * so the fields are set only by Gson's reflection and are read through the two getters. equals,
 * hashCode and toString each use both fields, nulls included.
 */
package fi.zalberen.sokoshotels.payment.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The payment terminal page to open and its transaction.
 */
public class V1TerminalResp {
    /**
     * A reply without this key leaves the field at its null initializer.
     */
    @SerializedName("terminalUrl")
    private String terminalUrl = null;

    @SerializedName("transaction")
    private String transaction = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getTerminalUrl() {
        return this.terminalUrl;
    }

    public String getTransaction() {
        return this.transaction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because this uses getClass() and not instanceof, an instance of a subclass is not equal
        // to this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1TerminalResp v1TerminalResp = (V1TerminalResp) o;
        return Objects.equals(this.terminalUrl, v1TerminalResp.terminalUrl) &&
                Objects.equals(this.transaction, v1TerminalResp.transaction);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.terminalUrl, this.transaction);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1TerminalResp {\n");
        // A null field prints as the word null, because toIndentedString maps null to that text.
        sb.append("    terminalUrl: ").append(toIndentedString(this.terminalUrl)).append("\n");
        sb.append("    transaction: ").append(toIndentedString(this.transaction)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
