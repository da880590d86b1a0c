/*
 * Holds the list of image URL strings returned for the app, filled by Gson from the "imageUrls"
 * key and exposed through a single getter.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The URLs of the app's images.
 */
public class V1ListApplicationImagesResp {
    /**
     * No setter exists, so only Gson's reflective decoding assigns this; it stays null if the key
     * is missing, while an empty JSON array gives an empty list.
     */
    @SerializedName("imageUrls")
    private List<String> imageUrls = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns the stored list itself, so a caller can still change its contents; check it for null
     * before iterating.
     */
    public List<String> getImageUrls() {
        return this.imageUrls;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListApplicationImagesResp v1ListApplicationImagesResp = (V1ListApplicationImagesResp) o;
        // Compares the lists with List.equals, so the same URLs in a different order make two
        // responses unequal.
        return Objects.equals(this.imageUrls, v1ListApplicationImagesResp.imageUrls);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.imageUrls);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListApplicationImagesResp {\n");
        sb.append("    imageUrls: ").append(toIndentedString(this.imageUrls)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
