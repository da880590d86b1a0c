/*
 * An enum that holds one string value per constant and is bound to Gson through the JsonAdapter
 * annotation. Its nested adapter writes a constant as getValue and reads a string back with
 * fromValue.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * When a package is charged.
 */
@JsonAdapter(V1PackageChargingTime.Adapter.class)
public enum V1PackageChargingTime {
;

    private String value;

    V1PackageChargingTime(String value) {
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
    public static V1PackageChargingTime fromValue(String value) {
        // values() returns a fresh array on every call, so each lookup allocates and then scans in
        // declaration order; the first constant whose value equals the argument wins.
        for (V1PackageChargingTime b : V1PackageChargingTime.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<V1PackageChargingTime> {
        @Override
        public void write(JsonWriter jsonWriter, V1PackageChargingTime enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1PackageChargingTime read(JsonReader jsonReader) throws IOException {
            // A string that matches no constant makes read return null, so a field of this type
            // ends up null rather than raising a parse error.
            return V1PackageChargingTime.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
