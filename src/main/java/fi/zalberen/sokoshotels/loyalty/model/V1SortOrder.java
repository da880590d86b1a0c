package fi.zalberen.sokoshotels.loyalty.model;

import A3.a_2;

import H3.b_2;
import H3.c_2;

import java.io.IOException;

import z3.z_2;

@a_2(V1SortOrder.Adapter.class)
public enum V1SortOrder {
  /**
   * The adapter writes this string value, so it must stay unique per constant for fromValue to map
   * it back.
   */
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
     * Matching is case-sensitive against the string values. Unknown or null text returns null
     * rather than throwing.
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
  public static class Adapter extends z_2 {
    /**
     * Casts first, so a value that is not a V1SortOrder throws ClassCastException.
     */
    @Override
    public void write ( c_2 writer, Object value ) throws IOException {
      write( writer, (V1SortOrder) value );
    }

    @Override
    public V1SortOrder read ( b_2 reader ) throws IOException {
      return V1SortOrder.fromValue(String.valueOf(reader.R()));
    }

    public void write ( c_2 writer, V1SortOrder enumeration) throws IOException {
      writer.L(enumeration.getValue());
    }
  }
}
