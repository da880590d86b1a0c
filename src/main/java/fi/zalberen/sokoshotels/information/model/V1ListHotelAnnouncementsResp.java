/*
 * Holds the announcements returned for one hotel together with the hotel id Gson decodes alongside
 * them; two getters read the fields, and equals, hashCode and toString use both.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The announcements of one hotel.
 */
public class V1ListHotelAnnouncementsResp {
    /**
     * The hotel id as it comes back in the response, separate from the id in the request; nothing
     * here compares the two.
     */
    @SerializedName("hotelId")
    private String hotelId = null;

    /**
     * Null when the key is absent and empty for an empty JSON array, so code iterating it needs a
     * null check.
     */
    @SerializedName("announcements")
    private List<V1Announcement> announcements = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getHotelId() {
        return this.hotelId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this response's equality
     * and hash code.
     */
    public List<V1Announcement> getAnnouncements() {
        return this.announcements;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListHotelAnnouncementsResp v1ListHotelAnnouncementsResp = (V1ListHotelAnnouncementsResp) o;
        return Objects.equals(this.hotelId, v1ListHotelAnnouncementsResp.hotelId) &&
                Objects.equals(this.announcements, v1ListHotelAnnouncementsResp.announcements);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.hotelId, this.announcements);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListHotelAnnouncementsResp {\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        sb.append("    announcements: ").append(toIndentedString(this.announcements)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
