/*
 * Wraps one V1Address that Gson fills from the "address" key. The class has no setter, so the
 * field is filled by Gson and read through getAddress, and it is null when the key is missing.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The user's receipt address.
 */
public class V1GetReceiptAddressResp {
    @SerializedName("address")
    private V1Address address = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public V1Address getAddress() {
        return this.address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1GetReceiptAddressResp v1GetReceiptAddressResp = (V1GetReceiptAddressResp) o;
        return Objects.equals(this.address, v1GetReceiptAddressResp.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.address);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1GetReceiptAddressResp {\n");
        // The nested address prints several lines, so toIndentedString shifts them: its "
        // street: ..." lines end up indented eight spaces and its closing brace four, nesting it
        // under "address:".
        sb.append("    address: ").append(toIndentedString(this.address)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
