/*
 * Lists the four settlement options with the string each one uses in JSON. The Gson adapter writes
 * a constant by its value and reads text back with fromValue, so the value field, not the
 * constant's name, is what travels over the wire.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * How a reservation is settled.
 */
@JsonAdapter(V1PaymentOption.Adapter.class)
public enum V1PaymentOption {
    PAYMENT_OPTION_UNDEFINED("PAYMENT_OPTION_UNDEFINED"),
    PAY("PAY"),
    GUARANTEE("GUARANTEE"),
    PAY_INVOICE("PAY_INVOICE");

    private String value;

    V1PaymentOption(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    /**
     * Exact, case-sensitive match on value. Unknown or null input returns null.
     */
    public static V1PaymentOption fromValue(String value) {
        // Checks each constant in declaration order; for example "PAY" returns PAY, while "pay"
        // matches none and gives null.
        for (V1PaymentOption b : V1PaymentOption.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<V1PaymentOption> {
        @Override
        public void write(JsonWriter jsonWriter, V1PaymentOption enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1PaymentOption read(JsonReader jsonReader) throws IOException {
            // Unknown text becomes null rather than an exception, so one new option sent by the
            // server does not break parsing of the whole object.
            return V1PaymentOption.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
