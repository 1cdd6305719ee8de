package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Tencent's MMKV key-value store (com.tencent:mmkv), whose native library cannot load
 * on a JVM or under Robolectric. It keeps the values it is given in memory, one map per store id,
 * for the life of the process: a value written under an id and key reads back under the same id
 * and key, and a missing key or a value of another type reads as the default. Only the members the
 * app calls are here.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final Map<String, MMKV> STORES = new ConcurrentHashMap<>();

    private static volatile String rootDir;

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private MMKV() {
    }

    /**
     * Records the root folder (files/mmkv under the app's files folder) and returns it.
     */
    public static String initialize(Context context) {
        if (rootDir == null) {
            rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        }
        return rootDir;
    }

    /**
     * The store with this id; the same instance every time for the same id.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return STORES.computeIfAbsent(mmapID, id -> new MMKV());
    }

    private boolean store(String key, Object value) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    public boolean encode(String key, boolean value) {
        return store(key, value);
    }

    public boolean encode(String key, String value) {
        return store(key, value);
    }

    public boolean encode(String key, int value) {
        return store(key, value);
    }

    public boolean encode(String key, long value) {
        return store(key, value);
    }

    private <T> T read(String key, Class<T> type, T defaultValue) {
        Object value = key == null ? null : values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return read(key, Boolean.class, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return read(key, String.class, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return read(key, Integer.class, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return read(key, Long.class, defaultValue);
    }
}
