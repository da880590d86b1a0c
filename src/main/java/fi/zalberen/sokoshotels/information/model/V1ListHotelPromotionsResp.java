/*
 * Holds a decoded promotions response with a single list field, filled by Gson from the promotions
 * key. It has a getter only, and equals, hashCode and toString all read that list.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The promotions of one hotel.
 */
public class V1ListHotelPromotionsResp {
    /**
     * Null when the JSON has no promotions key; an empty array gives an empty list.
     */
    @SerializedName("promotions")
    private List<V1Promotion> promotions = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<V1Promotion> getPromotions() {
        return this.promotions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListHotelPromotionsResp v1ListHotelPromotionsResp = (V1ListHotelPromotionsResp) o;
        // Two responses match when both lists are null or hold equal promotions in the same order.
        return Objects.equals(this.promotions, v1ListHotelPromotionsResp.promotions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.promotions);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListHotelPromotionsResp {\n");
        sb.append("    promotions: ").append(toIndentedString(this.promotions)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
