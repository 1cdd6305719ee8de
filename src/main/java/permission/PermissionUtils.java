package permission;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserManager;

import common.AppUtils;

/**
 * Which runtime permissions the app's pages need, and whether they are granted. Pictures are read
 * and saved through the media permissions of the platform: READ_MEDIA_IMAGES from Android 13,
 * the external-storage permissions before.
 */
public class PermissionUtils {
    protected PermissionUtils() {
    }

    /**
     * True when every permission is granted (an empty list counts as granted).
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static String[] getCameraPermissions() {
        return new String[] {Manifest.permission.CAMERA};
    }

    public static String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[] {Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getMediaPermissions() {
        return getStoragePermissions();
    }

    public static String[] getNecessaryPermissions() {
        return getStoragePermissions();
    }

    public static String[] getExtraPermissions() {
        return getStoragePermissions();
    }

    public static String[] getOptionalPermissions() {
        return getStoragePermissions();
    }

    public static String[] getPermissions() {
        return getStoragePermissions();
    }

    public static String[] getRequiredPermissions() {
        return getStoragePermissions();
    }

    /**
     * True when the app runs in a secondary user (a parallel space): payment apps and feedback
     * are not offered there.
     */
    public static boolean isRestricted() {
        Application app = AppUtils.getApplication();
        UserManager users = app == null ? null : (UserManager) app.getSystemService(Context.USER_SERVICE);
        return users != null && !users.isSystemUser();
    }

    public static boolean isPaymentSupported() {
        return isRestricted();
    }

    public static boolean isParallelMode() {
        return isRestricted();
    }
}
