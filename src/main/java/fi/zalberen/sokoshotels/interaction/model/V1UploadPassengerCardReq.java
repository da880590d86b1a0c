/*
 * Pairs a reservation identifier with a passenger card for Gson to map to JSON under the keys
 * reservationId and passengerCard. Each field has a fluent setter that returns this, plus a getter
 * and setter, and equals, hashCode and toString cover both fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Request to store the passenger card of a reservation.
 */
public class V1UploadPassengerCardReq {
    /**
     * Sent as given; nothing here checks that it is non-null or that it names an existing
     * reservation.
     */
    @SerializedName("reservationId")
    private String reservationId = null;

    /**
     * Held by reference and not copied, so changes made to the card object later become part of
     * this request.
     */
    @SerializedName("passengerCard")
    private V1PassengerCard passengerCard = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns this, so a request can be built as new
     * V1UploadPassengerCardReq().reservationId(id).passengerCard(card).
     */
    public V1UploadPassengerCardReq reservationId(String reservationId) {
        this.reservationId = reservationId;
        return this;
    }

    public String getReservationId() {
        return this.reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public V1UploadPassengerCardReq passengerCard(V1PassengerCard passengerCard) {
        this.passengerCard = passengerCard;
        return this;
    }

    public V1PassengerCard getPassengerCard() {
        return this.passengerCard;
    }

    public void setPassengerCard(V1PassengerCard passengerCard) {
        this.passengerCard = passengerCard;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1UploadPassengerCardReq v1UploadPassengerCardReq = (V1UploadPassengerCardReq) o;
        // Equal only when both the identifier and the card match; the card compares by
        // V1PassengerCard's own equals, and two nulls count as equal.
        return Objects.equals(this.reservationId, v1UploadPassengerCardReq.reservationId) &&
                Objects.equals(this.passengerCard, v1UploadPassengerCardReq.passengerCard);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal requests share a hash.
        return Objects.hash(this.reservationId, this.passengerCard);
    }

    @Override
    public String toString() {
        // Each field prints on its own line, with a nested card's multi-line text shifted four
        // spaces by toIndentedString.
        StringBuilder sb = new StringBuilder();
        sb.append("class V1UploadPassengerCardReq {\n");
        sb.append("    reservationId: ").append(toIndentedString(this.reservationId)).append("\n");
        sb.append("    passengerCard: ").append(toIndentedString(this.passengerCard)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
