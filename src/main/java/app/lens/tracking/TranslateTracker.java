/*
 * Sends analytics events for the translation result page: entering it, leaving it, toggling
 * between the original and translated image, cloud translation results, and capsule button clicks.
 * The page methods come in activity and fragment pairs that report the same fields. The fragment
 * versions read the intent of the fragment's host activity and append "#" plus the fragment's
 * simple class name to the page name. That suffix keeps events from different fragments of one
 * activity apart. The language pair and scroll flag are packed into one JSON string,
 * translateParameter. Card-scan tabs also get a cardType, resolved through the first registered
 * IDocScanComp or its default card type.
 */
package app.lens.tracking;

import AnalyticsClient.AnalyticsTracker;

import analytics.BaseParams;
import analytics.BusinessType;
import analytics.EventName;
import operation.OperationType;

import SYLELIA.IntentParams;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.docscan.IDocScanComp;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Implements BaseParams, but uses its getBusiness helper through a static call.
 */
public class TranslateTracker implements BaseParams {
    /**
     * 进入翻译结果页埋点（页面名附加 Fragment 类名）
     */
    public static void trackEnterTranslateResultFromFragmentPlain(@NonNull Fragment fragment, String originLanguage, String targetLanguage, boolean isScrollScreen) {
        // getActivity is dereferenced directly, so this must be called only while the fragment is
        // attached to an activity.
        IntentParams intentParams = new IntentParams(fragment.getActivity().getIntent());
        // For an intent pageName of "result" and a fragment class TextResultFragment, this gives
        // "result#TextResultFragment".
        String pageName = intentParams.getString("pageName") + "#" + fragment.getClass().getSimpleName();
        String imgSourceType = intentParams.getString("imgSourceType");
        // For en to zh without scrolling, this yields
        // {"originLanguage":"en","targetLanguage":"zh","isScrollScreen":false}, with keys in
        // insertion order.
        JsonObject object = new JsonObject();
        object.addProperty("originLanguage", originLanguage);
        object.addProperty("targetLanguage", targetLanguage);
        object.addProperty("isScrollScreen", isScrollScreen);
        String translateParameter = object.toString();

        AnalyticsTracker.newEvent(EventName.enterTranslateResultPage)
                .withActivity(fragment.getActivity())
                .putBusiness("business", BusinessType.TRANSLATE)
                .put("pageName", pageName)
                .put("imgSourceType", imgSourceType)
                .put("translateParameter", translateParameter)
                .report(fragment.getActivity().getApplicationContext());
    }

    /**
     * 进入翻译结果页埋点
     */
    public static void trackEnterTranslateResultFromActivity(@NonNull Activity activity, String originLanguage, String targetLanguage, boolean isScrollScreen) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        // The activity variant reports the intent's page name without a suffix.
        String pageName = intentParams.getString("pageName");
        String imgSourceType = intentParams.getString("imgSourceType");
        JsonObject object = new JsonObject();
        object.addProperty("originLanguage", originLanguage);
        object.addProperty("targetLanguage", targetLanguage);
        object.addProperty("isScrollScreen", isScrollScreen);
        String translateParameter = object.toString();

        AnalyticsTracker.newEvent(EventName.enterTranslateResultPage)
                .withActivity(activity)
                .putBusiness("business", BusinessType.TRANSLATE)
                .put("pageName", pageName)
                .put("imgSourceType", imgSourceType)
                .put("translateParameter", translateParameter)
                .report(activity.getApplicationContext());
    }

    /**
     * 离开翻译结果页埋点（页面名附加 Fragment 类名）
     */
    public static void trackExitTranslateResultFromFragment(@NonNull Fragment fragment, String originLanguage, String targetLanguage, boolean isScrollScreen, OperationType operation) {
        // Fragment exit variant: it has the suffixed page name and adds the caller's operation to
        // the enter fields.
        IntentParams intentParams = new IntentParams(fragment.getActivity().getIntent());
        String pageName = intentParams.getString("pageName") + "#" + fragment.getClass().getSimpleName();
        String imgSourceType = intentParams.getString("imgSourceType");
        JsonObject object = new JsonObject();
        object.addProperty("originLanguage", originLanguage);
        object.addProperty("targetLanguage", targetLanguage);
        object.addProperty("isScrollScreen", isScrollScreen);
        String translateParameter = object.toString();

        // The event name differs from the enter event, but the business, imgSourceType and
        // translateParameter are built the same way.
        AnalyticsTracker.newEvent(EventName.exitTranslateResultPage)
                .withActivity(fragment.getActivity())
                .putBusiness("business", BusinessType.TRANSLATE)
                .put("pageName", pageName)
                .putOperation("operation", operation)
                .put("imgSourceType", imgSourceType)
                .put("translateParameter", translateParameter)
                .report(fragment.getActivity().getApplicationContext());
    }

    /**
     * 离开翻译结果页埋点
     */
    public static void trackExitTranslateResultFromActivity(@NonNull Activity activity, String originLanguage, String targetLanguage, boolean isScrollScreen, OperationType operation) {
        // Activity exit variant: it uses the plain intent page name.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String imgSourceType = intentParams.getString("imgSourceType");
        JsonObject object = new JsonObject();
        object.addProperty("originLanguage", originLanguage);
        object.addProperty("targetLanguage", targetLanguage);
        object.addProperty("isScrollScreen", isScrollScreen);
        String translateParameter = object.toString();

        AnalyticsTracker.newEvent(EventName.exitTranslateResultPage)
                .withActivity(activity)
                .putBusiness("business", BusinessType.TRANSLATE)
                .put("pageName", pageName)
                .putOperation("operation", operation)
                .put("imgSourceType", imgSourceType)
                .put("translateParameter", translateParameter)
                .report(activity.getApplicationContext());
    }

    /**
     * 点击切换原图/译图埋点
     */
    public static void trackImageTranslateSwitchFromActivity(@NonNull Activity activity, String originLanguage, String targetLanguage,
                                                             boolean isScrollScreen, OperationType operation) {
        // Carries the same fields as the enter event plus the operation, sent under the
        // image-switch event name.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String imgSourceType = intentParams.getString("imgSourceType");
        JsonObject object = new JsonObject();
        object.addProperty("originLanguage", originLanguage);
        object.addProperty("targetLanguage", targetLanguage);
        object.addProperty("isScrollScreen", isScrollScreen);
        String translateParameter = object.toString();

        AnalyticsTracker.newEvent(EventName.clkImgSwitchOriginalOrTranslation)
                .withActivity(activity)
                .putBusiness("business", BusinessType.TRANSLATE)
                .put("pageName", pageName)
                .put("imgSourceType", imgSourceType)
                .put("translateParameter", translateParameter)
                .putOperation("operation", operation)
                .report(activity.getApplicationContext());
    }

    /**
     * 点击切换原图/译图埋点（页面名附加 Fragment 类名）
     */
    public static void trackImageTranslateSwitchFromFragment(@NonNull Fragment fragment, String originLanguage, String targetLanguage,
                                                             boolean isScrollScreen, OperationType operation) {
        // Fragment version of the image-switch event, using the "#ClassName" page-name suffix.
        IntentParams intentParams = new IntentParams(fragment.getActivity().getIntent());
        String pageName = intentParams.getString("pageName") + "#" + fragment.getClass().getSimpleName();
        String imgSourceType = intentParams.getString("imgSourceType");
        JsonObject object = new JsonObject();
        object.addProperty("originLanguage", originLanguage);
        object.addProperty("targetLanguage", targetLanguage);
        object.addProperty("isScrollScreen", isScrollScreen);
        String translateParameter = object.toString();

        AnalyticsTracker.newEvent(EventName.clkImgSwitchOriginalOrTranslation)
                .withActivity(fragment.getActivity())
                .putBusiness("business", BusinessType.TRANSLATE)
                .put("pageName", pageName)
                .put("imgSourceType", imgSourceType)
                .put("translateParameter", translateParameter)
                .putOperation("operation", operation)
                .report(fragment.getActivity().getApplicationContext());
    }

    /**
     * 云侧翻译结果埋点
     */
    public static void reportCloudTranslateResult(@NonNull Activity activity, long costTime, int reqImgW, int reqImgH, String reqImgType, String reqLocalLanguage, int reqSplitIndex, int reqSplitCount, String originLanguage, String targetLanguage, String resultType) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        // Here lensTab is read from the intent, not passed in. It is later put unconditionally,
        // even when empty.
        String lensTab = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");

        // The builder is created first so that cardType can be added before the remaining fields.
        // The lambda below needs eventBuilder to be effectively final.
        analytics.EventBuilder eventBuilder =
                AnalyticsTracker.newEvent(EventName.callCloudTranslateResult).withActivity(activity);

        // TextUtils.equals accepts null, so a missing lensTab just fails the match and no cardType
        // is added.
        if (TextUtils.equals(lensTab, "card_scan")) {
            CompManager.getFirstComp(IDocScanComp.class)
                    .ifPresent(docScanComp -> appendCardTypeParamAlt(intentParams, eventBuilder, docScanComp));
        }

        eventBuilder.putBusiness("business", BusinessType.TRANSLATE)
                .put("pageName", pageName)
                .put("lensTab", lensTab)
                .put("imgSourceType", imgSourceType)
                .put("costTime", costTime)
                .put("reqImgW", reqImgW)
                .put("reqImgH", reqImgH)
                .put("reqImgType", reqImgType)
                .put("reqLocalLanguage", reqLocalLanguage)
                .put("reqSplitIndex", reqSplitIndex)
                .put("reqSplitCount", reqSplitCount)
                .put("originLanguage", originLanguage)
                .put("targetLanguage", targetLanguage)
                .put("resultType", resultType)
                .report(activity.getApplicationContext());
    }

    /**
     * Resolves cardType from the intent, falling back to the doc-scan component's default, and
     * stores it as a string through "" + concatenation.
     */
    public static void appendCardTypeParamAlt(IntentParams intentParams, analytics.EventBuilder eventBuilder, IDocScanComp docScanComp) {
        eventBuilder.put("cardType", "" + intentParams.getValue("cardType", docScanComp.getDefaultCardType()));
    }

    /**
     * Also resolves cardType from the intent, with the component's default as fallback, and
     * stringifies the value the same way.
     */
    public static void appendCardTypeParam(IntentParams intentParams, analytics.EventBuilder eventBuilder, IDocScanComp docScanComp) {
        eventBuilder.put("cardType", "" + intentParams.getValue("cardType", docScanComp.getDefaultCardType()));
    }

    /**
     * 点击功能胶囊按钮埋点
     */
    public static void trackCapsuleButtonClick(@NonNull Activity activity,  boolean inMoreMenu, int selectIndex, ArrayList<String> capsules, String operation) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");

        // Unlike the other methods here, the business is derived from the intent's lensTab rather
        // than fixed to TRANSLATE.
        String business = BaseParams.getBusiness(lensTab);
        // The capsule names become a JSON array string. For capsules ["a","b"], selectIndex 1 and
        // inMoreMenu true, the final parameter is
        // {"inMoreMenu":true,"selectIndex":1,"capsuleList":"[\"a\",\"b\"]"}. The array is escaped
        // because it is added as a string property.
        JSONArray capsuleList = new JSONArray(capsules);

        JsonObject capsureParameter = new JsonObject();
        capsureParameter.addProperty("inMoreMenu", inMoreMenu);
        capsureParameter.addProperty("selectIndex", selectIndex);
        String capsuleListString = capsuleList.toString();
        capsureParameter.addProperty("capsuleList", capsuleListString);

        analytics.EventBuilder eventBuilder =
                AnalyticsTracker.newEvent(EventName.clkCapsuleBtn).withActivity(activity);

        // lensTab is added only when non-empty. cardType is added only for "card_scan" when a
        // doc-scan component is registered.
        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
            if (TextUtils.equals(lensTab, "card_scan")) {
                CompManager.getFirstComp(IDocScanComp.class)
                        .ifPresent(docScanComp -> appendCardTypeParam(intentParams, eventBuilder, docScanComp));
            }
        }

        // operation here is a plain string stored with put, not an OperationType through
        // putOperation, and business is likewise stored with plain put.
        eventBuilder.put("business", business)
                .put("pageName", pageName)
                .put("operation", operation)
                .put("capsureParameter", capsureParameter.toString())
                .report(activity.getApplicationContext());
    }
}
