/*
 * Holds a single image URL string that Gson decodes from the "url" key, with equals, hashCode and
 * toString over that one field.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One image of a hotel's gallery.
 */
public class V1Image {
    /**
     * Kept as a string; nothing here checks that it is a well-formed URL, and it is null when the
     * key is absent.
     */
    @SerializedName("url")
    private String url = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Image v1Image = (V1Image) o;
        // Equality is by URL text alone, so two V1Image objects created separately with the same
        // string are equal and hash alike.
        return Objects.equals(this.url, v1Image.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.url);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Image {\n");
        sb.append("    url: ").append(toIndentedString(this.url)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
