/*
 * Maps the four payment methods to the exact strings used in JSON. The attached Gson adapter
 * writes each constant through getValue and reads it back through fromValue, so the wire text
 * comes from the value field, not from the constant's name.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * How a payment is made.
 */
@JsonAdapter(V1PaymentMethod.Adapter.class)
public enum V1PaymentMethod {
    NONE("NONE"),
    CREDIT_CARD_NEW("CREDIT_CARD_NEW"),
    CREDIT_CARD_EXISTING("CREDIT_CARD_EXISTING"),
    SPOINT_PAYMENT("SPOINT_PAYMENT");

    private String value;

    V1PaymentMethod(String value) {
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
    public static V1PaymentMethod fromValue(String value) {
        // Linear scan over all four constants; the first whose value equals the input is returned.
        for (V1PaymentMethod b : V1PaymentMethod.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<V1PaymentMethod> {
        @Override
        public void write(JsonWriter jsonWriter, V1PaymentMethod enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1PaymentMethod read(JsonReader jsonReader) throws IOException {
            // An unrecognised string reads as null instead of failing, so callers must expect null
            // even when the key is present in the JSON.
            return V1PaymentMethod.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
