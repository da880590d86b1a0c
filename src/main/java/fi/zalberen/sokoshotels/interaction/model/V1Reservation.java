/*
 * Bundles a reservation's summary, its list of reserved rooms, the rate plan, currency, total, two
 * flags and a key id, all mapped by Gson under their serialized names. The object is a plain
 * holder: getters return the stored references and setters replace them, with no checks and no
 * derived values. equals and hashCode walk every field, including the nested summary, room list
 * and plan, so a change deep in any of them changes the result.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * A reservation with its reserved rooms, total price and state.
 */
public class V1Reservation {
    /**
     * The id and dates sit in this nested object, not on the reservation itself; getInfo().getId()
     * throws NullPointerException when info is absent.
     */
    @SerializedName("info")
    private V1ReservationInfo info = null;

    /**
     * List order matters to equals: the same rooms in a different order make two reservations
     * unequal.
     */
    @SerializedName("reservedRooms")
    private List<V1ReservedRoom> reservedRooms = null;

    @SerializedName("ratePlan")
    private V1RatePlan ratePlan = null;

    @SerializedName("currency")
    private V1Currency currency = null;

    /**
     * Stored as received and never computed from reservedRooms here; nothing in this class checks
     * that the two agree.
     */
    @SerializedName("totalPrice")
    private Long totalPrice = null;

    /**
     * Boxed, so a missing key leaves null; Boolean.TRUE.equals(isEditable()) tests it without
     * risking a NullPointerException.
     */
    @SerializedName("editable")
    private Boolean editable = null;

    /**
     * The Java field and the JSON key share the same name, so the getter ends up with a doubled is
     * prefix.
     */
    @SerializedName("isGDSOTA")
    private Boolean isGDSOTA = null;

    @SerializedName("mobilekeyId")
    private String mobilekeyId = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1ReservationInfo getInfo() {
        return this.info;
    }

    public void setInfo(V1ReservationInfo info) {
        this.info = info;
    }

    /**
     * Returns the live list, so adding or removing rooms through it changes this reservation's
     * equality and hash.
     */
    public List<V1ReservedRoom> getReservedRooms() {
        return this.reservedRooms;
    }

    public void setReservedRooms(List<V1ReservedRoom> reservedRooms) {
        this.reservedRooms = reservedRooms;
    }

    public V1RatePlan getRatePlan() {
        return this.ratePlan;
    }

    public void setRatePlan(V1RatePlan ratePlan) {
        this.ratePlan = ratePlan;
    }

    public V1Currency getCurrency() {
        return this.currency;
    }

    public void setCurrency(V1Currency currency) {
        this.currency = currency;
    }

    public Long getTotalPrice() {
        return this.totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Boolean isEditable() {
        return this.editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public Boolean isIsGDSOTA() {
        return this.isGDSOTA;
    }

    public void setIsGDSOTA(Boolean isGDSOTA) {
        this.isGDSOTA = isGDSOTA;
    }

    public String getMobilekeyId() {
        return this.mobilekeyId;
    }

    public void setMobilekeyId(String mobilekeyId) {
        this.mobilekeyId = mobilekeyId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Reservation v1Reservation = (V1Reservation) o;
        return Objects.equals(this.info, v1Reservation.info) &&
                Objects.equals(this.reservedRooms, v1Reservation.reservedRooms) &&
                Objects.equals(this.ratePlan, v1Reservation.ratePlan) &&
                Objects.equals(this.currency, v1Reservation.currency) &&
                Objects.equals(this.totalPrice, v1Reservation.totalPrice) &&
                Objects.equals(this.editable, v1Reservation.editable) &&
                Objects.equals(this.isGDSOTA, v1Reservation.isGDSOTA) &&
                Objects.equals(this.mobilekeyId, v1Reservation.mobilekeyId);
    }

    @Override
    public int hashCode() {
        // Changing any nested object after this reservation has been stored in a hash set or map
        // leaves it filed under the old hash.
        return Objects.hash(this.info, this.reservedRooms, this.ratePlan, this.currency, this.totalPrice, this.editable, this.isGDSOTA, this.mobilekeyId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Reservation {\n");
        sb.append("    info: ").append(toIndentedString(this.info)).append("\n");
        // The room list goes through toIndentedString, so each room's own lines are indented under
        // the reservation.
        sb.append("    reservedRooms: ").append(toIndentedString(this.reservedRooms)).append("\n");
        sb.append("    ratePlan: ").append(toIndentedString(this.ratePlan)).append("\n");
        sb.append("    currency: ").append(toIndentedString(this.currency)).append("\n");
        sb.append("    totalPrice: ").append(toIndentedString(this.totalPrice)).append("\n");
        sb.append("    editable: ").append(toIndentedString(this.editable)).append("\n");
        sb.append("    isGDSOTA: ").append(toIndentedString(this.isGDSOTA)).append("\n");
        sb.append("    mobilekeyId: ").append(toIndentedString(this.mobilekeyId)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
