/*
 * Holds one account event record as a Gson data object, where each @SerializedName key sets the
 * JSON name that Gson reads and writes for its field. Every field starts as null and stays null
 * until it is set or filled during deserialization, so callers must expect null for any value.
 * Each field has a fluent method that assigns and returns this, plus a plain getter and setter.
 * equals, hashCode and toString all cover the same twelve fields.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1Points {
  @SerializedName("accountEventID")
  private String accountEventID = null;

  /**
   * Kept as a boxed Double so a missing amount stays null rather than 0.0; unboxing a null amount
   * into a primitive throws NullPointerException.
   */
  @SerializedName("amount")
  private Double amount = null;

  @SerializedName("currencyCode")
  private String currencyCode = null;

  @SerializedName("eventType")
  private String eventType = null;

  /**
   * This timestamp and the next two are held as raw strings exactly as received; this class never
   * parses them or checks their format.
   */
  @SerializedName("accountEventDateTime")
  private String accountEventDateTime = null;

  @SerializedName("appliedDateTime")
  private String appliedDateTime = null;

  @SerializedName("expirationDateTime")
  private String expirationDateTime = null;

  @SerializedName("companyName")
  private String companyName = null;

  /**
   * The three Boolean flags have three states: true, false, or null when the value was never set
   * or the JSON left it out.
   */
  @SerializedName("voided")
  private Boolean voided = null;

  @SerializedName("applied")
  private Boolean applied = null;

  @SerializedName("eventDescription")
  private String eventDescription = null;

  @SerializedName("expirationHandled")
  private Boolean expirationHandled = null;

  /**
   * Fluent form of the setter: it assigns and returns this so calls chain, for example new
   * V1Points().amount(5.0).applied(true).
   */
  public V1Points accountEventDateTime(String accountEventDateTime) {
    this.accountEventDateTime = accountEventDateTime;
    return this;
  }

  public String getAccountEventDateTime() {
    return accountEventDateTime;
  }

  public void setAccountEventDateTime(String accountEventDateTime) {
    this.accountEventDateTime = accountEventDateTime;
  }

  public V1Points accountEventID(String accountEventID) {
    this.accountEventID = accountEventID;
    return this;
  }

  public String getAccountEventID() {
    return accountEventID;
  }

  public void setAccountEventID(String accountEventID) {
    this.accountEventID = accountEventID;
  }

  public V1Points amount(Double amount) {
    this.amount = amount;
    return this;
  }

  public Double getAmount() {
    return amount;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public V1Points applied(Boolean applied) {
    this.applied = applied;
    return this;
  }

  /**
   * Returns the boxed value, so a test such as if (p.isApplied()) throws NullPointerException when
   * the flag is null.
   */
  public Boolean isApplied() {
    return applied;
  }

  public void setApplied(Boolean applied) {
    this.applied = applied;
  }

  public V1Points appliedDateTime(String appliedDateTime) {
    this.appliedDateTime = appliedDateTime;
    return this;
  }

  public String getAppliedDateTime() {
    return appliedDateTime;
  }

  public void setAppliedDateTime(String appliedDateTime) {
    this.appliedDateTime = appliedDateTime;
  }

  public V1Points companyName(String companyName) {
    this.companyName = companyName;
    return this;
  }

  public String getCompanyName() {
    return companyName;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }

  public V1Points currencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
    return this;
  }

  public String getCurrencyCode() {
    return currencyCode;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public V1Points eventDescription(String eventDescription) {
    this.eventDescription = eventDescription;
    return this;
  }

  public String getEventDescription() {
    return eventDescription;
  }

  public void setEventDescription(String eventDescription) {
    this.eventDescription = eventDescription;
  }

  public V1Points eventType(String eventType) {
    this.eventType = eventType;
    return this;
  }

  public String getEventType() {
    return eventType;
  }

  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  public V1Points expirationDateTime(String expirationDateTime) {
    this.expirationDateTime = expirationDateTime;
    return this;
  }

  public String getExpirationDateTime() {
    return expirationDateTime;
  }

  public void setExpirationDateTime(String expirationDateTime) {
    this.expirationDateTime = expirationDateTime;
  }

  public V1Points expirationHandled(Boolean expirationHandled) {
    this.expirationHandled = expirationHandled;
    return this;
  }

  public Boolean isExpirationHandled() {
    return expirationHandled;
  }

  public void setExpirationHandled(Boolean expirationHandled) {
    this.expirationHandled = expirationHandled;
  }

  public V1Points voided(Boolean voided) {
    this.voided = voided;
    return this;
  }

  public Boolean isVoided() {
    return voided;
  }

  public void setVoided(Boolean voided) {
    this.voided = voided;
  }


  /**
   * Two instances are equal only when they have the same runtime class and all twelve fields match
   * under Objects.equals, where two nulls count as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    V1Points v1Points = (V1Points) o;
    // amount is compared through Double.equals, so 0.0 and -0.0 differ while NaN equals NaN.
    return Objects.equals(this.accountEventID, v1Points.accountEventID) &&
        Objects.equals(this.amount, v1Points.amount) &&
        Objects.equals(this.currencyCode, v1Points.currencyCode) &&
        Objects.equals(this.eventType, v1Points.eventType) &&
        Objects.equals(this.accountEventDateTime, v1Points.accountEventDateTime) &&
        Objects.equals(this.appliedDateTime, v1Points.appliedDateTime) &&
        Objects.equals(this.expirationDateTime, v1Points.expirationDateTime) &&
        Objects.equals(this.companyName, v1Points.companyName) &&
        Objects.equals(this.voided, v1Points.voided) &&
        Objects.equals(this.applied, v1Points.applied) &&
        Objects.equals(this.eventDescription, v1Points.eventDescription) &&
        Objects.equals(this.expirationHandled, v1Points.expirationHandled);
  }

  /**
   * Hashes the same twelve fields that equals compares, so equal objects get equal hashes.
   * Changing a field after the object is stored in a HashSet or used as a HashMap key leaves it in
   * the wrong bucket.
   */
  @Override
  public int hashCode() {
    return Objects.hash(accountEventID, amount, currencyCode, eventType, accountEventDateTime, appliedDateTime, expirationDateTime, companyName, voided, applied, eventDescription, expirationHandled);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump with one four-space-indented "name: value" line per field and a
    // closing brace on its own line. Each value passes through toIndentedString so that nested
    // multi-line values stay indented.
    return new StringBuilder("class V1Points {\n").append("    accountEventID: ").append(toIndentedString(accountEventID)).append("\n").append("    amount: ").append(toIndentedString(amount)).append("\n").append("    currencyCode: ").append(toIndentedString(currencyCode)).append("\n").append("    eventType: ").append(toIndentedString(eventType)).append("\n").append("    accountEventDateTime: ").append(toIndentedString(accountEventDateTime)).append("\n").append("    appliedDateTime: ").append(toIndentedString(appliedDateTime)).append("\n").append("    expirationDateTime: ").append(toIndentedString(expirationDateTime)).append("\n").append("    companyName: ").append(toIndentedString(companyName)).append("\n").append("    voided: ").append(toIndentedString(voided)).append("\n").append("    applied: ").append(toIndentedString(applied)).append("\n").append("    eventDescription: ").append(toIndentedString(eventDescription)).append("\n").append("    expirationHandled: ").append(toIndentedString(expirationHandled)).append("\n}").toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four more spaces, so "a\nb" becomes "a\n    b" and
    // lines up under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
