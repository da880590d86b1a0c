/*
 * Enum of card types with a wire string per constant. The nested Gson adapter writes getValue and
 * reads strings back through fromValue, so JSON carries the wire strings rather than the constant
 * names.
 */
package fi.zalberen.sokoshotels.payment.model;

import com.google.gson.annotations.JsonAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.TypeAdapter;

/**
 * Card types known to the payment API.
 */
@JsonAdapter(V1CardType.Adapter.class)
public enum V1CardType {
    
    VISA("Visa"),
    
    MASTERCARD("MasterCard"),
    
    ACCEPTCARD("AcceptCard"),
    
    AMERICANEXPRESS("AmericanExpress"),
    
    DANISHCONSUMERCARD("DanishConsumerCard"),
    
    DANKORT("Dankort"),
    
    DINERSCLUBINTERNATIONAL("DinersClubInternational"),
    
    JCB("JCB"),
    
    MAESTRO("Maestro"),
    
    NORDEAECREDITWHITECARD("NordeaECreditWhiteCard"),
    
    NORDEAFINANS("NordeaFinans"),
    
    NORWEGIANRESURSBANK("NorwegianResursBank"),
    
    RESURSBANK("ResursBank"),
    
    SBUSINESSCARD("SBusinessCard"),
    
    SWEDISHRESURSBANK("SwedishResursBank"),
    
    SVISA("SVisa"),
    
    /**
     * UNKNOWN is an ordinary constant matched only by the exact text "Unknown"; it is not a
     * fallback for unrecognized input.
     */
    UNKNOWN("Unknown");

    private String value;

    V1CardType(String value) {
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
     * Linear, case-sensitive scan: "unknown" in lower case matches nothing and returns null.
     */
    public static V1CardType fromValue(String text) {
        for (V1CardType b : V1CardType.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<V1CardType> {
        @Override
        public void write(final JsonWriter jsonWriter, final V1CardType enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1CardType read(final JsonReader jsonReader) throws IOException {
            String value =  jsonReader.nextString();
            // nextString already returns a String, so String.valueOf leaves it unchanged;
            // unmatched text yields null.
            return V1CardType.fromValue(String.valueOf(value));
        }
    }
}
