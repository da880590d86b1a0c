/*
 * Holds one reserved room for Gson, each field tied to a JSON key by @SerializedName and reached
 * through a plain getter and setter. Nested parts such as status, rate plan, configuration,
 * packages and guest are other model types, so a reserved room is one node in a tree that Gson
 * fills field by field. equals, hashCode and toString all walk the same thirteen fields, so a
 * field added here must be added to each of the three to keep them in step.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * One reserved room of a reservation: room type, status, guarantee, rate plan, guests and
 * packages.
 */
public class V1ReservedRoom {
    /**
     * Every field starts as null, so a key missing from the JSON leaves its field null; callers
     * must check for null before use.
     */
    @SerializedName("type")
    private String type = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("description")
    private String description = null;

    /**
     * Read through the V1RoomStatus adapter, so an unrecognized status string becomes null here
     * instead of failing the parse.
     */
    @SerializedName("status")
    private V1RoomStatus status = null;

    @SerializedName("guaranteeStatus")
    private V1GuaranteeStatus guaranteeStatus = null;

    @SerializedName("ratePlan")
    private V1RatePlan ratePlan = null;

    @SerializedName("configuration")
    private V1RoomConfiguration configuration = null;

    /**
     * Stored as the very list passed in, and getPackages hands back that same reference, so
     * changes made through the getter change this room.
     */
    @SerializedName("packages")
    private List<V1Package> packages = null;

    @SerializedName("guest")
    private V1Contact guest = null;

    @SerializedName("roomNumber")
    private String roomNumber = null;

    /**
     * As with status, an unknown upgrade string maps to null through the enum's adapter.
     */
    @SerializedName("roomUpgradeStatus")
    private V1RoomUpgradeStatus roomUpgradeStatus = null;

    @SerializedName("roomTypeCharged")
    private String roomTypeCharged = null;

    /**
     * Boxed so that an absent key stays null, a third state beside true and false.
     */
    @SerializedName("passengerCard")
    private Boolean passengerCard = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public V1RoomStatus getStatus() {
        return this.status;
    }

    public void setStatus(V1RoomStatus status) {
        this.status = status;
    }

    public V1GuaranteeStatus getGuaranteeStatus() {
        return this.guaranteeStatus;
    }

    public void setGuaranteeStatus(V1GuaranteeStatus guaranteeStatus) {
        this.guaranteeStatus = guaranteeStatus;
    }

    public V1RatePlan getRatePlan() {
        return this.ratePlan;
    }

    public void setRatePlan(V1RatePlan ratePlan) {
        this.ratePlan = ratePlan;
    }

    public V1RoomConfiguration getConfiguration() {
        return this.configuration;
    }

    public void setConfiguration(V1RoomConfiguration configuration) {
        this.configuration = configuration;
    }

    public List<V1Package> getPackages() {
        return this.packages;
    }

    public void setPackages(List<V1Package> packages) {
        this.packages = packages;
    }

    public V1Contact getGuest() {
        return this.guest;
    }

    public void setGuest(V1Contact guest) {
        this.guest = guest;
    }

    public String getRoomNumber() {
        return this.roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public V1RoomUpgradeStatus getRoomUpgradeStatus() {
        return this.roomUpgradeStatus;
    }

    public void setRoomUpgradeStatus(V1RoomUpgradeStatus roomUpgradeStatus) {
        this.roomUpgradeStatus = roomUpgradeStatus;
    }

    public String getRoomTypeCharged() {
        return this.roomTypeCharged;
    }

    public void setRoomTypeCharged(String roomTypeCharged) {
        this.roomTypeCharged = roomTypeCharged;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it straight into a boolean then throws
     * NullPointerException.
     */
    public Boolean isPassengerCard() {
        return this.passengerCard;
    }

    public void setPassengerCard(Boolean passengerCard) {
        this.passengerCard = passengerCard;
    }

    /**
     * Two rooms are equal only when all thirteen fields match by Objects.equals, which treats two
     * nulls as equal; for example two new rooms with no field set are equal. The packages list
     * compares by its own equals, so element order counts.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance is never equal
        // to a V1ReservedRoom, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ReservedRoom v1ReservedRoom = (V1ReservedRoom) o;
        return Objects.equals(this.type, v1ReservedRoom.type) &&
                Objects.equals(this.title, v1ReservedRoom.title) &&
                Objects.equals(this.description, v1ReservedRoom.description) &&
                Objects.equals(this.status, v1ReservedRoom.status) &&
                Objects.equals(this.guaranteeStatus, v1ReservedRoom.guaranteeStatus) &&
                Objects.equals(this.ratePlan, v1ReservedRoom.ratePlan) &&
                Objects.equals(this.configuration, v1ReservedRoom.configuration) &&
                Objects.equals(this.packages, v1ReservedRoom.packages) &&
                Objects.equals(this.guest, v1ReservedRoom.guest) &&
                Objects.equals(this.roomNumber, v1ReservedRoom.roomNumber) &&
                Objects.equals(this.roomUpgradeStatus, v1ReservedRoom.roomUpgradeStatus) &&
                Objects.equals(this.roomTypeCharged, v1ReservedRoom.roomTypeCharged) &&
                Objects.equals(this.passengerCard, v1ReservedRoom.passengerCard);
    }

    /**
     * Hashes the same fields as equals, so equal rooms give equal hashes; changing a field changes
     * the hash, so a room should not be changed while it is a key in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.title, this.description, this.status, this.guaranteeStatus, this.ratePlan, this.configuration, this.packages, this.guest, this.roomNumber, this.roomUpgradeStatus, this.roomTypeCharged, this.passengerCard);
    }

    /**
     * Builds a multi-line dump with one field per line; nested model objects print their own
     * multi-line text, which toIndentedString shifts four spaces right so it sits under its field
     * name.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ReservedRoom {\n");
        // A null field prints as the word null, so in this dump an unset field looks the same as
        // the string null.
        sb.append("    type: ").append(toIndentedString(this.type)).append("\n");
        sb.append("    title: ").append(toIndentedString(this.title)).append("\n");
        sb.append("    description: ").append(toIndentedString(this.description)).append("\n");
        // Enum fields print through their toString, which returns the JSON value, for example
        // RESERVED.
        sb.append("    status: ").append(toIndentedString(this.status)).append("\n");
        sb.append("    guaranteeStatus: ").append(toIndentedString(this.guaranteeStatus)).append("\n");
        sb.append("    ratePlan: ").append(toIndentedString(this.ratePlan)).append("\n");
        sb.append("    configuration: ").append(toIndentedString(this.configuration)).append("\n");
        sb.append("    packages: ").append(toIndentedString(this.packages)).append("\n");
        sb.append("    guest: ").append(toIndentedString(this.guest)).append("\n");
        sb.append("    roomNumber: ").append(toIndentedString(this.roomNumber)).append("\n");
        sb.append("    roomUpgradeStatus: ").append(toIndentedString(this.roomUpgradeStatus)).append("\n");
        sb.append("    roomTypeCharged: ").append(toIndentedString(this.roomTypeCharged)).append("\n");
        sb.append("    passengerCard: ").append(toIndentedString(this.passengerCard)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
