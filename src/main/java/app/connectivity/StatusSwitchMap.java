/*
 * Builds a table indexed by ordinal for switches over ResponseStatus. It assigns case numbers to
 * fixed ordinal slots: ordinal 3 gets 1, 2 gets 2, 1 gets 3, 4 gets 4, and 0 gets 5.
 */
package app.connectivity;

import app.repository.ResponseStatus;

/**
 * Lookup table for switches over {@link ResponseStatus}, indexed by ordinal.
 */
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$app$repository$ResponseStatus;

    static {
        // Slots up to index 4 are written, so ResponseStatus needs at least five constants; with
        // fewer, an ArrayIndexOutOfBoundsException is thrown and initialization fails.
        int[] is = new int[ResponseStatus.values().length];
        try {
            ResponseStatus status = ResponseStatus.UNKNOWN;
            is[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ResponseStatus status = ResponseStatus.UNKNOWN;
            is[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ResponseStatus status = ResponseStatus.UNKNOWN;
            is[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ResponseStatus status = ResponseStatus.UNKNOWN;
            is[4] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ResponseStatus status = ResponseStatus.UNKNOWN;
            is[0] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$repository$ResponseStatus = is;
    }
}
