/*
 * Holds the list of V1Reservation objects that Gson reads from the "reservations" key.
 * getReservations returns that same list, or null when the key is absent.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Several reservations.
 */
public class V1GetReservationsResp {
    @SerializedName("reservations")
    private List<V1Reservation> reservations = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public List<V1Reservation> getReservations() {
        return this.reservations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1GetReservationsResp v1GetReservationsResp = (V1GetReservationsResp) o;
        // Lists are equal only when they have the same size and pairwise-equal elements in the
        // same order, each pair compared with V1Reservation.equals.
        return Objects.equals(this.reservations, v1GetReservationsResp.reservations);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.reservations);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1GetReservationsResp {\n");
        // toIndentedString shifts each reservation's own multi-line text so it stays inside this
        // block.
        sb.append("    reservations: ").append(toIndentedString(this.reservations)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
