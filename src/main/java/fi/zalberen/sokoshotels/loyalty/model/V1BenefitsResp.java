/*
 * Carries one page of benefits, the token for fetching the following page, and a sum and a date
 * string for the benefits that expire next. Gson fills the fields from the JSON keys named in
 * SerializedName, and next_page_token is the only snake_case key. Values are set through chaining
 * methods that return this or through void setters. addBenefitsItem appends one benefit at a time.
 * equals, hashCode and toString read the same four fields in the same order.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


public class V1BenefitsResp {
   @SerializedName("benefits")
   private List<V1Benefit> benefits = null;

   @SerializedName("next_page_token")
   private String nextPageToken = null;

   @SerializedName("nextExpiringBenefitsSum")
   private Double nextExpiringBenefitsSum = null;

   /**
    * Kept as the raw string from JSON; nothing in this class parses or checks it as a date.
    */
   @SerializedName("nextExpiringBenefitsDateTime")
   private String nextExpiringBenefitsDateTime = null;

   private String toIndentedString(Object object) {
      if (object == null) {
         return "null";
      } else {
         return object.toString().replace("\n", "\n    ");
      }
   }

   /**
    * Creates an ArrayList on first use, so on a fresh object one call leaves a list of one. When a
    * list was set through benefits or setBenefits, the item goes into that same caller-owned list,
    * because those methods store the reference without copying it.
    */
   public V1BenefitsResp addBenefitsItem(V1Benefit benefit) {
      if (this.benefits == null) {
         this.benefits = new ArrayList<>();
      }

      this.benefits.add(benefit);
      return this;
   }

   /**
    * Stores the given list itself, so later changes made by the caller show through getBenefits,
    * equals and hashCode.
    */
   public V1BenefitsResp benefits(List<V1Benefit> benefits) {
      this.benefits = benefits;
      return this;
   }

   /**
    * Two responses are equal only when they are of exactly the same class and each field matches
    * under Objects.equals. The benefits lists are compared element by element, in order.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         V1BenefitsResp v1BenefitsResp = (V1BenefitsResp)o;
         return Objects.equals(this.benefits, v1BenefitsResp.benefits) && Objects.equals(this.nextPageToken, v1BenefitsResp.nextPageToken) && Objects.equals(this.nextExpiringBenefitsSum, v1BenefitsResp.nextExpiringBenefitsSum) && Objects.equals(this.nextExpiringBenefitsDateTime, v1BenefitsResp.nextExpiringBenefitsDateTime);
      } else {
         return false;
      }
   }

   public List<V1Benefit> getBenefits() {
      return this.benefits;
   }

   public String getNextExpiringBenefitsDateTime() {
      return this.nextExpiringBenefitsDateTime;
   }

   public Double getNextExpiringBenefitsSum() {
      return this.nextExpiringBenefitsSum;
   }

   public String getNextPageToken() {
      return this.nextPageToken;
   }

   public int hashCode() {
      return Objects.hash(new Object[]{this.benefits, this.nextPageToken, this.nextExpiringBenefitsSum, this.nextExpiringBenefitsDateTime});
   }

   public V1BenefitsResp nextExpiringBenefitsDateTime(String nextExpiringBenefitsDateTime) {
      this.nextExpiringBenefitsDateTime = nextExpiringBenefitsDateTime;
      return this;
   }

   public V1BenefitsResp nextExpiringBenefitsSum(Double nextExpiringBenefitsSum) {
      this.nextExpiringBenefitsSum = nextExpiringBenefitsSum;
      return this;
   }

   public V1BenefitsResp nextPageToken(String nextPageToken) {
      this.nextPageToken = nextPageToken;
      return this;
   }

   public void setBenefits(List<V1Benefit> benefits) {
      this.benefits = benefits;
   }

   public void setNextExpiringBenefitsDateTime(String nextExpiringBenefitsDateTime) {
      this.nextExpiringBenefitsDateTime = nextExpiringBenefitsDateTime;
   }

   public void setNextExpiringBenefitsSum(Double nextExpiringBenefitsSum) {
      this.nextExpiringBenefitsSum = nextExpiringBenefitsSum;
   }

   public void setNextPageToken(String nextPageToken) {
      this.nextPageToken = nextPageToken;
   }

   /**
    * Each field goes on its own line indented by four spaces, and nested values such as the
    * benefit entries are indented further by toIndentedString. The last value is followed by a
    * newline and the closing brace, with no newline after it.
    */
   public String toString() {
      StringBuilder builder = (new StringBuilder()).append("class V1BenefitsResp {\n");
      StringBuilder benefitsLine = new StringBuilder();
      benefitsLine.append("    benefits: ").append(this.toIndentedString(this.benefits)).append("\n");
      builder.append(benefitsLine.toString());
      StringBuilder nextPageTokenLine = new StringBuilder();
      nextPageTokenLine.append("    nextPageToken: ").append(this.toIndentedString(this.nextPageToken)).append("\n");
      builder.append(nextPageTokenLine.toString());
      StringBuilder sumLine = new StringBuilder();
      sumLine.append("    nextExpiringBenefitsSum: ").append(this.toIndentedString(this.nextExpiringBenefitsSum)).append("\n");
      builder.append(sumLine.toString());
      builder.append("    nextExpiringBenefitsDateTime: ");
      return builder.append(this.toIndentedString(this.nextExpiringBenefitsDateTime)).append("\n}").toString();
   }
}
