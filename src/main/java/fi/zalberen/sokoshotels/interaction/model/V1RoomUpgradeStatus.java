/*
 * Maps the room-upgrade string in JSON to its single enum constant and back through a Gson
 * TypeAdapter registered with @JsonAdapter; reading goes through fromValue, so any string other
 * than PREMIUM becomes null.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Upgrade state of a reserved room.
 */
@JsonAdapter(V1RoomUpgradeStatus.Adapter.class)
public enum V1RoomUpgradeStatus {
    PREMIUM("PREMIUM");

    private String value;

    V1RoomUpgradeStatus(String value) {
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
    public static V1RoomUpgradeStatus fromValue(String value) {
        for (V1RoomUpgradeStatus b : V1RoomUpgradeStatus.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<V1RoomUpgradeStatus> {
        @Override
        public void write(JsonWriter jsonWriter, V1RoomUpgradeStatus enumeration) throws IOException {
            // Emits the stored value string, so PREMIUM is written as the JSON string PREMIUM.
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1RoomUpgradeStatus read(JsonReader jsonReader) throws IOException {
            // Unknown text yields null, which leaves roomUpgradeStatus null in a reserved room,
            // just as an absent key would.
            return V1RoomUpgradeStatus.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
