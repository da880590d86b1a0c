/*
 * Gson model of a titled map point. latitude and longitude are boxed Doubles, so a point whose
 * JSON lacks a coordinate holds null rather than 0.0. Callers must check for null before unboxing.
 * equals, hashCode and toString cover all three fields.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A map position with an optional title. Latitude and longitude are in degrees.
 */
public class V1Coordinate {
    @SerializedName("title")
    private String title = null;

    /**
     * Unboxing a null latitude into a double throws NullPointerException, so an absent value has
     * to be handled before any arithmetic.
     */
    @SerializedName("latitude")
    private Double latitude = null;

    @SerializedName("longitude")
    private Double longitude = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Coordinate v1Coordinate = (V1Coordinate) o;
        // Objects.equals on Doubles uses Double.equals, which compares bit patterns. Unlike ==, it
        // treats 0.0 and -0.0 as different and NaN as equal to NaN.
        return Objects.equals(this.title, v1Coordinate.title) &&
                Objects.equals(this.latitude, v1Coordinate.latitude) &&
                Objects.equals(this.longitude, v1Coordinate.longitude);
    }

    @Override
    public int hashCode() {
        // With all three fields null, the hash is 31^3 = 29791.
        return Objects.hash(this.title, this.latitude, this.longitude);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Coordinate {\n");
        sb.append("    title: ").append(toIndentedString(this.title)).append("\n");
        // Double.toString prints 60.17 as 60.17 and a whole degree such as 25 as 25.0.
        sb.append("    latitude: ").append(toIndentedString(this.latitude)).append("\n");
        sb.append("    longitude: ").append(toIndentedString(this.longitude)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
