/*
 * Lists the two page languages and maps each one to the JSON string it is written as. The nested
 * adapter, attached by the annotation, makes Gson write getValue() and read back through
 * fromValue.
 */
package fi.zalberen.sokoshotels.payment.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Language of the payment terminal page.
 */
@JsonAdapter(V1Language.Adapter.class)
public enum V1Language {
    FI_FI("FI_FI"),
    EN_GB("EN_GB");

    private String value;

    V1Language(String value) {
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
    public static V1Language fromValue(String value) {
        for (V1Language b : V1Language.values()) {
            // String.valueOf guards the comparison; a null argument matches no constant and falls
            // through to null.
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<V1Language> {
        @Override
        public void write(JsonWriter jsonWriter, V1Language enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1Language read(JsonReader jsonReader) throws IOException {
            // An unknown string such as "SV_SE" reads as null rather than failing.
            return V1Language.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
