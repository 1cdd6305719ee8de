package channel;

import SYLELIA.IntentParams;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/**
 * Works out which app started Lens, for the "outer_calling_pkg" extra.
 */
public class CallingPackageUtils extends common.CallingPackageUtils {
    /**
     * The "outer_calling_pkg" the intent already carries; else the calling package of an
     * activity; else (a service such as the quick-settings tile, which no app calls) this app.
     *
     * @param context the starting component
     * @param params the intent that started it
     * @return the calling package, never null
     */
    public static String resolveCallingPackage(Context context, IntentParams params) {
        String outer = params == null ? null : params.getStringExtra("outer_calling_pkg");
        if (!TextUtils.isEmpty(outer)) {
            return outer;
        }
        if (context instanceof Activity) {
            String calling = getCallingPackageName((Activity) context);
            if (!TextUtils.isEmpty(calling)) {
                return calling;
            }
        }
        return context.getPackageName();
    }
}
