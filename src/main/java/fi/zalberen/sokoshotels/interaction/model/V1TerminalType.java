/*
 * Pairs a terminal-type enum with a Gson TypeAdapter attached with @JsonAdapter, so reading goes
 * through fromValue and writing emits getValue. Its constructor, value field and lookup follow the
 * same pattern as the other string-valued model enums.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Kind of payment terminal page.
 */
@JsonAdapter(V1TerminalType.Adapter.class)
public enum V1TerminalType {
/**
 * The lone semicolon ends an empty constant list; Java requires it before the enum's fields and
 * methods can follow.
 */
;

    private String value;

    V1TerminalType(String value) {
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
    public static V1TerminalType fromValue(String value) {
        // values() is empty here, so the loop body never runs and fromValue returns null for every
        // input.
        for (V1TerminalType b : V1TerminalType.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<V1TerminalType> {
        @Override
        public void write(JsonWriter jsonWriter, V1TerminalType enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1TerminalType read(JsonReader jsonReader) throws IOException {
            // Every string read here therefore resolves to null.
            return V1TerminalType.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
