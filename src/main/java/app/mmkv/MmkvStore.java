package app.mmkv;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import LensLogger.LogTagBuilder;
import logging.Logger2;

/**
 * mmkv
 */
public class MmkvStore {
    /**
     * Log tag shared by every warning and info line this store writes.
     */
    public String tag = LogTagBuilder.build("Lens_DralaRo_", "AndroidMmkvImpl");

    /**
     * Stays empty until initialize succeeds; a non-empty value is what marks the store as
     * initialized.
     */
    public String rootDir = "";

    public MmkvStore() {
    }

    /**
     * getInstance
     *
     * @return MmkvStore
     */
    public static final MmkvStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder once, on first access through getInstance, so the single
     * instance is created lazily.
     */
    public static final class InstanceHolder {
        public static MmkvStore INSTANCE = new MmkvStore();
    }

    /**
     * putBoolean
     *
     * @param mmKvId id
     * @param key    key
     * @param value  value
     * @return boolean
     */
    public boolean putBoolean(String mmKvId, String key, @Nullable boolean value) {
        // A null or empty id refuses the write and returns false; the key is not checked here.
        if (TextUtils.isEmpty(mmKvId)) {
            Logger2.warn(tag, "mmKvId is empty");
            return false;
        }
        // Each call reopens the store by id in multi-process mode, so other processes using the
        // same id see the write; the result is MMKV's encode success flag.
        return MMKV.mmkvWithID(mmKvId, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    /**
     * putString
     *
     * @param mmKvId id
     * @param key    key
     * @param value  value
     * @return boolean
     */
    public boolean putString(String mmKvId, String key, @Nullable String value) {
        if (TextUtils.isEmpty(mmKvId)) {
            Logger2.warn(tag, "mmKvId is empty");
            return false;
        }
        return MMKV.mmkvWithID(mmKvId, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    /**
     * putInt
     *
     * @param mmKvId id
     * @param key    key
     * @param value  value
     * @return boolean
     */
    public boolean putInt(String mmKvId, String key, int value) {
        if (TextUtils.isEmpty(mmKvId)) {
            Logger2.warn(tag, "mmKvId is empty");
            return false;
        }
        return MMKV.mmkvWithID(mmKvId, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    /**
     * putLong
     *
     * @param mmKvId id
     * @param key    key
     * @param value  value
     * @return boolean
     */
    public boolean putLong(String mmKvId, String key, long value) {
        if (TextUtils.isEmpty(mmKvId)) {
            Logger2.warn(tag, "mmKvId is empty");
            return false;
        }
        return MMKV.mmkvWithID(mmKvId, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    /**
     * getBoolean
     *
     * @param mmKvId   id
     * @param key      key
     * @param defValue value
     * @return boolean
     */
    public boolean getBoolean(String mmKvId, String key, boolean defValue) {
        // Reads with an empty id return defValue, matching the refused writes.
        if (TextUtils.isEmpty(mmKvId)) {
            Logger2.warn(tag, "mmKvId is empty");
            return defValue;
        }
        return MMKV.mmkvWithID(mmKvId, MMKV.MULTI_PROCESS_MODE).decodeBool(key, defValue);
    }

    /**
     * getString
     *
     * @param mmKvId   id
     * @param key      key
     * @param defValue value
     * @return String
     */
    public String getString(String mmKvId, String key, String defValue) {
        if (TextUtils.isEmpty(mmKvId)) {
            Logger2.warn(tag, "mmKvId is empty");
            return defValue;
        }
        return MMKV.mmkvWithID(mmKvId, MMKV.MULTI_PROCESS_MODE).decodeString(key, defValue);
    }

    /**
     * getInt
     *
     * @param mmKvId   id
     * @param key      key
     * @param defValue value
     * @return int
     */
    public int getInt(String mmKvId, String key, int defValue) {
        if (TextUtils.isEmpty(mmKvId)) {
            Logger2.warn(tag, "mmKvId is empty");
            return defValue;
        }
        return MMKV.mmkvWithID(mmKvId, MMKV.MULTI_PROCESS_MODE).decodeInt(key, defValue);
    }

    /**
     * getLong
     *
     * @param mmKvId   id
     * @param key      key
     * @param defValue value
     * @return long
     */
    public long getLong(String mmKvId, String key, long defValue) {
        if (TextUtils.isEmpty(mmKvId)) {
            Logger2.warn(tag, "mmKvId is empty");
            return defValue;
        }
        return MMKV.mmkvWithID(mmKvId, MMKV.MULTI_PROCESS_MODE).decodeLong(key, defValue);
    }

    /**
     * initialize
     *
     * @param context context
     */
    public void initialize(Context context) {
        // Repeat calls return early once a root directory has been recorded.
        if (!TextUtils.isEmpty(rootDir)) {
            return;
        }
        // MMKV must be initialized before mmkvWithID is used, so this has to run before any put or
        // get; the returned root directory is kept as the initialized marker.
        rootDir = MMKV.initialize(context);
        Logger2.info(tag, "initialize dir ");
    }

    /**
     * Store id of the Context-keyed settings below, which name no store of their own.
     */
    public static final String DEFAULT_ID = "lens_preferences";

    /**
     * The store, initialized with context first when it is not yet.
     */
    private static MmkvStore ready(Context context) {
        MmkvStore store = getInstance();
        if (context != null) {
            store.initialize(context);
        }
        return store;
    }

    public static Boolean getBoolean(Context context, String key, Boolean defValue) {
        return ready(context).getBoolean(DEFAULT_ID, key, defValue != null && defValue);
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        ready(context).putBoolean(DEFAULT_ID, key, value != null && value);
    }

    public static boolean getBoolean(Context context, String mmKvId, String key, boolean defValue) {
        return ready(context).getBoolean(mmKvId, key, defValue);
    }

    public static void putBoolean(Context context, String mmKvId, String key, boolean value) {
        ready(context).putBoolean(mmKvId, key, value);
    }

    public static Integer getInt(Context context, String key, int defValue) {
        return ready(context).getInt(DEFAULT_ID, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        ready(context).putInt(DEFAULT_ID, key, value);
    }

    /**
     * The value under key in the default store, read with defValue's type (Boolean, Integer,
     * Long or String); defValue when missing.
     */
    public static <T> T get(Context context, String key, T defValue) {
        return get(context, DEFAULT_ID, key, defValue);
    }

    public static <T> void put(Context context, String key, T value) {
        put(context, DEFAULT_ID, key, value);
    }

    /**
     * The value under key in store mmKvId, read with defValue's type (Boolean, Integer, Long or
     * String); defValue when missing or of another type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String mmKvId, String key, T defValue) {
        MmkvStore store = ready(context);
        Object value;
        if (defValue instanceof Boolean) {
            value = store.getBoolean(mmKvId, key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = store.getInt(mmKvId, key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = store.getLong(mmKvId, key, (Long) defValue);
        } else if (defValue instanceof String) {
            value = store.getString(mmKvId, key, (String) defValue);
        } else {
            Logger2.warn(store.tag, "unsupported value type for " + key);
            value = defValue;
        }
        return (T) value;
    }

    /**
     * Stores a Boolean, Integer, Long or String value under key in store mmKvId.
     */
    public static <T> void put(Context context, String mmKvId, String key, T value) {
        MmkvStore store = ready(context);
        if (value instanceof Boolean) {
            store.putBoolean(mmKvId, key, (Boolean) value);
        } else if (value instanceof Integer) {
            store.putInt(mmKvId, key, (Integer) value);
        } else if (value instanceof Long) {
            store.putLong(mmKvId, key, (Long) value);
        } else if (value instanceof String) {
            store.putString(mmKvId, key, (String) value);
        } else {
            Logger2.warn(store.tag, "unsupported value type for " + key);
        }
    }
}
