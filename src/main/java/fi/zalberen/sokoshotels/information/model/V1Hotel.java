/*
 * Carries one hotel as Gson decodes it from the keys in its @SerializedName annotations, with
 * nested address, coordinate and notification objects. Plain getters and setters read and replace
 * each field, and equals, hashCode and toString cover all six fields.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * A hotel of the information service: id, name, address, map position, notices shown with it and
 * whether keys can be picked up.
 */
public class V1Hotel {
    /**
     * Every field starts null, so a key missing from the JSON leaves its getter returning null.
     */
    @SerializedName("id")
    private String id = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("address")
    private V1Address address = null;

    @SerializedName("coordinate")
    private V1Coordinate coordinate = null;

    @SerializedName("notifications")
    private List<V1Notification> notifications = null;

    /**
     * A Boolean wrapper rather than boolean keeps three states: true, false, and null when the key
     * is missing.
     */
    @SerializedName("keyPickUpEnabled")
    private Boolean keyPickUpEnabled = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public V1Address getAddress() {
        return this.address;
    }

    public void setAddress(V1Address address) {
        this.address = address;
    }

    public V1Coordinate getCoordinate() {
        return this.coordinate;
    }

    public void setCoordinate(V1Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this hotel's
     * equality and hash code.
     */
    public List<V1Notification> getNotifications() {
        return this.notifications;
    }

    public void setNotifications(List<V1Notification> notifications) {
        this.notifications = notifications;
    }

    /**
     * May return null; unboxing the result directly, as in if (hotel.isKeyPickUpEnabled()), throws
     * NullPointerException when the key was absent.
     */
    public Boolean isKeyPickUpEnabled() {
        return this.keyPickUpEnabled;
    }

    public void setKeyPickUpEnabled(Boolean keyPickUpEnabled) {
        this.keyPickUpEnabled = keyPickUpEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means an instance of a subclass never
        // equals a V1Hotel.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Hotel v1Hotel = (V1Hotel) o;
        // Nested objects and the list are compared with their own equals; List.equals is
        // order-sensitive, so the same notifications in another order make two hotels unequal.
        return Objects.equals(this.id, v1Hotel.id) &&
                Objects.equals(this.name, v1Hotel.name) &&
                Objects.equals(this.address, v1Hotel.address) &&
                Objects.equals(this.coordinate, v1Hotel.coordinate) &&
                Objects.equals(this.notifications, v1Hotel.notifications) &&
                Objects.equals(this.keyPickUpEnabled, v1Hotel.keyPickUpEnabled);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal hotels hash alike; a null field contributes
        // 0 at its position.
        return Objects.hash(this.id, this.name, this.address, this.coordinate, this.notifications, this.keyPickUpEnabled);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Hotel {\n");
        sb.append("    id: ").append(toIndentedString(this.id)).append("\n");
        sb.append("    name: ").append(toIndentedString(this.name)).append("\n");
        // A nested address prints its own multi-line text, and toIndentedString shifts its inner
        // lines so they sit under this field.
        sb.append("    address: ").append(toIndentedString(this.address)).append("\n");
        sb.append("    coordinate: ").append(toIndentedString(this.coordinate)).append("\n");
        sb.append("    notifications: ").append(toIndentedString(this.notifications)).append("\n");
        sb.append("    keyPickUpEnabled: ").append(toIndentedString(this.keyPickUpEnabled)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
