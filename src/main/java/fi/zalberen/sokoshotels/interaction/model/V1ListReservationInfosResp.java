/*
 * Holds one list of V1ReservationInfo entries under the JSON key reservationInfos. The list can be
 * set whole or built item by item, and the add method creates it on first use. equals, hashCode
 * and toString depend only on this list.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1ListReservationInfosResp {

    @SerializedName("reservationInfos")
    private List<V1ReservationInfo> reservationInfos = null;

    private String toIndentedString(Object o) {
        if (o == null) return "null";

        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Lazily creates the list, so the first call on a fresh instance leaves exactly one element,
     * and later calls append in call order.
     */
    public V1ListReservationInfosResp addReservationInfosItem(V1ReservationInfo reservationInfosItem) {
        if (this.reservationInfos == null) this.reservationInfos = new ArrayList<>();
        this.reservationInfos.add(reservationInfosItem);
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        V1ListReservationInfosResp v1ListReservationInfosResp = (V1ListReservationInfosResp) o;
        // A null list and an empty list count as different, while two null lists are equal.
        return Objects.equals(this.reservationInfos, v1ListReservationInfosResp.reservationInfos);
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this response.
     */
    public List<V1ReservationInfo> getReservationInfos() {
        return this.reservationInfos;
    }

    @Override
    public int hashCode() {
        return Objects.hash(reservationInfos);
    }

    public V1ListReservationInfosResp reservationInfos(List<V1ReservationInfo> reservationInfos) {
        this.reservationInfos = reservationInfos;
        return this;
    }

    public void setReservationInfos(List<V1ReservationInfo> reservationInfos) {
        this.reservationInfos = reservationInfos;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListReservationInfosResp {\n");
        sb.append("    reservationInfos: ").append(toIndentedString(this.reservationInfos)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
