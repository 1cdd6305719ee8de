package sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;

/**
 * The device sensors the camera homes follow: the tilt of the device (gravity), the ambient
 * light and the battery state. The last light and battery readings are kept process-wide.
 */
public class RotationConfig {
    /**
     * Last battery level in percent, -1 until a battery broadcast arrived.
     */
    public static volatile int batteryLevel = -1;

    /**
     * Last ambient light in lux; unknown (not dim) until the light sensor reports.
     */
    public static volatile float lightLevel = Float.MAX_VALUE;

    private static final float DIM_LUX = 20.0f;
    private static final int LOW_BATTERY = 15;
    private static final float LEVEL_RATIO = 0.8f;

    private SensorManager sensorManager;
    private SensorEventListener gravityListener;
    private SensorEventListener lightListener;
    private BroadcastReceiver batteryReceiver;

    /**
     * Tilt of the device.
     */
    public interface RotationListener {
        /**
         * @param angleEnable true while the device is held about level (camera facing down)
         * @param ratio share of gravity along the screen normal, 0 (upright) to 1 (level)
         */
        void onChanged(boolean angleEnable, float ratio);
    }

    /**
     * Ambient light.
     */
    public interface LightListener {
        void onLightChanged(boolean isDim, float lightLevel);
    }

    /**
     * Battery state.
     */
    public interface StateListener {
        /**
         * @param enable false while the battery is low (15 percent or less)
         */
        void onStateChanged(boolean enable);
    }

    private SensorManager sensors(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        return sensorManager;
    }

    /**
     * Follows the device tilt until stop.
     */
    public void start(Context context, RotationListener listener) {
        SensorManager manager = sensors(context);
        Sensor gravity = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (gravity == null && manager != null) {
            gravity = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (gravity == null || listener == null) {
            return;
        }
        gravityListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                float norm = (float) Math.sqrt(x * x + y * y + z * z);
                float ratio = norm == 0f ? 0f : Math.abs(z) / norm;
                listener.onChanged(ratio >= LEVEL_RATIO, ratio);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        manager.registerListener(gravityListener, gravity, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Follows the ambient light until stop; 20 lux or less counts as dim.
     */
    public void startLightSensor(Context context, LightListener listener) {
        SensorManager manager = sensors(context);
        Sensor light = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light == null || listener == null) {
            return;
        }
        lightListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                lightLevel = event.values[0];
                listener.onLightChanged(lightLevel <= DIM_LUX, lightLevel);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        manager.registerListener(lightListener, light, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Follows the battery level until release.
     */
    public void addStateListener(Context context, StateListener listener) {
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                if (level < 0 || scale <= 0) {
                    return;
                }
                batteryLevel = level * 100 / scale;
                if (listener != null) {
                    listener.onStateChanged(batteryLevel > LOW_BATTERY);
                }
            }
        };
        context.getApplicationContext().registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * True while the battery state is followed.
     */
    public boolean isAvailable() {
        return batteryReceiver != null;
    }

    /**
     * Stops the tilt and light sensors.
     */
    public void stop() {
        if (sensorManager != null) {
            if (gravityListener != null) {
                sensorManager.unregisterListener(gravityListener);
            }
            if (lightListener != null) {
                sensorManager.unregisterListener(lightListener);
            }
        }
        gravityListener = null;
        lightListener = null;
    }

    /**
     * Stops following the battery.
     */
    public void release(Context context) {
        if (batteryReceiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(batteryReceiver);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
            batteryReceiver = null;
        }
    }
}
