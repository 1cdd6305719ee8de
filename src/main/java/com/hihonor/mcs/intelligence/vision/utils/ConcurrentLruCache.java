/*
 * LRU cache: an access-ordered LinkedHashMap, wrapped by Collections.synchronizedMap, drops its
 * least recently used entry once its size exceeds mMaxCapacity.
 */
package com.hihonor.mcs.intelligence.vision.utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 最近最少算法，添加到缓存数据
 */
public class ConcurrentLruCache<K, V> {
    private static final int DEFAULT_CAPACITY = 60;

    private static final float DEFAULT_LOAD_FACTOR = 0.75f;

    // 最大缓存，默认容量为60
    private int mMaxCapacity = DEFAULT_CAPACITY;

    /**
     * The map is built before the constructor sets mMaxCapacity, so its initial size is always 60;
     * eviction reads the field later.
     */
    private Map<K, V> lruCache = Collections.synchronizedMap(new LinkedHashMap<K, V>(mMaxCapacity,
            DEFAULT_LOAD_FACTOR, true) {
        @Override
        public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            // With capacity 2, put a, put b, get a, then put c evicts b, because get also
            // refreshes the order.
            return size() > mMaxCapacity;
        }
    });

    public ConcurrentLruCache() {
        this.mMaxCapacity = DEFAULT_CAPACITY;
    }

    public ConcurrentLruCache(int maxCapacity) {
        this.mMaxCapacity = maxCapacity;
    }

    public V get(K key) {
        return lruCache.get(key);
    }

    public Map<K, V> getCache() {
        return lruCache;
    }

    public void put(K key, V value) {
        lruCache.put(key, value);
    }
}
