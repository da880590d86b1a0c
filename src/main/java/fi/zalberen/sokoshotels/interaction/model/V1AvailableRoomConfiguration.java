/*
 * Pairs a V1RoomConfiguration with the list of V1AvailableRoom offers for it, and V1AvailableHotel
 * collects these in its availableRoomConfigurations list. Gson maps the Java field _configuration
 * to the JSON key configuration through the annotation. The getter and setter drop the underscore,
 * while the fluent method keeps it.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1AvailableRoomConfiguration {
  /**
   * The underscore exists only in the Java name; the JSON side depends solely on the
   * SerializedName value, configuration.
   */
  @SerializedName("configuration")
  private V1RoomConfiguration _configuration = null;

  @SerializedName("availableRooms")
  private List<V1AvailableRoom> availableRooms = null;

  private String toIndentedString(Object obj) {
    if (obj == null) return "null";
    return obj.toString().replace("\n", "\n    ");
  }

  public V1AvailableRoomConfiguration _configuration(V1RoomConfiguration _configuration) {
    this._configuration = _configuration;
    return this;
  }

  /**
   * Creates the ArrayList on the first add, and items keep their insertion order, which equals
   * depends on.
   */
  public V1AvailableRoomConfiguration addAvailableRoomsItem(V1AvailableRoom availableRoomsItem) {
    if (this.availableRooms == null) {
      this.availableRooms = new ArrayList<V1AvailableRoom>();
    }
    this.availableRooms.add(availableRoomsItem);
    return this;
  }

  public V1AvailableRoomConfiguration availableRooms(List<V1AvailableRoom> availableRooms) {
    this.availableRooms = availableRooms;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    V1AvailableRoomConfiguration v1AvailableRoomConfiguration = (V1AvailableRoomConfiguration) o;
    return Objects.equals(this._configuration, v1AvailableRoomConfiguration._configuration)
        && Objects.equals(this.availableRooms, v1AvailableRoomConfiguration.availableRooms);
  }

  public List<V1AvailableRoom> getAvailableRooms() {
    return availableRooms;
  }

  public V1RoomConfiguration getConfiguration() {
    return _configuration;
  }

  @Override
  public int hashCode() {
    // Hashes both fields, so with both null the result is 961.
    return Objects.hash(_configuration, availableRooms);
  }

  public void setAvailableRooms(List<V1AvailableRoom> availableRooms) {
    this.availableRooms = availableRooms;
  }

  public void setConfiguration(V1RoomConfiguration _configuration) {
    this._configuration = _configuration;
  }

  @Override
  public String toString() {
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    sb.append("class V1AvailableRoomConfiguration {\n");

    // The label printed here is _configuration, not the JSON key configuration, so this line of
    // the toString output does not match the wire name.
    sb.append("    _configuration: ").append(toIndentedString(_configuration)).append("\n");
    sb.append("    availableRooms: ").append(toIndentedString(availableRooms)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
