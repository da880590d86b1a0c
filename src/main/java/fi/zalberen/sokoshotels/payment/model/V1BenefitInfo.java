/*
 * Benefit data model holding a loyalty number, an amount and a loyalty program, serialized by Gson
 * under the @SerializedName keys. Each field can be set through a fluent method returning this or
 * through a plain setter, and a null field means the value is absent. equals and hashCode compare
 * all three fields, so they stay consistent with each other.
 */
package fi.zalberen.sokoshotels.payment.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * V1BenefitInfo
 */
public class V1BenefitInfo {
  @SerializedName("sbonusLoyaltyNumber")
  private String sbonusLoyaltyNumber = null;

  /**
   * Boxed Long, so an absent amount (null) is distinct from an amount of 0; the code applies no
   * unit or range check.
   */
  @SerializedName("amountEligibleForBenefit")
  private Long amountEligibleForBenefit = null;

  /**
   * Deserialized through the enum's adapter, so a program string the enum does not recognize
   * arrives here as null.
   */
  @SerializedName("loyaltyProgram")
  private BenefitInfoLoyaltyProgram loyaltyProgram = null;

  public V1BenefitInfo sbonusLoyaltyNumber(String sbonusLoyaltyNumber) {
    this.sbonusLoyaltyNumber = sbonusLoyaltyNumber;
    return this;
  }

   /**
   * Sbonus loyalty identifier
   * @return sbonusLoyaltyNumber
  **/
  
  public String getSbonusLoyaltyNumber() {
    return sbonusLoyaltyNumber;
  }

  public void setSbonusLoyaltyNumber(String sbonusLoyaltyNumber) {
    this.sbonusLoyaltyNumber = sbonusLoyaltyNumber;
  }

  public V1BenefitInfo amountEligibleForBenefit(Long amountEligibleForBenefit) {
    this.amountEligibleForBenefit = amountEligibleForBenefit;
    return this;
  }

   /**
   * Amount eligible for benefit
   * @return amountEligibleForBenefit
  **/
  
  public Long getAmountEligibleForBenefit() {
    // Unboxing the result into a primitive long throws NullPointerException when the amount is
    // absent.
    return amountEligibleForBenefit;
  }

  public void setAmountEligibleForBenefit(Long amountEligibleForBenefit) {
    this.amountEligibleForBenefit = amountEligibleForBenefit;
  }

  public V1BenefitInfo loyaltyProgram(BenefitInfoLoyaltyProgram loyaltyProgram) {
    this.loyaltyProgram = loyaltyProgram;
    return this;
  }

   /**
   * Get loyaltyProgram
   * @return loyaltyProgram
  **/
  
  public BenefitInfoLoyaltyProgram getLoyaltyProgram() {
    return loyaltyProgram;
  }

  public void setLoyaltyProgram(BenefitInfoLoyaltyProgram loyaltyProgram) {
    this.loyaltyProgram = loyaltyProgram;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    V1BenefitInfo v1BenefitInfo = (V1BenefitInfo) o;
    // Objects.equals compares Long values, not boxes, so two objects each holding 500L are equal
    // even if the Long instances differ.
    return Objects.equals(this.sbonusLoyaltyNumber, v1BenefitInfo.sbonusLoyaltyNumber) &&
        Objects.equals(this.amountEligibleForBenefit, v1BenefitInfo.amountEligibleForBenefit) &&
        Objects.equals(this.loyaltyProgram, v1BenefitInfo.loyaltyProgram);
  }

  @Override
  public int hashCode() {
    // Built from the same three fields as equals, so equal objects always hash alike.
    return Objects.hash(sbonusLoyaltyNumber, amountEligibleForBenefit, loyaltyProgram);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class V1BenefitInfo {\n");

    sb.append("    sbonusLoyaltyNumber: ").append(toIndentedString(sbonusLoyaltyNumber)).append("\n");
    sb.append("    amountEligibleForBenefit: ").append(toIndentedString(amountEligibleForBenefit)).append("\n");
    sb.append("    loyaltyProgram: ").append(toIndentedString(loyaltyProgram)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
