/*
 * Gson-mapped description of one stored card: its id, issuer, masked number, expiry month and
 * year, a user-chosen name and a card type. Fields start null and are filled through fluent
 * methods that return this or through plain setters, and no setter validates its input. equals and
 * hashCode use all seven fields, and toString prints them one per line.
 */
package fi.zalberen.sokoshotels.payment.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * V1CardInfo
 */
public class V1CardInfo {
  @SerializedName("cardId")
  private String cardId = null;

  @SerializedName("issuer")
  private String issuer = null;

  /**
   * This class does no masking of its own; the string is stored exactly as set or deserialized.
   */
  @SerializedName("maskedPAN")
  private String maskedPAN = null;

  /**
   * Year and month are separate boxed Integers with no range check, so a month of 13 or a null
   * year is stored as given.
   */
  @SerializedName("expirationYear")
  private Integer expirationYear = null;

  @SerializedName("expirationMonth")
  private Integer expirationMonth = null;

  @SerializedName("userGeneratedName")
  private String userGeneratedName = null;

  /**
   * Read through V1CardType's adapter, so a type string it does not recognize becomes null, not
   * the UNKNOWN constant, whose wire value is exactly "Unknown".
   */
  @SerializedName("cardType")
  private V1CardType cardType = null;

  public V1CardInfo cardId(String cardId) {
    this.cardId = cardId;
    return this;
  }

   /**
   * Get cardId
   * @return cardId
  **/
  
  public String getCardId() {
    return cardId;
  }

  public void setCardId(String cardId) {
    this.cardId = cardId;
  }

  public V1CardInfo issuer(String issuer) {
    this.issuer = issuer;
    return this;
  }

   /**
   * Issuer of the card
   * @return issuer
  **/
  
  public String getIssuer() {
    return issuer;
  }

  public void setIssuer(String issuer) {
    this.issuer = issuer;
  }

  public V1CardInfo maskedPAN(String maskedPAN) {
    this.maskedPAN = maskedPAN;
    return this;
  }

   /**
   * Masked PAN
   * @return maskedPAN
  **/
  
  public String getMaskedPAN() {
    return maskedPAN;
  }

  public void setMaskedPAN(String maskedPAN) {
    this.maskedPAN = maskedPAN;
  }

  public V1CardInfo expirationYear(Integer expirationYear) {
    this.expirationYear = expirationYear;
    return this;
  }

   /**
   * Year of the expiration
   * @return expirationYear
  **/
  
  public Integer getExpirationYear() {
    return expirationYear;
  }

  /**
   * Any Integer is accepted here, so callers comparing expiry must handle null before unboxing.
   */
  public void setExpirationYear(Integer expirationYear) {
    this.expirationYear = expirationYear;
  }

  public V1CardInfo expirationMonth(Integer expirationMonth) {
    this.expirationMonth = expirationMonth;
    return this;
  }

   /**
   * Month of the expiration
   * @return expirationMonth
  **/
  
  public Integer getExpirationMonth() {
    return expirationMonth;
  }

  public void setExpirationMonth(Integer expirationMonth) {
    this.expirationMonth = expirationMonth;
  }

  public V1CardInfo userGeneratedName(String userGeneratedName) {
    this.userGeneratedName = userGeneratedName;
    return this;
  }

   /**
   * User provided name
   * @return userGeneratedName
  **/
  
  public String getUserGeneratedName() {
    return userGeneratedName;
  }

  public void setUserGeneratedName(String userGeneratedName) {
    this.userGeneratedName = userGeneratedName;
  }

  public V1CardInfo cardType(V1CardType cardType) {
    this.cardType = cardType;
    return this;
  }

   /**
   * Get cardType
   * @return cardType
  **/
  
  public V1CardType getCardType() {
    return cardType;
  }

  public void setCardType(V1CardType cardType) {
    this.cardType = cardType;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    V1CardInfo v1CardInfo = (V1CardInfo) o;
    // Every field counts, including userGeneratedName, so two records with the same cardId but
    // different names are unequal.
    return Objects.equals(this.cardId, v1CardInfo.cardId) &&
        Objects.equals(this.issuer, v1CardInfo.issuer) &&
        Objects.equals(this.maskedPAN, v1CardInfo.maskedPAN) &&
        Objects.equals(this.expirationYear, v1CardInfo.expirationYear) &&
        Objects.equals(this.expirationMonth, v1CardInfo.expirationMonth) &&
        Objects.equals(this.userGeneratedName, v1CardInfo.userGeneratedName) &&
        Objects.equals(this.cardType, v1CardInfo.cardType);
  }

  @Override
  public int hashCode() {
    // Uses the same seven fields as equals, keeping hashing and equality consistent when these
    // objects are used in sets or as map keys.
    return Objects.hash(cardId, issuer, maskedPAN, expirationYear, expirationMonth, userGeneratedName, cardType);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class V1CardInfo {\n");

    sb.append("    cardId: ").append(toIndentedString(cardId)).append("\n");
    sb.append("    issuer: ").append(toIndentedString(issuer)).append("\n");
    sb.append("    maskedPAN: ").append(toIndentedString(maskedPAN)).append("\n");
    sb.append("    expirationYear: ").append(toIndentedString(expirationYear)).append("\n");
    sb.append("    expirationMonth: ").append(toIndentedString(expirationMonth)).append("\n");
    sb.append("    userGeneratedName: ").append(toIndentedString(userGeneratedName)).append("\n");
    sb.append("    cardType: ").append(toIndentedString(cardType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Replaces each newline with a newline plus four spaces, so a two-line value prints its second
    // line indented under the field label.
    return o.toString().replace("\n", "\n    ");
  }
}
