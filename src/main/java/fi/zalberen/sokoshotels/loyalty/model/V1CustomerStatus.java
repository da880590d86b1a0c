package fi.zalberen.sokoshotels.loyalty.model;

import A3.a_2;

import H3.b_2;
import H3.c_2;

import java.io.IOException;

import z3.z_2;

/**
 * Each constant's value equals its name, and toString returns that value.
 */
@a_2(V1CustomerStatus.Adapter.class)
public enum V1CustomerStatus {
   ACTIVE("ACTIVE"),
   PASSIVE("PASSIVE");

   private String value;

   private V1CustomerStatus(String value) {
      this.value = value;
   }

   /**
    * The match on the stored value is exact and case-sensitive, so "active", unknown text or null
    * text returns null instead of throwing.
    */
   public static V1CustomerStatus fromValue(String text) {
      V1CustomerStatus[] statuses = values();
      int count = statuses.length;

      for(int i = 0; i < count; ++i) {
         V1CustomerStatus status = statuses[i];
         if (String.valueOf(status.value).equals(text)) {
            return status;
         }
      }

      return null;
   }

   public String getValue() {
      return this.value;
   }

   public String toString() {
      return String.valueOf(this.value);
   }

   // Reads and writes the status as its string value.
   public static class Adapter extends z_2 {
      @Override
      public void write(c_2 writer, Object object) throws IOException {
         write(writer, (V1CustomerStatus)object);
      }

      @Override
      public V1CustomerStatus read(b_2 reader) throws IOException {
         return V1CustomerStatus.fromValue(String.valueOf(reader.R()));
      }

      /**
       * status must not be null, because getValue is called on it directly.
       */
      public void write(c_2 writer, V1CustomerStatus status) throws IOException {
         writer.L(status.getValue());
      }
   }
}
