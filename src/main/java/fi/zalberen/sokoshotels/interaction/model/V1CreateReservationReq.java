/*
 * Holds the JSON body for creating a reservation: a hotel id, a date range, an optional
 * membership, a list of room reservations and a language. Gson maps each field by its
 * @SerializedName key. Callers build the body with chained fluent methods or void set methods, and
 * addRoomReservationsItem grows the list one room at a time. All fields start as null, and equals,
 * hashCode and toString cover the same five fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1CreateReservationReq {
    @SerializedName("hotelId")
    private String hotelId;

    @SerializedName("dateRange")
    private V1DateRange dateRange;

    @SerializedName("membership")
    private V1Membership membership;

    /**
     * The room list keeps insertion order and may be null until something is added or assigned.
     */
    @SerializedName("roomReservations")
    private List<V1RoomReservation> roomReservations;

    @SerializedName("language")
    private String language;

    public V1CreateReservationReq() {
        this.hotelId = null;
        this.dateRange = null;
        this.membership = null;
        this.roomReservations = null;
        this.language = null;
    }

    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Creates an ArrayList on the first call only when the list is still null, then appends the
     * item. Order and duplicates are kept, so adding a and then b gives [a, b], and adding a twice
     * gives [a, a]. If a list was supplied through roomReservations or setRoomReservations, the
     * item is added to that caller's list.
     */
    public V1CreateReservationReq addRoomReservationsItem(V1RoomReservation roomReservationsItem) {
        if (this.roomReservations == null) {
            this.roomReservations = new ArrayList();
        }
        this.roomReservations.add(roomReservationsItem);
        return this;
    }

    public V1CreateReservationReq dateRange(V1DateRange dateRange) {
        this.dateRange = dateRange;
        return this;
    }

    /**
     * Requires the same runtime class and all five fields equal under Objects.equals. The room
     * lists are compared element by element in order, so the same rooms in a different order are
     * not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1CreateReservationReq v1CreateReservationReq = (V1CreateReservationReq) o;
        return Objects.equals(this.hotelId, v1CreateReservationReq.hotelId) &&
                Objects.equals(this.dateRange, v1CreateReservationReq.dateRange) &&
                Objects.equals(this.membership, v1CreateReservationReq.membership) &&
                Objects.equals(this.roomReservations, v1CreateReservationReq.roomReservations) &&
                Objects.equals(this.language, v1CreateReservationReq.language);
    }

    public V1DateRange getDateRange() {
        return this.dateRange;
    }

    public String getHotelId() {
        return this.hotelId;
    }

    public String getLanguage() {
        return this.language;
    }

    public V1Membership getMembership() {
        return this.membership;
    }

    public List<V1RoomReservation> getRoomReservations() {
        return this.roomReservations;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.hotelId, this.dateRange, this.membership, this.roomReservations, this.language);
    }

    public V1CreateReservationReq hotelId(String hotelId) {
        this.hotelId = hotelId;
        return this;
    }

    public V1CreateReservationReq language(String language) {
        this.language = language;
        return this;
    }

    public V1CreateReservationReq membership(V1Membership membership) {
        this.membership = membership;
        return this;
    }

    /**
     * Stores the given list reference as it is, replacing any list built by
     * addRoomReservationsItem; null clears it.
     */
    public V1CreateReservationReq roomReservations(List<V1RoomReservation> roomReservations) {
        this.roomReservations = roomReservations;
        return this;
    }

    public void setDateRange(V1DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMembership(V1Membership membership) {
        this.membership = membership;
    }

    public void setRoomReservations(List<V1RoomReservation> roomReservations) {
        this.roomReservations = roomReservations;
    }

    /**
     * Prints the five fields in declaration order; the room list prints through its own toString,
     * with any inner newlines indented.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1CreateReservationReq {\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        sb.append("    dateRange: ").append(toIndentedString(this.dateRange)).append("\n");
        sb.append("    membership: ").append(toIndentedString(this.membership)).append("\n");
        sb.append("    roomReservations: ").append(toIndentedString(this.roomReservations)).append("\n");
        sb.append("    language: ").append(toIndentedString(this.language)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
