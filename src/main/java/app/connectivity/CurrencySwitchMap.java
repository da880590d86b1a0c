/*
 * Holds two tables indexed by enum ordinal. They turn the EUR and RUB constants of two separate
 * V1Currency enums, one from the interaction model and one from the information model, into the
 * switch case numbers 1 and 2. Every other constant keeps 0.
 */
package app.connectivity;

import fi.zalberen.sokoshotels.interaction.model.V1Currency;

/**
 * Lookup tables for switches over the interaction and information currency enums.
 */
public abstract class CurrencySwitchMap {
    public static final int[] $SwitchMap$fi$sok$sokoshotels$interaction$model$V1Currency;
    public static final int[] $SwitchMap$fi$sok$sokoshotels$information$model$V1Currency;

    static {
        // The array is sized from values(), so every constant has a slot, and any slot left at 0
        // matches no case.
        int[] is = new int[V1Currency.values().length];
        // Catching NoSuchFieldError means a constant that is absent at runtime only leaves its
        // slot at 0, and class initialization does not fail.
        try {
            is[V1Currency.EUR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[V1Currency.RUB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$fi$sok$sokoshotels$interaction$model$V1Currency = is;
        // The second table uses the information-model enum, written fully qualified because its
        // simple name is the same as the imported one.
        int[] is1 = new int[fi.zalberen.sokoshotels.information.model.V1Currency.values().length];
        try {
            is1[fi.zalberen.sokoshotels.information.model.V1Currency.EUR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[fi.zalberen.sokoshotels.information.model.V1Currency.RUB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$fi$sok$sokoshotels$information$model$V1Currency = is1;
    }
}
