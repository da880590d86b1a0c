/*
 * Wraps one V1Address under the JSON key address for Gson. The fluent address method is the only
 * setter and returns this for chaining, and equals, hashCode and toString follow that single
 * field.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Request to store the user's receipt address.
 */
public class V1UpdateReceiptAddressReq {
    /**
     * Held by reference as passed, so a later change to the address object changes this request
     * too.
     */
    @SerializedName("address")
    private V1Address address = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1UpdateReceiptAddressReq address(V1Address address) {
        this.address = address;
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
        V1UpdateReceiptAddressReq v1UpdateReceiptAddressReq = (V1UpdateReceiptAddressReq) o;
        // Equal when both addresses match by V1Address's own equals, or when both are null.
        return Objects.equals(this.address, v1UpdateReceiptAddressReq.address);
    }

    @Override
    public int hashCode() {
        // Hashes the one field that equals compares, so equal requests share a hash.
        return Objects.hash(this.address);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1UpdateReceiptAddressReq {\n");
        sb.append("    address: ").append(toIndentedString(this.address)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
