/*
 * Component hook whose result depends on mode. Mode 2 delegates to ValueTransformer.transform; any
 * other mode reads ResolverKey.KEY from the context and returns that ValueHolder, or null when it
 * is an EmptyValue.
 */
package app.ui2;

import A8.ComponentContext;
import A8.ComponentHook;
import A8.ResolverKey;

import androidx.constraintlayout.widget.ConstraintLayout;

import w8.EmptyValue;
import w8.ValueHolder;
import w8.ValueTransformer;

public final class ValueResolver implements ComponentHook {
    public final int mode;

    /**
     * This overload sets mode to 1, which resolve handles in its default branch.
     */
    public ValueResolver(ConstraintLayout vi) {
        this.mode = 1;
    }

    public ValueResolver(int mode) {
        this.mode = mode;
    }

    @Override
    public Object resolve(ComponentContext args) {
        ValueHolder resolved;
        switch (this.mode) {
            case 2:
                return ValueTransformer.transform(args);
            default:
                // A value under KEY that is not a ValueHolder makes this cast throw
                // ClassCastException.
                resolved = (ValueHolder) args.get(ResolverKey.KEY);
                if (resolved instanceof EmptyValue) {
                    return null;
                }
                break;
        }
        return resolved;
    }
}
