/*
 * Builds a request for one hotel's announcements from a hotel id, a language and a list of
 * category strings, using chained setters. Gson maps the fields to the keys "hotelId", "language"
 * and "categories", and equality, hashing and the debug text cover all three.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Request for the announcements of one hotel in the given categories.
 */
public class V1ListHotelAnnouncementsReq {
    @SerializedName("hotelId")
    private String hotelId = null;

    @SerializedName("language")
    private String language = null;

    /**
     * Holds the list handed to categories(...), not a copy, so changing that list afterwards
     * changes this request too.
     */
    @SerializedName("categories")
    private List<String> categories = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Each setter returns this, e.g. new
     * V1ListHotelAnnouncementsReq().hotelId(id).language(lang).categories(list); calling one twice
     * keeps the last value.
     */
    public V1ListHotelAnnouncementsReq hotelId(String hotelId) {
        this.hotelId = hotelId;
        return this;
    }

    public V1ListHotelAnnouncementsReq language(String language) {
        this.language = language;
        return this;
    }

    /**
     * Stores the reference as given; passing null clears the categories, and an empty list stays
     * an empty list rather than null.
     */
    public V1ListHotelAnnouncementsReq categories(List<String> categories) {
        this.categories = categories;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListHotelAnnouncementsReq v1ListHotelAnnouncementsReq = (V1ListHotelAnnouncementsReq) o;
        // Category lists are compared in order, so requests with ["a","b"] and ["b","a"] are
        // unequal and normally hash differently.
        return Objects.equals(this.hotelId, v1ListHotelAnnouncementsReq.hotelId) &&
                Objects.equals(this.language, v1ListHotelAnnouncementsReq.language) &&
                Objects.equals(this.categories, v1ListHotelAnnouncementsReq.categories);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.hotelId, this.language, this.categories);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListHotelAnnouncementsReq {\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        sb.append("    language: ").append(toIndentedString(this.language)).append("\n");
        sb.append("    categories: ").append(toIndentedString(this.categories)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
