/*
 * Maps the two customer states to and from their JSON strings, using the enum's own value text
 * both when reading and when writing. Gson uses the nested Adapter because the enum carries a
 * JsonAdapter annotation.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.JsonAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.TypeAdapter;

@JsonAdapter(V1CustomerStatus.Adapter.class)
public enum V1CustomerStatus {
   ACTIVE("ACTIVE"),
   PASSIVE("PASSIVE");

   private String value;

   private V1CustomerStatus(String value) {
      this.value = value;
   }

   /**
    * Scans the constants in declaration order and returns the first whose value equals text
    * exactly, case included. Input such as "active", or null, gives null instead of an exception.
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
   public static class Adapter extends TypeAdapter {
      @Override
      public void write(JsonWriter writer, Object object) throws IOException {
         write(writer, (V1CustomerStatus)object);
      }

      @Override
      public V1CustomerStatus read(JsonReader reader) throws IOException {
         return V1CustomerStatus.fromValue(String.valueOf(reader.nextString()));
      }

      public void write(JsonWriter writer, V1CustomerStatus status) throws IOException {
         writer.value(status.getValue());
      }
   }
}
