/*
 * Maps the two address kinds to and from their JSON strings. Gson uses the nested Adapter for
 * every field of this type: it writes getValue() and reads through fromValue.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.JsonAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.TypeAdapter;

/**
 * Types for customer&#39;s address information
 */
@JsonAdapter(V1AddressType.Adapter.class)
public enum V1AddressType {
  
  HOME("HOME"),
  
  WORK("WORK");

  private String value;

  V1AddressType(String value) {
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
   * Matching is exact and case-sensitive, so "home" or any unknown text yields null instead of an
   * exception.
   */
  public static V1AddressType fromValue(String text) {
    for (V1AddressType b : V1AddressType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<V1AddressType> {
    @Override
    public void write(JsonWriter jsonWriter, V1AddressType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public V1AddressType read(JsonReader jsonReader) throws IOException {
      return V1AddressType.fromValue(String.valueOf(jsonReader.nextString()));
    }
  }
}
