/*
 * Holds one purchase event as read from or written to JSON, each field bound by its annotation to
 * a JSON key of the same name. Every field starts null and stays null when its key is absent, so
 * callers must check before unboxing amount or nights. The getters and setters read and write the
 * fields directly with no checks. equals, hashCode and toString all cover the same nine fields, so
 * equal objects also have equal hashes.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One purchase event: time ("yyyy-MM-dd HH:mm"), amount, nights and where and how it was made.
 */
public class V1Event {
    @SerializedName("dateTime")
    private String dateTime = null;

    @SerializedName("amount")
    private Double amount = null;

    @SerializedName("nights")
    private Long nights = null;

    @SerializedName("companyName")
    private String companyName = null;

    @SerializedName("campaignName")
    private String campaignName = null;

    @SerializedName("purchaseLinkedToCard")
    private String purchaseLinkedToCard = null;

    @SerializedName("purchaseMadeWithCard")
    private String purchaseMadeWithCard = null;

    @SerializedName("purchaseLinkedTo")
    private String purchaseLinkedTo = null;

    @SerializedName("purchaseMadeBy")
    private String purchaseMadeBy = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        // Used by toString so a multi-line value stays under its field; null prints as the text
        // "null" rather than throwing.
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Double getAmount() {
        return this.amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Long getNights() {
        return this.nights;
    }

    public void setNights(Long nights) {
        this.nights = nights;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCampaignName() {
        return this.campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getPurchaseLinkedToCard() {
        return this.purchaseLinkedToCard;
    }

    public void setPurchaseLinkedToCard(String purchaseLinkedToCard) {
        this.purchaseLinkedToCard = purchaseLinkedToCard;
    }

    public String getPurchaseMadeWithCard() {
        return this.purchaseMadeWithCard;
    }

    public void setPurchaseMadeWithCard(String purchaseMadeWithCard) {
        this.purchaseMadeWithCard = purchaseMadeWithCard;
    }

    public String getPurchaseLinkedTo() {
        return this.purchaseLinkedTo;
    }

    public void setPurchaseLinkedTo(String purchaseLinkedTo) {
        this.purchaseLinkedTo = purchaseLinkedTo;
    }

    public String getPurchaseMadeBy() {
        return this.purchaseMadeBy;
    }

    public void setPurchaseMadeBy(String purchaseMadeBy) {
        this.purchaseMadeBy = purchaseMadeBy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof means an instance of a subclass never equals a V1Event,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Event v1Event = (V1Event) o;
        // Each comparison uses Objects.equals, so two events with the same field null are equal;
        // the chain stops at the first field that differs.
        return Objects.equals(this.dateTime, v1Event.dateTime) &&
                Objects.equals(this.amount, v1Event.amount) &&
                Objects.equals(this.nights, v1Event.nights) &&
                Objects.equals(this.companyName, v1Event.companyName) &&
                Objects.equals(this.campaignName, v1Event.campaignName) &&
                Objects.equals(this.purchaseLinkedToCard, v1Event.purchaseLinkedToCard) &&
                Objects.equals(this.purchaseMadeWithCard, v1Event.purchaseMadeWithCard) &&
                Objects.equals(this.purchaseLinkedTo, v1Event.purchaseLinkedTo) &&
                Objects.equals(this.purchaseMadeBy, v1Event.purchaseMadeBy);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares; changing one list without the other
        // breaks use as a HashMap key or in a HashSet.
        return Objects.hash(this.dateTime, this.amount, this.nights, this.companyName, this.campaignName, this.purchaseLinkedToCard, this.purchaseMadeWithCard, this.purchaseLinkedTo, this.purchaseMadeBy);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Event {\n");
        // Example: dateTime "2020-01-01 10:00" gives the line "    dateTime: 2020-01-01 10:00",
        // and a null field gives "    dateTime: null".
        sb.append("    dateTime: ").append(toIndentedString(this.dateTime)).append("\n");
        sb.append("    amount: ").append(toIndentedString(this.amount)).append("\n");
        sb.append("    nights: ").append(toIndentedString(this.nights)).append("\n");
        sb.append("    companyName: ").append(toIndentedString(this.companyName)).append("\n");
        sb.append("    campaignName: ").append(toIndentedString(this.campaignName)).append("\n");
        sb.append("    purchaseLinkedToCard: ").append(toIndentedString(this.purchaseLinkedToCard)).append("\n");
        sb.append("    purchaseMadeWithCard: ").append(toIndentedString(this.purchaseMadeWithCard)).append("\n");
        sb.append("    purchaseLinkedTo: ").append(toIndentedString(this.purchaseLinkedTo)).append("\n");
        sb.append("    purchaseMadeBy: ").append(toIndentedString(this.purchaseMadeBy)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
