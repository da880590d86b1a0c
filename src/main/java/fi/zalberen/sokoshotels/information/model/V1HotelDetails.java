/*
 * Wraps a V1Hotel with the extra data returned for a single hotel: contact data, check-in and
 * check-out times, a time zone, a main image URL, a gallery and four feature flags. Gson fills the
 * private fields from the keys in the @SerializedName annotations, callers read them through
 * getters, and the setters replace values one at a time. equals compares thirteen fields, while
 * hashCode and toString use twelve, leaving out description.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Details of one hotel (the GetHotelDetails response): contact data, check-in and check-out times,
 * time zone, images and the services the hotel offers in the app.
 */
public class V1HotelDetails {
    /**
     * The hotel's id, name, address and map position live in this nested object rather than in
     * this class, so they are reached as getHotel().getName() and the like; it is null when the
     * key is absent.
     */
    @SerializedName("hotel")
    private V1Hotel hotel = null;

    @SerializedName("phone")
    private V1PhoneNumber phone = null;

    @SerializedName("email")
    private String email = null;

    /** The hotel's presentation text (HotelInfoFragment). */
    @SerializedName("description")
    private String description = null;

    /**
     * Kept as the raw string from the JSON; nothing here parses it or checks its format, and the
     * time zone below is likewise a plain string.
     */
    @SerializedName("checkInTime")
    private String checkInTime = null;

    @SerializedName("checkOutTime")
    private String checkOutTime = null;

    @SerializedName("timeZone")
    private String timeZone = null;

    @SerializedName("imageURL")
    private String imageURL = null;

    /**
     * Holds V1Image entries, each carrying one URL; separate from imageURL, which is a single
     * string.
     */
    @SerializedName("galleryImages")
    private List<V1Image> galleryImages = null;

    /**
     * Each of the four flags from here on is a Boolean wrapper, so null (key absent) is distinct
     * from false, and the is... getters return that null unchanged.
     */
    @SerializedName("ciEnabled")
    private Boolean ciEnabled = null;

    @SerializedName("coEnabled")
    private Boolean coEnabled = null;

    @SerializedName("mobilekeyEnabled")
    private Boolean mobilekeyEnabled = null;

    @SerializedName("smiEnabled")
    private Boolean smiEnabled = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        // Lets the nested hotel and phone objects, whose toString spans several lines, print one
        // level deeper than this object's own fields, e.g. the closing brace of the nested hotel
        // lands under "hotel:".
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1Hotel getHotel() {
        return this.hotel;
    }

    public void setHotel(V1Hotel hotel) {
        this.hotel = hotel;
    }

    public V1PhoneNumber getPhone() {
        return this.phone;
    }

    public void setPhone(V1PhoneNumber phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCheckInTime() {
        return this.checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return this.checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getImageURL() {
        return this.imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * Returns the stored list, not a copy, so edits made through it change this object's equality
     * and hash.
     */
    public List<V1Image> getGalleryImages() {
        return this.galleryImages;
    }

    public void setGalleryImages(List<V1Image> galleryImages) {
        this.galleryImages = galleryImages;
    }

    /**
     * Returns a Boolean that may be null; if (details.isCiEnabled()) then throws
     * NullPointerException, while Boolean.TRUE.equals(details.isCiEnabled()) treats null as false.
     */
    public Boolean isCiEnabled() {
        return this.ciEnabled;
    }

    public void setCiEnabled(Boolean ciEnabled) {
        this.ciEnabled = ciEnabled;
    }

    public Boolean isCoEnabled() {
        return this.coEnabled;
    }

    public void setCoEnabled(Boolean coEnabled) {
        this.coEnabled = coEnabled;
    }

    public Boolean isMobilekeyEnabled() {
        return this.mobilekeyEnabled;
    }

    public void setMobilekeyEnabled(Boolean mobilekeyEnabled) {
        this.mobilekeyEnabled = mobilekeyEnabled;
    }

    public Boolean isSmiEnabled() {
        return this.smiEnabled;
    }

    public void setSmiEnabled(Boolean smiEnabled) {
        this.smiEnabled = smiEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() keeps equals symmetric: an instance of a subclass is never equal to
        // a V1HotelDetails.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1HotelDetails v1HotelDetails = (V1HotelDetails) o;
        // Evaluation stops at the first field that differs; the nested hotel is compared with
        // V1Hotel.equals, which checks all six of its fields.
        return Objects.equals(this.hotel, v1HotelDetails.hotel) &&
                Objects.equals(this.phone, v1HotelDetails.phone) &&
                Objects.equals(this.email, v1HotelDetails.email) &&
                Objects.equals(this.description, v1HotelDetails.description) &&
                Objects.equals(this.checkInTime, v1HotelDetails.checkInTime) &&
                Objects.equals(this.checkOutTime, v1HotelDetails.checkOutTime) &&
                Objects.equals(this.timeZone, v1HotelDetails.timeZone) &&
                Objects.equals(this.imageURL, v1HotelDetails.imageURL) &&
                Objects.equals(this.galleryImages, v1HotelDetails.galleryImages) &&
                Objects.equals(this.ciEnabled, v1HotelDetails.ciEnabled) &&
                Objects.equals(this.coEnabled, v1HotelDetails.coEnabled) &&
                Objects.equals(this.mobilekeyEnabled, v1HotelDetails.mobilekeyEnabled) &&
                Objects.equals(this.smiEnabled, v1HotelDetails.smiEnabled);
    }

    @Override
    public int hashCode() {
        // Because description is absent here, two objects that differ only in description are
        // unequal yet share a hash code, which the equals/hashCode contract permits.
        return Objects.hash(this.hotel, this.phone, this.email, this.checkInTime, this.checkOutTime, this.timeZone, this.imageURL, this.galleryImages, this.ciEnabled, this.coEnabled, this.mobilekeyEnabled, this.smiEnabled);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1HotelDetails {\n");
        sb.append("    hotel: ").append(toIndentedString(this.hotel)).append("\n");
        sb.append("    phone: ").append(toIndentedString(this.phone)).append("\n");
        sb.append("    email: ").append(toIndentedString(this.email)).append("\n");
        sb.append("    checkInTime: ").append(toIndentedString(this.checkInTime)).append("\n");
        sb.append("    checkOutTime: ").append(toIndentedString(this.checkOutTime)).append("\n");
        sb.append("    timeZone: ").append(toIndentedString(this.timeZone)).append("\n");
        sb.append("    imageURL: ").append(toIndentedString(this.imageURL)).append("\n");
        sb.append("    galleryImages: ").append(toIndentedString(this.galleryImages)).append("\n");
        sb.append("    ciEnabled: ").append(toIndentedString(this.ciEnabled)).append("\n");
        sb.append("    coEnabled: ").append(toIndentedString(this.coEnabled)).append("\n");
        sb.append("    mobilekeyEnabled: ").append(toIndentedString(this.mobilekeyEnabled)).append("\n");
        sb.append("    smiEnabled: ").append(toIndentedString(this.smiEnabled)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
