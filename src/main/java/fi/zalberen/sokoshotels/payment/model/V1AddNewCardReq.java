/*
 * Request body for adding a card, mapped to JSON by Gson through the @SerializedName keys. Every
 * field starts null and is set either with a void setter or with the same-named fluent method that
 * returns this, so a request can be built in one chained expression. equals, hashCode and toString
 * all cover the same four fields.
 */
package fi.zalberen.sokoshotels.payment.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * V1AddNewCardReq
 */

public class V1AddNewCardReq {
  /**
   * Under Gson's default settings a field left null is omitted from the JSON entirely.
   */
  @SerializedName("language")
  private V1Language language = null;

  @SerializedName("cardType")
  private List<V1CardType> cardType = null;

  @SerializedName("redirectUrl")
  private String redirectUrl = null;

  @SerializedName("terminalType")
  private V1TerminalType terminalType = null;

  public V1AddNewCardReq language(V1Language language) {
    this.language = language;
    return this;
  }

   /**
   * Get language
   * @return language
  **/
  
  public V1Language getLanguage() {
    return language;
  }

  public void setLanguage(V1Language language) {
    this.language = language;
  }

  /**
   * Stores the caller's list itself, not a copy, so later addCardTypeItem calls and outside
   * changes to that list both show up in this request.
   */
  public V1AddNewCardReq cardType(List<V1CardType> cardType) {
    this.cardType = cardType;
    return this;
  }

  public V1AddNewCardReq addCardTypeItem(V1CardType cardTypeItem) {
    // Creates the list lazily on the first add; if the stored list is unmodifiable, add throws
    // UnsupportedOperationException.
    if (this.cardType == null) {
      this.cardType = new ArrayList<>();
    }
    this.cardType.add(cardTypeItem);
    return this;
  }

   /**
   * Get cardType
   * @return cardType
  **/
  
  public List<V1CardType> getCardType() {
    return cardType;
  }

  public void setCardType(List<V1CardType> cardType) {
    this.cardType = cardType;
  }

  public V1AddNewCardReq redirectUrl(String redirectUrl) {
    this.redirectUrl = redirectUrl;
    return this;
  }

   /**
   * Get redirectUrl
   * @return redirectUrl
  **/
  
  public String getRedirectUrl() {
    return redirectUrl;
  }

  public void setRedirectUrl(String redirectUrl) {
    this.redirectUrl = redirectUrl;
  }

  public V1AddNewCardReq terminalType(V1TerminalType terminalType) {
    this.terminalType = terminalType;
    return this;
  }

   /**
   * Get terminalType
   * @return terminalType
  **/
  
  public V1TerminalType getTerminalType() {
    return terminalType;
  }

  public void setTerminalType(V1TerminalType terminalType) {
    this.terminalType = terminalType;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    V1AddNewCardReq v1AddNewCardReq = (V1AddNewCardReq) o;
    // Null and empty lists compare unequal here: a request with cardType null is not equal to one
    // holding an empty list.
    return Objects.equals(this.language, v1AddNewCardReq.language) &&
        Objects.equals(this.cardType, v1AddNewCardReq.cardType) &&
        Objects.equals(this.redirectUrl, v1AddNewCardReq.redirectUrl) &&
        Objects.equals(this.terminalType, v1AddNewCardReq.terminalType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(language, cardType, redirectUrl, terminalType);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class V1AddNewCardReq {\n");

    sb.append("    language: ").append(toIndentedString(language)).append("\n");
    sb.append("    cardType: ").append(toIndentedString(cardType)).append("\n");
    sb.append("    redirectUrl: ").append(toIndentedString(redirectUrl)).append("\n");
    sb.append("    terminalType: ").append(toIndentedString(terminalType)).append("\n");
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
    // Indents nested multi-line values: a value whose toString is "a\nb" becomes "a\n    b" under
    // its label.
    return o.toString().replace("\n", "\n    ");
  }
}
