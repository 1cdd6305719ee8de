/*
 * Caches device system properties behind typed lookups on one shared instance. The constructor
 * registers every known key with its default in one of three concurrent maps. The getters read the
 * property through SystemPropertiesEx on first use, store it in that key's ConfigValue, and return
 * the stored value on later calls. Feature methods such as isCastMode or getNotchSize pass a fixed
 * key to the matching getter, so a key must be registered in the init methods before a getter for
 * it can work.
 */
package app.feature;

import android.text.TextUtils;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.Build;
import com.hihonor.android.os.SystemPropertiesEx;

import java.util.concurrent.ConcurrentHashMap;

/**
 * feature flags
 *
 */
public class FeatureFlags {
    /**
     * Monitor used only by getInstance, so that at most one thread builds the instance.
     */
    public static final Object lock = new Object();
    /**
     * Volatile so that a thread which sees a non-null reference also sees the maps the constructor
     * filled in.
     */
    public static volatile FeatureFlags instance;
    public ConcurrentHashMap<String, ConfigValue<Boolean>> boolFlags;
    public ConcurrentHashMap<String, ConfigValue<Integer>> intFlags;
    public ConcurrentHashMap<String, ConfigValue<String>> stringFlags;

    /**
     * The three maps are created before the init calls because each init method writes into them.
     */
    public FeatureFlags() {
        boolFlags = new ConcurrentHashMap<String, ConfigValue<Boolean>>();
        intFlags = new ConcurrentHashMap<String, ConfigValue<Integer>>();
        stringFlags = new ConcurrentHashMap<String, ConfigValue<String>>();
        initFlags();
        initIntFlags();
        initStringFlags();
    }

    /**
     * Double-checked locking: the unsynchronised null check keeps later calls lock-free. The
     * second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static FeatureFlags getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FeatureFlags();
                }
            }
        }
        return instance;
    }

    /**
     * A system property value, read once and cached.
     */
    public static class ConfigValue<T> {
        public T defaultValue;
        public T value;
        /**
         * Starts true so the first getter call reads the system property; the getters clear it
         * after that read.
         */
        public boolean needsRefresh = true;

        public ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    /**
     * The key must have been registered in initBoolFlags, because the lookup has no fallback for
     * an unknown key. The first call reads the property with the registered default, so on a
     * device without the property every bool flag registered here reads false.
     */
    public final boolean getBooleanProperty(String key) {
        ConfigValue<Boolean> getValue = boolFlags.get(key);
        if (getValue.needsRefresh) {
            getValue.value = SystemPropertiesEx.getBoolean(key, getValue.defaultValue);
            getValue.needsRefresh = false;
        }
        return getValue.value == null ? getValue.defaultValue : getValue.value;
    }

    /**
     * Uses the same read-once caching as getBooleanProperty, but returns the cached value
     * directly, with no null fallback to the default.
     */
    public final String getStringProperty(String key) {
        ConfigValue<String> getValue = stringFlags.get(key);
        if (getValue.needsRefresh) {
            getValue.value = SystemPropertiesEx.get(key, getValue.defaultValue);
            getValue.needsRefresh = false;
        }
        return getValue.value;
    }

    /**
     * bool flags
     */
    private static final String PHOTO_SCALE_MAX_OPTIMIZATION = "msc.gallery.photo_scale_max_optimization";
    private static final boolean defValuePhotoScaleMaxOptimization = false;

    /**
     * is Photo Scale Max Optimization?
     *
     * @return true or false
     */
    public boolean isPhotoScaleMaxOptimization() {
        return getBooleanProperty(PHOTO_SCALE_MAX_OPTIMIZATION);
    }

    private static final String ENLARGE_PICTURE = "msc.gallery.enlarge_picture";

    /**
     * is Enlarge Picture?
     *
     * @return true or false
     */
    public boolean isEnlargePicture() {
        return getBooleanProperty(ENLARGE_PICTURE);
    }

    private static final String CAST_MODE = "msc.config.cast_mode";

    /**
     * is cast mode
     *
     * @return true of false
     */
    public boolean isCastMode() {
        return getBooleanProperty(CAST_MODE);
    }

    private static final String MULTIWINDOW_OPTIMIZATION = "msc.config.multiwindow_optimization";

    /**
     * is MultiWindow Optimization
     *
     * @return true or false
     */
    public boolean isMultiwindowOptimization() {
        return getBooleanProperty(MULTIWINDOW_OPTIMIZATION);
    }

    /**
     * is Foldable
     *
     * @return true or false
     */
    public boolean isFoldable() {
        // Below 22 on this SDK counter, foldability comes from the two fold display properties:
        // either one being non-empty counts as foldable, and both default to "". From 22 on, the
        // platform fold manager decides.
        if (Build.VERSION.MAGIC_SDK_INT < 22) {
            return !TextUtils.isEmpty(getStringProperty(FOLD_DISPLAY)) || !TextUtils.isEmpty(getStringProperty(FOLD_DISP_SIZE));
        }
        return HwFoldScreenManagerEx.isFoldable();
    }

    /**
     * string flags
     */
    private static final String NOTCH_SIZE = "msc.config.notch_size";
    private static final String FOLD_DISPLAY = "msc.config.fold_disp";
    private static final String FOLD_DISP_SIZE = "persist.sys.fold.disp.size";

    public String getNotchSize() {
        return getStringProperty(NOTCH_SIZE);
    }

    public final void initFlags() {
        initBoolFlags();
    }

    /**
     * Every bool flag here defaults to false, so a missing property reads as disabled.
     */
    public final void initBoolFlags() {
        boolFlags.put(PHOTO_SCALE_MAX_OPTIMIZATION, new ConfigValue<>(defValuePhotoScaleMaxOptimization));
        // default value of enlarge picture is false
        boolFlags.put(ENLARGE_PICTURE, new ConfigValue<>(false));
        // default value of cast mode is false
        boolFlags.put(CAST_MODE, new ConfigValue<>(false));
        // default value of multiwindow optimization is false
        boolFlags.put(MULTIWINDOW_OPTIMIZATION, new ConfigValue<>(false));

        boolFlags.put("ro.feature.gallery.display_engine", new ConfigValue<>(false));
    }

    /**
     * Registers the two pool-size keys in intFlags with defaults 10 and 16.
     */
    public final void initIntFlags() {
        intFlags.put("ro.feature.gallery.thread_pool_num", new ConfigValue<Integer>(10));
        intFlags.put("ro.feature.gallery.thread_pool_max_num", new ConfigValue<>(16));
    }

    /**
     * The empty-string defaults let isFoldable treat a missing fold property as unset through
     * TextUtils.isEmpty.
     */
    public final void initStringFlags() {
        stringFlags.put("ro.build.characteristics", new ConfigValue<>(""));
        // default value of fold display is ""
        stringFlags.put(FOLD_DISPLAY, new ConfigValue<>(""));
        // default value of fold display size is ""
        stringFlags.put(FOLD_DISP_SIZE, new ConfigValue<>(""));
        // default value of notch size is ""
        stringFlags.put(NOTCH_SIZE, new ConfigValue<>(""));
    }
}
