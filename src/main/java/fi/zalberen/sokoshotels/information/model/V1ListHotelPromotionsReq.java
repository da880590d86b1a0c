/*
 * Carries the hotel id, language and date range for a promotions request. The caller fills the
 * fields with three chaining setters in any order, and Gson writes each one under the key in its
 * annotation. equals, hashCode and toString read all three fields.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Request for the promotions of one hotel valid during a date range.
 */
public class V1ListHotelPromotionsReq {
    @SerializedName("hotelId")
    private String hotelId = null;

    @SerializedName("language")
    private String language = null;

    /**
     * Nested range object that Gson writes as a JSON object under dateRange; null when the caller
     * never sets it.
     */
    @SerializedName("dateRange")
    private V1DateRange dateRange = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1ListHotelPromotionsReq hotelId(String hotelId) {
        this.hotelId = hotelId;
        return this;
    }

    public V1ListHotelPromotionsReq language(String language) {
        this.language = language;
        return this;
    }

    /**
     * Stores the given range object itself, not a copy, so a later change to that object also
     * changes this request.
     */
    public V1ListHotelPromotionsReq dateRange(V1DateRange dateRange) {
        this.dateRange = dateRange;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListHotelPromotionsReq v1ListHotelPromotionsReq = (V1ListHotelPromotionsReq) o;
        // The range is compared through its own equals method, so two requests match only if
        // V1DateRange treats the two ranges as equal.
        return Objects.equals(this.hotelId, v1ListHotelPromotionsReq.hotelId) &&
                Objects.equals(this.language, v1ListHotelPromotionsReq.language) &&
                Objects.equals(this.dateRange, v1ListHotelPromotionsReq.dateRange);
    }

    @Override
    public int hashCode() {
        // Uses the range's own hashCode, so if the range object held here is changed afterwards,
        // this request's hash changes too.
        return Objects.hash(this.hotelId, this.language, this.dateRange);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListHotelPromotionsReq {\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        sb.append("    language: ").append(toIndentedString(this.language)).append("\n");
        // The range prints through its own toString, and toIndentedString shifts any newlines in
        // that text four spaces further in.
        sb.append("    dateRange: ").append(toIndentedString(this.dateRange)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
