package com.hihonor.lens.vqa.mmqa.beans;

/**
 * Base class for builders; a builder may only be used once.
 */
public abstract class ObjectBuilderBase<T> {
    private boolean used = false;

    /**
     * Returns this builder.
     *
     * @return the builder itself
     */
    public abstract T self();

    /**
     * Call this method when the builder is being used to construct an entity
     */
    public void checkSingleUse() {
        // The flag is set on the first call, so building twice from one builder throws instead of
        // sharing state.
        if (used) {
            throw new IllegalStateException("Object builders can only be used once");
        }
        used = true;
    }
}
