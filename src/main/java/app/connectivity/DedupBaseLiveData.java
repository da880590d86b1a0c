package app.connectivity;

/**
 * Holds values back until activation, then publishes only values whose hash changed
 * (or every value when {@link #alwaysNotify} is set).
 */
public abstract class DedupBaseLiveData<T> extends androidx.lifecycle.MediatorLiveData<T> {

    public Integer lastHash;
    public T pendingValue;
    public boolean alwaysNotify;

    /**
     * While set, incoming values are stored instead of published.
     */
    public boolean pendingActivation = true;

    @Override
    public final void onActive() {
        // The flag is raised before super.onActive(), so values arriving during it are stored and then
        // published once by dispatchPending.
        if (!pendingActivation) {
            pendingValue = getValue();
        }
        pendingActivation = true;
        super.onActive();
        dispatchPending();
    }

    @Override
    public final void setValue(T value) {
        if (pendingActivation) {
            pendingValue = value;
            return;
        }

        boolean changed = MergeUtils.hasChanged(this, value, lastHash);
        if (changed || alwaysNotify) {
            lastHash = value != null ? value.hashCode() : 0;
            super.setValue(value);
        }
    }

    /**
     * Clears the flag and publishes the stored value unconditionally, even if its hash matches.
     */
    public final void dispatchPending() {
        pendingActivation = false;
        Object pendingValue = this.pendingValue;
        // Unlike l, a null pending value leaves lastHash null rather than 0.
        Integer val = pendingValue != null ? Integer.valueOf(pendingValue.hashCode()) : null;
        lastHash = val;

        super.setValue(this.pendingValue);
    }

    /**
     * Publishes the result of d() through the parent, bypassing both the hash check and the
     * pending state.
     */
    public final void resetValue() {
        super.setValue(getValue());
    }
}
