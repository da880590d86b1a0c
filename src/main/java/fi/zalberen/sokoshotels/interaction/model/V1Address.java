/*
 * Holds five optional address strings that Gson reads and writes under the JSON keys given by each
 * SerializedName, and gives value-based equality and a multi-line text form. Fields start as null
 * and stay null when a key is absent from the JSON. Street, city and postCode can also be set in
 * one chained expression because their fluent setters return this, while company and country are
 * set through the plain setters.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A postal address, as the receipt address or a guest's home address.
 */
public class V1Address {
    @SerializedName("company")
    private String company = null;

    @SerializedName("street")
    private String street = null;

    @SerializedName("postCode")
    private String postCode = null;

    @SerializedName("city")
    private String city = null;

    @SerializedName("country")
    private String country = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns this so calls chain; for example, new V1Address().street(s).postCode(p).city(c)
     * builds one object in a single expression.
     */
    public V1Address street(String street) {
        this.street = street;
        return this;
    }

    public V1Address city(String city) {
        this.city = city;
        return this;
    }

    public V1Address postCode(String postCode) {
        this.postCode = postCode;
        return this;
    }

    public String getCompany() {
        return this.company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getStreet() {
        return this.street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPostCode() {
        return this.postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of any subclass is never equal to a
        // plain V1Address, and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Address v1Address = (V1Address) o;
        // Objects.equals treats two nulls as equal, so two addresses with every field unset are
        // equal.
        return Objects.equals(this.company, v1Address.company) &&
                Objects.equals(this.street, v1Address.street) &&
                Objects.equals(this.postCode, v1Address.postCode) &&
                Objects.equals(this.city, v1Address.city) &&
                Objects.equals(this.country, v1Address.country);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal addresses give equal hash
        // codes, as hash-based collections require.
        return Objects.hash(this.company, this.street, this.postCode, this.city, this.country);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Address {\n");
        // A null field prints as the word null, e.g. "    company: null".
        sb.append("    company: ").append(toIndentedString(this.company)).append("\n");
        sb.append("    street: ").append(toIndentedString(this.street)).append("\n");
        sb.append("    postCode: ").append(toIndentedString(this.postCode)).append("\n");
        sb.append("    city: ").append(toIndentedString(this.city)).append("\n");
        sb.append("    country: ").append(toIndentedString(this.country)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
