/*
 * Holds a title and its text as two JSON string fields mapped by Gson, with getters, setters and
 * value-based equals, hashCode and toString over both.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A title with its text.
 */
public class V1TitleText {
    /**
     * Null when the key is absent, while an empty JSON string gives an empty String instead.
     */
    @SerializedName("title")
    private String title = null;

    @SerializedName("text")
    private String text = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1TitleText v1TitleText = (V1TitleText) o;
        // Both fields must match by Objects.equals, so a pair whose text is null differs from one
        // whose text is empty.
        return Objects.equals(this.title, v1TitleText.title) &&
                Objects.equals(this.text, v1TitleText.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.title, this.text);
    }

    /**
     * Multi-line strings are indented four spaces after each line break by toIndentedString, so
     * the text a\nb prints as a followed by an indented b.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1TitleText {\n");
        sb.append("    title: ").append(toIndentedString(this.title)).append("\n");
        sb.append("    text: ").append(toIndentedString(this.text)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
