/*
 * Gson model of one facility with twelve fields. Eight are strings. The rest are a list of
 * V1Coordinate points, a flat map of V1OpeningTimes by key, a list of V1DefaultOpeningTime periods
 * and a list of V1ExceptionalOpeningTime periods. Every field starts null and stays null when its
 * key is missing, so an absent list differs from an empty one. equals, hashCode and toString all
 * walk the twelve fields in declaration order and rely on the nested models' own methods.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A facility of a hotel (restaurant, breakfast, parking ...). type is the facility type key, such
 * as "aamiainen" or "pysakointi".
 */
public class V1Facility {
    @SerializedName("id")
    private String id = null;

    /**
     * type is a plain string, not an enum, so an unfamiliar value from the server is kept as is
     * rather than failing deserialization.
     */
    @SerializedName("type")
    private String type = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("summary")
    private String summary = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("imageUrl")
    private String imageUrl = null;

    @SerializedName("url")
    private String url = null;

    @SerializedName("reservationUrl")
    private String reservationUrl = null;

    /**
     * Gson fills this list from a JSON array in array order. A facility may carry several points
     * or none, and equals compares the points in order.
     */
    @SerializedName("coordinates")
    private List<V1Coordinate> coordinates = null;

    /**
     * This single map stands apart from allDefaultOpeningTimes, which holds one map per date
     * range. Nothing in this class keeps the two consistent.
     */
    @SerializedName("defaultOpeningTimes")
    private Map<String,V1OpeningTimes> defaultOpeningTimes = null;

    @SerializedName("allDefaultOpeningTimes")
    private List<V1DefaultOpeningTime> allDefaultOpeningTimes = null;

    /**
     * Each entry carries its own date range. Overlaps between entries, or with the default
     * periods, are not resolved here.
     */
    @SerializedName("exceptionalOpeningTimes")
    private List<V1ExceptionalOpeningTime> exceptionalOpeningTimes = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReservationUrl() {
        return this.reservationUrl;
    }

    public void setReservationUrl(String reservationUrl) {
        this.reservationUrl = reservationUrl;
    }

    public List<V1Coordinate> getCoordinates() {
        return this.coordinates;
    }

    /**
     * Stores the caller's list itself, so changes made to it afterwards show through this object.
     */
    public void setCoordinates(List<V1Coordinate> coordinates) {
        this.coordinates = coordinates;
    }

    public Map<String,V1OpeningTimes> getDefaultOpeningTimes() {
        return this.defaultOpeningTimes;
    }

    public void setDefaultOpeningTimes(Map<String,V1OpeningTimes> defaultOpeningTimes) {
        this.defaultOpeningTimes = defaultOpeningTimes;
    }

    public List<V1DefaultOpeningTime> getAllDefaultOpeningTimes() {
        return this.allDefaultOpeningTimes;
    }

    public void setAllDefaultOpeningTimes(List<V1DefaultOpeningTime> allDefaultOpeningTimes) {
        this.allDefaultOpeningTimes = allDefaultOpeningTimes;
    }

    public List<V1ExceptionalOpeningTime> getExceptionalOpeningTimes() {
        return this.exceptionalOpeningTimes;
    }

    public void setExceptionalOpeningTimes(List<V1ExceptionalOpeningTime> exceptionalOpeningTimes) {
        this.exceptionalOpeningTimes = exceptionalOpeningTimes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Facility v1Facility = (V1Facility) o;
        // The && chain stops at the first unequal field. List and map fields compare element by
        // element through the nested classes' equals.
        return Objects.equals(this.id, v1Facility.id) &&
                Objects.equals(this.type, v1Facility.type) &&
                Objects.equals(this.name, v1Facility.name) &&
                Objects.equals(this.summary, v1Facility.summary) &&
                Objects.equals(this.description, v1Facility.description) &&
                Objects.equals(this.imageUrl, v1Facility.imageUrl) &&
                Objects.equals(this.url, v1Facility.url) &&
                Objects.equals(this.reservationUrl, v1Facility.reservationUrl) &&
                Objects.equals(this.coordinates, v1Facility.coordinates) &&
                Objects.equals(this.defaultOpeningTimes, v1Facility.defaultOpeningTimes) &&
                Objects.equals(this.allDefaultOpeningTimes, v1Facility.allDefaultOpeningTimes) &&
                Objects.equals(this.exceptionalOpeningTimes, v1Facility.exceptionalOpeningTimes);
    }

    @Override
    public int hashCode() {
        // List.hashCode depends on element order, so the same coordinates in another order give a
        // different hash even though they describe the same points.
        return Objects.hash(this.id, this.type, this.name, this.summary, this.description, this.imageUrl, this.url, this.reservationUrl, this.coordinates, this.defaultOpeningTimes, this.allDefaultOpeningTimes, this.exceptionalOpeningTimes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Facility {\n");
        sb.append("    id: ").append(toIndentedString(this.id)).append("\n");
        sb.append("    type: ").append(toIndentedString(this.type)).append("\n");
        sb.append("    name: ").append(toIndentedString(this.name)).append("\n");
        sb.append("    summary: ").append(toIndentedString(this.summary)).append("\n");
        sb.append("    description: ").append(toIndentedString(this.description)).append("\n");
        sb.append("    imageUrl: ").append(toIndentedString(this.imageUrl)).append("\n");
        sb.append("    url: ").append(toIndentedString(this.url)).append("\n");
        sb.append("    reservationUrl: ").append(toIndentedString(this.reservationUrl)).append("\n");
        // A list prints as [a, b] using each element's multi-line toString. toIndentedString
        // shifts all of their inner lines four spaces further right.
        sb.append("    coordinates: ").append(toIndentedString(this.coordinates)).append("\n");
        sb.append("    defaultOpeningTimes: ").append(toIndentedString(this.defaultOpeningTimes)).append("\n");
        sb.append("    allDefaultOpeningTimes: ").append(toIndentedString(this.allDefaultOpeningTimes)).append("\n");
        sb.append("    exceptionalOpeningTimes: ").append(toIndentedString(this.exceptionalOpeningTimes)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
