/*
 * Carries the query for a page of account events: a date range, a page size, a sort order and a
 * page token, each mapped to its JSON key by Gson. Fields start as null and are filled through
 * chainable builder methods or plain setters. equals, hashCode and toString cover all five fields.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1PointsReq {
  /**
   * startDate and endDate are passed on as plain strings; this class neither parses them nor
   * checks that start comes before end.
   */
  @SerializedName("startDate")
  private String startDate = null;

  @SerializedName("endDate")
  private String endDate = null;

  /**
   * The JSON key comes from the annotation, not the field name. The paging keys use snake_case
   * while the date keys use camelCase, so renaming a Java field does not change what is sent.
   */
  @SerializedName("page_size")
  private Long pageSize = null;

  /**
   * Serialized through the adapter declared on V1SortOrder, so it is written as the text
   * OLDEST_FIRST or LATEST_FIRST.
   */
  @SerializedName("sort_order")
  private V1SortOrder sortOrder = null;

  @SerializedName("page_token")
  private String pageToken = null;

  public V1PointsReq endDate(String endDate) {
    this.endDate = endDate;
    return this;
  }

  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  /**
   * Boxed Long, so an unset page size stays null; no range check happens here.
   */
  public V1PointsReq pageSize(Long pageSize) {
    this.pageSize = pageSize;
    return this;
  }

  public Long getPageSize() {
    return pageSize;
  }

  public void setPageSize(Long pageSize) {
    this.pageSize = pageSize;
  }

  public V1PointsReq pageToken(String pageToken) {
    this.pageToken = pageToken;
    return this;
  }

  public String getPageToken() {
    return pageToken;
  }

  public void setPageToken(String pageToken) {
    this.pageToken = pageToken;
  }

  public V1PointsReq sortOrder(V1SortOrder sortOrder) {
    this.sortOrder = sortOrder;
    return this;
  }

  public V1SortOrder getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(V1SortOrder sortOrder) {
    this.sortOrder = sortOrder;
  }

  public V1PointsReq startDate(String startDate) {
    this.startDate = startDate;
    return this;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    V1PointsReq v1PointsReq = (V1PointsReq) o;
    return Objects.equals(this.startDate, v1PointsReq.startDate) &&
        Objects.equals(this.endDate, v1PointsReq.endDate) &&
        Objects.equals(this.pageSize, v1PointsReq.pageSize) &&
        Objects.equals(this.sortOrder, v1PointsReq.sortOrder) &&
        Objects.equals(this.pageToken, v1PointsReq.pageToken);
  }

  @Override
  public int hashCode() {
    return Objects.hash(startDate, endDate, pageSize, sortOrder, pageToken);
  }


  @Override
  public String toString() {
    // Uses the same layout as V1Points.toString; sortOrder prints through its own toString, which
    // returns its string value.
    return new StringBuilder("class V1PointsReq {\n").append("    startDate: ").append(toIndentedString(startDate)).append("\n").append("    endDate: ").append(toIndentedString(endDate)).append("\n").append("    pageSize: ").append(toIndentedString(pageSize)).append("\n").append("    sortOrder: ").append(toIndentedString(sortOrder)).append("\n").append("    pageToken: ").append(toIndentedString(pageToken)).append("\n}").toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
