/*
 * Models a baby bed entry as a V1BabyBedType plus a nullable Long quantity, which Gson reads and
 * writes under the type and quantity keys. The enum's own adapter converts the type to and from
 * its string value. Fluent methods return this for chaining, and the plain setters return nothing.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Baby bed details including quantity and type
 */
public class V1BabyBed   {
  @SerializedName("type")
  private V1BabyBedType type = null;

  @SerializedName("quantity")
  private Long quantity = null;

  private String toIndentedString(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }

  public V1BabyBed quantity(Long quantity) {
    this.quantity = quantity;
    return this;
  }

  public Long getQuantity() {
    return quantity;
  }

  public void setQuantity(Long quantity) {
    this.quantity = quantity;
  }

  public V1BabyBed type(V1BabyBedType type) {
    this.type = type;
    return this;
  }

  public V1BabyBedType getType() {
    return type;
  }

  public void setType(V1BabyBedType type) {
    this.type = type;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    V1BabyBed v1BabyBed = (V1BabyBed) o;
    // Enum values compare by identity through Objects.equals, and quantity compares by Long value.
    return Objects.equals(this.type, v1BabyBed.type) &&
        Objects.equals(this.quantity, v1BabyBed.quantity);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, quantity);
  }

  @Override
  public String toString() {

    // Builds the same layout as the StringBuilder versions in the other models, but through string
    // concatenation. The type prints through the enum's toString, which is its wire value.
    String sb = "class V1BabyBed {\n" +
        "    type: " + toIndentedString(type) + "\n" +
        "    quantity: " + toIndentedString(quantity) + "\n" +
        "}";
    return sb;
  }
}
