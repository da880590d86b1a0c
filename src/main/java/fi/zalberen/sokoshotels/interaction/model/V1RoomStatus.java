/*
 * Maps room-state strings in JSON to enum constants and back through a Gson TypeAdapter attached
 * with @JsonAdapter. Every field of this type, such as a reserved room's status, therefore goes
 * through Adapter and not through Gson's default enum handling.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * State of a reserved room.
 */
@JsonAdapter(V1RoomStatus.Adapter.class)
public enum V1RoomStatus {
    UNDEFINED("UNDEFINED"),
    RESERVED("RESERVED"),
    CHECKEDIN("CHECKEDIN"),
    CHECKEDOUT("CHECKEDOUT");

    /**
     * The exact text used in JSON; each value equals its constant's name, yet fromValue and the
     * adapter go by this field, not by name().
     */
    private String value;

    V1RoomStatus(String value) {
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
    public static V1RoomStatus fromValue(String value) {
        for (V1RoomStatus b : V1RoomStatus.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<V1RoomStatus> {
        @Override
        public void write(JsonWriter jsonWriter, V1RoomStatus enumeration) throws IOException {
            // Writes the bare string, for example CHECKEDIN for CHECKEDIN.
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1RoomStatus read(JsonReader jsonReader) throws IOException {
            // Reads a JSON string and maps it through fromValue, so an unknown text such as
            // checkedin in lower case yields null, not an exception.
            return V1RoomStatus.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
