package lenscommon;

import android.Manifest;
import android.os.Build;

/**
 * Permission groups the code-scan client asks for.
 */
public final class PermissionType {
    /**
     * Reading pictures, to scan a code in a picture of the gallery.
     */
    public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    private PermissionType() {
    }
}
