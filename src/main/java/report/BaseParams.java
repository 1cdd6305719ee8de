package report;

import SYLELIA.IntentParams;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.ModePageInfo;

/**
 * The business parameter the home page reports its camera modes under.
 */
public final class BaseParams {
    private BaseParams() {
    }

    /**
     * The tab (lensTab) of a camera mode: "DocScanModePage" reports as "doc_scan",
     * "VisionModePage" as "vision_object", as the mode table names them. A mode the table does
     * not know reports under the lensTab the page was started with ("" without one).
     *
     * @param activity the home page
     * @param modeName simple class name of the mode page
     * @return the tab
     */
    public static String buildParams(Activity activity, String modeName) {
        for (HomePage.ModeDescriptor descriptor : ModePageInfo.MODE_PAGE_ORDER) {
            if (TextUtils.equals(descriptor.pageName, modeName)) {
                return descriptor.modeKey;
            }
        }
        String lensTab = activity == null ? null : new IntentParams(activity.getIntent()).getString("lensTab");
        return lensTab == null ? "" : lensTab;
    }
}
