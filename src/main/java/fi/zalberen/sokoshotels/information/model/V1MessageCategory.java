/*
 * Defines the app-message categories and the string each one stands for in JSON. The @JsonAdapter
 * annotation makes Gson use the nested Adapter for this type. The adapter writes a constant's
 * value string and reads a string back through fromValue.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Category of app messages.
 */
@JsonAdapter(V1MessageCategory.Adapter.class)
public enum V1MessageCategory {
    GENERAL("GENERAL"),
    ANDROID("ANDROID");

    /**
     * Set only by the constructor, from the literals in the constant list.
     */
    private String value;

    V1MessageCategory(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Gives the value string rather than the constant name; here the two are the same.
        return String.valueOf(value);
    }

    /**
     * Exact, case-sensitive match on value. Unknown or null input returns null.
     */
    public static V1MessageCategory fromValue(String value) {
        // Linear scan over the two constants. For example, "ANDROID" returns ANDROID, while
        // "android" or "IOS" returns null.
        for (V1MessageCategory b : V1MessageCategory.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<V1MessageCategory> {
        @Override
        public void write(JsonWriter jsonWriter, V1MessageCategory enumeration) throws IOException {
            // Writes the constant's value as a JSON string, for example "GENERAL".
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1MessageCategory read(JsonReader jsonReader) throws IOException {
            // An unknown string such as "IOS" becomes null through fromValue instead of throwing.
            return V1MessageCategory.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
