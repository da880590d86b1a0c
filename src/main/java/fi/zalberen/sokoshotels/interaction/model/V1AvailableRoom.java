/*
 * Describes one room offer: a type string, a description, a list of V1Rate, a list of amenity type
 * strings and a nullable Long room count, each mapped by Gson to the JSON key in its annotation. A
 * list can be set whole or appended one item at a time, and addRatesItem and addAmenityTypesItem
 * each create an ArrayList on first use. Equality, hashing and toString cover all five fields in
 * the same order.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1AvailableRoom {
  @SerializedName("type")
  private String type = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("rates")
  private List<V1Rate> rates = null;

  @SerializedName("amenityTypes")
  private List<String> amenityTypes = null;

  @SerializedName("numberOfRooms")
  private Long numberOfRooms = null;

  private String toIndentedString(Object obj) {
    if (obj == null) return "null";
    return obj.toString().replace("\n", "\n    ");
  }

  /**
   * The first call replaces the null field with a new ArrayList and later calls append to it.
   * Duplicates are kept because a list is used.
   */
  public V1AvailableRoom addAmenityTypesItem(String amenityTypesItem) {
    if (this.amenityTypes == null) {
      this.amenityTypes = new ArrayList<String>();
    }
    this.amenityTypes.add(amenityTypesItem);
    return this;
  }

  /**
   * Appends in call order, which matters because equals compares the rates list element by element
   * in order.
   */
  public V1AvailableRoom addRatesItem(V1Rate ratesItem) {
    if (this.rates == null) {
      this.rates = new ArrayList<V1Rate>();
    }
    this.rates.add(ratesItem);
    return this;
  }

  public V1AvailableRoom amenityTypes(List<String> amenityTypes) {
    this.amenityTypes = amenityTypes;
    return this;
  }

  public V1AvailableRoom description(String description) {
    this.description = description;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    V1AvailableRoom v1AvailableRoom = (V1AvailableRoom) o;
    // All five fields must match. rates and amenityTypes compare as ordered lists, and
    // numberOfRooms compares by Long value through Long.equals rather than by reference.
    return Objects.equals(this.type, v1AvailableRoom.type)
        && Objects.equals(this.description, v1AvailableRoom.description)
        && Objects.equals(this.rates, v1AvailableRoom.rates)
        && Objects.equals(this.amenityTypes, v1AvailableRoom.amenityTypes)
        && Objects.equals(this.numberOfRooms, v1AvailableRoom.numberOfRooms);
  }

  public List<String> getAmenityTypes() {
    return amenityTypes;
  }

  public String getDescription() {
    return description;
  }

  /**
   * Returns the boxed Long, which is null when the JSON had no numberOfRooms or nothing set it, so
   * callers doing arithmetic must check for null first.
   */
  public Long getNumberOfRooms() {
    return numberOfRooms;
  }

  public List<V1Rate> getRates() {
    return rates;
  }

  public String getType() {
    return type;
  }

  @Override
  public int hashCode() {
    // With all five fields null the hash is 31 to the fifth power, 28629151.
    return Objects.hash(type, description, rates, amenityTypes, numberOfRooms);
  }

  public V1AvailableRoom numberOfRooms(Long numberOfRooms) {
    this.numberOfRooms = numberOfRooms;
    return this;
  }

  public V1AvailableRoom rates(List<V1Rate> rates) {
    this.rates = rates;
    return this;
  }

  public void setAmenityTypes(List<String> amenityTypes) {
    this.amenityTypes = amenityTypes;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setNumberOfRooms(Long numberOfRooms) {
    this.numberOfRooms = numberOfRooms;
  }

  public void setRates(List<V1Rate> rates) {
    this.rates = rates;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
  public String toString() {
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    sb.append("class V1AvailableRoom {\n");

    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    rates: ").append(toIndentedString(rates)).append("\n");
    sb.append("    amenityTypes: ").append(toIndentedString(amenityTypes)).append("\n");
    sb.append("    numberOfRooms: ").append(toIndentedString(numberOfRooms)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public V1AvailableRoom type(String type) {
    this.type = type;
    return this;
  }
}
