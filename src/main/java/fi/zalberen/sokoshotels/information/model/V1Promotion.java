/*
 * Holds one hotel promotion as Gson reads it: identifying and display texts, two price texts, a
 * sort key and a validity range, each bound to a JSON key by its SerializedName. Every field
 * starts as null and changes only through the plain setters. equals and hashCode compare all ten
 * fields, so two promotions with the same id but any other difference are unequal, and code that
 * deduplicates by id must compare getId itself. toString prints each field on its own line and
 * indents the nested date range.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A promotion of a hotel, valid during its date range. The prices are display texts.
 */
public class V1Promotion {
    @SerializedName("category")
    private String category = null;

    @SerializedName("id")
    private String id = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("summary")
    private String summary = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("imageUrl")
    private String imageUrl = null;

    /**
     * Both prices are strings, so they cannot be summed or compared as numbers without parsing,
     * and equals compares them as exact text.
     */
    @SerializedName("price")
    private String price = null;

    /**
     * The JSON key is exactly scardPrice. The Java field can be renamed, but the annotation value
     * must stay as it is for Gson to fill the field.
     */
    @SerializedName("scardPrice")
    private String scardPrice = null;

    /**
     * Boxed so that an absent key stays null. A comparator that sorts promotions by this value
     * must place nulls explicitly, because unboxing null throws NullPointerException.
     */
    @SerializedName("sortOrder")
    private Long sortOrder = null;

    /**
     * Relies on V1DateRange for equals, hashCode and the nested lines of toString.
     */
    @SerializedName("dateRange")
    private V1DateRange dateRange = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getScardPrice() {
        return this.scardPrice;
    }

    public void setScardPrice(String scardPrice) {
        this.scardPrice = scardPrice;
    }

    public Long getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public V1DateRange getDateRange() {
        return this.dateRange;
    }

    public void setDateRange(V1DateRange dateRange) {
        this.dateRange = dateRange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Promotion v1Promotion = (V1Promotion) o;
        return Objects.equals(this.category, v1Promotion.category) &&
                Objects.equals(this.id, v1Promotion.id) &&
                Objects.equals(this.title, v1Promotion.title) &&
                Objects.equals(this.summary, v1Promotion.summary) &&
                Objects.equals(this.description, v1Promotion.description) &&
                Objects.equals(this.imageUrl, v1Promotion.imageUrl) &&
                Objects.equals(this.price, v1Promotion.price) &&
                Objects.equals(this.scardPrice, v1Promotion.scardPrice) &&
                Objects.equals(this.sortOrder, v1Promotion.sortOrder) &&
                Objects.equals(this.dateRange, v1Promotion.dateRange);
    }

    @Override
    public int hashCode() {
        // Objects.hash builds an array of all ten fields on each call, and the result stays
        // consistent with equals because it lists exactly the fields that equals compares.
        return Objects.hash(this.category, this.id, this.title, this.summary, this.description, this.imageUrl, this.price, this.scardPrice, this.sortOrder, this.dateRange);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Promotion {\n");
        sb.append("    category: ").append(toIndentedString(this.category)).append("\n");
        sb.append("    id: ").append(toIndentedString(this.id)).append("\n");
        sb.append("    title: ").append(toIndentedString(this.title)).append("\n");
        sb.append("    summary: ").append(toIndentedString(this.summary)).append("\n");
        sb.append("    description: ").append(toIndentedString(this.description)).append("\n");
        sb.append("    imageUrl: ").append(toIndentedString(this.imageUrl)).append("\n");
        sb.append("    price: ").append(toIndentedString(this.price)).append("\n");
        sb.append("    scardPrice: ").append(toIndentedString(this.scardPrice)).append("\n");
        sb.append("    sortOrder: ").append(toIndentedString(this.sortOrder)).append("\n");
        // toIndentedString moves the date range's own multi-line text four more spaces to the
        // right, so it nests under this key.
        sb.append("    dateRange: ").append(toIndentedString(this.dateRange)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
