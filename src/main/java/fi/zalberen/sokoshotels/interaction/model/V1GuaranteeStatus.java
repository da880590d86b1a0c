/*
 * Enumerates fourteen guarantee and payment states as constants whose JSON form is their own name.
 * The nested Gson adapter, bound through the JsonAdapter annotation, writes getValue and reads
 * with fromValue. A JSON string that is not one of these fourteen names therefore becomes null
 * rather than an error.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * How a reserved room is guaranteed or paid.
 */
@JsonAdapter(V1GuaranteeStatus.Adapter.class)
public enum V1GuaranteeStatus {
    NOTGUARANTEED("NOTGUARANTEED"),
    GUARANTEED("GUARANTEED"),
    GUARANTEEHOLD("GUARANTEEHOLD"),
    GUARANTEECHECKEDIN("GUARANTEECHECKEDIN"),
    COGUARANTEED("COGUARANTEED"),
    CREDITCARD("CREDITCARD"),
    DEPOSITRECEIVED("DEPOSITRECEIVED"),
    DIRECTBILLING("DIRECTBILLING"),
    PAID("PAID"),
    PAYMENTHOLD("PAYMENTHOLD"),
    SBUSINESSACCOUNT("SBUSINESSACCOUNT"),
    SPOINT("SPOINT"),
    SPOINTHOLD("SPOINTHOLD"),
    VIRTUALPAYMENT("VIRTUALPAYMENT");

    private String value;

    V1GuaranteeStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Gives the wire value, so string concatenation or logging shows the bare name, e.g. PAID.
        return String.valueOf(value);
    }

    /**
     * Exact, case-sensitive match on value. Unknown or null input returns null.
     */
    public static V1GuaranteeStatus fromValue(String value) {
        // Compares whole strings, so "GUARANTEED" does not match GUARANTEEHOLD or NOTGUARANTEED
        // even though those names contain it.
        for (V1GuaranteeStatus b : V1GuaranteeStatus.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<V1GuaranteeStatus> {
        @Override
        public void write(JsonWriter jsonWriter, V1GuaranteeStatus enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1GuaranteeStatus read(JsonReader jsonReader) throws IOException {
            return V1GuaranteeStatus.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
