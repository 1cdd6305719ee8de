package com.hihonor.lens.shopping.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import logging.LensLogger;

/**
 * The shop side of the shopping page: which web addresses the page may open, and how a product
 * page is handed to the Tmall or Taobao app, or to the app market when neither is installed.
 */
public final class TmallJsUtil {
    private static final String TAG = "TmallJsUtil";

    private static final String TMALL_PACKAGE = "com.tmall.wireless";

    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    private static final String[] SHOP_DOMAINS = {"tmall.com", "taobao.com", "tmall.hk"};

    private TmallJsUtil() {
    }

    /**
     * Checks that an address is an http(s) page of the shops' own domains or their sub-domains.
     *
     * @param uri address
     * @return true when the page may be opened
     */
    public static boolean checkTmallDomain(Uri uri) {
        if (uri == null || uri.getHost() == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = uri.getHost().toLowerCase();
        for (String domain : SHOP_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a product page in the Tmall app.
     *
     * @param context context
     * @param url product page
     * @param domainType shop filter the user had chosen
     */
    public static void openTmallUrl(Context context, String url, String domainType) {
        LensLogger.d(TAG, "openTmallUrl domainType:" + domainType);
        Uri uri = Uri.parse("tmall://page.tm/webview").buildUpon().appendQueryParameter("url", url).build();
        startApp(context, uri, TMALL_PACKAGE);
    }

    /**
     * Opens a product page in the Taobao app.
     *
     * @param context context
     * @param url product page
     * @param domainType shop filter the user had chosen
     */
    public static void openTaobaoUrl(Context context, String url, String domainType) {
        LensLogger.d(TAG, "openTaobaoUrl domainType:" + domainType);
        String address = url.replaceFirst("^https?://", "");
        startApp(context, Uri.parse("taobao://" + address), TAOBAO_PACKAGE);
    }

    /**
     * Opens the Tmall app's page in the app market so the user can install it.
     *
     * @param context context
     * @param url product page to open once installed (kept as the market referrer)
     */
    public static void openMarketForTmall(Context context, String url) {
        Uri.Builder builder = Uri.parse("market://details").buildUpon().appendQueryParameter("id", TMALL_PACKAGE);
        if (!TextUtils.isEmpty(url)) {
            builder.appendQueryParameter("referrer", url);
        }
        startApp(context, builder.build(), null);
    }

    private static void startApp(Context context, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LensLogger.e(TAG, "no app for " + uri.getScheme());
        }
    }
}
