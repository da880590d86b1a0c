/*
 * Carries a reservation's id, hotel id, date range and time zone as Gson maps them, with a getter
 * and setter per field and no checks between them. equals, hashCode and toString use all four
 * fields; the date range takes part through its own methods.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Short data of a reservation: id, hotel, dates and the hotel's time zone.
 */
public class V1ReservationInfo {
    @SerializedName("id")
    private String id = null;

    @SerializedName("hotelId")
    private String hotelId = null;

    /**
     * Compared through V1DateRange's own equals in equals below, so that type decides when two
     * ranges match.
     */
    @SerializedName("dateRange")
    private V1DateRange dateRange = null;

    /**
     * A plain string; nothing in this class parses or checks the zone name.
     */
    @SerializedName("timeZone")
    private String timeZone = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        // A null field prints as the word null, so a reservation with no date range still prints.
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHotelId() {
        return this.hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public V1DateRange getDateRange() {
        return this.dateRange;
    }

    public void setDateRange(V1DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ReservationInfo v1ReservationInfo = (V1ReservationInfo) o;
        // The id alone does not decide equality: two copies of the same reservation that carry
        // different time zone strings compare unequal.
        return Objects.equals(this.id, v1ReservationInfo.id) &&
                Objects.equals(this.hotelId, v1ReservationInfo.hotelId) &&
                Objects.equals(this.dateRange, v1ReservationInfo.dateRange) &&
                Objects.equals(this.timeZone, v1ReservationInfo.timeZone);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.hotelId, this.dateRange, this.timeZone);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ReservationInfo {\n");
        sb.append("    id: ").append(toIndentedString(this.id)).append("\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        sb.append("    dateRange: ").append(toIndentedString(this.dateRange)).append("\n");
        sb.append("    timeZone: ").append(toIndentedString(this.timeZone)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
