/*
 * Holds the details of one passenger as a data object: a nested V1Passenger, a nested V1Address,
 * and nationality, governmentID and countryOfEntry strings, each mapped to its JSON key by
 * @SerializedName. Fields are set through chainable methods that return this or through setters,
 * and none has a default value. equals, hashCode and toString all read the same five fields, and
 * the two nested objects are compared through their own equals.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1MainPassenger {

    @SerializedName("passenger")
    private V1Passenger passenger = null;

    @SerializedName("address")
    private V1Address address = null;

    @SerializedName("nationality")
    private String nationality = null;

    @SerializedName("governmentID")
    private String governmentID = null;

    @SerializedName("countryOfEntry")
    private String countryOfEntry = null;

    /**
     * Because passenger and address are nested objects, their toString output may span several
     * lines; each line after the first gets four extra spaces so the block sits under its field
     * name, and null prints as null.
     */
    private String toIndentedString(Object o) {
        if (o == null) return "null";

        return o.toString().replace("\n", "\n    ");
    }

    public V1MainPassenger address(V1Address address) {
        this.address = address;
        return this;
    }

    public V1MainPassenger countryOfEntry(String countryOfEntry) {
        this.countryOfEntry = countryOfEntry;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        V1MainPassenger v1MainPassenger = (V1MainPassenger) o;
        // Delegates to the nested V1Passenger and V1Address equals, so how those compare decides
        // whether two main passengers match; unset fields match only other unset fields.
        return Objects.equals(this.passenger, v1MainPassenger.passenger) &&
                Objects.equals(this.address, v1MainPassenger.address) &&
                Objects.equals(this.nationality, v1MainPassenger.nationality) &&
                Objects.equals(this.governmentID, v1MainPassenger.governmentID) &&
                Objects.equals(this.countryOfEntry, v1MainPassenger.countryOfEntry);
    }

    public V1Address getAddress() {
        return this.address;
    }

    public String getCountryOfEntry() {
        return this.countryOfEntry;
    }

    public String getGovernmentID() {
        return this.governmentID;
    }

    public String getNationality() {
        return this.nationality;
    }

    public V1Passenger getPassenger() {
        return this.passenger;
    }

    public V1MainPassenger governmentID(String governmentID) {
        this.governmentID = governmentID;
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields, in the same order, as equals compares, so equal objects
        // hash alike; changing a nested passenger or address after hashing changes the result.
        return Objects.hash(passenger, address, nationality, governmentID, countryOfEntry);
    }

    public V1MainPassenger nationality(String nationality) {
        this.nationality = nationality;
        return this;
    }

    /**
     * Keeps a reference to the given V1Passenger, so later changes to that object are visible
     * through this one.
     */
    public V1MainPassenger passenger(V1Passenger passenger) {
        this.passenger = passenger;
        return this;
    }

    public void setAddress(V1Address address) {
        this.address = address;
    }

    public void setCountryOfEntry(String countryOfEntry) {
        this.countryOfEntry = countryOfEntry;
    }

    public void setGovernmentID(String governmentID) {
        this.governmentID = governmentID;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPassenger(V1Passenger passenger) {
        this.passenger = passenger;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1MainPassenger {\n");
        sb.append("    passenger: ").append(toIndentedString(this.passenger)).append("\n");
        sb.append("    address: ").append(toIndentedString(this.address)).append("\n");
        sb.append("    nationality: ").append(toIndentedString(this.nationality)).append("\n");
        sb.append("    governmentID: ").append(toIndentedString(this.governmentID)).append("\n");
        sb.append("    countryOfEntry: ").append(toIndentedString(this.countryOfEntry)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
