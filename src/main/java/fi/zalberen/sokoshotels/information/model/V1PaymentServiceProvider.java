/*
 * Maps the payment provider between its JSON string and an enum constant through the Gson adapter
 * named in JsonAdapter. Writing emits getValue, and reading looks the string up with fromValue.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The payment service a hotel uses for card payments.
 */
@JsonAdapter(V1PaymentServiceProvider.Adapter.class)
public enum V1PaymentServiceProvider {
    /**
     * The wire value is the same text as the constant name, but JSON goes through value, so
     * renaming a constant does not change what is sent.
     */
    VERMA1("VERMA1"),
    VERMA2("VERMA2");

    private String value;

    V1PaymentServiceProvider(String value) {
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
    public static V1PaymentServiceProvider fromValue(String value) {
        for (V1PaymentServiceProvider b : V1PaymentServiceProvider.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<V1PaymentServiceProvider> {
        @Override
        public void write(JsonWriter jsonWriter, V1PaymentServiceProvider enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1PaymentServiceProvider read(JsonReader jsonReader) throws IOException {
            // An unrecognized string gives null instead of an exception, so a field of this type
            // reads as null when the server sends a provider not listed here.
            return V1PaymentServiceProvider.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
