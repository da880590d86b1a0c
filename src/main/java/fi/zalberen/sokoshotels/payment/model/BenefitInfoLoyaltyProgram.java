package fi.zalberen.sokoshotels.payment.model;

import A3.a_2;

import H3.b_2;
import H3.c_2;

import java.io.IOException;

import z3.z_2;

/**
 * BenefitInfoLoyaltyProgram
 */
@a_2(BenefitInfoLoyaltyProgram.Adapter.class)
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
     * The match is exact and case-sensitive. Null or unknown text returns null rather than
     * throwing.
     */
    public static BenefitInfoLoyaltyProgram fromValue(String text) {
        for (BenefitInfoLoyaltyProgram b : BenefitInfoLoyaltyProgram.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }

    /**
     * Writes the wire string from getValue and reads it back through fromValue, so an unrecognized
     * program in JSON becomes null.
     */
    public static class Adapter extends z_2<BenefitInfoLoyaltyProgram> {
        @Override
        public void write(final c_2 jsonWriter, final BenefitInfoLoyaltyProgram enumeration) throws IOException {
            jsonWriter.L(enumeration.getValue());
        }

        @Override
        public BenefitInfoLoyaltyProgram read(final b_2 jsonReader) throws IOException {
            String value =  jsonReader.R();
            return BenefitInfoLoyaltyProgram.fromValue(String.valueOf(value));
        }
    }
}
