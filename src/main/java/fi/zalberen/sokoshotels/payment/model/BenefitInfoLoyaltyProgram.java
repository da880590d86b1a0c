/*
 * Gson-mapped enum of loyalty programs whose JSON form is each constant's string value; the nested
 * Adapter writes that string and reads it back through fromValue.
 */
package fi.zalberen.sokoshotels.payment.model;

import com.google.gson.annotations.JsonAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.TypeAdapter;

/**
 * BenefitInfoLoyaltyProgram
 */
@JsonAdapter(BenefitInfoLoyaltyProgram.Adapter.class)
public enum BenefitInfoLoyaltyProgram {
    
    NONE("NONE"),
    
    SBONUS("SBONUS"),
    
    SCARD("SCARD");

    private String value;

    BenefitInfoLoyaltyProgram(String value) {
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
     * Case-sensitive linear match on the wire value; an unrecognized or null text yields null
     * rather than an exception.
     */
    public static BenefitInfoLoyaltyProgram fromValue(String text) {
        for (BenefitInfoLoyaltyProgram b : BenefitInfoLoyaltyProgram.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<BenefitInfoLoyaltyProgram> {
        @Override
        public void write(final JsonWriter jsonWriter, final BenefitInfoLoyaltyProgram enumeration) throws IOException {
            // Expects a non-null constant, since getValue is called on it directly.
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public BenefitInfoLoyaltyProgram read(final JsonReader jsonReader) throws IOException {
            // An unexpected string in the JSON therefore deserializes to a null field instead of
            // failing the whole parse.
            String value =  jsonReader.nextString();
            return BenefitInfoLoyaltyProgram.fromValue(String.valueOf(value));
        }
    }
}
