/*
 * Holds a phone number and its rate text, both strings that Gson fills from the keys number and
 * rate, and both null until set. equals, hashCode and toString each use the two fields.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A phone number and the text about its call rate.
 */
public class V1PhoneNumber {
    /**
     * Kept as free text that is never normalized, so equals treats two numbers that differ only in
     * spacing as different.
     */
    @SerializedName("number")
    private String number = null;

    @SerializedName("rate")
    private String rate = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRate() {
        return this.rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1PhoneNumber v1PhoneNumber = (V1PhoneNumber) o;
        // Two phone numbers are equal only when both the number text and the rate text match
        // exactly, with null matching null.
        return Objects.equals(this.number, v1PhoneNumber.number) &&
                Objects.equals(this.rate, v1PhoneNumber.rate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.number, this.rate);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1PhoneNumber {\n");
        sb.append("    number: ").append(toIndentedString(this.number)).append("\n");
        sb.append("    rate: ").append(toIndentedString(this.rate)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
