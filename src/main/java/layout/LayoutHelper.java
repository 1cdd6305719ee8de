package layout;

import embed.SettingsEmbedHelper;

import android.app.Activity;
import android.content.Context;

/**
 * Layout decisions of the settings pages.
 */
public class LayoutHelper {
    /**
     * True when the page's toolbar needs its own top margin: the page is embedded beside the
     * system Settings, so it does not get the usual toolbar position.
     */
    public static boolean needsTopMargin(Context context) {
        return context instanceof Activity && SettingsEmbedHelper.isEmbeddedInSettings((Activity) context);
    }
}
