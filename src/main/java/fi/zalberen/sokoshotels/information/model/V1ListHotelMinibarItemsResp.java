/*
 * Holds a decoded response that pairs a hotel id with that hotel's minibar item list. Gson fills
 * the two private fields from the JSON keys named in their annotations. The class has getters but
 * no setters, so field values arrive through deserialization. equals, hashCode and toString all
 * read the same two fields.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The minibar items of one hotel.
 */
public class V1ListHotelMinibarItemsResp {
    @SerializedName("hotelId")
    private String hotelId = null;

    /**
     * Stays null when the JSON has no minibarItems key, while an empty JSON array gives an empty
     * list, so callers must handle both.
     */
    @SerializedName("minibarItems")
    private List<V1MinibarItem> minibarItems = null;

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
     * Returns the held list itself, not a copy, so a caller's changes alter this object.
     */
    public List<V1MinibarItem> getMinibarItems() {
        return this.minibarItems;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListHotelMinibarItemsResp v1ListHotelMinibarItemsResp = (V1ListHotelMinibarItemsResp) o;
        return Objects.equals(this.hotelId, v1ListHotelMinibarItemsResp.hotelId) &&
                Objects.equals(this.minibarItems, v1ListHotelMinibarItemsResp.minibarItems);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.hotelId, this.minibarItems);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListHotelMinibarItemsResp {\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        sb.append("    minibarItems: ").append(toIndentedString(this.minibarItems)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
