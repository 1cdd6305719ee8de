/*
 * Reports when a stream of offered values has settled. It keeps a sliding window of the last three
 * values and calls the value stable when all of them are equal. The listener hears true on every
 * stable offer. It hears false only when the remembered stable value has left the window.
 */
package utils;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.Queue;

import logging.Logger2;

public class StableChecker<T> {

    public final Queue<T> queue = new LinkedList<>();
    public T stableValue;

    public boolean offerAndCheckStable(T t, @Nullable StableListener listener) {
        Logger2.info("StableChecker", "offerAndCheckStable chips:" + t);
        // A null value, and each of the first two non-null values, return false. Only the third
        // offer onward reaches the stability check.
        if (!isFull(t)) {
            return false;
        }
        return updateStableState(t, listener);
    }

    public final boolean isStable() {
        if (queue.isEmpty()) {
            return false;
        }
        final Object[] tempArr = queue.toArray();
        final Object comparison = tempArr[tempArr.length - 1];
        for (int i = 0; i < tempArr.length - 1; i++) {
            if (!tempArr[i].equals(comparison)) {
                return false;
            }
        }
        return true;
    }

    // Fills the queue up to two values; returns true once it already holds enough samples
    public final boolean isFull(T t) {
        if (t == null) {
            return false;
        }
        if (queue.size() < 2) {
            queue.offer(t);
            return false;
        }
        return true;
    }

    public final boolean updateStableState(T t, StableListener listener) {
        // The window is trimmed to two values before the new one is added, keeping three. For
        // example, [A,A,A] plus B becomes [A,A,B]: not stable, but A is still present, so no hide
        // event is sent.
        if (queue.size() > 2) {
            queue.poll();
            return updateStableState(t, listener);
        }
        queue.offer(t);
        boolean isStable = isStable();
        if (isStable) {
            stableValue = t;
            if (listener != null) {
                Logger2.info("StableChecker", "show chips:stableT:" + stableValue + ",tQueue:" + queue);
                listener.onStableChanged(true);
            }
        } else {
            // The stable value is cleared, and the listener told false, only once that value no
            // longer appears anywhere in the window.
            if (stableValue != null && !queue.contains(stableValue)) {
                stableValue = null;
                if (listener != null) {
                    Logger2.info("StableChecker", "hide chips:stableT:" + stableValue + ",tQueue:" + queue);
                    listener.onStableChanged(false);
                }
            }
        }
        return isStable;
    }

    public interface StableListener {
        void onStableChanged(boolean isStable);
    }

    public boolean checkStable(T t, @Nullable StableListener listener) {
        return offerAndCheckStable(t, listener);
    }
}
