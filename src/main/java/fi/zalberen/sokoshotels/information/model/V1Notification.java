/*
 * Carries a notice's text and a link with its own label, which Gson fills from the JSON keys text,
 * url and linkText. All three fields start as null, so a notice without a link has a null url and
 * a null linkText. equals and hashCode use all three fields together, and toString prints them one
 * per line.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A notice shown with a hotel: its text, and an optional link with its own text.
 */
public class V1Notification {
    @SerializedName("text")
    private String text = null;

    /**
     * Stored as plain text with no parsing, so a caller that opens it must handle null and
     * malformed values itself.
     */
    @SerializedName("url")
    private String url = null;

    @SerializedName("linkText")
    private String linkText = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLinkText() {
        return this.linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Notification v1Notification = (V1Notification) o;
        // Two notices are equal only when text, url and linkText all match, with null matching
        // null; the order of the checks does not change the result.
        return Objects.equals(this.text, v1Notification.text) &&
                Objects.equals(this.url, v1Notification.url) &&
                Objects.equals(this.linkText, v1Notification.linkText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.text, this.url, this.linkText);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Notification {\n");
        sb.append("    text: ").append(toIndentedString(this.text)).append("\n");
        sb.append("    url: ").append(toIndentedString(this.url)).append("\n");
        sb.append("    linkText: ").append(toIndentedString(this.linkText)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
