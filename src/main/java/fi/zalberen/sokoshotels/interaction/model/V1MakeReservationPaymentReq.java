/*
 * Request body for paying a reservation, with ten nullable fields that Gson maps by their
 * @SerializedName keys. Callers fill it through the fluent methods, which return this for
 * chaining, or through plain setters. roomInvoices alone has an incremental builder,
 * putRoomInvoicesItem, which creates the map on first use. equals and hashCode cover all ten
 * fields. toString prints them in the same order, nesting each value through toIndentedString.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class V1MakeReservationPaymentReq {
    /**
     * Nested request object serialized under "addNewCardReq". It is stored independently of
     * cardId; nothing here forces only one of the two to be set.
     */
    @SerializedName("addNewCardReq")
    private V1AddNewCardReq addNewCardReq = null;
    @SerializedName("cardId")
    private String cardId = null;
    @SerializedName("currency")
    private V1Currency currency = null;
    @SerializedName("language")
    private String language = null;
    /**
     * Boxed Long, so an unset amount stays null in the object instead of defaulting to zero. No
     * unit or scale is applied in this class.
     */
    @SerializedName("paymentAmount")
    private Long paymentAmount = null;
    @SerializedName("paymentMethod")
    private V1PaymentMethod paymentMethod = null;
    @SerializedName("paymentOption")
    private V1PaymentOption paymentOption = null;
    @SerializedName("reservationId")
    private String reservationId = null;
    /**
     * Maps a string key to that key's invoice list. Each value is a V1MakePaymentInvoices, so the
     * nesting is map to object to list.
     */
    @SerializedName("roomInvoices")
    private Map<String, V1MakePaymentInvoices> roomInvoices = null;
    @SerializedName("terminalType")
    private V1TerminalType terminalType = null;

    public V1MakeReservationPaymentReq addNewCardReq(V1AddNewCardReq addNewCardReq) {
        this.addNewCardReq = addNewCardReq;
        return this;
    }

    public V1MakeReservationPaymentReq cardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public V1MakeReservationPaymentReq currency(V1Currency currency) {
        this.currency = currency;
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
        V1MakeReservationPaymentReq v1MakeReservationPaymentReq = (V1MakeReservationPaymentReq) obj;
        // Compares all ten fields with Objects.equals, so null matches only null. Two requests
        // that differ only in, say, terminalType are unequal. When adding a field, extend this
        // chain and hashCode together.
        if (!(Objects.equals(this.language, v1MakeReservationPaymentReq.language) && Objects.equals(this.reservationId, v1MakeReservationPaymentReq.reservationId) && Objects.equals(this.paymentAmount, v1MakeReservationPaymentReq.paymentAmount) && Objects.equals(this.currency, v1MakeReservationPaymentReq.currency) && Objects.equals(this.paymentOption, v1MakeReservationPaymentReq.paymentOption) && Objects.equals(this.paymentMethod, v1MakeReservationPaymentReq.paymentMethod) && Objects.equals(this.cardId, v1MakeReservationPaymentReq.cardId) && Objects.equals(this.addNewCardReq, v1MakeReservationPaymentReq.addNewCardReq) && Objects.equals(this.roomInvoices, v1MakeReservationPaymentReq.roomInvoices) && Objects.equals(this.terminalType, v1MakeReservationPaymentReq.terminalType))) {
            equal = false;
        }
        return equal;
    }

    public V1AddNewCardReq getAddNewCardReq() {
        return this.addNewCardReq;
    }

    public String getCardId() {
        return this.cardId;
    }

    public V1Currency getCurrency() {
        return this.currency;
    }

    public String getLanguage() {
        return this.language;
    }

    public Long getPaymentAmount() {
        return this.paymentAmount;
    }

    public V1PaymentMethod getPaymentMethod() {
        return this.paymentMethod;
    }

    public V1PaymentOption getPaymentOption() {
        return this.paymentOption;
    }

    public String getReservationId() {
        return this.reservationId;
    }

    public Map<String, V1MakePaymentInvoices> getRoomInvoices() {
        return this.roomInvoices;
    }

    public V1TerminalType getTerminalType() {
        return this.terminalType;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal requests always give equal
        // hashes. Changing a nested invoice list after the request is placed in a HashSet changes
        // this value.
        return Objects.hash(new Object[]{this.language, this.reservationId, this.paymentAmount, this.currency, this.paymentOption, this.paymentMethod, this.cardId, this.addNewCardReq, this.roomInvoices, this.terminalType});
    }

    public V1MakeReservationPaymentReq language(String language) {
        this.language = language;
        return this;
    }

    public V1MakeReservationPaymentReq paymentAmount(Long paymentAmount) {
        this.paymentAmount = paymentAmount;
        return this;
    }

    public V1MakeReservationPaymentReq paymentMethod(V1PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    public V1MakeReservationPaymentReq paymentOption(V1PaymentOption paymentOption) {
        this.paymentOption = paymentOption;
        return this;
    }

    /**
     * Creates a HashMap only if none is held yet, then puts into the current map. A repeated key
     * replaces the earlier invoices for that key, for example putting "A" twice keeps only the
     * second value. A map passed to roomInvoices() or setRoomInvoices() is modified in place.
     */
    public V1MakeReservationPaymentReq putRoomInvoicesItem(String key, V1MakePaymentInvoices roomInvoicesItem) {
        if (this.roomInvoices == null) {
            this.roomInvoices = new HashMap();
        }
        this.roomInvoices.put(key, roomInvoicesItem);
        return this;
    }

    public V1MakeReservationPaymentReq reservationId(String reservationId) {
        this.reservationId = reservationId;
        return this;
    }

    /**
     * Replaces the whole map, discarding anything added earlier through putRoomInvoicesItem. Later
     * puts then write into this caller's map.
     */
    public V1MakeReservationPaymentReq roomInvoices(Map<String, V1MakePaymentInvoices> roomInvoices) {
        this.roomInvoices = roomInvoices;
        return this;
    }

    public void setAddNewCardReq(V1AddNewCardReq addNewCardReq) {
        this.addNewCardReq = addNewCardReq;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCurrency(V1Currency currency) {
        this.currency = currency;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPaymentAmount(Long paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentMethod(V1PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentOption(V1PaymentOption paymentOption) {
        this.paymentOption = paymentOption;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public void setRoomInvoices(Map<String, V1MakePaymentInvoices> roomInvoices) {
        this.roomInvoices = roomInvoices;
    }

    public void setTerminalType(V1TerminalType terminalType) {
        this.terminalType = terminalType;
    }

    public V1MakeReservationPaymentReq terminalType(V1TerminalType terminalType) {
        this.terminalType = terminalType;
        return this;
    }

    /**
     * Prints fields in the order equals uses, not declaration order, one per line inside braces.
     * Nested objects such as roomInvoices are passed through toIndentedString so their inner lines
     * keep the outer indentation.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("class V1MakeReservationPaymentReq {\n");
        stringBuilder.append("    language: ");
        stringBuilder.append(toIndentedString(this.language));
        stringBuilder.append("\n");
        stringBuilder.append("    reservationId: ");
        stringBuilder.append(toIndentedString(this.reservationId));
        stringBuilder.append("\n");
        stringBuilder.append("    paymentAmount: ");
        stringBuilder.append(toIndentedString(this.paymentAmount));
        stringBuilder.append("\n");
        stringBuilder.append("    currency: ");
        stringBuilder.append(toIndentedString(this.currency));
        stringBuilder.append("\n");
        stringBuilder.append("    paymentOption: ");
        stringBuilder.append(toIndentedString(this.paymentOption));
        stringBuilder.append("\n");
        stringBuilder.append("    paymentMethod: ");
        stringBuilder.append(toIndentedString(this.paymentMethod));
        stringBuilder.append("\n");
        stringBuilder.append("    cardId: ");
        stringBuilder.append(toIndentedString(this.cardId));
        stringBuilder.append("\n");
        stringBuilder.append("    addNewCardReq: ");
        stringBuilder.append(toIndentedString(this.addNewCardReq));
        stringBuilder.append("\n");
        stringBuilder.append("    roomInvoices: ");
        stringBuilder.append(toIndentedString(this.roomInvoices));
        stringBuilder.append("\n");
        stringBuilder.append("    terminalType: ");
        stringBuilder.append(toIndentedString(this.terminalType));
        stringBuilder.append("\n");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Adds four spaces after every newline so a nested value's later lines line up under its
     * field. A null field prints as the literal text null rather than throwing.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
