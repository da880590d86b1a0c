package fi.zalberen.sokoshotels.loyalty.model;

import A3.a_2;

import H3.b_2;
import H3.c_2;

import java.io.IOException;

import z3.z_2;

/**
 * Valid states of benefit for querying
 */
@a_2(V1BenefitState.Adapter.class)
public enum V1BenefitState {
  
  /**
   * ANY matches benefits in every state, which is why the description names these as states for
   * querying.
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
   * The match is exact and case-sensitive: "granted" or unknown text returns null.
   */
  public static V1BenefitState fromValue(String text) {
    for (V1BenefitState b : V1BenefitState.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends z_2<V1BenefitState> {
    @Override
    public void write(c_2 jsonWriter, V1BenefitState enumeration) throws IOException {
      jsonWriter.L(enumeration.getValue());
    }

    @Override
    public V1BenefitState read(b_2 jsonReader) throws IOException {
      // An unrecognised state string from the server becomes null rather than failing the parse.
      return V1BenefitState.fromValue(String.valueOf(jsonReader.R()));
    }
  }
}
