/*
 * Folds a tuple whose slots hold DataWrapper results into one DataWrapper that holds either a
 * tuple of the unwrapped data or a single error. The constructor fixes the variant, and apply
 * switches on it to choose the tuple type and which slots are wrapped. The shapes are: a Triple
 * with slots two and three wrapped, a Pair with both slots wrapped, a Pair with only slot two
 * wrapped, a Triple with only slot three wrapped, or a Quadruple rebuilt as is. A null input acts
 * as if every slot were null, so it yields a successful wrapper around a tuple of nulls. No state
 * but the variant is kept between calls.
 */
package com.assaabloy.mobilekeys.api.hce;

import androidx.arch.core.util.Function;

import app.connectivity.Quadruple;
import app.repository.DataWrapper;

import kotlin.Pair;
import kotlin.Triple;

/**
 * LiveData mapper of DataWrapper tuples; the variant field picks the mapping (2 to 6). Other
 * variants map to null.
 */
public final class ComponentDispatcher implements Function<Object, Object>
{
    /**
     * Fixed at construction. Any value the switch does not name maps to null with no error.
     */
    public final int variant;

    public ComponentDispatcher(final int variant) {
        this.variant = variant;
    }

    @Override
    public Object apply(final Object o) {
        // Each case casts the input to its expected tuple type, so a non-null input of another
        // type throws ClassCastException before any null check runs.
        switch (this.variant) {
            case 2: {
                final Triple availabilityBundle = (Triple)o;
                DataWrapper secondWrapper;
                Throwable throwable;
                // The second slot's error wins; the third slot's error is read only when the
                // tuple, the second wrapper or its error is null. If both carry errors E1 and E2,
                // the result holds E1 alone.
                if (availabilityBundle == null || (secondWrapper = (DataWrapper)availabilityBundle.getSecond()) == null || (throwable = secondWrapper.error) == null) {
                    if (availabilityBundle != null) {
                        final DataWrapper thirdWrapper = (DataWrapper)availabilityBundle.getThird();
                        if (thirdWrapper != null) {
                            throwable = thirdWrapper.error;
                        }
                        else {
                            throwable = null;
                        }
                    }
                    else {
                        throwable = null;
                    }
                }
                DataWrapper result;
                if (throwable == null) {
                    // The first slot is not a DataWrapper and passes through unchanged. A null
                    // wrapper gives null data. For example, Triple(a, DataWrapper(d1, null), null)
                    // becomes DataWrapper(Triple(a, d1, null), null).
                    final Object first = availabilityBundle != null ? availabilityBundle.getFirst() : null;
                    DataWrapper secondData;
                    Object data;
                    if (availabilityBundle != null && (secondData = (DataWrapper)availabilityBundle.getSecond()) != null) {
                        data = secondData.data;
                    }
                    else {
                        data = null;
                    }
                    DataWrapper thirdData;
                    Object data2;
                    if (availabilityBundle != null && (thirdData = (DataWrapper)availabilityBundle.getThird()) != null) {
                        data2 = thirdData.data;
                    }
                    else {
                        data2 = null;
                    }
                    final Triple availabilityBundle2 = new Triple(first, data, data2);
                    result = new DataWrapper(availabilityBundle2, null);
                }
                else {
                    // On error, the data of every slot is dropped and the result's data is null.
                    result = new DataWrapper(null, throwable);
                }
                return result;
            }
            case 3: {
                final Pair valuePair = (Pair)o;
                DataWrapper firstWrapper;
                Throwable error;
                // Same precedence as the Triple case: the first slot's error is checked before the
                // second's.
                if (valuePair == null || (firstWrapper = (DataWrapper)valuePair.getFirst()) == null || (error = firstWrapper.error) == null) {
                    if (valuePair != null) {
                        final DataWrapper secondWrapper = (DataWrapper)valuePair.getSecond();
                        if (secondWrapper != null) {
                            error = secondWrapper.error;
                        }
                        else {
                            error = null;
                        }
                    }
                    else {
                        error = null;
                    }
                }
                DataWrapper result;
                if (error == null) {
                    DataWrapper firstData;
                    Object data3;
                    if (valuePair != null && (firstData = (DataWrapper)valuePair.getFirst()) != null) {
                        data3 = firstData.data;
                    }
                    else {
                        data3 = null;
                    }
                    DataWrapper secondData;
                    Object data4;
                    if (valuePair != null && (secondData = (DataWrapper)valuePair.getSecond()) != null) {
                        data4 = secondData.data;
                    }
                    else {
                        data4 = null;
                    }
                    // For example, Pair(DataWrapper(x, null), DataWrapper(y, null)) maps to
                    // DataWrapper(Pair(x, y), null).
                    final Pair valuePair2 = new Pair(data3, data4);
                    result = new DataWrapper(valuePair2, null);
                }
                else {
                    result = new DataWrapper(null, error);
                }
                return result;
            }
            case 4: {
                final Pair valuePair3 = (Pair)o;
                DataWrapper secondWrapper;
                Throwable error2;
                // Only the second slot is a wrapper here, so its error is the only one that can
                // fail the result.
                if (valuePair3 != null && (secondWrapper = (DataWrapper)valuePair3.getSecond()) != null) {
                    error2 = secondWrapper.error;
                }
                else {
                    error2 = null;
                }
                DataWrapper dataWrapper3;
                if (error2 == null) {
                    // The first slot is copied raw, so Pair(a, DataWrapper(d, null)) maps to
                    // DataWrapper(Pair(a, d), null).
                    final Object first = valuePair3 != null ? valuePair3.getFirst() : null;
                    DataWrapper secondData;
                    Object data;
                    if (valuePair3 != null && (secondData = (DataWrapper)valuePair3.getSecond()) != null) {
                        data = secondData.data;
                    }
                    else {
                        data = null;
                    }
                    final Pair valuePair4 = new Pair(first, data);
                    dataWrapper3 = new DataWrapper(valuePair4, null);
                }
                else {
                    // This branch runs only when error2 was non-null, which needs the pair and its
                    // second wrapper to be non-null. The re-read therefore returns the same error,
                    // and the null guard never takes its else arm.
                    final DataWrapper failedWrapper = (DataWrapper)valuePair3.getSecond();
                    final Throwable error3 = failedWrapper != null ? failedWrapper.error : null;
                    dataWrapper3 = new DataWrapper(null, error3);
                }
                return dataWrapper3;
            }
            case 5: {
                final Triple availabilityBundle3 = (Triple)o;
                DataWrapper thirdWrapper;
                Throwable throwable2;
                // Only the third slot is a wrapper, and its error alone decides failure.
                if (availabilityBundle3 != null && (thirdWrapper = (DataWrapper)availabilityBundle3.getThird()) != null) {
                    throwable2 = thirdWrapper.error;
                }
                else {
                    throwable2 = null;
                }
                DataWrapper result;
                if (throwable2 == null) {
                    // Slots one and two are copied raw; only slot three is unwrapped.
                    final Object o2 = availabilityBundle3 != null ? availabilityBundle3.getFirst() : null;
                    final Object o3 = availabilityBundle3 != null ? availabilityBundle3.getSecond() : null;
                    DataWrapper thirdData;
                    Object data5;
                    if (availabilityBundle3 != null && (thirdData = (DataWrapper)availabilityBundle3.getThird()) != null) {
                        data5 = thirdData.data;
                    }
                    else {
                        data5 = null;
                    }
                    final Triple availabilityBundle4 = new Triple(o2, o3, data5);
                    result = new DataWrapper(availabilityBundle4, null);
                }
                else {
                    // As in the Pair case, a non-null throwable2 means the triple and its third
                    // wrapper exist, so this re-reads the same error.
                    final DataWrapper failedWrapper = (DataWrapper)availabilityBundle3.getThird();
                    final Throwable error = failedWrapper != null ? failedWrapper.error : null;
                    result = new DataWrapper(null, error);
                }
                return result;
            }
            case 6: {
                final Quadruple quadruple = (Quadruple)o;
                // No slot is unwrapped here. The four values are copied by reference into a new
                // Quadruple, and a null input gives four nulls.
                final Object first2 = quadruple != null ? quadruple.getFirst() : null;
                final Object second = quadruple != null ? quadruple.getSecond() : null;
                final Object third = quadruple != null ? quadruple.getThird() : null;
                final Object fourth = quadruple != null ? quadruple.getFourth() : null;
                final Quadruple quadruple2 = new Quadruple(first2, second, third, fourth);
                // This variant never produces an error, whatever the slots contain.
                return new DataWrapper(quadruple2, null);
            }
        }
        // Other variants are library mappers (src/out); they map nothing here.
        return null;
    }
}
