/*
 * Holds the query parameters of a paged benefits request and maps them to JSON keys through Gson's
 * SerializedName. page_size, sort_order and page_token are sent in snake_case, while stateFilter
 * keeps camel case. Each field starts null and is filled either by a chaining method that returns
 * this or by a void setter. equals, hashCode and toString all read the same four fields, so a
 * field added later must be added to all three.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;


public class V1BenefitsReq {
   /**
    * The JSON key comes only from the SerializedName value, so renaming the Java field leaves the
    * wire name unchanged.
    */
   @SerializedName("stateFilter")
   private V1BenefitState stateFilter = null;

   @SerializedName("page_size")
   private Integer pageSize = null;

   @SerializedName("sort_order")
   private V1SortOrder sortOrder = null;

   @SerializedName("page_token")
   private String pageToken = null;

   /**
    * Indents every line after the first by four spaces, so a multi-line nested value stays inside
    * the braces. For example "a\nb" becomes "a\n    b", and null prints as the word null.
    */
   private String toIndentedString(Object object) {
      if (object == null) {
         return "null";
      } else {
         return object.toString().replace("\n", "\n    ");
      }
   }

   /**
    * Compares classes with getClass, so a subclass instance never equals a V1BenefitsReq. Fields
    * are then compared with Objects.equals, which treats two nulls as equal.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         V1BenefitsReq v1BenefitsReq = (V1BenefitsReq)o;
         return Objects.equals(this.stateFilter, v1BenefitsReq.stateFilter) && Objects.equals(this.pageSize, v1BenefitsReq.pageSize) && Objects.equals(this.sortOrder, v1BenefitsReq.sortOrder) && Objects.equals(this.pageToken, v1BenefitsReq.pageToken);
      } else {
         return false;
      }
   }

   /**
    * Returns this so calls can chain, as in new V1BenefitsReq().pageSize(20).pageToken(token). A
    * second call overwrites the earlier value.
    */
   public V1BenefitsReq pageSize(Integer pageSize) {
      this.pageSize = pageSize;
      return this;
   }

   public V1BenefitsReq pageToken(String pageToken) {
      this.pageToken = pageToken;
      return this;
   }

   public void setPageSize(Integer pageSize) {
      this.pageSize = pageSize;
   }

   public void setPageToken(String pageToken) {
      this.pageToken = pageToken;
   }

   public void setSortOrder(V1SortOrder sortOrder) {
      this.sortOrder = sortOrder;
   }

   public void setStateFilter(V1BenefitState stateFilter) {
      this.stateFilter = stateFilter;
   }

   public V1BenefitsReq sortOrder(V1SortOrder sortOrder) {
      this.sortOrder = sortOrder;
      return this;
   }

   public V1BenefitsReq stateFilter(V1BenefitState stateFilter) {
      this.stateFilter = stateFilter;
      return this;
   }

   public V1BenefitState getStateFilter() {
      return this.stateFilter;
   }

   public Integer getPageSize() {
      return this.pageSize;
   }

   public V1SortOrder getSortOrder() {
      return this.sortOrder;
   }

   public String getPageToken() {
      return this.pageToken;
   }

   public int hashCode() {
      return Objects.hash(new Object[]{this.stateFilter, this.pageSize, this.sortOrder, this.pageToken});
   }

   public String toString() {
      StringBuilder builder = (new StringBuilder()).append("class V1BenefitsReq {\n");
      StringBuilder line = new StringBuilder();
      line.append("    stateFilter: ").append(this.toIndentedString(this.stateFilter)).append("\n");
      builder.append(line.toString());
      builder.append("    pageSize: ").append(this.toIndentedString(this.pageSize)).append("\n");
      builder.append("    sortOrder: ").append(this.toIndentedString(this.sortOrder)).append("\n");
      builder.append("    pageToken: ");
      return builder.append(this.toIndentedString(this.pageToken)).append("\n}").toString();
   }
}
