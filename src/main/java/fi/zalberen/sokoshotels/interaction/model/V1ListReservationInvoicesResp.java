/*
 * Holds a map from string keys to V1RoomInvoices, plus a Boolean flag, mapped to the JSON keys
 * roomInvoices and suppressedInvoices. The map can be set whole or filled entry by entry, and the
 * put method creates a HashMap on first use. The flag is a boxed Boolean, so it can be true, false
 * or unset. equals, hashCode and toString read both fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class V1ListReservationInvoicesResp {

    @SerializedName("roomInvoices")
    private Map<String, V1RoomInvoices> roomInvoices = null;

    @SerializedName("suppressedInvoices")
    private Boolean suppressedInvoices = null;

    private String toIndentedString(Object o) {
        if (o == null) return "null";

        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        V1ListReservationInvoicesResp v1ListReservationInvoicesResp = (V1ListReservationInvoicesResp) o;
        // Map equality ignores the order of entries, so two responses with the same
        // key-to-invoices pairs are equal however they were filled.
        return Objects.equals(this.roomInvoices, v1ListReservationInvoicesResp.roomInvoices)
                && Objects.equals(this.suppressedInvoices, v1ListReservationInvoicesResp.suppressedInvoices);
    }

    public Map<String, V1RoomInvoices> getRoomInvoices() {
        return this.roomInvoices;
    }

    @Override
    public int hashCode() {
        return Objects.hash(roomInvoices, suppressedInvoices);
    }

    /**
     * Returns the boxed value, which is null when the flag was never set; unboxing it straight
     * into a boolean then throws NullPointerException.
     */
    public Boolean isSuppressedInvoices() {
        return this.suppressedInvoices;
    }

    /**
     * Creates a HashMap on the first put, and putting an existing key replaces its earlier
     * invoices; a HashMap keeps no fixed order, so the map's toString order is not fixed either.
     */
    public V1ListReservationInvoicesResp putRoomInvoicesItem(String key, V1RoomInvoices roomInvoicesItem) {
        if (this.roomInvoices == null) this.roomInvoices = new HashMap<>();
        this.roomInvoices.put(key, roomInvoicesItem);
        return this;
    }

    /**
     * Stores the caller's map by reference, so a later putRoomInvoicesItem writes into that same
     * map.
     */
    public V1ListReservationInvoicesResp roomInvoices(Map<String, V1RoomInvoices> roomInvoices) {
        this.roomInvoices = roomInvoices;
        return this;
    }

    public void setRoomInvoices(Map<String, V1RoomInvoices> roomInvoices) {
        this.roomInvoices = roomInvoices;
    }

    public void setSuppressedInvoices(Boolean suppressedInvoices) {
        this.suppressedInvoices = suppressedInvoices;
    }

    public V1ListReservationInvoicesResp suppressedInvoices(Boolean suppressedInvoices) {
        this.suppressedInvoices = suppressedInvoices;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListReservationInvoicesResp {\n");
        sb.append("    roomInvoices: ").append(toIndentedString(this.roomInvoices)).append("\n");
        sb.append("    suppressedInvoices: ").append(toIndentedString(this.suppressedInvoices)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
