package codescan;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a scanned url in the browser the system picks.
 */
public final class BrowserLauncher {
    private BrowserLauncher() {
    }

    /**
     * @return true when an activity was started for the url
     */
    public static boolean openBrowser(Context context, String url) {
        String target = url.trim();
        if (!target.contains("://")) {
            target = "http://" + target;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target).normalizeScheme());
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
