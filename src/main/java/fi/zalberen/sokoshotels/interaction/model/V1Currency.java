/*
 * Lists the two currency codes the API uses and converts them to and from JSON as plain strings
 * through a Gson adapter nested in the enum.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Makes Gson use Adapter for every V1Currency field, so the JSON carries the code string instead
 * of the enum constant name.
 */
@JsonAdapter(V1Currency.Adapter.class)
public enum V1Currency {
    EUR("EUR"),
    RUB("RUB");
    
    private String value;

    /**
     * Extends the raw TypeAdapter, so Gson calls write(JsonWriter, Object); that method casts the
     * value and passes it on to the typed overload.
     */
    public static class Adapter extends TypeAdapter {
        @Override
        public void write(JsonWriter jsonWriter, Object obj) throws IOException {
            write(jsonWriter, (V1Currency) obj);
        }

        @Override
        public V1Currency read(JsonReader jsonReader) throws IOException {
            // Reads the next JSON string and looks it up through fromValue, so an unknown code
            // gives null rather than an error.
            return V1Currency.fromValue(String.valueOf(jsonReader.nextString()));
        }

        public void write(JsonWriter jsonWriter, V1Currency v1Currency) throws IOException {
            jsonWriter.value(v1Currency.getValue());
        }
    }

    V1Currency(String value) {
        this.value = value;
    }

    /**
     * Searches the constants in order for an exact, case-sensitive match, so "EUR" gives EUR while
     * "eur" or null gives null.
     */
    public static V1Currency fromValue(String str) {
        for (V1Currency v1Currency : values()) {
            if (String.valueOf(v1Currency.value).equals(str)) {
                return v1Currency;
            }
        }
        return null;
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return String.valueOf(this.value);
    }
}
