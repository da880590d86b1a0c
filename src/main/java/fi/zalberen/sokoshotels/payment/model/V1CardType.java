package fi.zalberen.sokoshotels.payment.model;

import A3.a_2;

import H3.b_2;
import H3.c_2;

import java.io.IOException;

import z3.z_2;

/**
 * Card types known to the payment API.
 */
@a_2(V1CardType.Adapter.class)
public enum V1CardType {
    
    /**
     * Wire values differ in case from the constant names, e.g. MASTERCARD is sent as "MasterCard".
     * Convert with getValue and fromValue, never name() or valueOf().
     */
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
     * "Unknown" is a real wire value. A string that matches no constant reads as null, not as
     * UNKNOWN.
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
     * The match is exact and case-sensitive, so "visa" returns null.
     */
    public static V1CardType fromValue(String text) {
        for (V1CardType b : V1CardType.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }

    /**
     * Writes getValue and reads through fromValue, so JSON carries the mixed-case strings, not the
     * constant names.
     */
    public static class Adapter extends z_2<V1CardType> {
        @Override
        public void write(final c_2 jsonWriter, final V1CardType enumeration) throws IOException {
            jsonWriter.L(enumeration.getValue());
        }

        @Override
        public V1CardType read(final b_2 jsonReader) throws IOException {
            String value =  jsonReader.R();
            return V1CardType.fromValue(String.valueOf(value));
        }
    }
}
