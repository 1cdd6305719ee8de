package analytics;

import SYLELIA.IntentParams;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

/**
 * The business and page names the analytics events are reported under, derived from the page's
 * intent extras (lensTab, pageName). Reporters implement it to share these rules.
 */
public interface BaseParams {
    /**
     * The business of a page opened on a mode tab. The recognition tab ("vision_object") counts
     * as identify_object; the other tabs (code_scan, doc_scan, card_scan, translate, ...) are
     * their own business; a page without a tab has no business ("non").
     *
     * @param lensTab the lensTab extra, may be null
     * @return the business name
     */
    static String getBusiness(String lensTab) {
        if (TextUtils.isEmpty(lensTab)) {
            return BusinessType2.NON.getName();
        }
        if (TextUtils.equals(lensTab, "vision_object")) {
            return BusinessType2.IDENTIFY_OBJECT.getName();
        }
        return lensTab;
    }

    /**
     * The business of an event whose caller passes the tab it runs on.
     *
     * @param business tab or business name, may be null
     * @return the business name
     */
    static String toBusiness(String business) {
        return getBusiness(business);
    }

    /**
     * The business of a magic-text event on a page opened on the tab.
     *
     * @param lensTab the lensTab extra, may be null
     * @return the business name
     */
    static String getBusinessByLensTab(String lensTab) {
        return getBusiness(lensTab);
    }

    /**
     * The page name of a fragment: the pageName of its activity's intent, "#", then the
     * fragment's simple class name.
     *
     * @param fragment an attached fragment
     * @return page name
     */
    static String getPageName(Fragment fragment) {
        String pageName = null;
        if (fragment.getActivity() != null) {
            pageName = new IntentParams(fragment.getActivity().getIntent()).getString("pageName");
        }
        return pageName + "#" + fragment.getClass().getSimpleName();
    }

    /**
     * Tells the events of the document pages (the _4_2 events) from those of the recognition
     * pages (_4_1).
     */
    final class DocModeHelper {
        private static final String[] DOC_PAGES = {"PreviewActivity", "PreviewCardActivity", "TextExtractActivity"};

        private DocModeHelper() {
        }

        /**
         * @param pageName page name, with or without a "#fragment" suffix
         * @return true for a page of the document scan / text extract flow
         */
        public static boolean isDocModeEvent(String pageName) {
            if (TextUtils.isEmpty(pageName)) {
                return false;
            }
            int end = pageName.indexOf('#');
            String page = end < 0 ? pageName : pageName.substring(0, end);
            for (String docPage : DOC_PAGES) {
                if (docPage.equals(page)) {
                    return true;
                }
            }
            return false;
        }
    }
}
