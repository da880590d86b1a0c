/*
 * Carries the three values that identify one reservation, serialized to JSON under the keys
 * language, lastName and reservationId. Values are set through fluent setters that return this,
 * and equality, hashing and the text form all use the same three fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Request for one reservation, found by its id and the guest's last name.
 */
public class V1GetReservationReq {
    @SerializedName("language")
    private String language = null;

    @SerializedName("lastName")
    private String lastName = null;

    @SerializedName("reservationId")
    private String reservationId = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Chain the setters to build the request in one expression, e.g. new
     * V1GetReservationReq().reservationId(id).lastName(name).language(lang); any value not set
     * stays null.
     */
    public V1GetReservationReq language(String language) {
        this.language = language;
        return this;
    }

    public V1GetReservationReq lastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public V1GetReservationReq reservationId(String reservationId) {
        this.reservationId = reservationId;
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
        V1GetReservationReq v1GetReservationReq = (V1GetReservationReq) o;
        // Compares field by field with null-safe Objects.equals; two requests that differ only in
        // the letter case of lastName are not equal, since String equality is case-sensitive.
        return Objects.equals(this.language, v1GetReservationReq.language) &&
                Objects.equals(this.lastName, v1GetReservationReq.lastName) &&
                Objects.equals(this.reservationId, v1GetReservationReq.reservationId);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal requests share a hash code.
        return Objects.hash(this.language, this.lastName, this.reservationId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1GetReservationReq {\n");
        sb.append("    language: ").append(toIndentedString(this.language)).append("\n");
        sb.append("    lastName: ").append(toIndentedString(this.lastName)).append("\n");
        sb.append("    reservationId: ").append(toIndentedString(this.reservationId)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
