/*
 * A request that names reservations by a list of ids plus a language, serialized under the keys
 * language and reservationIds. It is built with fluent setters that return this.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Request for several reservations by id.
 */
public class V1GetReservationsReq {
    @SerializedName("language")
    private String language = null;

    @SerializedName("reservationIds")
    private List<String> reservationIds = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1GetReservationsReq language(String language) {
        this.language = language;
        return this;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up in this request and in its equals and hashCode results.
     */
    public V1GetReservationsReq reservationIds(List<String> reservationIds) {
        this.reservationIds = reservationIds;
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
        V1GetReservationsReq v1GetReservationsReq = (V1GetReservationsReq) o;
        // List equality is order-sensitive, so ids ["a","b"] and ["b","a"] make unequal requests.
        return Objects.equals(this.language, v1GetReservationsReq.language) &&
                Objects.equals(this.reservationIds, v1GetReservationsReq.reservationIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.language, this.reservationIds);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1GetReservationsReq {\n");
        sb.append("    language: ").append(toIndentedString(this.language)).append("\n");
        // A null list prints as null; otherwise the list prints through its own toString, e.g. [a,
        // b] for a standard list.
        sb.append("    reservationIds: ").append(toIndentedString(this.reservationIds)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
