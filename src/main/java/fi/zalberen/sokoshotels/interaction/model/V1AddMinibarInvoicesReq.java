/*
 * Holds a reservation id and a string-keyed map of V1MinibarInvoice values, which Gson reads and
 * writes under the JSON keys given in the SerializedName annotations. Callers either chain the
 * fluent methods, each of which sets a field and returns the same instance, or use the void
 * setters. equals, hashCode and toString all cover both fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class V1AddMinibarInvoicesReq {
  @SerializedName("reservationId")
  private String reservationId = null;

  @SerializedName("minibarInvoices")
  private Map<String, V1MinibarInvoice> minibarInvoices = null;

  /**
   * Renders null as the text null and puts four spaces after every newline, so a nested object's
   * multi-line toString lines up under its field label; for example "a\nb" becomes "a\n    b".
   */
  private String toIndentedString(Object obj) {
    if (obj == null) return "null";
    return obj.toString().replace("\n", "\n    ");
  }

  public V1AddMinibarInvoicesReq minibarInvoices(Map<String, V1MinibarInvoice> minibarInvoices) {
    this.minibarInvoices = minibarInvoices;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) return true;
    // Comparing classes instead of using instanceof means a subclass instance never equals this
    // one, and Objects.equals lets either side's fields be null.
    if (o == null || getClass() != o.getClass()) return false;
    V1AddMinibarInvoicesReq v1AddMinibarInvoicesReq = (V1AddMinibarInvoicesReq) o;
    return Objects.equals(this.reservationId, v1AddMinibarInvoicesReq.reservationId)
        && Objects.equals(this.minibarInvoices, v1AddMinibarInvoicesReq.minibarInvoices);
  }

  public Map<String, V1MinibarInvoice> getMinibarInvoices() {
    return minibarInvoices;
  }

  public String getReservationId() {
    return reservationId;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, which keeps the two consistent; with both
    // fields null the result is 31*31 = 961.
    return Objects.hash(reservationId, minibarInvoices);
  }

  public V1AddMinibarInvoicesReq putMinibarInvoicesItem(
      String key, V1MinibarInvoice minibarInvoicesItem) {
    // Creates the map on the first put. A map given through the setter or the fluent method is
    // stored by reference, so later puts go into that caller's map, and a repeated key replaces
    // the earlier invoice.
    if (this.minibarInvoices == null) {
      this.minibarInvoices = new HashMap<String, V1MinibarInvoice>();
    }
    this.minibarInvoices.put(key, minibarInvoicesItem);
    return this;
  }

  public V1AddMinibarInvoicesReq reservationId(String reservationId) {
    this.reservationId = reservationId;
    return this;
  }

  public void setMinibarInvoices(Map<String, V1MinibarInvoice> minibarInvoices) {
    this.minibarInvoices = minibarInvoices;
  }

  public void setReservationId(String reservationId) {
    this.reservationId = reservationId;
  }

  @Override
  public String toString() {
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    sb.append("class V1AddMinibarInvoicesReq {\n");

    sb.append("    reservationId: ").append(toIndentedString(reservationId)).append("\n");
    sb.append("    minibarInvoices: ").append(toIndentedString(minibarInvoices)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
