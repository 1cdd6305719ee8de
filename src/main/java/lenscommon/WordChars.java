package lenscommon;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The torch assistant of the code-scan client's camera page: watches the light sensor and calls
 * back once when the surroundings turn dark, so that the page can switch the torch.
 */
public class WordChars implements SensorEventListener {
    /**
     * Light level in lux below which the surroundings count as dark.
     */
    public static final float DARK_LUX = 10f;

    private final SensorManager sensorManager;

    private Runnable callback;

    private boolean notified;

    public WordChars(Activity activity) {
        Object service = activity.getSystemService(Context.SENSOR_SERVICE);
        sensorManager = service instanceof SensorManager ? (SensorManager) service : null;
    }

    /**
     * Starts watching; the callback runs on the main thread, at most once.
     */
    public void setCallback(Runnable callback) {
        this.callback = callback;
        if (sensorManager != null) {
            Sensor light = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (light != null) {
                sensorManager.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void release() {
        callback = null;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (notified || callback == null || event.values.length == 0 || event.values[0] >= DARK_LUX) {
            return;
        }
        notified = true;
        callback.run();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
