/*
 * Holds a nullable Boolean save flag and a card type string that Gson maps to the saveCard and
 * cardType JSON keys. Values are set through fluent methods that return this or through void
 * setters, and equals, hashCode and toString work by value over both fields.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1AddNewCardReq {
  @SerializedName("saveCard")
  private Boolean saveCard = null;

  @SerializedName("cardType")
  private String cardType = null;

  private String toIndentedString(Object obj) {
    if (obj == null) return "null";
    return obj.toString().replace("\n", "\n    ");
  }

  public V1AddNewCardReq cardType(String cardType) {
    this.cardType = cardType;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    V1AddNewCardReq v1AddNewCardReq = (V1AddNewCardReq) o;
    return Objects.equals(this.saveCard, v1AddNewCardReq.saveCard)
        && Objects.equals(this.cardType, v1AddNewCardReq.cardType);
  }

  public String getCardType() {
    return cardType;
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so an instance with both unset hashes to 961.
    return Objects.hash(saveCard, cardType);
  }

  /**
   * Returns the boxed Boolean, which stays null until it is set, so unboxing it into a primitive
   * boolean throws a NullPointerException.
   */
  public Boolean isSaveCard() {
    return saveCard;
  }

  public V1AddNewCardReq saveCard(Boolean saveCard) {
    this.saveCard = saveCard;
    return this;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public void setSaveCard(Boolean saveCard) {
    this.saveCard = saveCard;
  }

  @Override
  public String toString() {
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    sb.append("class V1AddNewCardReq {\n");

    sb.append("    saveCard: ").append(toIndentedString(saveCard)).append("\n");
    sb.append("    cardType: ").append(toIndentedString(cardType)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
