package com.hihonor.lens.vqa.mmqa.beans;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A least-recently-used cache; each entry counts as one unit of size.
 */
public class LruCache<K, V> {
    /**
     * Access-ordered map, so each get moves the entry to the tail and the head is always the least
     * recently used entry.
     */
    private final LinkedHashMap<K, V> map;
    private final Object lock = new Object();
    private int maxSize;
    /**
     * Counts entries separately from the map. Every put and remove keeps it equal to map.size(),
     * and trimToSize checks this.
     */
    private int size;
    private int hitCount;
    private int missCount;

    /**
     * Constructs a new cache with the given maximum size.
     *
     * @param maxSize The maximum number of entries in the cache.
     */
    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    /**
     * 清空缓存
     */
    public final void evictAll() {
        // No count is below -1, so the trim loop runs until the map is empty.
        trimToSize(-1); // -1 evicts all entries
    }

    /**
     * 获取缓存值
     *
     * @param key key
     * @return V
     */
    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V v;
        synchronized (lock) {
            v = map.get(key);
            if (v == null) {
                missCount++;
                return null;
            }
            hitCount++;
        }

        return v;
    }

    /**
     * 更新缓存
     *
     * @param key   key
     * @param value value
     * @return V
     */
    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        V previous;
        synchronized (lock) {
            // Counted before the put and taken back if the key already existed, so replacing a
            // value leaves the size unchanged.
            size++;
            previous = map.put(key, value);
            if (previous != null) {
                size--;
            }
        }
        // Trimming runs after the lock is released, so other threads can briefly see more than
        // maxSize entries.
        trimToSize(maxSize);
        return previous;
    }

    /**
     * 清空key对应value
     *
     * @param key key
     * @return V
     */
    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V previous;
        synchronized (lock) {
            previous = map.remove(key);
            if (previous != null) {
                size--;
            }
        }
        return previous;
    }

    /**
     * 重置缓存大小, 会导致缓存收缩
     *
     * @param maxSize 大小
     */
    public void resize(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        synchronized (lock) {
            this.maxSize = maxSize;
        }
        // Shrinking evicts the least recently used entries at once; growing evicts nothing.
        trimToSize(maxSize);
    }

    /**
     * Returns the number of entries in the cache.
     *
     * @return 数值
     */
    public final synchronized int size() {
        synchronized (lock) {
            return size;
        }
    }

    /**
     * 重写toString方法
     *
     * @return String
     */
    @Override
    public final synchronized String toString() {
        synchronized (lock) {
            int accesses = hitCount + missCount;
            // Integer division rounds down: 2 hits in 3 accesses reports 66. With no accesses it
            // reports 0 instead of dividing by zero.
            int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
            return String
                    .format(Locale.ENGLISH, "LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
                            maxSize, hitCount, missCount, hitPercent);
        }
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or
     * below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning. May be -1
     *                to evict all entries.
     */
    public void trimToSize(int maxSize) {
        while (true) {
            K key;
            synchronized (lock) {
                // A negative count, or a non-empty count with an empty map, means size has drifted
                // from the map contents.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                // The empty-map check ends the loop even when maxSize is -1.
                if (size <= maxSize || map.isEmpty()) {
                    break;
                }

                // The first entry in access order is the least recently used one.
                Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                if (toEvict == null) {
                    break;
                }
                key = toEvict.getKey();
                map.remove(key);
                size--;
            }
        }
    }
}
