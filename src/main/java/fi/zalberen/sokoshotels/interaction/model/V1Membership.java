/*
 * Enum of membership kinds, each tied to a distinct wire string. The nested Gson adapter writes
 * that string and reads it back through fromValue, so JSON never carries the constant names
 * themselves.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.JsonAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.TypeAdapter;

@JsonAdapter(V1Membership.Adapter.class)
public enum V1Membership {
    UNDEFINED("MEMBERSHIP_UNDEFINED"),
    ASOM("MEMBERSHIP_ASOM"),
    SCARD("MEMBERSHIP_SCARD");
    
    /**
     * Wire string for this constant, set once by the constructor. It is what the adapter writes
     * and what fromValue matches against.
     */
    private String value;

    /**
     * Raw TypeAdapter, so Gson calls the Object overload of write. That overload casts and hands
     * off to the typed one.
     */
    public static class Adapter extends TypeAdapter {
        @Override
        public void write(JsonWriter jsonWriter, Object value) throws IOException {
            write(jsonWriter, (V1Membership) value);
        }

        public void write(JsonWriter jsonWriter, V1Membership v1Membership) throws IOException {
            jsonWriter.value(v1Membership.getValue());
        }

        @Override
        public V1Membership read(JsonReader jsonReader) throws IOException {
            // An input string that matches no constant yields null, not an exception. For example
            // "MEMBERSHIP_OTHER" reads as a null field.
            return V1Membership.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }

    private V1Membership(String value) {
        this.value = value;
    }

    /**
     * Scans every constant and compares its wire string exactly, case included. A null argument
     * matches nothing and returns null.
     */
    public static V1Membership fromValue(String text) {
        for (V1Membership v1Membership : values()) {
            if (String.valueOf(v1Membership.value).equals(text)) {
                return v1Membership;
            }
        }
        return null;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // Returns the wire string, for example "MEMBERSHIP_ASOM" rather than ASOM. Printing a
        // constant therefore shows what goes over JSON.
        return String.valueOf(this.value);
    }
}
