/*
 * Defines the two sort directions and how Gson converts them to and from JSON strings through the
 * nested adapter, which writes getValue and reads through fromValue.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.JsonAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.TypeAdapter;

@JsonAdapter(V1SortOrder.Adapter.class)
public enum V1SortOrder {
  OLDEST_FIRST("OLDEST_FIRST"),
    LATEST_FIRST("LATEST_FIRST");

    private String value;

    V1SortOrder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return String.valueOf(value);
    }

    /**
     * Scans both constants in turn; text that matches no value, including null, returns null
     * instead of throwing.
     */
    public static V1SortOrder fromValue(String text) {
        for (V1SortOrder b : V1SortOrder.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }

  /**
   * Reads and writes the sort order as its string value.
   */
  public static class Adapter extends TypeAdapter {
    @Override
    public void write ( JsonWriter writer, Object value ) throws IOException {
      // The cast makes this call resolve to the typed write overload below rather than back to
      // this method.
      write( writer, (V1SortOrder) value );
    }

    @Override
    public V1SortOrder read ( JsonReader reader ) throws IOException {
      // An unknown string is read as null rather than raising an error.
      return V1SortOrder.fromValue(String.valueOf(reader.nextString()));
    }

    public void write ( JsonWriter writer, V1SortOrder enumeration) throws IOException {
      writer.value(enumeration.getValue());
    }
  }
}
