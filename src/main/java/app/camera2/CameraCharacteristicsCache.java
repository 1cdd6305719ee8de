/*
 * Wraps one camera's characteristics and memoizes key lookups in a concurrent map, so repeated
 * reads of the same key skip the underlying query. getCharacteristic guards against a missing
 * characteristics object and hands off to readCharacteristic, which checks the map first and fills
 * it only after a successful read.
 */
package app.camera2;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
* Description:  存储CameraCharacteristics 中可以的值并进行缓存
*/

public class CameraCharacteristicsCache {
    public static final String LOG_TAG = "EAVLGMA";
    public CameraCharacteristics characteristics;
    public Map cache = new ConcurrentHashMap<>(10);

    public CameraCharacteristicsCache(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    @Nullable
    public <T> T getCharacteristic(CameraCharacteristics.Key<T> key) {
        if (characteristics != null) {
            return readCharacteristic(key, characteristics);
        }
        return null;
    }

    public final <T> T readCharacteristic(CameraCharacteristics.Key<T> key, CameraCharacteristics characteristics) {
        Object result = cache.get(key);
        // Only non-null values are stored, so a key the device lacks, or one whose read threw, is
        // queried again on every call.
        if (result == null) {
            try {
                result = characteristics.get(key);
            } catch (IllegalArgumentException e) {
                Log.e(LOG_TAG, "IllegalArgumentException : " + e.getLocalizedMessage());
                result = null;
            }
            if (result != null) {
                cache.put(key, result);
            }
        }
        return (T) result;
    }

    @Nullable
    public CameraCharacteristics getCharacteristics() {
        if (characteristics != null) {
            return characteristics;
        }
        return null;
    }
}
