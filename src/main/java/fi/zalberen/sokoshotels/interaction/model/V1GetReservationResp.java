/*
 * Holds one V1Reservation that Gson reads from the "reservation" key. The class has no setter, so
 * the value comes from deserialization and is read through getReservation, null when the key is
 * absent.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One reservation.
 */
public class V1GetReservationResp {
    @SerializedName("reservation")
    private V1Reservation reservation = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1Reservation getReservation() {
        return this.reservation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1GetReservationResp v1GetReservationResp = (V1GetReservationResp) o;
        // Equality delegates to V1Reservation.equals through null-safe Objects.equals, so two
        // replies that both lack a reservation compare equal.
        return Objects.equals(this.reservation, v1GetReservationResp.reservation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.reservation);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1GetReservationResp {\n");
        // toIndentedString indents the reservation's multi-line output one more level so it nests
        // inside this block.
        sb.append("    reservation: ").append(toIndentedString(this.reservation)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
