/*
 * Holds one benefit entry as Gson maps it from JSON, with each field bound to the key in its
 * SerializedName annotation. Every field starts as null, so a key missing from the JSON stays null
 * and callers must check before unboxing. Each field has a getter, a setter and a fluent method
 * that sets it and returns this. equals, hashCode and toString all cover the same fourteen fields.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A plain mutable bean with no synchronization, so sharing one across threads needs outside
 * locking.
 */
public class V1Benefit {
  /**
   * A boxed Long, so an entry with no ID stays distinguishable from ID 0.
   */
  @SerializedName("entryID")
  private Long entryID = null;

  @SerializedName("productName")
  private String productName = null;

  /**
   * Date-times are kept as the raw JSON strings and nothing here parses them, so comparing two of
   * them compares text, not instants.
   */
  @SerializedName("transactionDateTime")
  private String transactionDateTime = null;

  @SerializedName("reservedDateTime")
  private String reservedDateTime = null;

  @SerializedName("appliedDateTime")
  private String appliedDateTime = null;

  @SerializedName("expirationDateTime")
  private String expirationDateTime = null;

  @SerializedName("companyName")
  private String companyName = null;

  @SerializedName("appliedCompanyName")
  private String appliedCompanyName = null;

  /**
   * The four state flags are independent Booleans, each possibly null. Nothing here keeps them
   * consistent with each other or with the date-time fields.
   */
  @SerializedName("voided")
  private Boolean voided = null;

  @SerializedName("applied")
  private Boolean applied = null;

  @SerializedName("reserved")
  private Boolean reserved = null;

  @SerializedName("expired")
  private Boolean expired = null;

  /**
   * Amounts are Doubles, so arithmetic on them carries binary rounding error: 0.1 + 0.2 gives
   * 0.30000000000000004.
   */
  @SerializedName("amount")
  private Double amount = null;

  @SerializedName("appliedAmount")
  private Double appliedAmount = null;

  /**
   * Returning this allows chaining, e.g. new V1Benefit().amount(5.0).applied(true).
   */
  public V1Benefit amount(Double amount) {
    this.amount = amount;
    return this;
  }

  public Double getAmount() {
    return amount;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public V1Benefit applied(Boolean applied) {
    this.applied = applied;
    return this;
  }

  /**
   * Returns the Boolean itself, so if (b.isApplied()) unboxes it and throws NullPointerException
   * when the JSON had no "applied" key.
   */
  public Boolean isApplied() {
    return applied;
  }

  public void setApplied(Boolean applied) {
    this.applied = applied;
  }

  public V1Benefit appliedAmount(Double appliedAmount) {
    this.appliedAmount = appliedAmount;
    return this;
  }

  public Double getAppliedAmount() {
    return appliedAmount;
  }

  public void setAppliedAmount(Double appliedAmount) {
    this.appliedAmount = appliedAmount;
  }

  public V1Benefit appliedCompanyName(String appliedCompanyName) {
    this.appliedCompanyName = appliedCompanyName;
    return this;
  }

  /**
   * Get appliedCompanyName
   * @return appliedCompanyName
   **/
  
  public String getAppliedCompanyName() {
    return appliedCompanyName;
  }

  public void setAppliedCompanyName(String appliedCompanyName) {
    this.appliedCompanyName = appliedCompanyName;
  }

  public V1Benefit appliedDateTime(String appliedDateTime) {
    this.appliedDateTime = appliedDateTime;
    return this;
  }

  public String getAppliedDateTime() {
    return appliedDateTime;
  }

  public void setAppliedDateTime(String appliedDateTime) {
    this.appliedDateTime = appliedDateTime;
  }

  public V1Benefit companyName(String companyName) {
    this.companyName = companyName;
    return this;
  }

  public String getCompanyName() {
    return companyName;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }

  public V1Benefit entryID(Long entryID) {
    this.entryID = entryID;
    return this;
  }

  public Long getEntryID() {
    return entryID;
  }

  public void setEntryID(Long entryID) {
    this.entryID = entryID;
  }

  public V1Benefit expirationDateTime(String expirationDateTime) {
    this.expirationDateTime = expirationDateTime;
    return this;
  }

  public String getExpirationDateTime() {
    return expirationDateTime;
  }

  public void setExpirationDateTime(String expirationDateTime) {
    this.expirationDateTime = expirationDateTime;
  }

  public V1Benefit expired(Boolean expired) {
    this.expired = expired;
    return this;
  }

  /**
   * Is benefit expired
   * @return expired
   **/
  
  public Boolean isExpired() {
    return expired;
  }

  public void setExpired(Boolean expired) {
    this.expired = expired;
  }

  public V1Benefit productName(String productName) {
    this.productName = productName;
    return this;
  }

  /**
   * Get productName
   * @return productName
   **/
  
  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public V1Benefit reserved(Boolean reserved) {
    this.reserved = reserved;
    return this;
  }

  /**
   * Is benefit reserved
   * @return reserved
   **/
  
  public Boolean isReserved() {
    return reserved;
  }

  public void setReserved(Boolean reserved) {
    this.reserved = reserved;
  }

  public V1Benefit reservedDateTime(String reservedDateTime) {
    this.reservedDateTime = reservedDateTime;
    return this;
  }

  public String getReservedDateTime() {
    return reservedDateTime;
  }

  public void setReservedDateTime(String reservedDateTime) {
    this.reservedDateTime = reservedDateTime;
  }

  public V1Benefit transactionDateTime(String transactionDateTime) {
    this.transactionDateTime = transactionDateTime;
    return this;
  }

  public String getTransactionDateTime() {
    return transactionDateTime;
  }

  public void setTransactionDateTime(String transactionDateTime) {
    this.transactionDateTime = transactionDateTime;
  }

  public V1Benefit voided(Boolean voided) {
    this.voided = voided;
    return this;
  }

  /**
   * Benefit entry is voided
   * @return voided
   **/
  
  public Boolean isVoided() {
    return voided;
  }

  public void setVoided(Boolean voided) {
    this.voided = voided;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means an instance of a subclass never
    // equals a plain V1Benefit.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    V1Benefit v1Benefit = (V1Benefit) o;
    // Objects.equals is null-safe, so two fields that are both null count as equal. For the Double
    // fields it uses Double.equals, under which NaN equals NaN and 0.0 differs from -0.0.
    return Objects.equals(this.entryID, v1Benefit.entryID) &&
        Objects.equals(this.productName, v1Benefit.productName) &&
        Objects.equals(this.transactionDateTime, v1Benefit.transactionDateTime) &&
        Objects.equals(this.reservedDateTime, v1Benefit.reservedDateTime) &&
        Objects.equals(this.appliedDateTime, v1Benefit.appliedDateTime) &&
        Objects.equals(this.expirationDateTime, v1Benefit.expirationDateTime) &&
        Objects.equals(this.companyName, v1Benefit.companyName) &&
        Objects.equals(this.appliedCompanyName, v1Benefit.appliedCompanyName) &&
        Objects.equals(this.voided, v1Benefit.voided) &&
        Objects.equals(this.applied, v1Benefit.applied) &&
        Objects.equals(this.reserved, v1Benefit.reserved) &&
        Objects.equals(this.expired, v1Benefit.expired) &&
        Objects.equals(this.amount, v1Benefit.amount) &&
        Objects.equals(this.appliedAmount, v1Benefit.appliedAmount);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects get equal hashes. Changing a
    // field after adding the object to a HashSet leaves it filed under its old hash.
    return Objects.hash(entryID, productName, transactionDateTime, reservedDateTime, appliedDateTime, expirationDateTime, companyName, appliedCompanyName, voided, applied, reserved, expired, amount, appliedAmount);
  }

  @Override
  public String toString() {
    // Builds one line per field, e.g. "    amount: 5.0", and prints a null field as "null".
    StringBuilder sb = new StringBuilder();
    sb.append("class V1Benefit {\n");
    
    sb.append("    entryID: ").append(toIndentedString(entryID)).append("\n");
    sb.append("    productName: ").append(toIndentedString(productName)).append("\n");
    sb.append("    transactionDateTime: ").append(toIndentedString(transactionDateTime)).append("\n");
    sb.append("    reservedDateTime: ").append(toIndentedString(reservedDateTime)).append("\n");
    sb.append("    appliedDateTime: ").append(toIndentedString(appliedDateTime)).append("\n");
    sb.append("    expirationDateTime: ").append(toIndentedString(expirationDateTime)).append("\n");
    sb.append("    companyName: ").append(toIndentedString(companyName)).append("\n");
    sb.append("    appliedCompanyName: ").append(toIndentedString(appliedCompanyName)).append("\n");
    sb.append("    voided: ").append(toIndentedString(voided)).append("\n");
    sb.append("    applied: ").append(toIndentedString(applied)).append("\n");
    sb.append("    reserved: ").append(toIndentedString(reserved)).append("\n");
    sb.append("    expired: ").append(toIndentedString(expired)).append("\n");
    sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
    sb.append("    appliedAmount: ").append(toIndentedString(appliedAmount)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Only embedded newlines get the extra indent, so "a\nb" becomes "a\n    b" and stays aligned
    // under its field name.
    return o.toString().replace("\n", "\n    ");
  }
}
