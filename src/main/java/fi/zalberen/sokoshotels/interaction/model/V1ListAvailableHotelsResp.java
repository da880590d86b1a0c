/*
 * Holds one list of V1AvailableHotel entries, mapped to the JSON key availableHotels. It offers a
 * chainable setter, a plain setter, and an add method that creates the list on first use. equals,
 * hashCode and toString all depend on that single field.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1ListAvailableHotelsResp {

    @SerializedName("availableHotels")
    private List<V1AvailableHotel> availableHotels = null;

    private String toIndentedString(Object o) {
        if (o == null) return "null";

        return o.toString().replace("\n", "\n    ");
    }

    /**
     * On a fresh instance the first call replaces the null field with a new ArrayList, so after
     * one call the list holds exactly that one hotel.
     */
    public V1ListAvailableHotelsResp addAvailableHotelsItem(V1AvailableHotel availableHotelsItem) {
        if (this.availableHotels == null) this.availableHotels = new ArrayList<>();
        this.availableHotels.add(availableHotelsItem);
        return this;
    }

    public V1ListAvailableHotelsResp availableHotels(List<V1AvailableHotel> availableHotels) {
        this.availableHotels = availableHotels;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        V1ListAvailableHotelsResp v1ListAvailableHotelsResp = (V1ListAvailableHotelsResp) o;
        // Two responses with null lists are equal, but a null list and an empty list are not.
        return Objects.equals(this.availableHotels, v1ListAvailableHotelsResp.availableHotels);
    }

    public List<V1AvailableHotel> getAvailableHotels() {
        return this.availableHotels;
    }

    @Override
    public int hashCode() {
        return Objects.hash(availableHotels);
    }

    public void setAvailableHotels(List<V1AvailableHotel> availableHotels) {
        this.availableHotels = availableHotels;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListAvailableHotelsResp {\n");
        sb.append("    availableHotels: ").append(toIndentedString(this.availableHotels)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
