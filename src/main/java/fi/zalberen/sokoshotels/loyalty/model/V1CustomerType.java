/*
 * Maps the three customer types, UNKNOWN, SCARD and PREMIUM, between the enum and their JSON
 * strings, using the same text in both directions. The JsonAdapter annotation makes Gson use the
 * nested Adapter for V1CustomerType values.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.JsonAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.TypeAdapter;

@JsonAdapter(V1CustomerType.Adapter.class)
public enum V1CustomerType {
   UNKNOWN("UNKNOWN"),
   SCARD("SCARD"),
   PREMIUM("PREMIUM");

   private String value;

   private V1CustomerType(String value) {
      this.value = value;
   }

   /**
    * Case-sensitive linear scan. Text that matches no constant, including null, returns null
    * rather than UNKNOWN.
    */
   public static V1CustomerType fromValue(String text) {
      V1CustomerType[] types = values();
      int count = types.length;

      for(int i = 0; i < count; ++i) {
         V1CustomerType type = types[i];
         if (String.valueOf(type.value).equals(text)) {
            return type;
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

   // Reads and writes the type as its string value.
   public static class Adapter extends TypeAdapter {
      @Override
      public void write(JsonWriter writer, Object object) throws IOException {
         write(writer, (V1CustomerType)object);
      }

      @Override
      public V1CustomerType read(JsonReader reader) throws IOException {
         // The token is read as a string, passed through String.valueOf and then through
         // fromValue, so unmatched text becomes null.
         return V1CustomerType.fromValue(String.valueOf(reader.nextString()));
      }

      public void write(JsonWriter writer, V1CustomerType type) throws IOException {
         writer.value(type.getValue());
      }
   }
}
