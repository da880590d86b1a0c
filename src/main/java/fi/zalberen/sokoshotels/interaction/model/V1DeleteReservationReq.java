/*
 * Holds the JSON body for deleting a reservation, made of a reservation id and a language, each
 * mapped by Gson through its @SerializedName key. Both fields start as null and are set by chained
 * fluent methods or void set methods.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1DeleteReservationReq {
    /**
     * Stays null until assigned; this class does not require it to be present before the request
     * is sent.
     */
    @SerializedName("reservationId")
    private String reservationId;

    @SerializedName("language")
    private String language;

    public V1DeleteReservationReq() {
        this.reservationId = null;
        this.language = null;
    }

    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Requires the same runtime class and both fields equal under Objects.equals, where two nulls
     * count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1DeleteReservationReq v1DeleteReservationReq = (V1DeleteReservationReq) o;
        return Objects.equals(this.reservationId, v1DeleteReservationReq.reservationId) &&
                Objects.equals(this.language, v1DeleteReservationReq.language);
    }

    public String getLanguage() {
        return this.language;
    }

    public String getReservationId() {
        return this.reservationId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.reservationId, this.language);
    }

    public V1DeleteReservationReq language(String language) {
        this.language = language;
        return this;
    }

    public V1DeleteReservationReq reservationId(String reservationId) {
        this.reservationId = reservationId;
        return this;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    /**
     * Prints reservationId and language in declaration order, with a null value shown as the text
     * "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1DeleteReservationReq {\n");
        sb.append("    reservationId: ").append(toIndentedString(this.reservationId)).append("\n");
        sb.append("    language: ").append(toIndentedString(this.language)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
