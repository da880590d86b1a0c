/*
 * Response to a reservation payment request, with four nullable fields Gson maps by their
 * serialized names. Three of them are URL strings. The fourth, completeReq, carries a
 * V1CompleteReservationPaymentReq object. Each field has a fluent setter that returns this, a
 * plain setter and a getter. equals, hashCode and toString cover all four fields in one shared
 * order: terminalUrl, completeReq, okRedirectUrl, cancelRedirectUrl.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V1MakeReservationPaymentResp {
    @SerializedName("cancelRedirectUrl")
    private String cancelRedirectUrl = null;
    /**
     * Holds a whole nested request object rather than an identifier. Its own equals and toString
     * are used when this response is compared or printed.
     */
    @SerializedName("completeReq")
    private V1CompleteReservationPaymentReq completeReq = null;
    @SerializedName("okRedirectUrl")
    private String okRedirectUrl = null;
    @SerializedName("terminalUrl")
    private String terminalUrl = null;

    public V1MakeReservationPaymentResp cancelRedirectUrl(String cancelRedirectUrl) {
        this.cancelRedirectUrl = cancelRedirectUrl;
        return this;
    }

    public V1MakeReservationPaymentResp completeReq(V1CompleteReservationPaymentReq completeReq) {
        this.completeReq = completeReq;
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
        V1MakeReservationPaymentResp v1MakeReservationPaymentResp = (V1MakeReservationPaymentResp) obj;
        // All four fields must match under Objects.equals. A response whose okRedirectUrl is null
        // is unequal to one with any non-null value there.
        if (!(Objects.equals(this.terminalUrl, v1MakeReservationPaymentResp.terminalUrl) && Objects.equals(this.completeReq, v1MakeReservationPaymentResp.completeReq) && Objects.equals(this.okRedirectUrl, v1MakeReservationPaymentResp.okRedirectUrl) && Objects.equals(this.cancelRedirectUrl, v1MakeReservationPaymentResp.cancelRedirectUrl))) {
            equal = false;
        }
        return equal;
    }

    public String getCancelRedirectUrl() {
        return this.cancelRedirectUrl;
    }

    public V1CompleteReservationPaymentReq getCompleteReq() {
        return this.completeReq;
    }

    public String getOkRedirectUrl() {
        return this.okRedirectUrl;
    }

    public String getTerminalUrl() {
        return this.terminalUrl;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, so equal responses hash alike. The nested
        // completeReq contributes through its own hashCode.
        return Objects.hash(new Object[]{this.terminalUrl, this.completeReq, this.okRedirectUrl, this.cancelRedirectUrl});
    }

    public V1MakeReservationPaymentResp okRedirectUrl(String okRedirectUrl) {
        this.okRedirectUrl = okRedirectUrl;
        return this;
    }

    public void setCancelRedirectUrl(String cancelRedirectUrl) {
        this.cancelRedirectUrl = cancelRedirectUrl;
    }

    public void setCompleteReq(V1CompleteReservationPaymentReq completeReq) {
        this.completeReq = completeReq;
    }

    public void setOkRedirectUrl(String okRedirectUrl) {
        this.okRedirectUrl = okRedirectUrl;
    }

    public void setTerminalUrl(String terminalUrl) {
        this.terminalUrl = terminalUrl;
    }

    public V1MakeReservationPaymentResp terminalUrl(String terminalUrl) {
        this.terminalUrl = terminalUrl;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("class V1MakeReservationPaymentResp {\n");
        stringBuilder.append("    terminalUrl: ");
        stringBuilder.append(toIndentedString(this.terminalUrl));
        stringBuilder.append("\n");
        stringBuilder.append("    completeReq: ");
        stringBuilder.append(toIndentedString(this.completeReq));
        stringBuilder.append("\n");
        stringBuilder.append("    okRedirectUrl: ");
        stringBuilder.append(toIndentedString(this.okRedirectUrl));
        stringBuilder.append("\n");
        stringBuilder.append("    cancelRedirectUrl: ");
        stringBuilder.append(toIndentedString(this.cancelRedirectUrl));
        stringBuilder.append("\n");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Shifts each continuation line of a value four spaces right. The multi-line output of
     * completeReq then stays visually inside this object's braces. Null becomes the text null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
