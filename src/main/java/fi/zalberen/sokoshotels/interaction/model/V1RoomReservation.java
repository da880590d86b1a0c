/*
 * Describes one room to be reserved and is mapped to JSON by Gson through @SerializedName on each
 * field. Each field has a fluent setter that returns this, so a room can be built in one chained
 * expression, alongside a plain getter and setter pair. equals, hashCode and toString all walk the
 * same ten fields, so adding a field means updating each of the three.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * One room of a new reservation: room type, rate, guest, persons, codes and packages. The price is
 * in minor units.
 */
public class V1RoomReservation {
    @SerializedName("roomType")
    private String roomType = null;

    /**
     * Boxed, so an unset price is null rather than 0; unboxing a null price into a long throws
     * NullPointerException.
     */
    @SerializedName("price")
    private Long price = null;

    @SerializedName("ratePlanType")
    private String ratePlanType = null;

    @SerializedName("rateCategory")
    private V1RateCategory rateCategory = null;

    @SerializedName("guest")
    private V1Contact guest = null;

    /**
     * Uses the same V1RoomConfiguration type as a reserved room, so the same adults, children and
     * babies structure describes the persons of a new room.
     */
    @SerializedName("configuration")
    private V1RoomConfiguration configuration = null;

    /**
     * Stored and sent as given, with no format check here.
     */
    @SerializedName("corporateCode")
    private String corporateCode = null;

    @SerializedName("promotionCode")
    private String promotionCode = null;

    @SerializedName("travelAgent")
    private String travelAgent = null;

    /**
     * The list reference is stored as passed, not copied, so later changes to the caller's list
     * show up in this reservation.
     */
    @SerializedName("packageReservations")
    private List<V1PackageReservation> packageReservations = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * The fluent form of setRoomType; a chain such as new
     * V1RoomReservation().roomType(type).price(price) builds a whole room without temporary
     * variables.
     */
    public V1RoomReservation roomType(String roomType) {
        this.roomType = roomType;
        return this;
    }

    public String getRoomType() {
        return this.roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public V1RoomReservation price(Long price) {
        this.price = price;
        return this;
    }

    public Long getPrice() {
        return this.price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public V1RoomReservation ratePlanType(String ratePlanType) {
        this.ratePlanType = ratePlanType;
        return this;
    }

    public String getRatePlanType() {
        return this.ratePlanType;
    }

    public void setRatePlanType(String ratePlanType) {
        this.ratePlanType = ratePlanType;
    }

    public V1RoomReservation rateCategory(V1RateCategory rateCategory) {
        this.rateCategory = rateCategory;
        return this;
    }

    public V1RateCategory getRateCategory() {
        return this.rateCategory;
    }

    public void setRateCategory(V1RateCategory rateCategory) {
        this.rateCategory = rateCategory;
    }

    /**
     * The contact object is held by reference, so editing it after this call also edits this
     * reservation's guest.
     */
    public V1RoomReservation guest(V1Contact guest) {
        this.guest = guest;
        return this;
    }

    public V1Contact getGuest() {
        return this.guest;
    }

    public void setGuest(V1Contact guest) {
        this.guest = guest;
    }

    public V1RoomReservation configuration(V1RoomConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public V1RoomConfiguration getConfiguration() {
        return this.configuration;
    }

    public void setConfiguration(V1RoomConfiguration configuration) {
        this.configuration = configuration;
    }

    public V1RoomReservation corporateCode(String corporateCode) {
        this.corporateCode = corporateCode;
        return this;
    }

    public String getCorporateCode() {
        return this.corporateCode;
    }

    public void setCorporateCode(String corporateCode) {
        this.corporateCode = corporateCode;
    }

    public V1RoomReservation promotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
        return this;
    }

    public String getPromotionCode() {
        return this.promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public V1RoomReservation travelAgent(String travelAgent) {
        this.travelAgent = travelAgent;
        return this;
    }

    public String getTravelAgent() {
        return this.travelAgent;
    }

    public void setTravelAgent(String travelAgent) {
        this.travelAgent = travelAgent;
    }

    public V1RoomReservation packageReservations(List<V1PackageReservation> packageReservations) {
        this.packageReservations = packageReservations;
        return this;
    }

    public List<V1PackageReservation> getPackageReservations() {
        return this.packageReservations;
    }

    public void setPackageReservations(List<V1PackageReservation> packageReservations) {
        this.packageReservations = packageReservations;
    }

    /**
     * Equal only when all ten fields match by Objects.equals, with two nulls counting as equal;
     * nested objects such as guest and configuration compare by their own equals, so the check
     * runs down the whole tree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a V1RoomReservation, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1RoomReservation v1RoomReservation = (V1RoomReservation) o;
        return Objects.equals(this.roomType, v1RoomReservation.roomType) &&
                Objects.equals(this.price, v1RoomReservation.price) &&
                Objects.equals(this.ratePlanType, v1RoomReservation.ratePlanType) &&
                Objects.equals(this.rateCategory, v1RoomReservation.rateCategory) &&
                Objects.equals(this.guest, v1RoomReservation.guest) &&
                Objects.equals(this.configuration, v1RoomReservation.configuration) &&
                Objects.equals(this.corporateCode, v1RoomReservation.corporateCode) &&
                Objects.equals(this.promotionCode, v1RoomReservation.promotionCode) &&
                Objects.equals(this.travelAgent, v1RoomReservation.travelAgent) &&
                Objects.equals(this.packageReservations, v1RoomReservation.packageReservations);
    }

    /**
     * Uses the same ten fields as equals so equal reservations hash alike; changing a field after
     * the object is placed in a HashSet, or used as a HashMap key, leaves it unfindable there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.roomType, this.price, this.ratePlanType, this.rateCategory, this.guest, this.configuration, this.corporateCode, this.promotionCode, this.travelAgent, this.packageReservations);
    }

    /**
     * Prints every field on its own line, with null fields shown as null and nested objects
     * shifted four spaces by toIndentedString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1RoomReservation {\n");
        sb.append("    roomType: ").append(toIndentedString(this.roomType)).append("\n");
        sb.append("    price: ").append(toIndentedString(this.price)).append("\n");
        sb.append("    ratePlanType: ").append(toIndentedString(this.ratePlanType)).append("\n");
        sb.append("    rateCategory: ").append(toIndentedString(this.rateCategory)).append("\n");
        sb.append("    guest: ").append(toIndentedString(this.guest)).append("\n");
        sb.append("    configuration: ").append(toIndentedString(this.configuration)).append("\n");
        sb.append("    corporateCode: ").append(toIndentedString(this.corporateCode)).append("\n");
        sb.append("    promotionCode: ").append(toIndentedString(this.promotionCode)).append("\n");
        sb.append("    travelAgent: ").append(toIndentedString(this.travelAgent)).append("\n");
        sb.append("    packageReservations: ").append(toIndentedString(this.packageReservations)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
