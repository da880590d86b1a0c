/*
 * Holds a contact record that Gson maps to and from JSON: a name, an address, an email, a phone
 * number and a russianCitizen flag. Values are filled through chained fluent methods or void set
 * methods, and every field stays null until one of them assigns it.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1Contact {
    @SerializedName("name")
    private V1Name name;

    @SerializedName("address")
    private V1Address address;

    @SerializedName("email")
    private String email;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    /**
     * Boxed Boolean, so it has three states: true, false, and null when unset.
     */
    @SerializedName("russianCitizen")
    private Boolean russianCitizen;

    public V1Contact() {
        this.name = null;
        this.address = null;
        this.email = null;
        this.phoneNumber = null;
        this.russianCitizen = null;
    }

    /**
     * Writes null as "null" and pushes the nested lines of the name and address output four spaces
     * to the right.
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1Contact address(V1Address address) {
        this.address = address;
        return this;
    }

    public V1Contact email(String email) {
        this.email = email;
        return this;
    }

    /**
     * Equality needs the same runtime class and all five fields equal under Objects.equals, with
     * two nulls counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Contact v1Contact = (V1Contact) o;
        return Objects.equals(this.name, v1Contact.name) &&
                Objects.equals(this.address, v1Contact.address) &&
                Objects.equals(this.email, v1Contact.email) &&
                Objects.equals(this.phoneNumber, v1Contact.phoneNumber) &&
                Objects.equals(this.russianCitizen, v1Contact.russianCitizen);
    }

    public V1Address getAddress() {
        return this.address;
    }

    public String getEmail() {
        return this.email;
    }

    public V1Name getName() {
        return this.name;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.address, this.email, this.phoneNumber, this.russianCitizen);
    }

    /**
     * Returns the boxed value as it is. A caller that uses it directly in a condition unboxes it
     * and gets a NullPointerException whenever the flag was never set.
     */
    public Boolean isRussianCitizen() {
        return this.russianCitizen;
    }

    public V1Contact name(V1Name name) {
        this.name = name;
        return this;
    }

    public V1Contact phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public V1Contact russianCitizen(Boolean russianCitizen) {
        this.russianCitizen = russianCitizen;
        return this;
    }

    public void setAddress(V1Address address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(V1Name name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRussianCitizen(Boolean russianCitizen) {
        this.russianCitizen = russianCitizen;
    }

    /**
     * Lists the five fields in declaration order, one labelled line each.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Contact {\n");
        sb.append("    name: ").append(toIndentedString(this.name)).append("\n");
        sb.append("    address: ").append(toIndentedString(this.address)).append("\n");
        sb.append("    email: ").append(toIndentedString(this.email)).append("\n");
        sb.append("    phoneNumber: ").append(toIndentedString(this.phoneNumber)).append("\n");
        sb.append("    russianCitizen: ").append(toIndentedString(this.russianCitizen)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
