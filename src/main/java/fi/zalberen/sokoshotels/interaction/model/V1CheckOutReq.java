/*
 * Carries a check-out call's language string, reservation id, departure time string and nullable
 * Boolean receipt flag, each bound by Gson to the JSON key in its annotation. Fields start null
 * and are filled by fluent methods that return this, by void setters, or by Gson. No value is
 * validated or parsed here. equals, hashCode and toString cover all four fields in declaration
 * order.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1CheckOutReq {
  @SerializedName("language")
  private String language = null;

  @SerializedName("reservationId")
  private String reservationId = null;

  @SerializedName("departureTime")
  private String departureTime = null;

  @SerializedName("wantReceipt")
  private Boolean wantReceipt = null;

  /**
   * Prints null as the text null and puts four spaces after each newline in a value, so
   * continuation lines sit under the field label.
   */
  private String toIndentedString(Object obj) {
    if (obj == null) return "null";
    return obj.toString().replace("\n", "\n    ");
  }

  public V1CheckOutReq departureTime(String departureTime) {
    this.departureTime = departureTime;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    V1CheckOutReq v1CheckOutReq = (V1CheckOutReq) o;
    // All four fields must match, and comparing getClass keeps a subclass instance from equalling
    // this class.
    return Objects.equals(this.language, v1CheckOutReq.language)
        && Objects.equals(this.reservationId, v1CheckOutReq.reservationId)
        && Objects.equals(this.departureTime, v1CheckOutReq.departureTime)
        && Objects.equals(this.wantReceipt, v1CheckOutReq.wantReceipt);
  }

  public String getDepartureTime() {
    return departureTime;
  }

  public String getLanguage() {
    return language;
  }

  public String getReservationId() {
    return reservationId;
  }

  @Override
  public int hashCode() {
    // Four null fields hash to 31 to the fourth power, 923521, the same as any other model here
    // with four unset fields, so an equal hash alone says nothing about type.
    return Objects.hash(language, reservationId, departureTime, wantReceipt);
  }

  /**
   * Returns the raw Boolean, where null means the flag was never set, which is not the same as
   * false.
   */
  public Boolean isWantReceipt() {
    return wantReceipt;
  }

  public V1CheckOutReq language(String language) {
    this.language = language;
    return this;
  }

  public V1CheckOutReq reservationId(String reservationId) {
    this.reservationId = reservationId;
    return this;
  }

  public void setDepartureTime(String departureTime) {
    this.departureTime = departureTime;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setReservationId(String reservationId) {
    this.reservationId = reservationId;
  }

  public void setWantReceipt(Boolean wantReceipt) {
    this.wantReceipt = wantReceipt;
  }

  @Override
  public String toString() {
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    sb.append("class V1CheckOutReq {\n");

    sb.append("    language: ").append(toIndentedString(language)).append("\n");
    sb.append("    reservationId: ").append(toIndentedString(reservationId)).append("\n");
    sb.append("    departureTime: ").append(toIndentedString(departureTime)).append("\n");
    sb.append("    wantReceipt: ").append(toIndentedString(wantReceipt)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Sits after toString but works like the other fluent methods: it sets the field and returns
   * this.
   */
  public V1CheckOutReq wantReceipt(Boolean wantReceipt) {
    this.wantReceipt = wantReceipt;
    return this;
  }
}
