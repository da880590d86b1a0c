/*
 * Holds one page of results: a list of V1Points and the token that Gson reads from
 * next_page_token. The list starts as null and is either replaced as a whole or created on the
 * first addPointsItem call.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1PointsResp {
  @SerializedName("points")
  private List<V1Points> points = null;

  @SerializedName("next_page_token")
  private String nextPageToken = null;

  /**
   * The ArrayList is created lazily, so a response with no added items keeps points null rather
   * than an empty list.
   */
  public V1PointsResp addPointsItem(V1Points pointsItem) {
    if (this.points == null) {
      this.points = new ArrayList<>();
    }
    this.points.add(pointsItem);
    return this;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list show through
   * getPoints and the reverse.
   */
  public V1PointsResp points(List<V1Points> points) {
    this.points = points;
    return this;
  }

  public List<V1Points> getPoints() {
    return points;
  }

  public void setPoints(List<V1Points> points) {
    this.points = points;
  }

  public V1PointsResp nextPageToken(String nextPageToken) {
    this.nextPageToken = nextPageToken;
    return this;
  }

  public String getNextPageToken() {
    return nextPageToken;
  }

  public void setNextPageToken(String nextPageToken) {
    this.nextPageToken = nextPageToken;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    V1PointsResp v1PointsResp = (V1PointsResp) o;
    // Lists are compared element by element in order using V1Points.equals, so the same items in a
    // different order are not equal.
    return Objects.equals(this.points, v1PointsResp.points) &&
        Objects.equals(this.nextPageToken, v1PointsResp.nextPageToken);
  }

  @Override
  public int hashCode() {
    return Objects.hash(points, nextPageToken);
  }


  @Override
  public String toString() {
    return new StringBuilder("class V1PointsResp {\n").append("    points: ").append(toIndentedString(points)).append("\n").append("    nextPageToken: ").append(toIndentedString(nextPageToken)).append("\n}").toString();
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
