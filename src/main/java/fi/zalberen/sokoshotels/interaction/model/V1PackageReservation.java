/*
 * Holds one package line that Gson reads and writes under the keys named in each @SerializedName.
 * Every field starts null and is filled through the chaining setters, which return this so calls
 * can be strung together. equals, hashCode and toString all use the same three fields, so two
 * instances with equal values act as the same key in a hash map or set.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A package ordered with a room: its type, price of one package (minor units) and quantity.
 */
public class V1PackageReservation {
    /**
     * Gson matches the JSON key exactly, so renaming the Java field is harmless while this
     * annotation stays.
     */
    @SerializedName("packageType")
    private String packageType = null;

    /**
     * Boxed Long so a missing value stays null instead of turning into zero; unboxing it while
     * absent throws NullPointerException.
     */
    @SerializedName("pricePerPackage")
    private Long pricePerPackage = null;

    @SerializedName("quantity")
    private Long quantity = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        // A null value prints as the word null instead of throwing, so a partly filled object can
        // still be printed.
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Each fluent setter stores the value, null included, and returns this. The class has no
     * getters, so these values are read back only through equals, hashCode, toString or Gson's
     * reflective serialization.
     */
    public V1PackageReservation packageType(String packageType) {
        this.packageType = packageType;
        return this;
    }

    public V1PackageReservation pricePerPackage(Long pricePerPackage) {
        this.pricePerPackage = pricePerPackage;
        return this;
    }

    public V1PackageReservation quantity(Long quantity) {
        this.quantity = quantity;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1PackageReservation v1PackageReservation = (V1PackageReservation) o;
        return Objects.equals(this.packageType, v1PackageReservation.packageType) &&
                Objects.equals(this.pricePerPackage, v1PackageReservation.pricePerPackage) &&
                Objects.equals(this.quantity, v1PackageReservation.quantity);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. Changing a field after the object has been put into a
        // hash set or map leaves it filed under the old hash.
        return Objects.hash(this.packageType, this.pricePerPackage, this.quantity);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1PackageReservation {\n");
        sb.append("    packageType: ").append(toIndentedString(this.packageType)).append("\n");
        sb.append("    pricePerPackage: ").append(toIndentedString(this.pricePerPackage)).append("\n");
        sb.append("    quantity: ").append(toIndentedString(this.quantity)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
