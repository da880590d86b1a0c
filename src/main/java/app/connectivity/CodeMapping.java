/*
 * Builds a fixed map from the integers 1 to 7 to one-character strings once, in the class
 * initializer, by passing an array of pairs to Fallbacks.mapOf.
 */
package app.connectivity;

import java.util.Map;

import collections.Fallbacks;
import common.ValuePair;

/**
 * Maps the numbers 1 to 7 to code strings.
 */
public abstract class CodeMapping {

    public static final Map codeMap;
    static {
        // Each key from 2 to 7 maps to the string of that key minus 2, for example 4 gives "2",
        // while key 1 maps to "6".
        final ValuePair[] codePairs = new ValuePair[] {
                new ValuePair(1, "6"),
                new ValuePair(2, "0"),
                new ValuePair(3, "1"),
                new ValuePair(4, "2"),
                new ValuePair(5, "3"),
                new ValuePair(6, "4"),
                new ValuePair(7, "5")
        };
        codeMap = Fallbacks.mapOf(codePairs);
    }
}
