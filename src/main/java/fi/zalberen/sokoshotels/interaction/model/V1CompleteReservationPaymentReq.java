/*
 * Holds the JSON body of a payment-completion request, with each field bound by a Gson
 * @SerializedName to a key spelled the same as the field. Callers fill it either through the
 * fluent methods named after each field, which assign and return this so calls can be chained, or
 * through the void set methods; both write the same field. Every field starts as null and stays
 * null until assigned. The equals, hashCode and toString methods all walk the same eight fields,
 * so a new field has to be added to each of them to keep them in step.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class V1CompleteReservationPaymentReq {
    @SerializedName("reservationId")
    private String reservationId;

    @SerializedName("transactionId")
    private String transactionId;

    @SerializedName("hotelId")
    private String hotelId;

    @SerializedName("service")
    private Integer service;

    @SerializedName("orderNumber")
    private String orderNumber;

    @SerializedName("language")
    private String language;

    /**
     * Room invoices keyed by a String; the key's meaning is set by the server contract, not by
     * this class, and the map may be null when never set.
     */
    @SerializedName("roomInvoices")
    private Map<String, V1MakePaymentInvoices> roomInvoices;

    @SerializedName("paymentMethod")
    private V1PaymentMethod paymentMethod;

    /**
     * Sets each field to null explicitly; the effect is the same as Java's defaults, and Gson may
     * still replace these values when it reads JSON.
     */
    public V1CompleteReservationPaymentReq() {
        this.reservationId = null;
        this.transactionId = null;
        this.hotelId = null;
        this.service = null;
        this.orderNumber = null;
        this.language = null;
        this.roomInvoices = null;
        this.paymentMethod = null;
    }

    /**
     * Turns null into the text "null" and otherwise indents every line after the first by four
     * spaces, so a nested object's multi-line toString lines up under its label. For example
     * "class A {\n    x: 1\n}" becomes "class A {\n        x: 1\n    }" inside the parent's
     * output.
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Two requests are equal only if they have exactly the same runtime class and all eight fields
     * match under Objects.equals, which treats two nulls as equal and compares the room-invoice
     * maps by their entries.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1CompleteReservationPaymentReq v1CompleteReservationPaymentReq = (V1CompleteReservationPaymentReq) o;
        return Objects.equals(this.reservationId, v1CompleteReservationPaymentReq.reservationId) &&
                Objects.equals(this.transactionId, v1CompleteReservationPaymentReq.transactionId) &&
                Objects.equals(this.hotelId, v1CompleteReservationPaymentReq.hotelId) &&
                Objects.equals(this.service, v1CompleteReservationPaymentReq.service) &&
                Objects.equals(this.orderNumber, v1CompleteReservationPaymentReq.orderNumber) &&
                Objects.equals(this.language, v1CompleteReservationPaymentReq.language) &&
                Objects.equals(this.roomInvoices, v1CompleteReservationPaymentReq.roomInvoices) &&
                Objects.equals(this.paymentMethod, v1CompleteReservationPaymentReq.paymentMethod);
    }

    public String getHotelId() {
        return this.hotelId;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public V1PaymentMethod getPaymentMethod() {
        return this.paymentMethod;
    }

    public String getReservationId() {
        return this.reservationId;
    }

    public Map<String, V1MakePaymentInvoices> getRoomInvoices() {
        return this.roomInvoices;
    }

    public Integer getService() {
        return this.service;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    /**
     * Hashes the same fields that equals compares, so equal requests always get the same hash
     * code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.reservationId, this.transactionId, this.hotelId, this.service, this.orderNumber, this.language, this.roomInvoices, this.paymentMethod);
    }

    public V1CompleteReservationPaymentReq hotelId(String hotelId) {
        this.hotelId = hotelId;
        return this;
    }

    public V1CompleteReservationPaymentReq language(String language) {
        this.language = language;
        return this;
    }

    public V1CompleteReservationPaymentReq orderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    public V1CompleteReservationPaymentReq paymentMethod(V1PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    /**
     * Creates a HashMap on the first call only when the map is still null, then puts the entry;
     * putting an existing key replaces its earlier invoice. If a map was supplied through
     * roomInvoices or setRoomInvoices, this writes into that same map object.
     */
    public V1CompleteReservationPaymentReq putRoomInvoicesItem(String key, V1MakePaymentInvoices roomInvoicesItem) {
        if (this.roomInvoices == null) {
            this.roomInvoices = new HashMap();
        }
        this.roomInvoices.put(key, roomInvoicesItem);
        return this;
    }

    public V1CompleteReservationPaymentReq reservationId(String reservationId) {
        this.reservationId = reservationId;
        return this;
    }

    /**
     * Stores the given map reference itself, replacing any map built up by putRoomInvoicesItem;
     * passing null clears it, and the next put starts a fresh map.
     */
    public V1CompleteReservationPaymentReq roomInvoices(Map<String, V1MakePaymentInvoices> roomInvoices) {
        this.roomInvoices = roomInvoices;
        return this;
    }

    /**
     * Boxed Integer, so null is allowed and means the value is unset.
     */
    public V1CompleteReservationPaymentReq service(Integer service) {
        this.service = service;
        return this;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPaymentMethod(V1PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public void setRoomInvoices(Map<String, V1MakePaymentInvoices> roomInvoices) {
        this.roomInvoices = roomInvoices;
    }

    public void setService(Integer service) {
        this.service = service;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Builds a block with one labelled line per field in declaration order, using toIndentedString
     * so that nested values and the map keep their indentation.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1CompleteReservationPaymentReq {\n");
        sb.append("    reservationId: ").append(toIndentedString(this.reservationId)).append("\n");
        sb.append("    transactionId: ").append(toIndentedString(this.transactionId)).append("\n");
        sb.append("    hotelId: ").append(toIndentedString(this.hotelId)).append("\n");
        sb.append("    service: ").append(toIndentedString(this.service)).append("\n");
        sb.append("    orderNumber: ").append(toIndentedString(this.orderNumber)).append("\n");
        sb.append("    language: ").append(toIndentedString(this.language)).append("\n");
        sb.append("    roomInvoices: ").append(toIndentedString(this.roomInvoices)).append("\n");
        sb.append("    paymentMethod: ").append(toIndentedString(this.paymentMethod)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Fluent form of setTransactionId: it assigns the value and returns this for chaining.
     */
    public V1CompleteReservationPaymentReq transactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }
}
