/*
 * A request with one optional language value, sent under the JSON key language. The fluent setter
 * returns this, and equals, hashCode and toString each use only that field.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Request for the short data of the user's reservations.
 */
public class V1ListReservationInfosReq {
    @SerializedName("language")
    private String language = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns this so the request can be built and passed in one expression; if it is never
     * called, the field stays null.
     */
    public V1ListReservationInfosReq language(String language) {
        this.language = language;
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
        V1ListReservationInfosReq v1ListReservationInfosReq = (V1ListReservationInfosReq) o;
        // Two requests with no language set compare equal because Objects.equals treats null and
        // null as equal.
        return Objects.equals(this.language, v1ListReservationInfosReq.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.language);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListReservationInfosReq {\n");
        sb.append("    language: ").append(toIndentedString(this.language)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
