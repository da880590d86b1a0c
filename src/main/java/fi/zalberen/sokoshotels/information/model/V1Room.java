/*
 * Holds one room type with its display texts and a list of image URLs. Gson fills each field from
 * the key in its SerializedName, and a field stays null when its key is absent. equals, hashCode
 * and toString all use the four fields.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * A room type of a hotel. type matches the type of an available or reserved room.
 */
public class V1Room {
    /**
     * Matching against other types is by exact string, so compare with equals, not ==, and expect
     * case to matter.
     */
    @SerializedName("type")
    private String type = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("description")
    private String description = null;

    /**
     * The JSON key keeps the uppercase URLs spelling, so a payload that uses imageUrls would leave
     * this list null.
     */
    @SerializedName("imageURLs")
    private List<String> imageURLs = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImageURLs() {
        return this.imageURLs;
    }

    /**
     * Keeps the given list instance, so changes the caller makes afterwards are visible through
     * getImageURLs.
     */
    public void setImageURLs(List<String> imageURLs) {
        this.imageURLs = imageURLs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Room v1Room = (V1Room) o;
        // List equality compares elements in order, so the same images in another order make two
        // rooms unequal.
        return Objects.equals(this.type, v1Room.type) &&
                Objects.equals(this.title, v1Room.title) &&
                Objects.equals(this.description, v1Room.description) &&
                Objects.equals(this.imageURLs, v1Room.imageURLs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.title, this.description, this.imageURLs);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Room {\n");
        sb.append("    type: ").append(toIndentedString(this.type)).append("\n");
        sb.append("    title: ").append(toIndentedString(this.title)).append("\n");
        sb.append("    description: ").append(toIndentedString(this.description)).append("\n");
        sb.append("    imageURLs: ").append(toIndentedString(this.imageURLs)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
