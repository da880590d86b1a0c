/*
 * Groups one hotel id with a string-keyed map of V1RatePlan, a list of
 * V1AvailableRoomConfiguration and a V1Error. Gson fills these from the JSON keys in the
 * annotations, or code builds them up. Each collection can be replaced whole through its setter or
 * fluent method, or grown one entry at a time through putRatePlansItem and
 * addAvailableRoomConfigurationsItem, which create the collection on first use. equals, hashCode
 * and toString all go over the same four fields, so nested configurations, rate plans and the
 * error take part through their own implementations.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class V1AvailableHotel {
  @SerializedName("hotelId")
  private String hotelId = null;

  @SerializedName("ratePlans")
  private Map<String, V1RatePlan> ratePlans = null;

  @SerializedName("availableRoomConfigurations")
  private List<V1AvailableRoomConfiguration> availableRoomConfigurations = null;

  @SerializedName("error")
  private V1Error error = null;

  /**
   * Indents continuation lines by four spaces so the nested configurations and rate plans printed
   * inside toString stay visibly nested under their labels.
   */
  private String toIndentedString(Object obj) {
    if (obj == null) return "null";
    return obj.toString().replace("\n", "\n    ");
  }

  public V1AvailableHotel addAvailableRoomConfigurationsItem(
      V1AvailableRoomConfiguration availableRoomConfigurationsItem) {
    // A null list means nothing was set yet, and the first add creates an ArrayList. Adding to a
    // list that came in through the setter writes into that caller's list, because the list is
    // stored by reference.
    if (this.availableRoomConfigurations == null) {
      this.availableRoomConfigurations = new ArrayList<V1AvailableRoomConfiguration>();
    }
    this.availableRoomConfigurations.add(availableRoomConfigurationsItem);
    return this;
  }

  public V1AvailableHotel availableRoomConfigurations(
      List<V1AvailableRoomConfiguration> availableRoomConfigurations) {
    this.availableRoomConfigurations = availableRoomConfigurations;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    V1AvailableHotel v1AvailableHotel = (V1AvailableHotel) o;
    // The list comparison goes through List.equals, so the same configurations in a different
    // order make two hotels unequal.
    return Objects.equals(this.hotelId, v1AvailableHotel.hotelId)
        && Objects.equals(this.ratePlans, v1AvailableHotel.ratePlans)
        && Objects.equals(
            this.availableRoomConfigurations, v1AvailableHotel.availableRoomConfigurations)
        && Objects.equals(this.error, v1AvailableHotel.error);
  }

  public V1AvailableHotel error(V1Error error) {
    this.error = error;
    return this;
  }

  public List<V1AvailableRoomConfiguration> getAvailableRoomConfigurations() {
    return availableRoomConfigurations;
  }

  public V1Error getError() {
    return error;
  }

  public String getHotelId() {
    return hotelId;
  }

  public Map<String, V1RatePlan> getRatePlans() {
    return ratePlans;
  }

  @Override
  public int hashCode() {
    // With all four fields null the hash is 31 to the fourth power, 923521.
    return Objects.hash(hotelId, ratePlans, availableRoomConfigurations, error);
  }

  public V1AvailableHotel hotelId(String hotelId) {
    this.hotelId = hotelId;
    return this;
  }

  public V1AvailableHotel putRatePlansItem(String key, V1RatePlan ratePlansItem) {
    // Creates a HashMap on first use, and putting a key that already exists overwrites that rate
    // plan.
    if (this.ratePlans == null) {
      this.ratePlans = new HashMap<String, V1RatePlan>();
    }
    this.ratePlans.put(key, ratePlansItem);
    return this;
  }

  public V1AvailableHotel ratePlans(Map<String, V1RatePlan> ratePlans) {
    this.ratePlans = ratePlans;
    return this;
  }

  public void setAvailableRoomConfigurations(
      List<V1AvailableRoomConfiguration> availableRoomConfigurations) {
    this.availableRoomConfigurations = availableRoomConfigurations;
  }

  public void setError(V1Error error) {
    this.error = error;
  }

  public void setHotelId(String hotelId) {
    this.hotelId = hotelId;
  }

  public void setRatePlans(Map<String, V1RatePlan> ratePlans) {
    this.ratePlans = ratePlans;
  }

  @Override
  public String toString() {
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    sb.append("class V1AvailableHotel {\n");

    sb.append("    hotelId: ").append(toIndentedString(hotelId)).append("\n");
    sb.append("    ratePlans: ").append(toIndentedString(ratePlans)).append("\n");
    // Prints the list's own toString, run through toIndentedString so that each nested
    // configuration stays indented.
    sb.append("    availableRoomConfigurations: ")
        .append(toIndentedString(availableRoomConfigurations))
        .append("\n");
    sb.append("    error: ").append(toIndentedString(error)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
