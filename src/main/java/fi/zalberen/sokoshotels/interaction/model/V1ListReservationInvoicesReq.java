/*
 * Holds two request strings, a language and a reservation id, mapped to JSON keys by
 * @SerializedName. Each string is set either through a chainable method that returns this or
 * through a setter. equals, hashCode and toString read both fields, and neither field has a
 * default value.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1ListReservationInvoicesReq {

    @SerializedName("language")
    private String language = null;

    @SerializedName("reservationId")
    private String reservationId = null;

    /**
     * Indents continuation lines of a multi-line value by four spaces and prints null as null; the
     * two fields here are plain strings, so this only matters if a string contains a newline.
     */
    private String toIndentedString(Object o) {
        if (o == null) return "null";

        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        V1ListReservationInvoicesReq v1ListReservationInvoicesReq = (V1ListReservationInvoicesReq) o;
        // Requests match only when both strings are equal or both are null, so an unset language
        // never equals an empty string.
        return Objects.equals(this.language, v1ListReservationInvoicesReq.language)
                && Objects.equals(this.reservationId, v1ListReservationInvoicesReq.reservationId);
    }

    public String getLanguage() {
        return this.language;
    }

    public String getReservationId() {
        return this.reservationId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, reservationId);
    }

    /**
     * Returns this, so calls chain, for example new
     * V1ListReservationInvoicesReq().language("en").reservationId("r1").
     */
    public V1ListReservationInvoicesReq language(String language) {
        this.language = language;
        return this;
    }

    public V1ListReservationInvoicesReq reservationId(String reservationId) {
        this.reservationId = reservationId;
        return this;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListReservationInvoicesReq {\n");
        sb.append("    language: ").append(toIndentedString(this.language)).append("\n");
        sb.append("    reservationId: ").append(toIndentedString(this.reservationId)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
