package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Tencent's MMKV key-value store (com.tencent:mmkv), whose native library cannot load
 * on a JVM or under Robolectric. Each store keeps its values in a file named by its id in the root
 * folder (files/mmkv under the app's files folder), so they survive a restart: a value written
 * under an id and key reads back under the same id and key, in this process or a later one, and a
 * missing key or a value of another type reads as the default. Only the members the app calls are
 * here.
 */
public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    private static final Map<String, MMKV> STORES = new ConcurrentHashMap<>();

    private static volatile String rootDir;

    private final String mmapID;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /**
     * Sets the root folder (files/mmkv under the app's files folder) and returns it.
     */
    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    /**
     * The store with this id; the same instance every time for the same id.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return STORES.computeIfAbsent(mmapID, MMKV::new);
    }

    /**
     * The store's values, each written as its type letter, ':' and the value.
     */
    private Properties load() {
        Properties values = new Properties();
        File file = new File(rootDir, mmapID);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                values.clear();
            }
        }
        return values;
    }

    private boolean store(String key, char type, Object value) {
        if (key == null) {
            return false;
        }
        synchronized (MMKV.class) {
            Properties values = load();
            if (value == null) {
                values.remove(key);
            } else {
                values.setProperty(key, type + ":" + value);
            }
            File dir = new File(rootDir);
            File temp = new File(dir, mmapID + ".tmp");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(temp)) {
                values.store(out, null);
            } catch (IOException e) {
                return false;
            }
            return temp.renameTo(new File(dir, mmapID));
        }
    }

    public boolean encode(String key, boolean value) {
        return store(key, 'b', value);
    }

    public boolean encode(String key, String value) {
        return store(key, 's', value);
    }

    public boolean encode(String key, int value) {
        return store(key, 'i', value);
    }

    public boolean encode(String key, long value) {
        return store(key, 'l', value);
    }

    /**
     * The stored text of the key when it holds a value of this type, else null.
     */
    private String read(String key, char type) {
        if (key == null) {
            return null;
        }
        String value;
        synchronized (MMKV.class) {
            value = load().getProperty(key);
        }
        return value != null && value.startsWith(type + ":") ? value.substring(2) : null;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = read(key, 'b');
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public String decodeString(String key, String defaultValue) {
        String value = read(key, 's');
        return value == null ? defaultValue : value;
    }

    public int decodeInt(String key, int defaultValue) {
        String value = read(key, 'i');
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public long decodeLong(String key, long defaultValue) {
        String value = read(key, 'l');
        return value == null ? defaultValue : Long.parseLong(value);
    }
}
