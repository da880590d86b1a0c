/*
 * Builds, once, a table indexed by ordinal that maps the thirteen V1GuaranteeStatus constants
 * listed, from COGUARANTEED to VIRTUALPAYMENT, to the case numbers 1 through 13 in listing order.
 * Switch statements over the enum use this table.
 */
package app.connectivity;

import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus;

/**
 * Lookup table for switches over {@link V1GuaranteeStatus}.
 */
public abstract class GuaranteeStatusSwitchMap {
    public static final int[] $SwitchMap$fi$sok$sokoshotels$interaction$model$V1GuaranteeStatus;

    static {
        // The size comes from values(), so any constant not listed here keeps 0, and 0 matches no
        // case.
        int[] is = new int[V1GuaranteeStatus.values().length];
        // Each assignment has its own try, so a constant that is absent at runtime raises
        // NoSuchFieldError for that entry only, and the entries after it are still filled.
        try {
            // Example: the slot at COGUARANTEED's ordinal gets 1. Case numbers follow the order of
            // this listing, not the order in which the enum declares its constants.
            is[V1GuaranteeStatus.COGUARANTEED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[V1GuaranteeStatus.GUARANTEED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[V1GuaranteeStatus.GUARANTEEHOLD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[V1GuaranteeStatus.DIRECTBILLING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[V1GuaranteeStatus.NOTGUARANTEED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[V1GuaranteeStatus.PAYMENTHOLD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[V1GuaranteeStatus.PAID.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[V1GuaranteeStatus.SPOINTHOLD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[V1GuaranteeStatus.SPOINT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[V1GuaranteeStatus.DEPOSITRECEIVED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[V1GuaranteeStatus.GUARANTEECHECKEDIN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[V1GuaranteeStatus.CREDITCARD.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[V1GuaranteeStatus.VIRTUALPAYMENT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        // The field is assigned only after every entry has been written, so readers never see a
        // partly filled table.
        $SwitchMap$fi$sok$sokoshotels$interaction$model$V1GuaranteeStatus = is;
    }
}
