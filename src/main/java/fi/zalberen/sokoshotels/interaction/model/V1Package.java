/*
 * Describes one bookable package, with eleven nullable fields mapped by Gson through
 * @SerializedName. Its enums and nested objects come from sibling model classes. Each field has a
 * getter, a fluent setter returning this, and a plain setter; the boolean getter is named
 * isAvailable. equals, hashCode and toString all walk the fields in one order starting with type.
 * No field is validated or derived from another.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1Package {
    /**
     * Boxed Boolean, so three states are possible: true, false and unset (null).
     */
    @SerializedName("available")
    private Boolean available = null;

    @SerializedName("category")
    private V1PackageCategory category = null;

    @SerializedName("chargedAt")
    private V1PackageChargingTime chargedAt = null;

    @SerializedName("currency")
    private V1Currency currency = null;

    @SerializedName("description")
    private V1TitleText description = null;

    @SerializedName("imageUrl")
    private String imageUrl = null;

    /**
     * Stored independently of quantity. Nothing in this class checks that quantity stays at or
     * below this value.
     */
    @SerializedName("maxQuantity")
    private Long maxQuantity = null;

    /**
     * Boxed Long with no unit or scale applied here. It is compared raw in equals, so 100 and 1000
     * are simply different values.
     */
    @SerializedName("price")
    private Long price = null;

    /**
     * Nested object held as given, never computed from price or currency in this class.
     */
    @SerializedName("priceCurrencyEstimate")
    private V1CurrencyEstimate priceCurrencyEstimate = null;

    @SerializedName("quantity")
    private Long quantity = null;

    @SerializedName("type")
    private String type = null;

    public V1Package available(Boolean available) {
        this.available = available;
        return this;
    }

    public V1Package category(V1PackageCategory v1PackageCategory) {
        this.category = v1PackageCategory;
        return this;
    }

    public V1Package chargedAt(V1PackageChargingTime v1PackageChargingTime) {
        this.chargedAt = v1PackageChargingTime;
        return this;
    }

    public V1Package currency(V1Currency v1Currency) {
        this.currency = v1Currency;
        return this;
    }

    public V1Package description(V1TitleText v1TitleText) {
        this.description = v1TitleText;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        V1Package v1Package = (V1Package) obj;
        // Compares all eleven fields with Objects.equals. Two packages that differ only in
        // imageUrl are unequal, and a null field matches only null.
        if (!(Objects.equals(this.type, v1Package.type) && Objects.equals(this.category, v1Package.category) && Objects.equals(this.chargedAt, v1Package.chargedAt) && Objects.equals(this.currency, v1Package.currency) && Objects.equals(this.price, v1Package.price) && Objects.equals(this.quantity, v1Package.quantity) && Objects.equals(this.maxQuantity, v1Package.maxQuantity) && Objects.equals(this.description, v1Package.description) && Objects.equals(this.available, v1Package.available) && Objects.equals(this.imageUrl, v1Package.imageUrl) && Objects.equals(this.priceCurrencyEstimate, v1Package.priceCurrencyEstimate))) {
            equal = false;
        }
        return equal;
    }

    public V1PackageCategory getCategory() {
        return this.category;
    }

    public V1PackageChargingTime getChargedAt() {
        return this.chargedAt;
    }

    public V1Currency getCurrency() {
        return this.currency;
    }

    public V1TitleText getDescription() {
        return this.description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public Long getMaxQuantity() {
        return this.maxQuantity;
    }

    public Long getPrice() {
        return this.price;
    }

    public V1CurrencyEstimate getPriceCurrencyEstimate() {
        return this.priceCurrencyEstimate;
    }

    public Long getQuantity() {
        return this.quantity;
    }

    public String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields equals compares, which keeps equal packages hashing alike.
        // Any new field must be added to both lists.
        return Objects.hash(new Object[]{this.type, this.category, this.chargedAt, this.currency, this.price, this.quantity, this.maxQuantity, this.description, this.available, this.imageUrl, this.priceCurrencyEstimate});
    }

    public V1Package imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Returns the boxed value, which is null when unset. Unboxing it directly into a boolean at
     * the call site would throw in that case.
     */
    public Boolean isAvailable() {
        return this.available;
    }

    public V1Package maxQuantity(Long maxQuantity) {
        this.maxQuantity = maxQuantity;
        return this;
    }

    public V1Package price(Long price) {
        this.price = price;
        return this;
    }

    public V1Package priceCurrencyEstimate(V1CurrencyEstimate v1CurrencyEstimate) {
        this.priceCurrencyEstimate = v1CurrencyEstimate;
        return this;
    }

    public V1Package quantity(Long quantity) {
        this.quantity = quantity;
        return this;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setCategory(V1PackageCategory v1PackageCategory) {
        this.category = v1PackageCategory;
    }

    public void setChargedAt(V1PackageChargingTime v1PackageChargingTime) {
        this.chargedAt = v1PackageChargingTime;
    }

    public void setCurrency(V1Currency v1Currency) {
        this.currency = v1Currency;
    }

    public void setDescription(V1TitleText v1TitleText) {
        this.description = v1TitleText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMaxQuantity(Long maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public void setPriceCurrencyEstimate(V1CurrencyEstimate v1CurrencyEstimate) {
        this.priceCurrencyEstimate = v1CurrencyEstimate;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints every field in the order used by equals, one per line. Nested values like description
     * and priceCurrencyEstimate keep their own line breaks, shifted by toIndentedString.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("class V1Package {\n");
        stringBuilder.append("    type: ");
        stringBuilder.append(toIndentedString(this.type));
        stringBuilder.append("\n");
        stringBuilder.append("    category: ");
        stringBuilder.append(toIndentedString(this.category));
        stringBuilder.append("\n");
        stringBuilder.append("    chargedAt: ");
        stringBuilder.append(toIndentedString(this.chargedAt));
        stringBuilder.append("\n");
        stringBuilder.append("    currency: ");
        stringBuilder.append(toIndentedString(this.currency));
        stringBuilder.append("\n");
        stringBuilder.append("    price: ");
        stringBuilder.append(toIndentedString(this.price));
        stringBuilder.append("\n");
        stringBuilder.append("    quantity: ");
        stringBuilder.append(toIndentedString(this.quantity));
        stringBuilder.append("\n");
        stringBuilder.append("    maxQuantity: ");
        stringBuilder.append(toIndentedString(this.maxQuantity));
        stringBuilder.append("\n");
        stringBuilder.append("    description: ");
        stringBuilder.append(toIndentedString(this.description));
        stringBuilder.append("\n");
        stringBuilder.append("    available: ");
        stringBuilder.append(toIndentedString(this.available));
        stringBuilder.append("\n");
        stringBuilder.append("    imageUrl: ");
        stringBuilder.append(toIndentedString(this.imageUrl));
        stringBuilder.append("\n");
        stringBuilder.append("    priceCurrencyEstimate: ");
        stringBuilder.append(toIndentedString(this.priceCurrencyEstimate));
        stringBuilder.append("\n");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Fluent setter for type; like the others it returns this so calls can be chained.
     */
    public V1Package type(String type) {
        this.type = type;
        return this;
    }

    /**
     * Places four spaces after every newline of a nested value's text, so its inner lines sit one
     * level deeper. A null field becomes the text null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
