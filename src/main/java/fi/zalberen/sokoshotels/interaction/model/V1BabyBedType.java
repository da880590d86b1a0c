/*
 * Lists the baby bed kinds, each carrying the exact string used on the wire. The JsonAdapter
 * annotation makes Gson serialize and deserialize this type through the nested Adapter, which
 * writes that string and maps it back.
 */
package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.annotations.JsonAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.TypeAdapter;

/**
 * The kind of baby bed
 */
@JsonAdapter(V1BabyBedType.Adapter.class)
public enum V1BabyBedType {
  COT("COT"),
  NEXT2ADULT("NEXT2ADULT");

  private String value;

  V1BabyBedType(String value) {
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
   * Scans every constant for an exact, case-sensitive match. An unknown string or null returns
   * null instead of throwing, so a field fed an unrecognised value ends up null.
   */
  public static V1BabyBedType fromValue(String value) {
    for (V1BabyBedType b : V1BabyBedType.values()) {
      if (String.valueOf(b.value).equals(value)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter {

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
      // The raw TypeAdapter signature takes Object, so this method casts and delegates to the
      // typed overload below.
      write(jsonWriter, (V1BabyBedType) o);
    }

    @Override
    public V1BabyBedType read(JsonReader jsonReader) throws IOException {
      // Reads the token as a string and maps it through fromValue, so "COT" becomes COT and any
      // other text becomes null.
      Object value = jsonReader.nextString();
      return V1BabyBedType.fromValue(String.valueOf(value));
    }

    public void write(JsonWriter jsonWriter, V1BabyBedType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }
  }
}
