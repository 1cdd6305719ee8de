/*
 * Answers device questions at run time: whether the build is a tablet, which of two chip families
 * the hardware belongs to, and whether that family counts as supported given the camera
 * architecture state held by GlobalCameraManager. Chip detection first asks a vendor telephony
 * service for a boolean, then falls back to matching the ro.hardware system property, both reached
 * through reflection. Reflective failures are logged and become false or the default value rather
 * than being thrown.
 */
package app.camera2;

import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class PlatformUtils {
    public static final String TAG = "HY";

    public static boolean isNewArch() {
        return GlobalCameraManager.getInstance().isNewArchReady();
    }

    public static boolean isSupportedChipPlatform() {
        // True only for one of the two recognized chip families while the new architecture is not
        // ready; once it is ready this is false whatever the chip.
        return (isMtkPlatform() || isQualcommPlatform()) && !isNewArch();
    }

    public static boolean isTablet() {
        String flavor = SystemPropertiesEx.get("ro.build.characteristics", "default");
        // Exact, case-sensitive match; a missing property yields "default", which is not a tablet.
        return "tablet".equals(flavor);
    }

    /**
     * Runs setAccessible inside a privileged block; if it is refused the failure is only logged,
     * and the later invoke then reports IllegalAccessException to its caller.
     */
    public static void makeAccessible(final Method method) {
        AccessController.doPrivileged(new PrivilegedAction() {
            @Override
            public Object run() {
                try {
                    method.setAccessible(true);
                } catch (SecurityException e) {
                    Log.e(getTag(), "get an Exception" + e.getMessage());
                }
                return null;
            }
        });
    }

    public static String getTag() {
        return TAG;
    }

    public static String getSystemProperty(String key, String defValue) {
        try {
            // Reaches the hidden static get(String, String) through reflection; a lookup or
            // invocation failure, or a non-String result, falls back to defValue.
            Method method = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class,
                    String.class);
            makeAccessible(method);
            Object object = method.invoke(null, key, defValue);
            if (object instanceof String) {
                return (String) object;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            Log.e(TAG, "Properties.get exception");
        }
        return defValue;
    }

    public static boolean isMtkPlatform() {
        return checkPlatform("isMTKPlatform") || matchesHardware("mt[0-9]*");
    }

    public static boolean isQualcommPlatform() {
        return checkPlatform("isQcomPlatform") || matchesHardware("qcom");
    }

    public static boolean matchesHardware(String pattern) {
        // String.matches needs the whole value to match: "mt6789" fits mt[0-9]*, "mt6789a" does
        // not, and the empty default fails both patterns.
        return getSystemProperty("ro.hardware", "").matches(pattern);
    }

    public static boolean checkPlatform(String methodName) {
        try {
            Class<?> localClass = Class.forName("com.hihonor.android.telephony.HwTelephonyManager");
            Method getDefaultMethod = localClass.getDeclaredMethod("getDefault");
            // getDefault is static, hence the null target; a null manager means the query cannot
            // be made and counts as false.
            Object hwTelephonyManager = getDefaultMethod.invoke(null);
            if (hwTelephonyManager == null) {
                return false;
            }
            Method localMethod = localClass.getDeclaredMethod(methodName);
            Object result = localMethod.invoke(hwTelephonyManager);
            if (result == null) {
                return false;
            }
            // A non-null result that is not a Boolean falls through to the final false.
            if (result instanceof Boolean) {
                return (boolean) result;
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "checkPlatform ClassNotFoundException" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "checkPlatform IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(TAG, "checkPlatform InvocationTargetException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "checkPlatform NoSuchMethodException" + e.getMessage());
        }
        return false;
    }
}
