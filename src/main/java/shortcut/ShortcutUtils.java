package shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.hihonor.lens.activity.HonorLensActivity;
import com.hihonor.lens.codescan.R;

import java.util.List;

/**
 * The home-screen shortcut to the code-scan page (HonorLensActivity, action
 * com.hihonor.lens.action.QRCODE).
 */
public final class ShortcutUtils {
    /**
     * Id of the code-scan shortcut.
     */
    public static final String SHORTCUT_ID = "lens_code_scan";

    /**
     * Action the code-scan page is started with.
     */
    public static final String ACTION_QRCODE = "com.hihonor.lens.action.QRCODE";

    private ShortcutUtils() {
    }

    public static boolean isShortcutAdded(Context context) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return false;
        }
        List<ShortcutInfo> pinned = manager.getPinnedShortcuts();
        for (ShortcutInfo info : pinned) {
            if (SHORTCUT_ID.equals(info.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the launcher to pin the shortcut; the user confirms it there.
     *
     * @return false when the launcher does not take pinned shortcuts
     */
    public static boolean requestShortcut(Context context) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return false;
        }
        Intent intent = new Intent(ACTION_QRCODE);
        intent.setComponent(new ComponentName(context, HonorLensActivity.class));
        intent.putExtra("channel", "shortcut");
        int icon = context.getApplicationInfo().icon;
        ShortcutInfo info = new ShortcutInfo.Builder(context, SHORTCUT_ID)
                .setShortLabel(context.getString(R.string.shortcut_mode_title))
                .setIcon(icon != 0 ? Icon.createWithResource(context, icon)
                        : Icon.createWithResource("android", android.R.drawable.ic_menu_camera))
                .setIntent(intent)
                .build();
        return manager.requestPinShortcut(info, null);
    }
}
