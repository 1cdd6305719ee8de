/*
 * Builds and sends analytics events for the code-scanning lens pages: entering and leaving the
 * landing page, showing scan results, more-menu actions, scan service calls and on-device
 * detection results. Each report method starts an event with AnalyticsTracker.newEvent and chains
 * fields onto the builder. It finishes with report on the application context. Most methods read
 * pageName and similar values from the hosting activity's launch intent through IntentParams.
 * Optional fields such as lensTab are added only when non-empty. serializeQrCodes uses
 * formatCodeInfo to turn detected codes into a JSON array of per-code descriptor strings.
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
import com.hihonor.lens.codescan.qrdetect.QrCodeInfo;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.docscan.IDocScanComp;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseParams, but its helpers are called statically as BaseParams.getPageName and
 * BaseParams.getBusiness.
 */
public class ScanCodeTracker implements BaseParams {
    /**
     * 进入lite lens落地页埋点
     */
    public static void trackEnterLiteLensPage(@NonNull Activity activity, BusinessType businessName, String pageName) {
        // Unlike most methods here, the page name and business come from the caller rather than
        // from the intent.
        AnalyticsTracker.newEvent(EventName.enterLiteLensPage)
                .withActivity(activity)
                .putBusiness("business", businessName)
                .put("pageName", pageName)
                .report(activity.getApplicationContext());
    }

    /**
     * 离开lite lens落地页埋点
     */
    public static void trackExitLiteLensPage(@NonNull Activity activity, BusinessType businessName, String pageName, OperationType operationName) {
        // Carries the same fields as the enter event plus the caller's operation type.
        AnalyticsTracker.newEvent(EventName.exitLiteLensPage)
                .withActivity(activity)
                .putBusiness("business", businessName)
                .put("pageName", pageName)
                .putOperation("operation", operationName)
                .report(activity.getApplicationContext());
    }

    private static void appendCardTypeParam(IntentParams intentParams, analytics.EventBuilder eventBuilder, IDocScanComp docScanComp) {
        // Falls back to the component's default card type when the intent has no cardType. The
        // leading "" forces string concatenation, so an Integer 3 becomes "3" and a null becomes
        // "null".
        eventBuilder.put("cardType", "" + intentParams.getValue("cardType", docScanComp.getDefaultCardType()));
    }


    /**
     * 进入码识别结果页面埋点
     */
    public static void reportScanCodeViewShownInFragment(@NonNull Fragment fragment, int codeCount) {
        // The page name comes from the fragment itself, while the intent comes from its host.
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only while attached.
        String pageName = BaseParams.getPageName(fragment);
        IntentParams intentParams = new IntentParams(fragment.requireActivity().getIntent());

        // For codeCount 2 this yields the string {"codeCount":2}.
        JsonObject codeParameter = new JsonObject();
        codeParameter.addProperty("codeCount", codeCount);
        String codeParameterString = codeParameter.toString();

        // This variant uses withIntentParams instead of withActivity, always sets business to
        // CODE_SCAN and adds no lensTab.
        AnalyticsTracker.newEvent(EventName.showScanCodeView)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType.CODE_SCAN)
                .put("pageName", pageName)
                .put("codeParameter", codeParameterString)
                .report(fragment.requireActivity().getApplicationContext());
    }

    /**
     * 更多菜单操作埋点
     */
    public static void reportMoreMenuOperation(@NonNull Activity activity, String lensTab, OperationType operationId) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        // isRetake defaults to false when the intent does not carry it.
        boolean isRetake = intentParams.getBoolean("isRetake", false);
        String pageName = intentParams.getString("pageName");
        // The business is derived from the lens tab through BaseParams.getBusiness and stored with
        // plain put, not putBusiness.
        analytics.EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventName.moreMenuOperation)
                .withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(lensTab))
                .put("pageName", pageName)
                .putOperation("operation", operationId);

        // cardType is added only for a non-empty tab equal to "card_scan" and only when a doc-scan
        // component is registered; otherwise the event goes out without it.
        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
            if (TextUtils.equals(lensTab, "card_scan")) {
                CompManager.getFirstComp(IDocScanComp.class)
                        .ifPresent(docScanComp -> appendCardTypeParam(intentParams, eventBuilder, docScanComp));
            }
        }

        // isRetake is appended last, after any optional fields, and then the event is sent.
        eventBuilder.put("isRetake", isRetake)
                .report(activity.getApplicationContext());
    }

    /**
     * 请求码识别服务埋点
     */
    public static void reportScanCodeServiceCall(@NonNull Activity activity, String lensTab, OperationType operationId, String codeParameter) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");

        // The page name comes from the intent here, not from the caller.
        analytics.EventBuilder eventBuilder =
                AnalyticsTracker.newEvent(EventName.callScanCodeService)
                        .withActivity(activity)
                        .putBusiness("business", BusinessType.CODE_SCAN)
                        .put("pageName", pageName);

        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
        }

        // The caller prepares codeParameter; it is passed through unchanged.
        eventBuilder.putOperation("operation", operationId)
                .put("codeParameter", codeParameter)
                .report(activity.getApplicationContext());
    }

    /**
     * 端侧码识别结果埋点
     */
    public static void reportScanCodeDetectResult(Activity activity, String lensTab, long costTime, int reqImgW, int reqImgH, String reqImgType, String resultType, int respDetectCount, int respDecodeCount, String respQrcodeInfo) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        analytics.EventBuilder eventBuilder =
                AnalyticsTracker.newEvent(EventName.detectScanCodeResult)
                        .withActivity(activity)
                        .putBusiness("business", BusinessType.CODE_SCAN)
                        .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
        }

        // dataSourceType is fixed to "client_algorithm" to mark an on-device result. The remaining
        // measurements are copied one-to-one from the parameters.
        eventBuilder.put("dataSourceType", "client_algorithm")
                .put("costTime", costTime)
                .put("reqImgW", reqImgW)
                .put("reqImgH", reqImgH)
                .put("reqImgType", reqImgType)
                .put("resultType", resultType)
                .put("respDetectCount", respDetectCount)
                .put("respDecodeCount", respDecodeCount)
                .put("respQrcodeInfo", respQrcodeInfo)
                .report(activity.getApplicationContext());
    }

    /**
     * 获取埋点字符串
     */
    public static String formatCodeInfo(String codeType, int centerX, int centerY, int qrCodeWidth) {
        // formatCodeInfo("QR", 120, 340, 80) gives
        // "codeType:QR;codeCenterX:120;codeCenterY:340;codeWidth:80". Fields are separated by ";"
        // with no trailing separator, and a null codeType is appended as "null".
        StringBuilder codeInfo = new StringBuilder();
        codeInfo.append("codeType");
        codeInfo.append(":");
        codeInfo.append(codeType);
        codeInfo.append(";");
        codeInfo.append("codeCenterX");
        codeInfo.append(":");
        codeInfo.append(centerX);
        codeInfo.append(";");
        codeInfo.append("codeCenterY");
        codeInfo.append(":");
        codeInfo.append(centerY);
        codeInfo.append(";");
        codeInfo.append("codeWidth");
        codeInfo.append(":");
        codeInfo.append(qrCodeWidth);
        return codeInfo.toString();
    }

    /**
     * 展示码识别结果埋点
     */
    public static void reportScanCodeViewShown(@NonNull Activity activity, String lensTab, int codeCount) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");


        // Produces the same codeParameter JSON as the fragment variant, but the page name comes
        // from the intent and lensTab is added when present.
        JsonObject codeParameter = new JsonObject();
        codeParameter.addProperty("codeCount", codeCount);
        String codeParameterString = codeParameter.toString();

        analytics.EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventName.showScanCodeView)
                .withActivity(activity)
                .putBusiness("business", BusinessType.CODE_SCAN)
                .put("pageName", pageName);

        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
        }

        eventBuilder.put("codeParameter", codeParameterString)
                .report(activity.getApplicationContext());
    }

    /**
     * 序列化qrCodes，跳过码值为空的项
     */
    public static String serializeQrCodes(List<QrCodeInfo> qrCodes) {
        // qrCodes must not be null. An empty list serializes to "[]".
        List<String> qrCodeInfoList = new ArrayList<>();
        for (int i = 0; i < qrCodes.size(); i++) {
            QrCodeInfo qrCodeInfo = qrCodes.get(i);
            String codeValue = qrCodeInfo.getCodeValue();
            // Codes with an empty or null value are skipped, so the array can be shorter than
            // qrCodes; three codes with one blank value produce a two-element array.
            if (!TextUtils.isEmpty(codeValue)) {
                // The code type is derived from the code's value through
                // UriPathResolver.getCodeType, not read from QrCodeInfo.
                String codeInfo =
                        ScanCodeTracker.formatCodeInfo(UriPathResolver.getCodeType(codeValue), qrCodeInfo.getCenterX(),
                                qrCodeInfo.getCenterY(), qrCodeInfo.getQrCodeWidth());
                qrCodeInfoList.add(codeInfo);
            }
        }
        // Produces a JSON array of strings such as
        // ["codeType:QR;codeCenterX:120;codeCenterY:340;codeWidth:80"].
        return json.GsonHolder.getGson().toJson(qrCodeInfoList);
    }

}
