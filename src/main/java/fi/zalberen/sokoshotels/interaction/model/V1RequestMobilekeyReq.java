/*
 * Wraps the single id sent to ask for a key. It can be built in one expression with the chaining
 * reservationId method or filled through the setter, and both write the same field.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Request for a mobile key to the rooms of a reservation.
 */
public class V1RequestMobilekeyReq {
    /**
     * Null unless set. Gson leaves null fields out by default, so an unset id is simply missing
     * from the request body.
     */
    @SerializedName("reservationId")
    private String reservationId = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns this so building and sending can be chained, as in new
     * V1RequestMobilekeyReq().reservationId(id).
     */
    public V1RequestMobilekeyReq reservationId(String reservationId) {
        this.reservationId = reservationId;
        return this;
    }

    public String getReservationId() {
        return this.reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1RequestMobilekeyReq v1RequestMobilekeyReq = (V1RequestMobilekeyReq) o;
        // The id is the only field, so two requests for the same reservation are equal.
        return Objects.equals(this.reservationId, v1RequestMobilekeyReq.reservationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.reservationId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1RequestMobilekeyReq {\n");
        sb.append("    reservationId: ").append(toIndentedString(this.reservationId)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
