package app.scan.router;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import MEOA.LensLinkChecker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.aolens.RouteAction;
import com.hihonor.lens.comp.aolens.RouterResult;
import com.hihonor.lens.comp.codescan.IcodeScanComp;
import com.hihonor.lens.comp.codescan.QrCodeZenriLinComp;
import com.hihonor.lens.comp.codescan.beans.CloudRuleResult;

import java.util.Locale;

/**
 * Works out where a decoded code value goes: a cloud routing rule first, then by the value's
 * kind (web link, other app link, Wi-Fi, contact, book or product number, text).
 */
public class CodeScanRouter {
    /**
     * Result page scene that shows the text with a copy button (ScanViewFactory).
     */
    public static final int SCENE_TEXT = 1004;

    private static final String TAG = LogTagBuilder.build("Lens_DralaRo_", "CodeScanRouter");

    private final Context appContext;

    public CodeScanRouter(Context context) {
        this.appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Builds the route of a code value. Runs a database lookup, so callers use a worker thread.
     *
     * @param context context the result's intent is started from
     * @param codeValue decoded text
     * @return the route; null for an empty value. {@link RouterResult#checkResult} is false when no
     *     intent could be built
     */
    @Nullable
    public RouterResult route(Context context, String codeValue) {
        if (TextUtils.isEmpty(codeValue)) {
            return null;
        }
        Context ctx = context == null ? appContext : context;
        RouterResult ruleResult = routeByCloudRule(ctx, codeValue);
        if (ruleResult != null) {
            return ruleResult;
        }
        ParsedResult parsed = ResultParser.parseResult(new Result(codeValue, null, null, null));
        ParsedResultType type = parsed.getType();
        Logger2.info(TAG, "route type " + type);
        switch (type) {
            case WIFI:
                return new RouterResult(RouteAction.WIFI, codeValue,
                        CompManager.getFirstComp(IcodeScanComp.class)
                                .map(comp -> comp.getWifiConnectActivityIntent(ctx, codeValue)).orElse(null));
            case ADDRESSBOOK:
                return new RouterResult(RouteAction.VCARD, codeValue,
                        CompManager.getFirstComp(IcodeScanComp.class)
                                .map(comp -> comp.getInsertContactActivityIntent(ctx, codeValue)).orElse(null));
            case URI:
                return routeLink(ctx, codeValue);
            case ISBN:
                return new RouterResult(RouteAction.ISBN, codeValue, textIntent(ctx, codeValue));
            case PRODUCT:
                return new RouterResult(RouteAction.PRODUCT, codeValue, textIntent(ctx, codeValue));
            default:
                return new RouterResult(RouteAction.TEXT, codeValue, textIntent(ctx, codeValue));
        }
    }

    /**
     * @return the intent of the page that shows the value as text
     */
    @Nullable
    public Intent textIntent(Context context, String codeValue) {
        return CompManager.getFirstComp(IcodeScanComp.class)
                .map(comp -> comp.getQRCodeResultActivityIntent(context, SCENE_TEXT, codeValue, null, null))
                .orElse(null);
    }

    @Nullable
    private RouterResult routeByCloudRule(Context context, String codeValue) {
        QrCodeZenriLinComp ruleComp = CompManager.getFirstComp(QrCodeZenriLinComp.class).orElse(null);
        if (ruleComp == null) {
            return null;
        }
        CloudRuleResult ruleResult = ruleComp.getCloudInfoHandler(context).startByRuleTable(context, codeValue);
        if (ruleResult == null || !ruleResult.hasResult() || ruleResult.getIntent() == null) {
            return null;
        }
        Intent intent = ruleResult.getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return new RouterResult(RouteAction.INTENT, codeValue, intent);
    }

    private RouterResult routeLink(Context context, String codeValue) {
        String lower = codeValue.toLowerCase(Locale.ROOT);
        boolean isWeb = lower.startsWith("http://") || lower.startsWith("https://")
                || (!lower.contains("://") && LensLinkChecker.isValidUrl(codeValue));
        String link = isWeb && !lower.contains("://") ? "http://" + codeValue : codeValue;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link).normalizeScheme());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isWeb) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            return new RouterResult(RouteAction.BROWSER, codeValue, intent);
        }
        return new RouterResult(RouteAction.INTENT, codeValue, intent);
    }
}
