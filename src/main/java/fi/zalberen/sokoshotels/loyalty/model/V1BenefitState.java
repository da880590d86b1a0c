/*
 * Lists the benefit states as JSON strings. The nested Gson adapter writes each constant's value
 * and reads text back through fromValue.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.JsonAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.TypeAdapter;

/**
 * Valid states of benefit for querying
 */
@JsonAdapter(V1BenefitState.Adapter.class)
public enum V1BenefitState {
  
  /**
   * ANY is an actual value sent in JSON, which differs from leaving a state field null.
   */
  ANY("ANY"),
  
  VOIDED("VOIDED"),
  
  EXPIRED("EXPIRED"),
  
  APPLIED("APPLIED"),
  
  GRANTED("GRANTED"),
  
  UNUSED("UNUSED");

  private String value;

  V1BenefitState(String value) {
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
   * An exact, case-sensitive scan over values(). Any other text, such as "unused", returns null,
   * so an unrecognised state from the server arrives as a null field.
   */
  public static V1BenefitState fromValue(String text) {
    for (V1BenefitState b : V1BenefitState.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<V1BenefitState> {
    @Override
    public void write(JsonWriter jsonWriter, V1BenefitState enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public V1BenefitState read(JsonReader jsonReader) throws IOException {
      return V1BenefitState.fromValue(String.valueOf(jsonReader.nextString()));
    }
  }
}
