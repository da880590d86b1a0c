/*
 * Carries what a check-in call sends: a reservation id, an arrival time kept as an unparsed
 * string, and a nullable Boolean useReceiptAddress. Gson binds each field to the JSON key in its
 * annotation. Values are set by fluent methods that return this for chaining or by void setters,
 * and equals, hashCode and toString all cover the three fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1CheckInReq {
  @SerializedName("reservationId")
  private String reservationId = null;

  @SerializedName("arrivalTime")
  private String arrivalTime = null;

  @SerializedName("useReceiptAddress")
  private Boolean useReceiptAddress = null;

  private String toIndentedString(Object obj) {
    if (obj == null) return "null";
    return obj.toString().replace("\n", "\n    ");
  }

  /**
   * Stores the string exactly as given; nothing here checks its format or parses it.
   */
  public V1CheckInReq arrivalTime(String arrivalTime) {
    this.arrivalTime = arrivalTime;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    V1CheckInReq v1CheckInReq = (V1CheckInReq) o;
    // Two requests are equal only when all three fields match, with null counted as equal to null.
    return Objects.equals(this.reservationId, v1CheckInReq.reservationId)
        && Objects.equals(this.arrivalTime, v1CheckInReq.arrivalTime)
        && Objects.equals(this.useReceiptAddress, v1CheckInReq.useReceiptAddress);
  }

  public String getArrivalTime() {
    return arrivalTime;
  }

  public String getReservationId() {
    return reservationId;
  }

  @Override
  public int hashCode() {
    // With all three fields null the hash is 31 cubed, 29791.
    return Objects.hash(reservationId, arrivalTime, useReceiptAddress);
  }

  /**
   * Follows the is-prefix naming used for booleans but returns a boxed Boolean, which is null
   * until it is set.
   */
  public Boolean isUseReceiptAddress() {
    return useReceiptAddress;
  }

  public V1CheckInReq reservationId(String reservationId) {
    this.reservationId = reservationId;
    return this;
  }

  public void setArrivalTime(String arrivalTime) {
    this.arrivalTime = arrivalTime;
  }

  public void setReservationId(String reservationId) {
    this.reservationId = reservationId;
  }

  public void setUseReceiptAddress(Boolean useReceiptAddress) {
    this.useReceiptAddress = useReceiptAddress;
  }

  @Override
  public String toString() {
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    sb.append("class V1CheckInReq {\n");

    sb.append("    reservationId: ").append(toIndentedString(reservationId)).append("\n");
    sb.append("    arrivalTime: ").append(toIndentedString(arrivalTime)).append("\n");
    sb.append("    useReceiptAddress: ").append(toIndentedString(useReceiptAddress)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public V1CheckInReq useReceiptAddress(Boolean useReceiptAddress) {
    this.useReceiptAddress = useReceiptAddress;
    return this;
  }
}
