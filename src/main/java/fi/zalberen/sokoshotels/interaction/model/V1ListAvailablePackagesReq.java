/*
 * Holds three request fields as a data object, each mapped to its JSON key by @SerializedName: a
 * language string, a hotel id string and a V1DateRange. There is no collection, so each field is
 * set whole, either through the chainable methods that return this or through the setters. equals,
 * hashCode and toString all read the same three fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1ListAvailablePackagesReq {

    @SerializedName("language")
    private String language = null;

    @SerializedName("hotelId")
    private String hotelId = null;

    @SerializedName("dateRange")
    private V1DateRange dateRange = null;

    /**
     * Shifts continuation lines of a nested multi-line value, such as the date range, four spaces
     * right; null becomes the word null.
     */
    private String toIndentedString(Object o) {
        if (o == null) return "null";

        return o.toString().replace("\n", "\n    ");
    }

    public V1ListAvailablePackagesReq dateRange(V1DateRange dateRange) {
        this.dateRange = dateRange;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        V1ListAvailablePackagesReq v1ListAvailablePackagesReq = (V1ListAvailablePackagesReq) o;
        // Compares all three fields null-safely, so two requests with nothing set are equal.
        return Objects.equals(this.language, v1ListAvailablePackagesReq.language)
                && Objects.equals(this.hotelId, v1ListAvailablePackagesReq.hotelId)
                && Objects.equals(this.dateRange, v1ListAvailablePackagesReq.dateRange);
    }

    public V1DateRange getDateRange() {
        return this.dateRange;
    }

    public String getHotelId() {
        return this.hotelId;
    }

    public String getLanguage() {
        return this.language;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal requests always give the same hash.
        return Objects.hash(language, hotelId, dateRange);
    }

    public V1ListAvailablePackagesReq hotelId(String hotelId) {
        this.hotelId = hotelId;
        return this;
    }

    public V1ListAvailablePackagesReq language(String language) {
        this.language = language;
        return this;
    }

    public void setDateRange(V1DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        // With only hotelId set to "h1", this prints language and dateRange as null and hotelId as
        // h1, each on its own indented line between the class header and the closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListAvailablePackagesReq {\n");
        sb.append("    language: ").append(toIndentedString(this.language)).append("\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        sb.append("    dateRange: ").append(toIndentedString(this.dateRange)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
