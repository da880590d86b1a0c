/*
 * Maps the information service's currency codes to two constants. @JsonAdapter makes Gson use the
 * nested Adapter wherever this type appears, so a currency is written and read as its plain code
 * string. Any code other than the two constants is read as null.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Currency of an information-service price, written as its code.
 */
@JsonAdapter(V1Currency.Adapter.class)
public enum V1Currency {
    EUR("EUR"),
    RUB("RUB");

    private String value;

    V1Currency(String value) {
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
    public static V1Currency fromValue(String value) {
        for (V1Currency b : V1Currency.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<V1Currency> {
        @Override
        public void write(JsonWriter jsonWriter, V1Currency enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1Currency read(JsonReader jsonReader) throws IOException {
            // nextString also accepts a JSON number and returns its text, so 978 is read as "978".
            // Any string outside the two constants becomes null rather than an error.
            return V1Currency.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
