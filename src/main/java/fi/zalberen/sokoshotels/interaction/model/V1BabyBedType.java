package fi.zalberen.sokoshotels.interaction.model;

import A3.a_2;

import H3.b_2;
import H3.c_2;

import java.io.IOException;

import z3.z_2;

/**
 * The kind of baby bed
 */
@a_2(V1BabyBedType.Adapter.class)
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
   * Exact, case-sensitive match on value. Unknown or null input returns null instead of throwing,
   * so "cot" gives null.
   */
  public static V1BabyBedType fromValue(String value) {
    for (V1BabyBedType b : V1BabyBedType.values()) {
      if (String.valueOf(b.value).equals(value)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends z_2 {

    @Override
    public void write(c_2 jsonWriter, Object o) throws IOException {
      // An argument that is not a V1BabyBedType throws ClassCastException here.
      write(jsonWriter, (V1BabyBedType) o);
    }

    @Override
    public V1BabyBedType read(b_2 jsonReader) throws IOException {
      // A null read becomes the text "null" through String.valueOf. That text matches no constant,
      // so null is returned.
      Object value = jsonReader.R();
      return V1BabyBedType.fromValue(String.valueOf(value));
    }

    public void write(c_2 jsonWriter, V1BabyBedType enumeration) throws IOException {
      // A null enumeration throws NullPointerException at getValue.
      jsonWriter.L(enumeration.getValue());
    }
  }
}
