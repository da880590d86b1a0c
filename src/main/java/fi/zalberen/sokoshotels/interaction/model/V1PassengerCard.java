/*
 * Groups the main passenger, the signature text and the list of further passengers into one object
 * that Gson reads and writes by the serialized names. The getters and setters pass references
 * straight through without copying. equals, hashCode and toString reach into the nested objects,
 * so their results depend on those types' own methods.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The passenger card of a reservation: main passenger, signature (base64 PNG) and the accompanying
 * passengers.
 */
public class V1PassengerCard {
    @SerializedName("mainPassenger")
    private V1MainPassenger mainPassenger = null;

    /**
     * Kept as the raw string; this class neither decodes it nor limits its size.
     */
    @SerializedName("signature")
    private String signature = null;

    /**
     * Null when the key is missing from the JSON, which is not the same as an empty list: equals
     * treats null and an empty list as different.
     */
    @SerializedName("accompanyingPassengers")
    private List<V1Passenger> accompanyingPassengers = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1MainPassenger getMainPassenger() {
        return this.mainPassenger;
    }

    public void setMainPassenger(V1MainPassenger mainPassenger) {
        this.mainPassenger = mainPassenger;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this card, its equality and
     * its hash.
     */
    public List<V1Passenger> getAccompanyingPassengers() {
        return this.accompanyingPassengers;
    }

    public void setAccompanyingPassengers(List<V1Passenger> accompanyingPassengers) {
        this.accompanyingPassengers = accompanyingPassengers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1PassengerCard v1PassengerCard = (V1PassengerCard) o;
        return Objects.equals(this.mainPassenger, v1PassengerCard.mainPassenger) &&
                Objects.equals(this.signature, v1PassengerCard.signature) &&
                Objects.equals(this.accompanyingPassengers, v1PassengerCard.accompanyingPassengers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.mainPassenger, this.signature, this.accompanyingPassengers);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1PassengerCard {\n");
        sb.append("    mainPassenger: ").append(toIndentedString(this.mainPassenger)).append("\n");
        sb.append("    signature: ").append(toIndentedString(this.signature)).append("\n");
        // A list prints through its own toString, and toIndentedString then indents every line
        // break inside it, so nested elements line up under the card.
        sb.append("    accompanyingPassengers: ").append(toIndentedString(this.accompanyingPassengers)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
