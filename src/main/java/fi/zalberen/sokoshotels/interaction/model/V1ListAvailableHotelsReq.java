/*
 * Holds eight request fields as a data object, each mapped to its JSON key by @SerializedName: a
 * language, a V1DateRange, a V1RateCategory, promotion, corporate and travel-agent codes, a list
 * of V1RoomConfiguration and a list of hotel id strings. Callers fill it through the chainable
 * methods that return this, through the setters, or item by item with the two add methods, which
 * create their list on first use. equals, hashCode and toString all read the same eight fields, so
 * two requests with the same values compare equal, hash alike and print alike.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1ListAvailableHotelsReq {

    @SerializedName("language")
    private String language = null;

    @SerializedName("dateRange")
    private V1DateRange dateRange = null;

    @SerializedName("rateCategory")
    private V1RateCategory rateCategory = null;

    @SerializedName("promotionCode")
    private String promotionCode = null;

    @SerializedName("corporateCode")
    private String corporateCode = null;

    @SerializedName("travelAgent")
    private String travelAgent = null;

    @SerializedName("roomConfigurations")
    private List<V1RoomConfiguration> roomConfigurations = null;

    @SerializedName("hotelIds")
    private List<String> hotelIds = null;

    /**
     * Indents continuation lines by four spaces when a nested value such as the date range or a
     * list prints across several lines, so the nested block sits under its field name; a null
     * field prints as null.
     */
    private String toIndentedString(Object o) {
        if (o == null) return "null";

        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Creates the ArrayList on the first call, so ids can be appended to a fresh request; ids keep
     * the order in which they were added, for example adding "a" then "b" gives [a, b].
     */
    public V1ListAvailableHotelsReq addHotelIdsItem(String hotelIdsItem) {
        if (this.hotelIds == null) this.hotelIds = new ArrayList<>();
        this.hotelIds.add(hotelIdsItem);
        return this;
    }

    /**
     * Same lazy creation as for hotel ids, and configurations keep the order in which they were
     * appended; if the list came from roomConfigurations and is unmodifiable, add throws
     * UnsupportedOperationException.
     */
    public V1ListAvailableHotelsReq addRoomConfigurationsItem(V1RoomConfiguration roomConfigurationsItem) {
        if (this.roomConfigurations == null) this.roomConfigurations = new ArrayList<>();
        this.roomConfigurations.add(roomConfigurationsItem);
        return this;
    }

    public V1ListAvailableHotelsReq corporateCode(String corporateCode) {
        this.corporateCode = corporateCode;
        return this;
    }

    public V1ListAvailableHotelsReq dateRange(V1DateRange dateRange) {
        this.dateRange = dateRange;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        // A subclass instance is never equal, because the classes must match exactly.
        if (o == null || getClass() != o.getClass()) return false;

        V1ListAvailableHotelsReq v1ListAvailableHotelsReq = (V1ListAvailableHotelsReq) o;
        // Objects.equals treats two nulls as equal, so two requests with unset lists match, but a
        // null list and an empty list do not; the lists are compared element by element in order.
        return Objects.equals(this.language, v1ListAvailableHotelsReq.language)
                && Objects.equals(this.dateRange, v1ListAvailableHotelsReq.dateRange)
                && Objects.equals(this.rateCategory, v1ListAvailableHotelsReq.rateCategory)
                && Objects.equals(this.promotionCode, v1ListAvailableHotelsReq.promotionCode)
                && Objects.equals(this.corporateCode, v1ListAvailableHotelsReq.corporateCode)
                && Objects.equals(this.travelAgent, v1ListAvailableHotelsReq.travelAgent)
                && Objects.equals(this.roomConfigurations, v1ListAvailableHotelsReq.roomConfigurations)
                && Objects.equals(this.hotelIds, v1ListAvailableHotelsReq.hotelIds);
    }

    public String getCorporateCode() {
        return this.corporateCode;
    }

    public V1DateRange getDateRange() {
        return this.dateRange;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this request and in
     * its equals and hashCode.
     */
    public List<String> getHotelIds() {
        return this.hotelIds;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getPromotionCode() {
        return this.promotionCode;
    }

    public V1RateCategory getRateCategory() {
        return this.rateCategory;
    }

    public List<V1RoomConfiguration> getRoomConfigurations() {
        return this.roomConfigurations;
    }

    public String getTravelAgent() {
        return this.travelAgent;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, which keeps equal requests at equal
        // hashes; changing a field after the object is used as a hash key changes its hash.
        return Objects.hash(language, dateRange, rateCategory, promotionCode, corporateCode, travelAgent, roomConfigurations, hotelIds);
    }

    /**
     * Stores the caller's list by reference, so a later addHotelIdsItem adds to that same list and
     * is seen by the caller.
     */
    public V1ListAvailableHotelsReq hotelIds(List<String> hotelIds) {
        this.hotelIds = hotelIds;
        return this;
    }

    public V1ListAvailableHotelsReq language(String language) {
        this.language = language;
        return this;
    }

    public V1ListAvailableHotelsReq promotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
        return this;
    }

    public V1ListAvailableHotelsReq rateCategory(V1RateCategory rateCategory) {
        this.rateCategory = rateCategory;
        return this;
    }

    public V1ListAvailableHotelsReq roomConfigurations(List<V1RoomConfiguration> roomConfigurations) {
        this.roomConfigurations = roomConfigurations;
        return this;
    }

    public void setCorporateCode(String corporateCode) {
        this.corporateCode = corporateCode;
    }

    public void setDateRange(V1DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public void setHotelIds(List<String> hotelIds) {
        this.hotelIds = hotelIds;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public void setRateCategory(V1RateCategory rateCategory) {
        this.rateCategory = rateCategory;
    }

    public void setRoomConfigurations(List<V1RoomConfiguration> roomConfigurations) {
        this.roomConfigurations = roomConfigurations;
    }

    public void setTravelAgent(String travelAgent) {
        this.travelAgent = travelAgent;
    }

    @Override
    public String toString() {
        // With only language set to "en", the result is "class V1ListAvailableHotelsReq {" then "
        // language: en" and one "null" line for each of the other seven fields, then "}".
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListAvailableHotelsReq {\n");
        sb.append("    language: ").append(toIndentedString(this.language)).append("\n");
        sb.append("    dateRange: ").append(toIndentedString(this.dateRange)).append("\n");
        sb.append("    rateCategory: ").append(toIndentedString(this.rateCategory)).append("\n");
        sb.append("    promotionCode: ").append(toIndentedString(this.promotionCode)).append("\n");
        sb.append("    corporateCode: ").append(toIndentedString(this.corporateCode)).append("\n");
        sb.append("    travelAgent: ").append(toIndentedString(this.travelAgent)).append("\n");
        sb.append("    roomConfigurations: ").append(toIndentedString(this.roomConfigurations)).append("\n");
        sb.append("    hotelIds: ").append(toIndentedString(this.hotelIds)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    public V1ListAvailableHotelsReq travelAgent(String travelAgent) {
        this.travelAgent = travelAgent;
        return this;
    }
}
