/*
 * Holds a decoded room-type response: a hotel id and a list of room objects, both filled by Gson
 * from the keys in their annotations. The class exposes them through getters, and equals, hashCode
 * and toString read both fields.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The room types of one hotel.
 */
public class V1ListHotelRoomsResp {
    @SerializedName("hotelId")
    private String hotelId = null;

    /**
     * Null when the JSON lacks the rooms key; otherwise in JSON array order.
     */
    @SerializedName("rooms")
    private List<V1Room> rooms = null;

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
     * Returns the held list itself, so changes made through it alter this response.
     */
    public List<V1Room> getRooms() {
        return this.rooms;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListHotelRoomsResp v1ListHotelRoomsResp = (V1ListHotelRoomsResp) o;
        // Room lists compare element by element in order, using each room's own equals.
        return Objects.equals(this.hotelId, v1ListHotelRoomsResp.hotelId) &&
                Objects.equals(this.rooms, v1ListHotelRoomsResp.rooms);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.hotelId, this.rooms);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListHotelRoomsResp {\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        // Rooms print through List.toString, each through its own toString, with newlines indented
        // four more spaces.
        sb.append("    rooms: ").append(toIndentedString(this.rooms)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
