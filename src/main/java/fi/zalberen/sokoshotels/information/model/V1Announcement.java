/*
 * Gson model of one announcement with seven string fields, each bound to the JSON key in its
 * @SerializedName. Keys missing from the JSON leave their field null. The accessors read and write
 * the fields with no checks, so an empty string and null stay distinct. equals, hashCode and
 * toString all walk the same seven fields in the same order.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * An announcement of a hotel.
 */
public class V1Announcement {
    @SerializedName("category")
    private String category = null;

    /**
     * id is compared like every other field. equals needs all seven to match, so two objects with
     * the same id but different text are unequal.
     */
    @SerializedName("id")
    private String id = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("summary")
    private String summary = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("imageUrl")
    private String imageUrl = null;

    @SerializedName("url")
    private String url = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        // A one-line value, such as a title, prints unchanged, and a null field prints the word
        // null.
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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
        // A null argument, or an object of any other class including a subclass, is unequal before
        // any field is read.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Announcement v1Announcement = (V1Announcement) o;
        return Objects.equals(this.category, v1Announcement.category) &&
                Objects.equals(this.id, v1Announcement.id) &&
                Objects.equals(this.title, v1Announcement.title) &&
                Objects.equals(this.summary, v1Announcement.summary) &&
                Objects.equals(this.description, v1Announcement.description) &&
                Objects.equals(this.imageUrl, v1Announcement.imageUrl) &&
                Objects.equals(this.url, v1Announcement.url);
    }

    @Override
    public int hashCode() {
        // Objects.hash puts the seven fields in an array and folds them with 31 * h plus each
        // field's hash. A null field adds 0.
        return Objects.hash(this.category, this.id, this.title, this.summary, this.description, this.imageUrl, this.url);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Announcement {\n");
        sb.append("    category: ").append(toIndentedString(this.category)).append("\n");
        sb.append("    id: ").append(toIndentedString(this.id)).append("\n");
        sb.append("    title: ").append(toIndentedString(this.title)).append("\n");
        sb.append("    summary: ").append(toIndentedString(this.summary)).append("\n");
        sb.append("    description: ").append(toIndentedString(this.description)).append("\n");
        sb.append("    imageUrl: ").append(toIndentedString(this.imageUrl)).append("\n");
        // A description of "x\ny" prints as "    description: x" followed by "    y", so
        // continuation lines line up with the field names.
        sb.append("    url: ").append(toIndentedString(this.url)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
