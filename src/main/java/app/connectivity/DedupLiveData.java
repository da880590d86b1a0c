package app.connectivity;

/**
 * Publishes a value only when its hash differs from the last published one.
 */
public final class DedupLiveData<T> extends androidx.lifecycle.MutableLiveData<T> {
    public Integer lastHash;

    public DedupLiveData(boolean isEnum) {
    }

    public DedupLiveData(T t, boolean isEnum) {
        this(isEnum);
        lastHash = t != null ? t.hashCode() : 0;
        // Calls the parent directly, so the initial value is published without the hash check.
        super.setValue(t);
    }

    @Override
    public final void setValue(T value) {
        Integer lastHash = this.lastHash;
        // lastHash is null only after the one-argument constructor, and then the first value
        // always publishes.
        boolean changed = lastHash == null || MergeUtils.hasChanged(this, value, lastHash);
        if (changed) {
            // Null is recorded as hash 0.
            this.lastHash = value != null ? value.hashCode() : 0;
            super.setValue(value);
        }
    }

    /** Publishes value through the same hash check as setValue. */
    public final void update(T value) {
        setValue(value);
    }
}
