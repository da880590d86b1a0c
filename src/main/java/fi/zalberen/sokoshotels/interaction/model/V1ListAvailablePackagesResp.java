/*
 * Holds a hotel id string and a list of V1Package entries, mapped to the JSON keys hotelId and
 * packages. The list can be set whole or built one package at a time, and the add method creates
 * it on first use. equals, hashCode and toString read both fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1ListAvailablePackagesResp {

    @SerializedName("hotelId")
    private String hotelId = null;

    @SerializedName("packages")
    private List<V1Package> packages = null;

    private String toIndentedString(Object o) {
        if (o == null) return "null";

        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Creates the ArrayList when packages is still null; if packages was set to an unmodifiable
     * list, add throws UnsupportedOperationException.
     */
    public V1ListAvailablePackagesResp addPackagesItem(V1Package packagesItem) {
        if (this.packages == null) this.packages = new ArrayList<>();
        this.packages.add(packagesItem);
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        V1ListAvailablePackagesResp v1ListAvailablePackagesResp = (V1ListAvailablePackagesResp) o;
        // Both the hotel id and the package list must match; the lists are compared in order, so
        // the same packages in a different order are not equal.
        return Objects.equals(this.hotelId, v1ListAvailablePackagesResp.hotelId)
                && Objects.equals(this.packages, v1ListAvailablePackagesResp.packages);
    }

    public String getHotelId() {
        return this.hotelId;
    }

    public List<V1Package> getPackages() {
        return this.packages;
    }

    @Override
    public int hashCode() {
        return Objects.hash(hotelId, packages);
    }

    public V1ListAvailablePackagesResp hotelId(String hotelId) {
        this.hotelId = hotelId;
        return this;
    }

    /**
     * Stores the given list by reference, so the caller and this object share one list and later
     * additions show up in both.
     */
    public V1ListAvailablePackagesResp packages(List<V1Package> packages) {
        this.packages = packages;
        return this;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setPackages(List<V1Package> packages) {
        this.packages = packages;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListAvailablePackagesResp {\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        sb.append("    packages: ").append(toIndentedString(this.packages)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
