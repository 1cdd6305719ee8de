package com.hihonor.dynamicanimation;

/**
 * Object pools that keep released objects for reuse.
 */
public final class Pools {
    private Pools() {
    }

    /**
     * A pool of at most capacity objects.
     *
     * @param <T> object type
     */
    public static class Pool<T> {
        private final Object[] items;

        private int size;

        public Pool(int capacity) {
            items = new Object[Math.max(capacity, 1)];
        }

        /**
         * A released object, or null when the pool is empty.
         */
        @SuppressWarnings("unchecked")
        public synchronized T acquire() {
            if (size == 0) {
                return null;
            }
            T item = (T) items[--size];
            items[size] = null;
            return item;
        }

        /**
         * Keeps the object for reuse; false when the pool is full or already holds it.
         */
        public synchronized boolean release(T item) {
            if (item == null || size == items.length) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (items[i] == item) {
                    return false;
                }
            }
            items[size++] = item;
            return true;
        }
    }
}
