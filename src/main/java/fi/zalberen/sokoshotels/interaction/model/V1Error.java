/*
 * Maps each service error name to a constant. Its nested Gson adapter, attached by the JsonAdapter
 * annotation, writes a constant as its string value and reads one back through fromValue.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Errors the interaction service reports by name.
 */
@JsonAdapter(V1Error.Adapter.class)
public enum V1Error {
    ROOM_UNAVAILABLE("ROOM_UNAVAILABLE"),
    INVALID_PROMOTION_CODE("INVALID_PROMOTION_CODE");

    private String value;

    V1Error(String value) {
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
    public static V1Error fromValue(String value) {
        for (V1Error b : V1Error.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    /**
     * Reading a name that matches no constant gives null instead of throwing, so callers must
     * check the result.
     */
    public static class Adapter extends TypeAdapter<V1Error> {
        @Override
        public void write(JsonWriter jsonWriter, V1Error enumeration) throws IOException {
            // Writes the value string, which here equals the constant's name; ROOM_UNAVAILABLE
            // becomes the JSON string "ROOM_UNAVAILABLE".
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1Error read(JsonReader jsonReader) throws IOException {
            return V1Error.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
