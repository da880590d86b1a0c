/*
 * Enum of package categories, each carrying the exact string used on the wire. Its Gson adapter
 * writes that string and parses it back through fromValue, which returns null for any unmatched
 * input.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.JsonAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.TypeAdapter;

@JsonAdapter(V1PackageCategory.Adapter.class)
public enum V1PackageCategory {
    UNDEFINED("CATEGORY_UNDEFINED"),
    NOBONUS("CATEGORY_NOBONUS");

    /**
     * Holds the wire string for this constant; both the adapter and toString output it.
     */
    private String value;

    /**
     * Declared as a raw TypeAdapter, so Gson's write call arrives with an Object. That overload
     * casts it to this enum and delegates to the typed overload.
     */
    public static class Adapter extends TypeAdapter {
        @Override
        public void write(JsonWriter jsonWriter, Object value) throws IOException {
            write(jsonWriter, (V1PackageCategory) value);
        }

        public void write(JsonWriter jsonWriter, V1PackageCategory v1PackageCategory) throws IOException {
            jsonWriter.value(v1PackageCategory.getValue());
        }

        @Override
        public V1PackageCategory read(JsonReader jsonReader) throws IOException {
            // Reads a JSON string and maps it with fromValue. "CATEGORY_NOBONUS" gives NOBONUS,
            // while any unknown text gives null.
            return V1PackageCategory.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }

    private V1PackageCategory(String value) {
        this.value = value;
    }

    /**
     * Linear search over the constants with an exact, case-sensitive match. A null text returns
     * null, since no constant's string equals it.
     */
    public static V1PackageCategory fromValue(String text) {
        for (V1PackageCategory v1PackageCategory : values()) {
            if (String.valueOf(v1PackageCategory.value).equals(text)) {
                return v1PackageCategory;
            }
        }
        return null;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // Yields the wire form, for example "CATEGORY_UNDEFINED", instead of the constant name
        // UNDEFINED.
        return String.valueOf(this.value);
    }
}
