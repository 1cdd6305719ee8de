package com.hihonor.dynamicanimation;

/**
 * Decides how the items of a spring chain follow each other: useDirectUpdate says whether the
 * item at an index restarts towards each new target (else it only moves its target while the
 * chain is still moving). The chain is done when none of its items is running.
 */
public abstract class ModePageWrapper {
    private final int capacity;

    private final SpringChain chain;

    public ModePageWrapper(int capacity, SpringChain chain) {
        this.capacity = capacity;
        this.chain = chain;
    }

    public abstract boolean useDirectUpdate(int index);

    public boolean isDone() {
        int count = Math.min(capacity, chain.getItems().size());
        for (int i = 0; i < count; i++) {
            if (chain.getItems().get(i).isRunning()) {
                return false;
            }
        }
        return true;
    }
}
