/*
 * Builds and sends analytics events for the lens camera, recognition-result, text-selection,
 * shopping and object-identification screens. Most public methods follow one path: they read page
 * context (pageName, lensTab, imgSourceType, isRetake) from the hosting activity's intent through
 * IntentParams. They then start an EventBuilder from AnalyticsClient.AnalyticsTracker for a fixed
 * EventType, add fields, and call report, and for some events upload, usually on the application
 * context. Card-scan events add a cardType taken from the first registered IDocScanComp. Shopping
 * and identification events read the highlighted object from the overlay of a TellaRen activity
 * into an objParameter JSON string. The static helpers turn OCR results, entity lists and object
 * lists into counts, compact Gson JSON or bracketed summaries, and the many short methods near the
 * end only hand their arguments on to the full reports.
 */
package app.lens.tracking;

import analytics.BaseParams;
import analytics.BusinessType2;
import analytics.EventBuilder;
import analytics.EventType;
import operation.OperationType;

import SYLELIA.IntentParams;
import utils.LocaleUtils;
import SYLELIA.ListUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.channel.ChannelType;
import app.tellaren.TellaRen;
import panel.Boundary;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.docscan.IDocScanComp;
import com.hihonor.lens.home2.model.bean.FocusAndScaleParams;
import com.hihonor.lens.home2.model.dto.ICResponseBody;
import com.hihonor.lens.home2.model.dto.ObjectInfo;
import com.hihonor.lens.overlaynew.entity.bean.NluEntityInfo;
import com.hihonor.lens.shopping.ShoppingEntity;
import com.hihonor.lens.vision.VisionOverLayout;
import com.hihonor.magictext.DetectMode;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;

import detect.DetectResult2;
import geometry.BitmapUtils2;
import market.MarketBeanFormatter;
import overlay.MultiObjectInfo;
import app.text.TextModel.OcrLine;
import page.ModePageWrapper;
import session.SessionIdUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import views.TextBlock2;

/**
 *数采：上报工具类
 */
public class ReportUtils implements BaseParams {
    // 全部功能页面服务点击
    public static void reportServiceClickInAllFunctions(Activity activity, String serviceName, OperationType operationType) {
        // Records a service click on the all-functions page. business is the empty string rather
        // than a BusinessType2 name. report receives the activity itself, not its application
        // context, and there is no upload call. reportEntryClicked and the String overload of
        // reportOperation both hand on here with their arguments unchanged.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkServiceInAllFunctionPage)
                .withIntentParams(intentParams)
                .put("business", "")
                .put("pageName", pageName)
                .put("serviceName", serviceName)
                .putOperation("operation", operationType)
                .report(activity);
    }

    public static void reportEmptyEvent(@NonNull Activity activity, String first, String second, int value) {
    }

    /*******
     * 拍摄按钮点击上报
     */
    public static void reportShutterSubmit(@NonNull Activity activity, String business, int picCount) {
        // Shutter-submit event. Fields go in this order: business (converted by
        // BaseParams.toBusiness), pageName, the optional lensTab/cardType block, then picCount.
        // The event is both reported and uploaded. reportSaveClick hands on here, so a save click
        // is sent under the clkShutterSubmitBtn type.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkShutterSubmitBtn)
                .withIntentParams(intentParams)
                .put("business", BaseParams.toBusiness(business))
                .put("pageName", pageName);
        // TextUtils.isEmpty is true for both null and "", so a null or empty business still
        // produces a business field through toBusiness but adds no lensTab and never reaches the
        // card_scan check.
        if (!TextUtils.isEmpty(business)) {
            builder.put("lensTab", business);
            // 卡证的cardType 特殊处理
            if (TextUtils.equals(business, "card_scan")) {
                // CompManager.getFirstComp returns an Optional, so when no IDocScanComp is present
                // the event goes out without a cardType field and nothing fails. The lambda writes
                // into builder, which works because builder is never reassigned after it is
                // created.
                CompManager.getFirstComp(IDocScanComp.class).ifPresent(docScanComp -> addCardTypeOnShutter(intentParams, builder, docScanComp));
            }
        }
        // picCount is put last, after any cardType. report and upload both take the application
        // context, not the activity.
        builder.put("picCount", picCount)
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    public static void addCardTypeOnShutter(IntentParams intentParams, EventBuilder builder, IDocScanComp docScanComp) {
        // cardType is read from the intent params, with the component's default card type passed
        // as the fallback argument. Prefixing "" turns whatever get returns into its string form,
        // so an Integer 2 is sent as "2". Each addCardTypeOn... helper in this class has this same
        // one-line body, so a change to the key or the fallback has to be made in each of them.
        builder.put("cardType", "" + intentParams.get("cardType", docScanComp.getDefaultCardType()));
    }

    /*******
     * 小胶囊按钮点击上报
     */
    public static void reportCapsuleClick(@NonNull Activity activity, boolean isMoreMenu, int selectMenuIndex, ArrayList<String> capsureArrayList, String operation) {
        // Unlike the shutter report, business is not a parameter here. The raw tab string comes
        // from the intent's lensTab and is converted by toBusiness for the business field.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String business = intentParams.getString("lensTab");
        String businessName = BaseParams.toBusiness(business);
        // The capsule names go through an org.json JSONArray, and its toString result is stored as
        // a string property. capsuleList therefore ends up as an escaped JSON string inside
        // capsureParameter. For example, ["copy","share"] becomes
        // "capsuleList":"[\"copy\",\"share\"]".
        JSONArray jsonArr = new JSONArray(capsureArrayList);
        JsonObject capsureObject = new JsonObject();
        capsureObject.addProperty("inMoreMenu", isMoreMenu);
        capsureObject.addProperty("selectIndex", selectMenuIndex);
        capsureObject.addProperty("capsuleList", jsonArr.toString());
        // The builder takes withActivity instead of withIntentParams. intentParams is still built
        // above because the card_scan branch reads cardType from it.
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkCapsuleBtn)
                .withActivity(activity);
        if (!TextUtils.isEmpty(business)) {
            builder.put("lensTab", business);
            //卡证的cardType 特殊处理
            if (TextUtils.equals(business, "card_scan")) {
                // This is the same card_scan branch as in the shutter report, keyed on the lensTab
                // value from the intent.
                CompManager.getFirstComp(IDocScanComp.class).ifPresent(docScanComp -> addCardTypeOnCapsule(intentParams, builder, docScanComp));
            }
        }
        // operation is put as the raw string the caller passed, not through putOperation. The
        // event is reported but not uploaded. reportMenuClick reaches this method with its
        // position and isMoreMenu arguments swapped into this method's order.
        builder.put("business", businessName)
                .put("pageName", pageName)
                .put("operation", operation)
                .put("capsureParameter", capsureObject.toString())
                .report(activity.getApplicationContext());
    }

    public static void addCardTypeOnCapsule(IntentParams intentParams, EventBuilder builder, IDocScanComp docScanComp) {
        builder.put("cardType", "" + intentParams.get("cardType", docScanComp.getDefaultCardType()));
    }

    /**
     * Packs six camera settings into one compact JSON string; Gson keeps insertion order. For
     * example, ("photo","on","off","auto",1.5f,3) gives
     * {"cameraCaptureMode":"photo","cameraAutoShutter":"on","cameraFilterMode":"off","cameraFlashMode":"auto","cameraZoomValue":1.5,"cameraVolume":3}.
     * The result can be passed as the cameraParameter argument of the capture-click reports.
     */
    public static String buildCameraParams(String captureMod, String ocrAutoCapture, String showOriImg, String flashModel, float ratio, int cameraEvopcity) {
        // A null String argument is stored as JSON null by Gson's addProperty, not as "null" text.
        JsonObject cameraObject = new JsonObject();
        cameraObject.addProperty("cameraCaptureMode", captureMod);
        cameraObject.addProperty("cameraAutoShutter", ocrAutoCapture);
        cameraObject.addProperty("cameraFilterMode", showOriImg);
        cameraObject.addProperty("cameraFlashMode", flashModel);
        cameraObject.addProperty("cameraZoomValue", ratio);
        cameraObject.addProperty("cameraVolume", cameraEvopcity);
        return cameraObject.toString();

    }

    /**
     * 获取类型
     *
     * @param flashMode 0  自动  AUTO
     *                  1  关闭  OFF
     *                  2  常亮  ON
     *                  3  拍照闪光  ALWAYS ON
     * @return 闪光灯模式名称，未知模式返回空字符串
     */
    public static String flashModeName(int flashMode) {
        // The value starts empty, so any code outside 0 to 3 returns "" after the warning is
        // logged. For example, 3 gives "always_on", while 5 logs "unKnow camera flash mode:5" and
        // returns "".
        String flashModeText = "";
        switch (flashMode) {
            case 0:
                flashModeText = "auto";
                break;
            case 1:
                flashModeText = "off";
                break;
            case 2:
                flashModeText = "on";
                break;
            case 3:
                flashModeText = "always_on";
                break;
            default:
                logging.Logger2.warn("ReportLensHome", "unKnow camera flash mode:" + flashMode);
                break;
        }
        return flashModeText;
    }

    /**
     * 拍摄按钮点击上报
     */
    public static void reportCaptureClickWithParam(@NonNull Activity activity, String business, String cameraParameter) {
        // Capture-click event with a camera parameter string. isRetake is read from the intent
        // with a default of false, and the event is both reported and uploaded.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        boolean isRetake = intentParams.getBoolean("isRetake", false);
        String pageName = intentParams.getString("pageName");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkCaptureBtn)
                .withIntentParams(intentParams)
                .put("business", BaseParams.toBusiness(business))
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(business)) {
            builder.put("lensTab", business);
            //卡证的cardType 特殊处理
            if (TextUtils.equals(business, "card_scan")) {
                CompManager.getFirstComp(IDocScanComp.class).ifPresent(docScanComp -> addCardTypeOnCapture(intentParams, builder, docScanComp));
            }
        }
        // isRetake is put as a boolean and cameraParameter is passed through as given, for example
        // the output of buildCameraParams.
        builder.put("isRetake", isRetake)
                .put("cameraParameter", cameraParameter)
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());

    }

    public static void addCardTypeOnCapture(IntentParams intentParams, EventBuilder builder, IDocScanComp docScanComp) {
        builder.put("cardType", "" + intentParams.get("cardType", docScanComp.getDefaultCardType()));
    }

    /**
     * 相机异常上报(带业务场景)
     */
    public static void reportCameraFailure(@NonNull Activity activity, String business, int failureReason) {
        // Camera failure with a business context. reportCameraError hands on here. The event is
        // reported only, with no upload.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        boolean isRetake = intentParams.getBoolean("isRetake", false);
        String pageName = intentParams.getString("pageName");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.monitorCameraFailure)
                .withIntentParams(intentParams)
                .put("business", BaseParams.toBusiness(business))
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(business)) {
            builder.put("lensTab", business);
            //卡证的cardType 特殊处理
            if(TextUtils.equals(business, "card_scan")){
                CompManager.getFirstComp(IDocScanComp.class).ifPresent(docScanComp -> addCardTypeOnFailure(intentParams, builder, docScanComp));
            }
        }
        // failureReason is turned into a string by "" + int, so 7 is sent as "7".
        builder.put("isRetake", isRetake)
                .put("failureReason", "" + failureReason)
                .report(activity.getApplicationContext());
    }

    public static void addCardTypeOnFailure(IntentParams intentParams, EventBuilder builder, IDocScanComp docScanComp) {
        builder.put("cardType", "" + intentParams.get("cardType", docScanComp.getDefaultCardType()));
    }

    /**
     * 相机异常上报
     */
    public static void reportCameraFailureSimple(@NonNull Activity activity, int failureReason) {
        // A shorter form of the camera-failure event under the same EventType. business is fixed
        // to BusinessType2.NON through putBusiness, and there is no lensTab, cardType or isRetake
        // field.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.monitorCameraFailure)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.NON)
                .put("pageName", pageName)
                .put("failureReason", "" + failureReason)
                .report(activity.getApplicationContext());

    }

    /**
     * 点击导入图片按钮
     */
    public static void reportImportImgClick(@NonNull Activity activity, String business) {
        // Import-image click with a business. It is reported and uploaded, and reportThumbClick
        // hands on here. reportImportImgButtonClick sends the same clkImportImgBtn type but
        // without lensTab or isRetake.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        boolean isRetake = intentParams.getBoolean("isRetake", false);
        String pageName = intentParams.getString("pageName");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkImportImgBtn)
                .withIntentParams(intentParams)
                .put("business", BaseParams.toBusiness(business))
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(business)) {
            builder.put("lensTab", business);
            //卡证的cardType 特殊处理
            if (TextUtils.equals(business, "card_scan")) {
                CompManager.getFirstComp(IDocScanComp.class).ifPresent(docScanComp -> addCardTypeOnImport(intentParams, builder, docScanComp));
            }
        }
        builder.put("isRetake", isRetake)
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    public static void addCardTypeOnImport(IntentParams intentParams, EventBuilder builder, IDocScanComp docScanComp) {
        builder.put("cardType", "" + intentParams.get("cardType", docScanComp.getDefaultCardType()));
    }

    /**
     * 更多菜单操作上报
     */
    public static void reportMoreMenuOperation(@NonNull Activity activity, String business, OperationType operationType) {
        // More-menu operation. Here the operation is put before the lensTab block, and the event
        // is reported only.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        boolean isRetake = intentParams.getBoolean("isRetake", false);
        String pageName = intentParams.getString("pageName");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.moreMenuOperation)
                .withIntentParams(intentParams)
                .put("business", BaseParams.toBusiness(business))
                .put("pageName", pageName)
                .putOperation("operation", operationType);
        if (!TextUtils.isEmpty(business)) {
            builder.put("lensTab", business);
            //卡证的cardType 特殊处理
            if (TextUtils.equals(business, "card_scan")) {
                CompManager.getFirstComp(IDocScanComp.class).ifPresent(docScanComp -> addCardTypeOnMoreMenu(intentParams, builder, docScanComp));
            }
        }
        builder.put("isRetake", isRetake)
                .report(activity.getApplicationContext());
    }

    public static void addCardTypeOnMoreMenu(IntentParams intentParams, EventBuilder builder, IDocScanComp docScanComp) {
        builder.put("cardType", "" + intentParams.get("cardType", docScanComp.getDefaultCardType()));

    }

    /**
     * 退出相机界面数采
     */
    public static void reportExitVisionLens(@NonNull Activity activity, String business, OperationType operationType) {
        // Exit from the vision lens page with a business, reported and uploaded. reportExit hands
        // on here. reportVisionLensExit sends the same exitVisionLensPage type, but with focus
        // counters and stream counts in place of lensTab and isRetake.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        boolean isRetake = intentParams.getBoolean("isRetake", false);
        String pageName = intentParams.getString("pageName");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.exitVisionLensPage)
                .withIntentParams(intentParams)
                .put("business", BaseParams.toBusiness(business))
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(business)) {
            builder.put("lensTab", business);
            //卡证的cardType 特殊处理
            if (TextUtils.equals(business, "card_scan")) {
                CompManager.getFirstComp(IDocScanComp.class).ifPresent(docScanComp -> addCardTypeOnExit(intentParams, builder, docScanComp));
            }
        }
        builder.putOperation("operation", operationType)
                .put("isRetake", isRetake)
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    public static void addCardTypeOnExit(IntentParams intentParams, EventBuilder builder, IDocScanComp docScanComp) {
        builder.put("cardType", "" + intentParams.get("cardType", docScanComp.getDefaultCardType()));
    }

    /**
     * 识屏服务调用上报
     */
    public static void reportScreenRecognition(@NonNull Context context, IntentParams intentParams, String clientPkgName, Boolean isClientPkg, String resultType) {
        // The caller supplies the IntentParams, so this report needs only a Context and no
        // activity intent. The builder calls are made one by one rather than chained, and they
        // return the same builder.
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.callScreenRecognitionService);
        builder.withIntentParams(intentParams);
        builder.putBusiness("business", BusinessType2.NON);

        // clientPkgName and isChatPage are guarded by a null check only, so an empty package name
        // is still sent. isChatPage takes the value of the isClientPkg Boolean.
        if (clientPkgName != null) {
            builder.put("clientPkgName", clientPkgName);
        }
        if (isClientPkg != null) {
            builder.put("isChatPage", isClientPkg);
        }

        // resultType is put whatever its value, including null.
        builder.put("resultType", resultType)
                .report(context.getApplicationContext());
    }

    /**
     * 添加文档图片预览
     */
    public static void reportAddDocPreview(@NonNull Activity activity, String business, String lensTab, String imgSourceType, OperationType operationType) {
        // Add-document-preview event. business is put exactly as given, without toBusiness, and
        // lensTab is always put, even when it is null or empty.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.addDocPreviewImg)
                .withIntentParams(intentParams)
                .put("business", business)
                .put("pageName", pageName)
                .put("lensTab", lensTab);
        //卡证的cardType 特殊处理
        if (TextUtils.equals(lensTab, "card_scan")) {
            CompManager.getFirstComp(IDocScanComp.class).ifPresent(docScanComp -> addCardTypeOnAddPreview(intentParams, builder, docScanComp));
        }
        // imgSourceType comes from the argument, not from the intent. operation goes through
        // putOperation, and the event is reported only.
        builder.put("imgSourceType", imgSourceType)
                .putOperation("operation", operationType)
                .report(activity.getApplicationContext());

    }

    public static void addCardTypeOnAddPreview(IntentParams intentParams, EventBuilder builder, IDocScanComp docScanComp) {
        builder.put("cardType", "" + intentParams.get("cardType", docScanComp.getDefaultCardType()));
    }

    /**
     * 替换文档图片预览
     */
    public static void reportReplaceDocPreview(@NonNull Activity activity, String business, String lensTab, String imgSourceType, OperationType operationType) {
        // Replace-document-preview event. It has the same shape as reportAddDocPreview, with only
        // the EventType and the card-type helper changed.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.replaceDocPreviewImg)
                .withIntentParams(intentParams)
                .put("business", business)
                .put("pageName", pageName)
                .put("lensTab", lensTab);
        //卡证的cardType 特殊处理
        if (TextUtils.equals(lensTab, "card_scan")) {
            CompManager.getFirstComp(IDocScanComp.class).ifPresent(docScanComp -> addCardTypeOnReplacePreview(intentParams, builder, docScanComp));
        }
        builder.put("imgSourceType", imgSourceType)
                .putOperation("operation", operationType)
                .report(activity.getApplicationContext());

    }

    public static void addCardTypeOnReplacePreview(IntentParams intentParams, EventBuilder builder, IDocScanComp docScanComp) {
        builder.put("cardType", "" + intentParams.get("cardType", docScanComp.getDefaultCardType()));
    }

    /******
     * MagicText 视图展现上报
     */
    public static void reportMagicTextShow(@NonNull Fragment fragment, String imgSourceType, int modeType, int textRowNumber, int textLength, int maxRowTextLength, String textEntitys, int otherTextLength) {
        // Although fragment is marked @NonNull, it is checked for null here, as is a fragment with
        // no activity. Either case returns without sending anything.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        // pageName comes from BaseParams.getPageName(fragment) rather than from the intent extras.
        String pageName = BaseParams.getPageName(fragment);
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.showMagicTextView)
                .withActivity(fragment.getActivity())
                .put("business", BusinessType2.NON.getName())
                .put("pageName", pageName);
        // imgSourceType is added only when it is non-empty.
        if (!TextUtils.isEmpty(imgSourceType)) {
            builder.put("imgSourceType", imgSourceType);
        }
        // MagicText 业务参数
        JsonObject objectParam = new JsonObject();
        // The JSON keys differ from the parameter names. modeType becomes language, textRowNumber
        // becomes rowCount, textLength becomes charCount, maxRowTextLength becomes maxRowCount,
        // textEntitys becomes entities, and otherTextLength becomes unentityCharCount. For
        // example, (2, 3, 40, 18, "[]", 40) gives
        // {"language":2,"rowCount":3,"charCount":40,"maxRowCount":18,"entities":"[]","unentityCharCount":40}.
        objectParam.addProperty("language", modeType);
        objectParam.addProperty("rowCount", textRowNumber);
        objectParam.addProperty("charCount", textLength);
        objectParam.addProperty("maxRowCount", maxRowTextLength);
        objectParam.addProperty("entities", textEntitys);
        objectParam.addProperty("unentityCharCount", otherTextLength);
        builder.put("magictextParameter", objectParam.toString())
                .report(fragment.getActivity().getApplicationContext());
    }

    /******
     * 框选文字上报接口
     */
    public static void reportMagicTextSelect(@NonNull Fragment fragment, boolean isHighTextRect, int textLength, int selectTextLength, String optionParameter) {
        // This is the same detached-fragment guard as reportMagicTextShow: with no activity, no
        // event is sent.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        String pageName = BaseParams.getPageName(fragment);
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.selectMagicText)
                .withActivity(fragment.getActivity())
                .put("business", BusinessType2.NON.getName())
                .put("operation", optionParameter)
                .put("pageName", pageName);

        // textParameter has the same three keys that buildTextParameter produces. For example,
        // (true, 40, 12) gives {"isHighLight":true,"charCount":40,"selectedCharCount":12}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isHighLight", isHighTextRect);
        jsonObject.addProperty("charCount", textLength);
        jsonObject.addProperty("selectedCharCount", selectTextLength);
        builder.put("textParameter", jsonObject.toString())
                .report(fragment.getActivity().getApplicationContext());
    }

    /**
     * 图片相似度数采上报
     *
     */
    public static void reportImgSimilarity(@NonNull Fragment fragment, long reqCostTime, boolean respSimilarity, int reqImgH, int reqImgW, String dataSourceType, String resultTypeData) {
        // Only the activity is checked here. The fragment itself is dereferenced directly, so it
        // must not be null.
        if (fragment.getActivity() == null) {
            return;
        }
        String pageName = BaseParams.getPageName(fragment);
        IntentParams intentParams = new IntentParams(fragment.getActivity().getIntent());
        String imgSourceType = intentParams.getString("imgSourceType");
        // costTime is put as a long and respSimilarity as a boolean. imgSourceType is taken from
        // the intent, not passed in. resultType carries resultTypeData.
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.imgSimilarityResult)
                .withIntentParams(intentParams)
                .put("business", BusinessType2.NON.getName())
                .put("pageName", pageName)
                .put("dataSourceType", dataSourceType)
                .put("costTime", reqCostTime)
                .put("reqImgH", reqImgH)
                .put("reqImgW", reqImgW)
                .put("respSimilarity", respSimilarity)
                .put("imgSourceType", imgSourceType)
                .put("resultType", resultTypeData);
        builder.report(fragment.getActivity().getApplicationContext());
    }

    public static void showExitVqaDialog(Fragment fragment, String buttonCode, List<MarketBean> questions) {
        // getActivity() is dereferenced with no check, so the fragment must be attached when this
        // runs.
        IntentParams intentParams = new IntentParams(fragment.getActivity().getIntent());
        String pageName = intentParams.getString("pageName");
        // The page name gets "#" and the fragment's simple class name appended. For example,
        // "lens" with a fragment class VqaFragment gives "lens#VqaFragment". If getString returns
        // null, plain string concatenation gives "null#VqaFragment".
        pageName = pageName + "#" + fragment.getClass().getSimpleName();
        String imgSourceType = intentParams.getString("imgSourceType");
        // dialogContent is built by MarketBeanFormatter from the question list, and dialogId
        // carries buttonCode. report receives the activity rather than its application context.
        String dialogContent = MarketBeanFormatter.toDialogContent(questions);
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.exitVQADialog)
                .withIntentParams(intentParams)
                .put("pageName", pageName)
                .putBusiness("business", BusinessType2.NON)
                .put("imgSourceType", imgSourceType)
                .put("dialogId", buttonCode)
                .put("dialogContent", dialogContent)
                .report(fragment.getActivity());
    }

    /**
     * 进入实时问答页面数采
     */
    public static void reportEnterRealTimeQa(Fragment fragment) {
        // Entry to the real-time QA page. It uses the same "#" + class-name page suffix and also
        // needs an attached fragment.
        IntentParams intentParams = new IntentParams(fragment.getActivity().getIntent());
        String pageName = intentParams.getString("pageName");
        pageName = pageName + "#" + fragment.getClass().getSimpleName();
        String imgSourceType = intentParams.getString("imgSourceType");
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.enterRealTimeQAPage)
                .withIntentParams(intentParams)
                .put("pageName", pageName)
                .putBusiness("business", BusinessType2.NON)
                .put("imgSourceType", imgSourceType)
                .report(fragment.getActivity());
    }

    /**
     * 退出实时问答页面数采上报
     */
    public static void reportExitRealTimeQa(Fragment fragment, OperationType operation, int subTitleNumber) {
        // Unlike the entry report, the page name here has no fragment suffix and business is the
        // empty string. subtitleDisplay carries subTitleNumber as an int.
        IntentParams intentParams = new IntentParams(fragment.getActivity().getIntent());
        String pageName = intentParams.getString("pageName");
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.exitRealTimeQAPage)
                .withIntentParams(intentParams)
                .put("business", "")
                .put("pageName", pageName)
                .putOperation("operation", operation)
                .put("subtitleDisplay", subTitleNumber)
                .report(fragment.getActivity());
    }

    /**
     * 进入识别结果页数采上报
     */
    public static void reportRecognizeResultPage(@NonNull Activity activity, Bitmap bitmap, String callerPackName,
                                                 String callerClassName) {
        // Entry to the recognition result page. The raw tab comes from lensTab in the intent and
        // is converted for business. Both reportEnter and reportPageShow lead here.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String business = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.enterRecognizeResultPage)
                .withActivity(activity)
                .put("business", BaseParams.toBusiness(business))
                .put("pageName", pageName)
                .put("imgSourceType", imgSourceType);
        // The caller's package and class names are optional fields, added only when non-empty.
        // reportRecognizeResultPageWithoutCaller passes null for both, so neither field is sent on
        // that path.
        if (!TextUtils.isEmpty(callerPackName)) {
            builder.put("clientPkgName", callerPackName);
        }
        if (!TextUtils.isEmpty(callerClassName)) {
            builder.put("clientActName", callerClassName);
        }
        if (!TextUtils.isEmpty(business)) {
            builder.put("lensTab", business);
            // 卡证相关业务处理
            if (TextUtils.equals(business, "card_scan")) {
                CompManager.getFirstComp(IDocScanComp.class).ifPresent(docScanComp -> addCardTypeOnRecognize(intentParams, builder, docScanComp));
            }
        }
        // 上报图片信息
        if (!BitmapUtils2.isEmpty(bitmap)) {
            JsonObject objectParam = new JsonObject();
            objectParam.addProperty("imgType", "bmp");
            objectParam.addProperty("imgW", bitmap.getWidth());
            objectParam.addProperty("imgH", bitmap.getHeight());
            builder.put("recognizeParameter", objectParam.toString());
        }
        // The report has no resultType field, and it is reported and uploaded.
        builder.report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    public static void addCardTypeOnRecognize(IntentParams intentParams, EventBuilder builder, IDocScanComp docScanComp) {
        builder.put("cardType", "" + intentParams.get("cardType", docScanComp.getDefaultCardType()));
    }

    public static void exitRecognizePage(@NonNull Activity activity, String business, OperationType operationType) {
        // The short exit form always sends immersionCount 0.
        reportExitRecognizeResultPage(activity, business, operationType, 0);

    }

    /**
     * 退出识别结果页数采上报
     */
    public static void reportExitRecognizeResultPage(@NonNull Activity activity, String business, OperationType operationType, int selectCount) {
        // business is put as the raw string, not through toBusiness. selectCount is sent under the
        // key immersionCount. The event is reported and uploaded.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.exitRecognizeResultPage)
                .withActivity(activity)
                .put("business", business)
                .put("pageName", pageName)
                .putOperation("operation", operationType)
                .put("immersionCount", selectCount)
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());


    }

    /**
     * 长按拖动选中文字上报接口
     */
    public static void reportDragSelectText(@NonNull Activity activity, boolean isHighLight, int charCount, int selectedCharCount, int dragCharCount, boolean containEntity) {
        // Long-press drag selection of text from an activity. The event type depends on whether
        // DocModeHelper classes pageName as a document-mode page, but the fields are the same in
        // both branches.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.toBusiness(lensTab);
        EventBuilder builder;
        // 文档模式使用 4_2 事件
        if (BaseParams.DocModeHelper.isDocModeEvent(pageName)) {
            builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.magicTextLongPressDragSelectText_4_2)
                    .withActivity(activity)
                    .put("business", business)
                    .put("pageName", pageName);
        } else {
            builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.magicTextLongPressDragSelectText_4_1)
                    .withActivity(activity)
                    .put("business", business)
                    .put("pageName", pageName);
        }
        // lensTab is added only when non-empty, while business, converted from the same value, is
        // always put.
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        // textParameter holds five keys. For example, (true, 40, 10, 6, false) gives
        // {"isHighLight":true,"charCount":40,"selectedCharCount":10,"dragCharCount":6,"containEntity":false}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isHighLight", isHighLight);
        jsonObject.addProperty("charCount", charCount);
        jsonObject.addProperty("selectedCharCount", selectedCharCount);
        jsonObject.addProperty("dragCharCount", dragCharCount);
        jsonObject.addProperty("containEntity", containEntity);
        builder.put("textParameter", jsonObject.toString());
        builder.report(activity.getApplicationContext());
    }

    /******
     * 长按拖动选中文字上报（Fragment）
     */
    public static void reportDragSelectTextNoContext(@NonNull Fragment fragment, boolean isHighTextRect, int translateTextLength, int imgTextBoxCount, int countEventInternal, boolean containAEntity) {
        // Same drag-selection event sent from a fragment. A null or detached fragment drops the
        // event.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        String pageName = BaseParams.getPageName(fragment);
        // business is fixed to the NON name, and this form adds no lensTab field.
        String business = BusinessType2.NON.getName();
        EventBuilder eventBuilder;
        if (BaseParams.DocModeHelper.isDocModeEvent(pageName)) {
            eventBuilder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.magicTextLongPressDragSelectText_4_2)
                    .withActivity(fragment.getActivity())
                    .put("business", business)
                    .put("pageName", pageName);
        } else {
            eventBuilder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.magicTextLongPressDragSelectText_4_1)
                    .withActivity(fragment.getActivity())
                    .put("business", business)
                    .put("pageName", pageName);
        }
        // The parameters keep the positions of the activity form but carry other names.
        // translateTextLength goes to charCount, imgTextBoxCount to selectedCharCount,
        // countEventInternal to dragCharCount, and containAEntity to containEntity.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isHighLight", isHighTextRect);
        jsonObject.addProperty("charCount", translateTextLength);
        jsonObject.addProperty("selectedCharCount", imgTextBoxCount);
        jsonObject.addProperty("dragCharCount", countEventInternal);
        jsonObject.addProperty("containEntity", containAEntity);
        eventBuilder.put("textParameter", jsonObject.toString())
                .report(fragment.getActivity().getApplicationContext());
    }

    /**
     * 长按选中文字上报接口
     */
    public static void reportLongPressSelectText(@NonNull Activity activity, boolean isHighTextRect, int textLength, int selectTextLength) {
        // newPageName holds the same value as pageName, so both event branches send the unchanged
        // page name.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String newPageName = pageName;
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.toBusiness(lensTab);
        EventBuilder builder;
        // 文档模式使用 4_2 事件
        if (BaseParams.DocModeHelper.isDocModeEvent(pageName)) {
            builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.magictextLongPressSelectText_4_2)
                    .withActivity(activity)
                    .put("business", business)
                    .put("pageName", newPageName);
        } else {
            builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.magictextLongPressSelectText_4_1)
                    .withActivity(activity)
                    .put("business", business)
                    .put("pageName", newPageName);
        }
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        // textParameter has three keys, the same output as buildTextParameter with these
        // arguments.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isHighLight", isHighTextRect);
        jsonObject.addProperty("charCount", textLength);
        jsonObject.addProperty("selectedCharCount", selectTextLength);
        builder.put("textParameter", jsonObject.toString());
        builder.report(activity.getApplicationContext());
    }

    /**
     * OCR识别结果数采上报接口
     *
     * @param reqImgType 真实的来源类型 ：bmp，flutter_bmp ，activity_bmp
     */
    public static void reportOcrDetectResult(@NonNull Activity activity, String ocrRunType, int reqImgW, int reqImgH, String reqImgType,
                                             String respStatus, String dataSourceType, TextBlock2.NluEntityContainer receiver) {
        // OCR algorithm result from the line-based TextBlock2 receiver.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        // business is fixed to BusinessType2.NON here, while reportOcrRegularResult sends the same
        // ocrAlgorithmResult type under MAGIC_TEXT.
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.ocrAlgorithmResult)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.NON);
        // 非空参数
        if (!TextUtils.isEmpty(pageName)) {
            builder.put("pageName", pageName);
        }
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        // 算法调用开始到结果返回的时间
        long costTime = System.currentTimeMillis() - intentParams.getLong("key_ocr_detect_start_time");
        builder.put("costTime", costTime);
        // reqLocalLanguage comes from LocaleUtils for the activity and is sent whatever the
        // outcome.
        builder.put("reqLocalLanguage", LocaleUtils.getLocalLanguage(activity));
        // With a null receiver, neither reqBitmapHash nor any response field is written. With a
        // non-null receiver, reqBitmapHash is always the empty string.
        if (receiver != null) {
            builder.put("reqBitmapHash", "");
            //成功才有返回值，失败时，不写这些字段
            if (TextUtils.equals(respStatus, "success")) {
                // dataSourceType is written only on the success path, together with the response
                // fields.
                builder.put("dataSourceType", dataSourceType);
                builder.put("respLanguage", receiver.getDetectLanguage());
                // getLines() and getAllText() are dereferenced directly, so on success both must
                // be non-null. respRowCount is the line count and respCharCount is the total text
                // length.
                builder.put("respRowCount", receiver.getLines().size());
                builder.put("respCharCount", receiver.getAllText().length());
                builder.put("respMaxRowCount", maxLineTextLength(receiver.getLines()));
                // respEntities lists each entity's corrected-text length. The un-entity count
                // subtracts getNluText lengths from the full text length, so the two fields can
                // rest on different strings. For example, with text length 30 and NLU texts of
                // lengths 5 and 4, the count is 21.
                builder.put("respEntities", buildNluEntitySummary(receiver.getEntities()));
                int unentityCharCount = countUnentityCharsFromNlu(receiver.getEntities(), receiver.getAllText().length());
                builder.put("respUnentityCharCount", unentityCharCount);
                // ocrDetectType is always the value of DetectMode.ALL_LINE_WITH_DIRECTION on this
                // path.
                builder.put("ocrDetectType", DetectMode.ALL_LINE_WITH_DIRECTION.getValue());
            }

        }
        // 请求图像的高宽
        if (reqImgW > 0) {
            builder.put("reqImgW", reqImgW);
        }
        if (reqImgH > 0) {
            builder.put("reqImgH", reqImgH);
        }
        if (!TextUtils.isEmpty(reqImgType)) {
            builder.put("reqImgType", reqImgType);
        }

        // ocrRunType and resultType are always put, with resultType carrying respStatus as given,
        // for example "success".
        builder.put("ocrRunType", ocrRunType)
                .put("resultType", respStatus)
                .report(activity.getApplicationContext());
    }

    /**
     * OCR识别结果数采上报接口-----规则化
     *
     * @param reqImgType 真实的来源类型 ：bmp，flutter_bmp ，activity_bmp
     */
    public static void reportOcrRegularResult(Activity activity, String ocrRunType, int reqImgW, int reqImgH, String reqImgType,
                                              String respStatus, String dataSourceType, DetectResult2<RegularTextInfo> receiver) {
        // This OCR report checks the activity for null and sends nothing in that case.
        if (activity == null) {
            return;
        }
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.ocrAlgorithmResult)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.MAGIC_TEXT);
        // 非空参数
        if (!TextUtils.isEmpty(pageName)) {
            builder.put("pageName", pageName);
        }
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        // 算法调用开始到结果返回的时间
        long costTime = System.currentTimeMillis() - intentParams.getLong("key_ocr_detect_start_time");
        builder.put("costTime", costTime);
        builder.put("reqLocalLanguage", LocaleUtils.getLocalLanguage(activity));

        if (receiver != null) {
            builder.put("reqBitmapHash", "");
            //成功才有返回值，失败时，不写这些字段
            if (TextUtils.equals(respStatus, "success")) {
                builder.put("dataSourceType", dataSourceType);
                RegularTextInfo result = receiver.getData();
                // respLanguage is sent as a string, "" + pageLanguage, and is "0" when the result
                // is null.
                builder.put("respLanguage", "" + (result != null ? result.getPageLanguage() : 0));
                builder.put("respRowCount", result == null ? 0 : countLines(result));
                // The nested condition gives 0 for a null result or a null value string, and
                // otherwise the value's length. That value is reused for respCharCount and as the
                // total for the un-entity count.
                int charCount = result == null ? 0 : result.getValue() == null ? 0 : result.getValue().length();
                builder.put("respCharCount", charCount);
                // maxLineLength returns 0 for a null line list, so respMaxRowCount is 0 when
                // either the result or its lines are missing.
                builder.put("respMaxRowCount", result != null ? maxLineLength(result.getLineInfos()) : 0);
                builder.put("respEntities", result == null ? "[]" : buildEntitySummary(result));
                // With a null result the count falls back to charCount, which is already 0 there.
                // With a result, countUnentityCharsFromEntities returns 0 for a null or empty
                // entity list. Otherwise it returns charCount minus the summed entity text
                // lengths, floored at 0. For example, 50 characters with entities of 6 and 4 gives
                // 40.
                int unentityCharCount = result != null ? countUnentityCharsFromEntities(result.getEntityResult(),
                        charCount) : charCount;
                builder.put("respUnentityCharCount", unentityCharCount);
                builder.put("ocrDetectType", DetectMode.ALL_LINE_WITH_DIRECTION.getValue());
            }
        }
        // 请求图像的高宽
        if (reqImgW > 0) {
            builder.put("reqImgW", reqImgW);
        }
        if (reqImgH > 0) {
            builder.put("reqImgH", reqImgH);
        }
        if (!TextUtils.isEmpty(reqImgType)) {
            builder.put("reqImgType", reqImgType);
        }

        builder.put("ocrRunType", ocrRunType)
                .put("resultType", respStatus)
                .report(activity.getApplicationContext());
    }

    /**
     * 选择相机模式上报
     */
    public static void reportSelectCameraMode(@NonNull Activity activity, String lensTab, OperationType operationType) {
        // Camera-mode selection, reported and uploaded. reportModeSwitch hands on here.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        boolean isRetake = intentParams.getBoolean("isRetake", false);
        String pageName = intentParams.getString("pageName");
        // lensTab and a new traceId, built by SessionIdUtils from the activity's channel, are
        // written into intentParams before withIntentParams is called. This ordering lets the
        // event carry the new tab and trace id.
        intentParams.putString("lensTab", lensTab);
        intentParams.putString("traceId", SessionIdUtils.createSessionId(ChannelType.getChannel(activity)));
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.selectVisionCameraMode)
                .withIntentParams(intentParams)
                .put("business", BaseParams.toBusiness(lensTab))
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
            // The card_scan branch reads cardType from the same intentParams that now hold the new
            // lensTab.
            if (TextUtils.equals(lensTab, "card_scan")) {
                CompManager.getFirstComp(IDocScanComp.class).ifPresent(docScanComp -> addCardTypeOnCameraMode(intentParams, builder, docScanComp));
            }
        }
        // isRetake was read before the two puts above, so it reflects the intent as it arrived.
        builder.put("isRetake", isRetake)
                .putOperation("operation", operationType)
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    public static void addCardTypeOnCameraMode(IntentParams intentParams, EventBuilder builder, IDocScanComp docScanComp) {
        builder.put("cardType", "" + intentParams.get("cardType", docScanComp.getDefaultCardType()));
    }

    /**
     * 上报客户端本地图片识别算法请求
     */
    public static void reportClientIdentify(@NonNull Activity activity, Bitmap reqImage, long reqImgTime, int respStatus) {
        // Client-side identification result. business is converted from the intent's lensTab, and
        // imgSourceType is read from the intent. reportClientIdentifyResult hands on here.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.clintIdentityClassifyResult)
                .withIntentParams(intentParams)
                .put("business", BaseParams.toBusiness(lensTab))
                .put("imgSourceType", imgSourceType)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        // reqImage must be non-null because its size is read without a check. Sizes and cost are
        // sent as strings. resultType joins the status with no separator, so respStatus 3 gives
        // "img_error3".
        builder.put("dataSourceType", "client_algorithm")
                .put("reqImgW", "" + reqImage.getWidth())
                .put("reqImgH", "" + reqImage.getHeight())
                .put("reqImgType", "bmp")
                .put("costTime", "" + reqImgTime)
                .put("resultType", "img_error" + respStatus);
        builder.report(activity.getApplicationContext());
    }

    /**
     * 上报云端商品识别请求
     */
    public static void reportCloudShoppingToken(@NonNull Activity activity, Boundary boundary, Bitmap reqImage,
                                                ModePageWrapper basePageWrapper) {
        // Cloud shopping token request result, reported and uploaded.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        // A SHOPPING boundary maps to the SHOPPING business. Any other boundary, including null,
        // maps to IDENTIFY_OBJECT. dispatchIdentityResult sends only SHOPPING here, so that path
        // always yields SHOPPING.
        BusinessType2 businessType = boundary == Boundary.SHOPPING ? BusinessType2.SHOPPING : BusinessType2.IDENTIFY_OBJECT;
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.callCloudShoppingToken)
                .withIntentParams(intentParams)
                .putBusiness("business", businessType)
                .put("pageName", pageName)
                .put("lensTab", lensTab);
        // A response is described only when both the wrapper and the request image are present.
        // Otherwise resultType is "img_error" and no cost, size or cpName field is sent.
        if (basePageWrapper != null && reqImage != null) {
            //上报请求的结果
            builder.put("costTime", basePageWrapper.getCostTime())
                    .put("cpName", basePageWrapper.getCpName())
                    .put("reqImgW", reqImage.getWidth())
                    .put("reqImgH", reqImage.getHeight())
                    .put("reqImgType", "bmp");
            // Success needs error code 0 and a ShoppingEntity payload. Error code 0 with any other
            // data type gives "data_error_0", and error code 5 gives "data_error_5".
            if (basePageWrapper.getErrorCode() == 0 && basePageWrapper.getData() instanceof ShoppingEntity) {
                // labelCategoryId is added only when the activity is a TellaRen, and getOverlay()
                // is then dereferenced directly.
                if (activity instanceof TellaRen) {
                    VisionOverLayout visionOverLayout = ((TellaRen) activity).getOverlay();
                    MultiObjectInfo lightObj = visionOverLayout.getLightObj();
                    if (lightObj == null) {
                        // With no highlighted object, the cropping instance supplies
                        // labelCategoryId, so a TellaRen activity always gets the field.
                        lightObj = MultiObjectInfo.newCroppingInstance();
                    }
                    // The id is sent as a string, for example 12 becomes "12".
                    builder.put("labelCategoryId", lightObj.getLabelCategoryId() + "");
                }
                ShoppingEntity entity = (ShoppingEntity) basePageWrapper.getData();
                // reqId is filled from the entity's device id, and reqDeviceType from its device
                // type.
                builder.put("reqId", entity.getDeviceId())
                        .put("reqDeviceType", entity.getDeviceType())
                        .put("resultType", "success");
            } else {
                builder.put("resultType", "data_error_" + basePageWrapper.getErrorCode());
            }
        } else {
            builder.put("resultType", "img_error");
        }
        builder.report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    /**
     * 上报云端图片识别结果
     */
    public static void reportCloudIdentityCall(@NonNull Activity activity, Boundary boundary, Bitmap reqImage,
                                               ModePageWrapper basePageWrapper) {
        // Cloud identification result. It has the same structure as the shopping report, but
        // success needs only error code 0. There is no reqId or reqDeviceType field, and the event
        // is reported without upload.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        BusinessType2 businessType = boundary == Boundary.SHOPPING ? BusinessType2.SHOPPING : BusinessType2.IDENTIFY_OBJECT;
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.callCloudIdentityResult)
                .withIntentParams(intentParams)
                .putBusiness("business", businessType)
                .put("pageName", pageName)
                .put("lensTab", lensTab);
        if (basePageWrapper != null && reqImage != null) {
            //上报请求的结果
            builder.put("costTime", basePageWrapper.getCostTime())
                    .put("cpName", basePageWrapper.getCpName())
                    .put("reqImgW", reqImage.getWidth())
                    .put("reqImgH", reqImage.getHeight())
                    .put("reqImgType", "bmp");
            if (basePageWrapper.getErrorCode() == 0) {
                // The same TellaRen-only labelCategoryId lookup as in the shopping report, with
                // the cropping instance standing in when nothing is highlighted.
                if (activity instanceof TellaRen) {
                    VisionOverLayout visionOverLayout = ((TellaRen) activity).getOverlay();
                    MultiObjectInfo lightObj = visionOverLayout.getLightObj();
                    if (lightObj == null) {
                        lightObj = MultiObjectInfo.newCroppingInstance();
                    }
                    builder.put("labelCategoryId", lightObj.getLabelCategoryId() + "");
                }
                builder.put("resultType", "success");
            } else {
                builder.put("resultType", "data_error_" + basePageWrapper.getErrorCode());
            }
        } else {
            builder.put("resultType", "img_error");
        }
        builder.report(activity.getApplicationContext());


    }

    public static void dispatchIdentityResult(@NonNull Activity activity, Boundary boundary, Bitmap reqImage,
                                              ModePageWrapper basePageWrapper) {
        // 缓存的不再上报
        if ((basePageWrapper != null) && basePageWrapper.isCache()) {
            return;
        }
        // 需要区分 商品和非商品的上报
        if (boundary == Boundary.SHOPPING) {
            reportCloudShoppingToken(activity, boundary, reqImage, basePageWrapper);
        } else {
            reportCloudIdentityCall(activity, boundary, reqImage, basePageWrapper);
        }

    }

    /**
     * 用于对象和标签检测响应结果的统一数采埋点
     */
    public static void reportObjLabelDetectResult(@NonNull Activity activity,
                                                  Bitmap reqImage,
                                                  DetectResult2<List<MultiObjectInfo>> data) {
        // Result of object and label detection. reportRecommendEntity hands on here.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.objAndLabelDetectAlgorithmResult)
                .withIntentParams(intentParams)
                .put("business", BaseParams.toBusiness(lensTab))
                .put("imgSourceType", imgSourceType)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }

        if (data != null && reqImage != null) {
            // dataSourceType is chosen from data.isCloud(): the cloud literal when true,
            // "client_algorithm" when false.
            String dataSourceType = data.isCloud() ? "cloud_honor" : "client_algorithm";
            builder.put("dataSourceType", dataSourceType)
                    .put("reqImgW", reqImage.getWidth())
                    .put("reqImgH", reqImage.getHeight())
                    .put("reqImgType", "bmp")
                    .put("costTime", data.getCostTime());
            // Error code 0 counts as success even when the object list is null or empty. In that
            // case respObjCount and respLabelIds are simply left out.
            if (data.getErrorCode() == 0) {
                List<MultiObjectInfo> objectInfoList = data.getData();
                if (objectInfoList != null && !objectInfoList.isEmpty()) {
                    builder.put("respObjCount", objectInfoList.size());
                    ArrayList<Integer> labelIds = new ArrayList<>();
                    for (MultiObjectInfo objectInfo : objectInfoList) {
                        labelIds.add(objectInfo.getLabelCategoryId());
                    }
                    // Label ids keep list order and duplicates, for example objects labelled 3, 7,
                    // 7 give "[3,7,7]". respObjCount equals the number of objects.
                    builder.put("respLabelIds", new Gson().toJson(labelIds));
                }
                builder.put("resultType", "success");
            } else {
                // A non-zero code is appended as it is, so code 2 gives "data_error_2".
                builder.put("resultType", "data_error_" + data.getErrorCode());
            }
        } else {
            builder.put("resultType", "img_error");
        }
        builder.report(activity.getApplicationContext());
    }

    public static int countLines(RegularTextInfo info) {
        // Returns 0 when info is null or its line list is null. Otherwise it returns the number of
        // lines, for example 4 lines give 4.
        return Optional.ofNullable(info)
                .map(RegularTextInfo::getLineInfos)
                .map(List::size)
                .orElse(0);
    }

    /**
     * 点击"导入图片"按钮上报，用于数据漏斗
     */
    public static void reportImportImgButtonClick(@NonNull Activity activity) {
        // Import-button click for the data funnel, reported and uploaded. It sends the same
        // clkImportImgBtn type as reportImportImgClick, but under business NON and with no lensTab
        // or isRetake.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkImportImgBtn)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.NON)
                .put("pageName", pageName)
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    /**
     * 进入镜头界面
     */
    public static void reportEnterVisionLens(@NonNull Activity activity, String pageName) {
        // The caller supplies pageName here, and the intent's pageName is not read.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.enterVisionLensPage)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.NON)
                .put("pageName", pageName)
                .report(activity.getApplicationContext());
    }

    public static void reportEnterVisionLensWithRetake(@NonNull Activity activity, String pageName) {
        // Same entry event with isRetake added, read from the intent with a default of false.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        boolean isRetake = intentParams.getBoolean("isRetake", false);
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.enterVisionLensPage)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.NON)
                .put("pageName", pageName)
                .put("isRetake", isRetake)
                .report(activity.getApplicationContext());
    }


    /**
     * 退出镜头界面，上报后重置对焦统计并清空流展示计数
     */
    public static void reportVisionLensExit(@NonNull Activity activity, OperationType operationType, FocusAndScaleParams parameter, ConcurrentHashMap<String, Long> intervalMap) {
        // Exit from the vision lens page, carrying focus counters and per-stream show counts.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.exitVisionLensPage)
                .withIntentParams(intentParams)
                .put("business", BusinessType2.NON.getName())
                .put("pageName", pageName)
        ;
        // parameter is dereferenced without a check, so it must be non-null. Six focus counters
        // are copied as they stand at the moment of the call.
        builder.putOperation("operation", operationType)
                .put("manualScaleUpFocusCount", parameter.getManualScaleUpFocusCount())
                .put("manualScaleDownFocusCount", parameter.getManualScaleDownFocusCount())
                .put("manualFocusCount", parameter.getManualFocusCount())
                .put("magicKeyScaleUpFocusCount", parameter.getMagicKeyScaleUpFocusCount())
                .put("magicKeyScaleDownFocusCount", parameter.getMagicKeyScaleDownFocusCount())
                .put("magicKeyFocusCount", parameter.getMagicKeyFocusCount());
        // A null or empty map leaves streamContent as "[]". ConcurrentHashMap does not guarantee
        // iteration order, so item order can vary. For example, {"doc":3} gives
        // [{"name":"doc","showCount":3}].
        JsonArray jsonArray = new JsonArray();
        if (intervalMap != null && !intervalMap.isEmpty()) {
            intervalMap.forEach((k, v) -> {
                addStreamItem(jsonArray, k, v);
            });
        }
        builder.put("streamContent", jsonArray.toString()).report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
        // The reset and clear come after the event is built and sent, so the values just reported
        // are not lost. Doing them first would send zeros and an empty stream list.
        parameter.reset();
        if (intervalMap != null) {
            intervalMap.clear();
        }
    }


    /**
     * 选取图片结果上报
     */
    public static void reportSelectImgResult(@NonNull Activity activity, String business, int picCount) {
        // Result of picking images, with picCount, reported and uploaded. reportImportImage hands
        // on here.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.selectImgResult)
                .withIntentParams(intentParams)
                .put("business", BaseParams.toBusiness(business))
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(business)) {
            builder.put("lensTab", business);
            // 卡证特殊处理
            if (TextUtils.equals(business, "card_scan")) {
                CompManager.getFirstComp(IDocScanComp.class).ifPresent(docScanComp -> addCardTypeOnSelectImg(intentParams, builder, docScanComp));
            }
        }
        builder.put("picCount", picCount)
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    public static void addCardTypeOnSelectImg(IntentParams intentParams, EventBuilder builder, IDocScanComp docScanComp) {
        builder.put("cardType", "" + intentParams.get("cardType", docScanComp.getDefaultCardType()));
    }

    /**
     * 打开或关闭VQA输入面板按钮单独上报
     */
    public static void reportVqaPanelToggle(@NonNull Fragment fragment, int clickIndex) {
        // A detached fragment sends nothing. The page name gets the fragment's simple class name
        // after "#".
        if (fragment.getActivity() == null) {
            return;
        }
        IntentParams intentParams = new IntentParams(fragment.getActivity().getIntent());
        String pageName = intentParams.getString("pageName");
        pageName = pageName + "#" + fragment.getClass().getSimpleName();
        // operation is the click index as a string, so 1 is sent as "1".
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkShowHideVQAPanel)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.NON)
                .put("pageName", pageName)
                .put("operation", String.valueOf(clickIndex))
                .report(fragment.getActivity().getApplicationContext());
    }

    /**
     * 镜头浮层菜单点击
     */
    public static void reportVisionOverlayMenuClick(@NonNull Fragment fragment, OperationType operationType, String shoppingParam, String objParameter) {
        // Overlay menu click from a fragment. This event has no business field. A fragment with no
        // activity drops the event.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkVisionOvelyoutMenu)
                .withIntentParams(intentParams)
                .put("pageName", pageName + "#" + fragment.getClass().getSimpleName())
                .putOperation("operation", operationType);
        // textParameter carries shoppingParam and objParameter carries objParameter, each only
        // when non-empty.
        if (!TextUtils.isEmpty(shoppingParam)) {
            builder.put("textParameter", shoppingParam);
        }
        if (!TextUtils.isEmpty(objParameter)) {
            builder.put("objParameter", objParameter);
        }
        builder.report(activity.getApplicationContext());
    }

    public static String buildEntitySummary(RegularTextInfo info) {
        // Builds a bracketed summary, for example entities of category 3 with text "hello" and
        // category 1 with text "ab" give "[type:3,len:5;type:1,len:2;]". A null info or a null or
        // empty list gives "[]".
        StringBuilder entitySummary = new StringBuilder();
        entitySummary.append("[");
        CopyOnWriteArrayList<EntityInfo> entityResult = Optional.ofNullable(info)
                .map(RegularTextInfo::getEntityResult)
                .orElse(null);
        if (!ListUtils.isEmpty(entityResult)) {
            for (EntityInfo entity : entityResult) {
                entitySummary.append("type:");
                entitySummary.append(entity.getEntityCategory());
                entitySummary.append(",len:");
                // Each entry and its getTextInfo() must be non-null, because the length is read
                // without a check.
                entitySummary.append(entity.getTextInfo().length());
                entitySummary.append(";");
            }
        }
        entitySummary.append("]");
        return entitySummary.toString();
    }

    public static int maxLineLength(List<LineInfo> lines) {
        // Returns 0 for a null list. Any line entry in the list must itself be non-null.
        if (lines == null) {
            return 0;
        }
        int maxLen = 0;
        for (LineInfo line : lines) {
            String text = line.getText();
            // Null or empty texts are skipped. For example, lines "ab", "hello" and "" give 5.
            if (!TextUtils.isEmpty(text)) {
                maxLen = Math.max(maxLen, text.length());
            }
        }
        return maxLen;
    }

    public static int countUnentityCharsFromEntities(CopyOnWriteArrayList<EntityInfo> entities, int totalLength) {
        // A null or empty list returns 0, not totalLength, so callers receive 0 un-entity
        // characters when there are no entities.
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        int entityChars = 0;
        for (int i = 0; i < entities.size(); i++) {
            EntityInfo entityInfo = entities.get(i);
            // Null entries are skipped, and a null text counts as length 0.
            if (entityInfo == null) {
                continue;
            }
            entityInfo.getEntityType();
            int textLength = Optional.ofNullable(entityInfo.getTextInfo())
                    .map(String::length)
                    .orElse(0);
            entityChars = entityChars + textLength;
        }
        // The result is floored at 0. For example, total 20 with entity lengths 5 and 3 gives 12,
        // while total 6 with the same entities gives 0.
        if (totalLength < entityChars) {
            return 0;
        }
        return totalLength - entityChars;
    }

    public static void reportObjLabelView(@NonNull Activity activity, ArrayList<Integer> labelCategoryIdList, int objCount) {
        // Object label view shown. reportMultiObject hands on here.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.toBusiness(lensTab);
        String imgSourceType = intentParams.getString("imgSourceType");

        // Gson serialises the id list first, and the result is stored as a string property, so
        // labelCategoryIdList is a JSON string inside objParameter. For example, [3,7] becomes
        // "labelCategoryIdList":"[3,7]", and a null list gives "null".
        String labelCategoryIdListJson = new Gson().toJson(labelCategoryIdList);
        JsonObject objParameter = new JsonObject();
        objParameter.addProperty("labelCategoryIdList", labelCategoryIdListJson);
        objParameter.addProperty("objCount", objCount);
        // withActivity is used here. business and lensTab are derived from the intent's lensTab.
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.showObjLabelView)
                .withActivity(activity)
                .put("business", business)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        builder.put("imgSourceType", imgSourceType)
                .put("objParameter", objParameter.toString())
                .report(activity.getApplicationContext());
    }


    public static void reportLongPressDragObjInFragment(@NonNull Fragment fragment, String objParameter) {
        // Long-press drag on an object from a fragment. A fragment with no activity drops the
        // event, and the page name gets the fragment's simple class name after "#".
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.toBusiness(lensTab);
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.longPressDragObj)
                .withActivity(activity)
                .put("business", business)
                .put("pageName", pageName + "#" + fragment.getClass().getSimpleName());
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        builder.put("imgSourceType", imgSourceType)
                .put("objParameter", objParameter)
                .report(activity.getApplicationContext());

    }

    /**
     * 商品卡片点击
     */
    public static void reportProductCardClick(@NonNull Activity activity, String cpName, String domainType, String location) {
        // Product card click, reported and uploaded. shoppingParameter holds cpName, domainType
        // and location as a JSON string.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkProductCard)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.SHOPPING)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        JsonObject textParameter = new JsonObject();
        textParameter.addProperty("cpName", cpName);
        textParameter.addProperty("domainType", domainType);
        textParameter.addProperty("location", location);
        builder.put("shoppingParameter", textParameter.toString());
        // Only a TellaRen activity has an overlay to read. Other activities send the event without
        // objParameter.
        if (activity instanceof TellaRen) {
            VisionOverLayout visionOverLayout = ((TellaRen) activity).getOverlay();
            MultiObjectInfo multiObjectInfo = visionOverLayout.getLightObj();
            int objCount = visionOverLayout.getMultiObjPojoSize();
            // With nothing highlighted, objCount is forced to 0 whatever the overlay's object
            // count is. For example, 3 detected objects with none highlighted give objCount 0, and
            // labelCategoryId and objIndex come from the cropping instance.
            if (multiObjectInfo == null) {
                objCount = 0;
                multiObjectInfo = MultiObjectInfo.newCroppingInstance();
            }
            JsonObject objParameter = new JsonObject();
            objParameter.addProperty("labelCategoryId", multiObjectInfo.getLabelCategoryId());
            objParameter.addProperty("objIndex", multiObjectInfo.getObjIndex());
            objParameter.addProperty("objCount", objCount);
            builder.put("objParameter", objParameter.toString());
        }
        // The event is reported and uploaded whether or not objParameter was added.
        builder
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    /**
     * 头部商品筛选按钮点击
     */
    public static void reportFilterClick(@NonNull Activity activity, String cpName, String domainType) {
        // Filter button click. It has the same pattern as the product card click, but
        // shoppingParameter has no location.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkFilterBtn)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.SHOPPING)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        JsonObject textParameter = new JsonObject();
        textParameter.addProperty("cpName", cpName);
        textParameter.addProperty("domainType", domainType);
        builder.put("shoppingParameter", textParameter.toString());
        // objParameter is added only for a TellaRen activity, with the same no-highlight fallback
        // that sets objCount to 0.
        if (activity instanceof TellaRen) {
            VisionOverLayout visionOverLayout = ((TellaRen) activity).getOverlay();
            MultiObjectInfo multiObjectInfo = visionOverLayout.getLightObj();
            int objCount = visionOverLayout.getMultiObjPojoSize();
            if (multiObjectInfo == null) {
                objCount = 0;
                multiObjectInfo = MultiObjectInfo.newCroppingInstance();
            }
            JsonObject objParameter = new JsonObject();
            objParameter.addProperty("labelCategoryId", multiObjectInfo.getLabelCategoryId());
            objParameter.addProperty("objIndex", multiObjectInfo.getObjIndex());
            objParameter.addProperty("objCount", objCount);
            builder.put("objParameter", objParameter.toString());
        }
        builder
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());

    }


    /**
     * 头部商品筛选按钮曝光
     */
    public static void reportShoppingFilterExposure(@NonNull Fragment fragment, String domainType) {
        // Filter button exposure from a fragment. The fragment must be attached, since
        // getActivity() is dereferenced without a check. cpName is a fixed literal and domainType
        // comes from the caller.
        IntentParams intentParams = new IntentParams(fragment.getActivity().getIntent());
        String pageName = intentParams.getString("pageName");
        pageName = pageName + "#" + fragment.getClass().getSimpleName();
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.shoppingFilterBtnExp)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.SHOPPING)
                .put("pageName", pageName);
        JsonObject textParameter = new JsonObject();
        textParameter.addProperty("cpName", "t_mall");
        textParameter.addProperty("domainType", domainType);
        builder.put("shoppingParameter", textParameter.toString());
        // getActivity() is called again for each use, so all calls must see the same attached
        // activity.
        if (fragment.getActivity() instanceof TellaRen) {
            VisionOverLayout visionOverLayout = ((TellaRen) fragment.getActivity()).getOverlay();
            MultiObjectInfo multiObjectInfo = visionOverLayout.getLightObj();
            int objCount = visionOverLayout.getMultiObjPojoSize();
            if (multiObjectInfo == null) {
                objCount = 0;
                multiObjectInfo = MultiObjectInfo.newCroppingInstance();
            }
            JsonObject objParameter = new JsonObject();
            objParameter.addProperty("labelCategoryId", multiObjectInfo.getLabelCategoryId());
            objParameter.addProperty("objIndex", multiObjectInfo.getObjIndex());
            objParameter.addProperty("objCount", objCount);
            builder.put("objParameter", objParameter.toString());
        }
        builder
                .report(fragment.getActivity().getApplicationContext())
                .upload(fragment.getActivity().getApplicationContext());
    }

    /**
     * 商品列表页面商品卡片曝光上报
     */
    public static void reportProductCardExposure(@NonNull Fragment fragment, String cpName, String domainType, HashSet locationSet) {
        // Product card exposure from a fragment, reported and uploaded.
        IntentParams intentParams = new IntentParams(fragment.getActivity().getIntent());
        String pageName = intentParams.getString("pageName");
        pageName = pageName + "#" + fragment.getClass().getSimpleName();
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.shoppingProductCardExp)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.SHOPPING)
                .put("pageName", pageName);
        // shoppingParameter is sent only for a non-empty set. locationList uses HashSet.toString,
        // for example "[1, 4]", and its element order follows hashing, not insertion.
        if (locationSet != null && locationSet.size() > 0) {
            JsonObject textParameter = new JsonObject();
            textParameter.addProperty("cpName", cpName);
            textParameter.addProperty("domainType", domainType);
            textParameter.addProperty("locationList", locationSet.toString());
            builder.put("shoppingParameter", textParameter.toString());
        }
        if (fragment.getActivity() instanceof TellaRen) {
            VisionOverLayout visionOverLayout = ((TellaRen) fragment.getActivity()).getOverlay();
            // For a TellaRen activity with no overlay, the method returns before report, so no
            // event is sent at all for that call.
            if (visionOverLayout == null) {
                return;
            }
            MultiObjectInfo multiObjectInfo = visionOverLayout.getLightObj();
            int objCount = visionOverLayout.getMultiObjPojoSize();
            if (multiObjectInfo == null) {
                objCount = 0;
                multiObjectInfo = MultiObjectInfo.newCroppingInstance();
            }
            JsonObject objParameter = new JsonObject();
            objParameter.addProperty("labelCategoryId", multiObjectInfo.getLabelCategoryId());
            objParameter.addProperty("objIndex", multiObjectInfo.getObjIndex());
            objParameter.addProperty("objCount", objCount);
            builder.put("objParameter", objParameter.toString());
        }
        builder
                .report(fragment.getActivity().getApplicationContext())
                .upload(fragment.getActivity().getApplicationContext());
    }

    /**
     * 商品列表页面曝光上报
     */
    public static void reportProductListExposure(@NonNull Fragment fragment, String cpName) {
        // Product list exposure. shoppingParameter holds only cpName.
        IntentParams intentParams = new IntentParams(fragment.getActivity().getIntent());
        String pageName = intentParams.getString("pageName");
        pageName = pageName + "#" + fragment.getClass().getSimpleName();
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.shoppingProductListPageExp)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.SHOPPING)
                .put("pageName", pageName);
        JsonObject textParameter = new JsonObject();
        textParameter.addProperty("cpName", cpName);
        builder.put("shoppingParameter", textParameter.toString());
        if (fragment.getActivity() instanceof TellaRen) {
            VisionOverLayout visionOverLayout = ((TellaRen) fragment.getActivity()).getOverlay();
            MultiObjectInfo multiObjectInfo = visionOverLayout.getLightObj();
            int objCount = visionOverLayout.getMultiObjPojoSize();
            if (multiObjectInfo == null) {
                objCount = 0;
                multiObjectInfo = MultiObjectInfo.newCroppingInstance();
            }
            JsonObject objParameter = new JsonObject();
            objParameter.addProperty("labelCategoryId", multiObjectInfo.getLabelCategoryId());
            objParameter.addProperty("objIndex", multiObjectInfo.getObjIndex());
            objParameter.addProperty("objCount", objCount);
            builder.put("objParameter", objParameter.toString());
        }
        builder
                .report(fragment.getActivity().getApplicationContext())
                .upload(fragment.getActivity().getApplicationContext());
    }

    /**
     * 跳转第三方服务上报
     */
    public static void reportJumpThirdService(@NonNull Activity activity, String cpName, String domainType, String location, String openUrlScheme, String openAppName) {
        // Jump to a third-party service, reported and uploaded. shoppingParameter has five keys:
        // cpName, domainType, location, openUrlScheme and openAppName.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.jumpThirdService)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.SHOPPING)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        JsonObject textParameter = new JsonObject();
        textParameter.addProperty("cpName", cpName);
        textParameter.addProperty("domainType", domainType);
        textParameter.addProperty("location", location);
        textParameter.addProperty("openUrlScheme", openUrlScheme);
        textParameter.addProperty("openAppName", openAppName);
        builder.put("shoppingParameter", textParameter.toString());
        builder.report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    // 进入全部功能页面
    public static void reportEnterAllFunctions(Activity activity, int source, int permissionFlag) {
        // Entry to the all-functions page. source is sent as entryMode and permissionFlag as
        // sourcePage. business is empty, and report receives the activity itself.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.enterAllFunctionPage)
                .withIntentParams(intentParams)
                .put("business", "")
                .put("pageName", pageName)
                .put("entryMode", source)
                .put("sourcePage", permissionFlag);
        builder.report(activity);
    }

    /**
     * 云端识别分类结果上报
     */
    public static void reportCloudIdentityClassify(@NonNull Activity activity, Bitmap bitmap, long costTime, ICResponseBody body) {
        // Cloud classification result for an ICResponseBody.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.cloudIdentityClassifyResult)
                .withIntentParams(intentParams)
                .put("business", BaseParams.toBusiness(lensTab))
                .put("imgSourceType", imgSourceType)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        // Sizes and costTime are sent as strings through String.valueOf, while
        // reportObjLabelDetectResult sends the same keys as numbers.
        if (body != null && bitmap != null) {
            builder.put("dataSourceType", "cloud_honor")
                    .put("reqImgW", String.valueOf(bitmap.getWidth()))
                    .put("reqImgH", String.valueOf(bitmap.getHeight()))
                    .put("reqImgType", "bmp")
                    .put("costTime", String.valueOf(costTime));
            // The response code is compared as the string "0". A null code is not equal, and
            // concatenation then yields "data_error_null".
            if (TextUtils.equals(body.getCode(), "0")) {
                ArrayList<ObjectInfo> data = body.getData();
                if (data != null && !data.isEmpty()) {
                    builder.put("respObjCount", String.valueOf(data.size()));
                    // The types of every object are flattened into one raw list, so respObjCount
                    // counts objects while respLabelIds can be longer. For example, two objects
                    // with types [a,b] and [c] give count "2" and three ids. getTypes() must be
                    // non-null for each object.
                    ArrayList labelIds = new ArrayList<>();
                    for (ObjectInfo info : data) {
                        labelIds.addAll(info.getTypes());
                    }
                    builder.put("respLabelIds", new Gson().toJson(labelIds));
                }
                builder.put("resultType", "success");
            } else {
                builder.put("resultType", "data_error_" + body.getCode());
            }
        } else {
            builder.put("resultType", "img_error");
        }
        builder.report(activity.getApplicationContext());
    }

    /**
     * 标签曝光上报
     */
    public static void reportChipExposure(@NonNull Activity activity, String chipsList, String business, String pageName) {
        // Chip exposure. business and pageName come from the caller. The intent supplies only the
        // IntentParams attached to the event.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.expChip)
                .withIntentParams(intentParams)
                .put("business", business)
                .put("pageName", pageName)
                .put("chipsList", chipsList)
                .report(activity.getApplicationContext());
    }

    /**
     * 识物卡片点击上报
     */
    public static void reportIdentityCardClick(@NonNull Activity activity, String clkCardType, String cpName) {
        // Identification card click. business is fixed to IDENTIFY_OBJECT, and clkCardType and
        // cpName come from the caller.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkIdentityCard)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.IDENTIFY_OBJECT)
                .put("pageName", pageName)
                .put("imgSourceType", imgSourceType)
                .put("clkCardType", clkCardType)
                .put("cpName", cpName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        if (activity instanceof TellaRen) {
            VisionOverLayout visionOverLayout = ((TellaRen) activity).getOverlay();
            MultiObjectInfo multiObjectInfo = visionOverLayout.getLightObj();
            int objCount = visionOverLayout.getMultiObjPojoSize();
            // Here the fallback sets the cropping instance before zeroing objCount, with the same
            // outcome as in the shopping builders.
            if (multiObjectInfo == null) {
                multiObjectInfo = MultiObjectInfo.newCroppingInstance();
                objCount = 0;
            }
            JsonObject objParameter = new JsonObject();
            objParameter.addProperty("labelCategoryId", multiObjectInfo.getLabelCategoryId());
            objParameter.addProperty("objIndex", multiObjectInfo.getObjIndex());
            objParameter.addProperty("objCount", objCount);
            builder.put("objParameter", objParameter.toString());
        }
        builder.report(activity.getApplicationContext());
    }

    /**
     * 引导应用市场下载操作上报
     */
    public static void reportAppStoreDownloadOperation(@NonNull Activity activity, OperationType operationType, String appName,
                                                       String cpName, String domainType, String location) {
        // App store download prompt operation, reported and uploaded. reportAppStoreDownload hands
        // on here.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.guidedAppStoreDownloadOperation)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.SHOPPING)
                .put("pageName", pageName)
                .putOperation("operation", operationType)
                .put("appName", appName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        JsonObject textParameter = new JsonObject();
        textParameter.addProperty("cpName", cpName);
        textParameter.addProperty("domainType", domainType);
        textParameter.addProperty("location", location);
        builder.put("shoppingParameter", textParameter.toString())
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    /**
     * For example, (false, 30, 0) gives
     * {"isHighLight":false,"charCount":30,"selectedCharCount":0}.
     */
    public static String buildTextParameter(boolean isHighLight, int charCount, int selectedCharCount) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isHighLight", isHighLight);
        jsonObject.addProperty("charCount", charCount);
        jsonObject.addProperty("selectedCharCount", selectedCharCount);
        return jsonObject.toString();
    }

    // labelCategoryId 为 -1 时不写入
    public static String buildObjParameter(int labelCategoryId, int objIndex, int objCount) {
        // For example, (-1, 0, 2) gives {"objIndex":0,"objCount":2}, while (5, 1, 3) gives
        // {"labelCategoryId":5,"objIndex":1,"objCount":3}.
        JsonObject objParameter = new JsonObject();
        if (labelCategoryId != -1) {
            objParameter.addProperty("labelCategoryId", labelCategoryId);
        }
        objParameter.addProperty("objIndex", objIndex);
        objParameter.addProperty("objCount", objCount);
        return objParameter.toString();
    }

    public static int maxLineTextLength(List<OcrLine> lines) {
        // A null or empty list gives 0. Lines with null or empty text are skipped, so lines "abc"
        // and "de" give 3.
        int maxLen = 0;
        if (lines != null && !lines.isEmpty()) {
            for (OcrLine line : lines) {
                String text = line.getText();
                if (!TextUtils.isEmpty(text)) {
                    maxLen = Math.max(maxLen, text.length());
                }
            }
        }
        return maxLen;
    }

    /**
     * MagicText 工具栏操作上报
     */
    public static void reportMagicTextToolbarOperation(@NonNull Activity activity, OperationType operationType, boolean isHighLight,
                                                       int charCount, int selectedCharCount) {
        // Magic text toolbar operation. reportMagicTextToolbar hands on here.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.toBusiness(lensTab);
        // The event type is picked inline: the 4_2 type for document-mode page names and the 4_1
        // type otherwise.
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(BaseParams.DocModeHelper.isDocModeEvent(pageName)
                        ? EventType.magictextToolbarOperation_4_2 : EventType.magictextToolbarOperation_4_1)
                .withActivity(activity)
                .put("business", business)
                .put("pageName", pageName)
                .putOperation("operation", operationType);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isHighLight", isHighLight);
        jsonObject.addProperty("charCount", charCount);
        jsonObject.addProperty("selectedCharCount", selectedCharCount);
        builder.put("textParameter", jsonObject.toString()).report(activity.getApplicationContext());
    }

    public static void reportRecognizeResultPageWithoutCaller(@NonNull Activity activity, Bitmap bitmap) {
        // Both caller fields are null here, so neither clientPkgName nor clientActName is sent.
        reportRecognizeResultPage(activity, bitmap, null, null);
    }

    public static void addStreamItem(JsonArray jsonArray, String name, Long showCount) {
        // Appends one entry such as {"name":"doc","showCount":3} to the given array. The array is
        // changed in place.
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("showCount", showCount);
        jsonArray.add(item);
    }

    /**
     * 识物卡片曝光上报
     */
    public static void reportIdentityCardShow(@NonNull Activity activity, ModePageWrapper pageWrapper) {
        // Identification card exposure. cpName is added only when a page wrapper is given.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.showIdentityCard)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.IDENTIFY_OBJECT)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        builder.put("imgSourceType", imgSourceType);
        if (pageWrapper != null) {
            builder.put("cpName", pageWrapper.getCpName());
        }
        if (activity instanceof TellaRen) {
            VisionOverLayout visionOverLayout = ((TellaRen) activity).getOverlay();
            MultiObjectInfo multiObjectInfo = visionOverLayout.getLightObj();
            int objCount = visionOverLayout.getMultiObjPojoSize();
            if (multiObjectInfo == null) {
                multiObjectInfo = MultiObjectInfo.newCroppingInstance();
                objCount = 0;
            }
            JsonObject objParameter = new JsonObject();
            objParameter.addProperty("labelCategoryId", multiObjectInfo.getLabelCategoryId());
            objParameter.addProperty("objIndex", multiObjectInfo.getObjIndex());
            objParameter.addProperty("objCount", objCount);
            builder.put("objParameter", objParameter.toString());
        }
        builder.report(activity.getApplicationContext());
    }

    /**
     * 触发实体服务上报
     */
    public static void reportTriggerEntityService(@NonNull Activity activity, OperationType operationType, boolean isHighLight, String entityType) {
        // Entity service triggered from an activity. The EventType is picked by document mode. The
        // four-argument reportEnterAllFunctions overload hands on here, so it sends this entity
        // event rather than an all-functions event.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.toBusiness(lensTab);
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(BaseParams.DocModeHelper.isDocModeEvent(pageName)
                        ? EventType.magicTextTriggerEntityService_4_2
                        : EventType.magicTextTriggerEntityService_4_1)
                .withActivity(activity)
                .put("business", business)
                .put("pageName", pageName)
                .putOperation("operation", operationType);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isHighLight", isHighLight);
        jsonObject.addProperty("entityType", entityType);
        builder.put("textParameter", jsonObject.toString()).report(activity.getApplicationContext());
    }

    /**
     * 拍摄按钮点击上报（带触发方式）
     */
    public static void reportCaptureClick(@NonNull Activity activity, String cameraParameter, int triggerMode) {
        // Capture click with a trigger mode. It sends the same clkCaptureBtn type as
        // reportCaptureClickWithParam, but under business NON with no lensTab, cardType or
        // isRetake. triggerMode is sent as a string, for example 2 becomes "2".
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkCaptureBtn)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.NON)
                .put("pageName", pageName)
                .put("triggerMode", String.valueOf(triggerMode))
                .put("cameraParameter", cameraParameter)
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    /**
     * 标签点击上报
     */
    public static void reportChipClick(@NonNull Activity activity, BusinessType2 business, String subPageName, String chipName) {
        // The page name gets "#" plus subPageName only when subPageName is non-empty. For example,
        // "lens" with "chips" gives "lens#chips", while "lens" with an empty subPageName stays
        // "lens".
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String imgSourceType = intentParams.getString("imgSourceType");
        String fullPageName = !TextUtils.isEmpty(subPageName) ? pageName + "#" + subPageName : pageName;
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkChip)
                .withIntentParams(intentParams)
                .putBusiness("business", business)
                .put("pageName", fullPageName)
                .put("imgSourceType", imgSourceType)
                .put("chipName", chipName)
                .report(activity.getApplicationContext());
    }

    /**
     * 选择对象操作上报
     */
    public static void reportSelectObjOperation(@NonNull Activity activity, String objParameter, OperationType operationType) {
        // Object selection, reported and uploaded. operation is added only when operationType is
        // non-null, and reportSelectObj passes null to leave it out.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.toBusiness(lensTab);
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.selectObjOperation)
                .withActivity(activity)
                .put("business", business)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        builder.put("imgSourceType", imgSourceType).put("objParameter", objParameter);
        if (operationType != null) {
            builder.putOperation("operation", operationType);
        }
        builder.report(activity.getApplicationContext()).upload(activity.getApplicationContext());
    }

    /**
     * 二维码视图展现上报
     */
    public static void reportQrCodeShow(@NonNull Activity activity, int codeCount) {
        // QR code view shown with codeCount. reportObjectCount and reportQrCodeView both hand on
        // here unchanged.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.toBusiness(lensTab);
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.showQrCodeView)
                .withActivity(activity)
                .put("business", business)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        builder.put("codeCount", codeCount).report(activity.getApplicationContext());
    }

    /**
     * 关闭底部弹出面板上报
     */
    public static void reportCloseBottomPopView(@NonNull Activity activity, Boundary boundary, String panelStatus, boolean isFirst,
                                                VisionOverLayout visionOverLayout, OperationType operationType) {
        // Close of the bottom pop-up panel, reported and uploaded. business follows the boundary
        // as in the cloud reports: SHOPPING maps to SHOPPING, anything else to IDENTIFY_OBJECT.
        // panelStatus and isFirst are passed through as given.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        BusinessType2 businessType = boundary == Boundary.SHOPPING ? BusinessType2.SHOPPING : BusinessType2.IDENTIFY_OBJECT;
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.closeBottomPopViewExp)
                .withIntentParams(intentParams)
                .putBusiness("business", businessType)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        builder.put("imgSourceType", imgSourceType).put("panelStatus", panelStatus).put("isFirst", isFirst)
                .putOperation("operation", operationType);
        // visionOverLayout must be non-null because it is read without a check. Unlike the
        // TellaRen-guarded builders, this event carries objParameter for every activity.
        MultiObjectInfo multiObjectInfo = visionOverLayout.getLightObj();
        int objCount = visionOverLayout.getMultiObjPojoSize();
        if (multiObjectInfo == null) {
            multiObjectInfo = MultiObjectInfo.newCroppingInstance();
            objCount = 0;
        }
        JsonObject objParameter = new JsonObject();
        objParameter.addProperty("labelCategoryId", multiObjectInfo.getLabelCategoryId());
        objParameter.addProperty("objIndex", multiObjectInfo.getObjIndex());
        objParameter.addProperty("objCount", objCount);
        builder.put("objParameter", objParameter.toString())
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    /**
     * 识物或购物菜单点击上报
     */
    public static void reportIdentityOrShoppingMenuClick(@NonNull Activity activity, BusinessType2 business, OperationType operationType,
                                                         String objParameter) {
        // Identification or shopping menu click. business is the caller's BusinessType2, and
        // objParameter is the given string, for example one built by buildObjParameter.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkIdentityOrShoppingMenu)
                .withActivity(activity)
                .putBusiness("business", business)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        builder.put("imgSourceType", imgSourceType)
                .putOperation("operation", operationType)
                .put("objParameter", objParameter)
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    public static int countUnentityCharsFromNlu(List<NluEntityInfo> entities, int totalLength) {
        // Returns 0 for a null or empty list. Otherwise it returns totalLength minus the summed
        // getNluText lengths, with null entries and null texts adding nothing. For example, 25
        // with NLU texts of lengths 4 and 6 gives 15. If the entity lengths exceed totalLength, it
        // stays 0.
        int unentityChars = 0;
        if (entities != null && !entities.isEmpty()) {
            int entityChars = 0;
            for (int i = 0; i < entities.size(); i++) {
                NluEntityInfo entityInfo = entities.get(i);
                if (entityInfo != null) {
                    entityInfo.getType();
                    entityChars += Optional.ofNullable(entityInfo.getNluText()).map(String::length).orElse(0);
                }
            }
            if (totalLength >= entityChars) {
                unentityChars = totalLength - entityChars;
            }
        }
        return unentityChars;
    }

    public static String buildNluEntitySummary(List<NluEntityInfo> entities) {
        // For example, an entity of type 2 with corrected text "Paris" gives "[type:2,len:5;]". A
        // null corrected text gives len:0. Entries themselves must be non-null, since getType() is
        // called directly.
        StringBuilder entitySummary = new StringBuilder("[");
        if (!ListUtils.isEmpty(entities)) {
            for (NluEntityInfo entity : entities) {
                entitySummary.append("type:");
                entitySummary.append(entity.getType());
                entitySummary.append(",len:");
                String correctedText = entity.getCorrectedText();
                entitySummary.append(correctedText == null ? 0 : correctedText.length());
                entitySummary.append(";");
            }
        }
        return entitySummary.append("]").toString();
    }

    /**
     * 提问按钮点击上报
     */
    public static void reportAskClick(@NonNull Activity activity) {
        // Ask button click under business NON, reported only.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkAskBtn)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.NON)
                .put("pageName", pageName)
                .report(activity.getApplicationContext());
    }

    /**
     * 长按拖动对象上报
     */
    public static void reportLongPressDragObj(@NonNull Activity activity, String objParameter) {
        // Long-press drag on an object from an activity. The page name has no fragment suffix,
        // unlike reportLongPressDragObjInFragment.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.toBusiness(lensTab);
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.longPressDragObj)
                .withActivity(activity)
                .put("business", business)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        builder.put("imgSourceType", imgSourceType)
                .put("objParameter", objParameter)
                .report(activity.getApplicationContext());
    }

    public static void reportSelectObj(@NonNull Activity activity, String objParameter) {
        // Passes a null operation, so the selection event goes out without an operation field.
        reportSelectObjOperation(activity, objParameter, null);
    }

    /**
     * 镜头图标点击上报
     */
    public static void reportVisionLensIconClick(@NonNull Activity activity, BusinessType2 business, OperationType operationType) {
        // Lens icon click from an activity. The caller's BusinessType2 goes through putBusiness.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String imgSourceType = intentParams.getString("imgSourceType");
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkVisionLensIcon)
                .withActivity(activity)
                .putBusiness("business", business)
                .put("pageName", pageName)
                .putOperation("operation", operationType)
                .put("imgSourceType", imgSourceType)
                .report(activity.getApplicationContext());
    }

    /**
     * 镜头图标点击上报（Fragment）
     */
    public static void reportVisionLensIconClickInFragment(@NonNull Fragment fragment, BusinessType2 business, OperationType operationType) {
        // Fragment form of the lens icon click. A detached fragment drops the event, and the page
        // name gets the fragment's simple class name after "#".
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String imgSourceType = intentParams.getString("imgSourceType");
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkVisionLensIcon)
                .withActivity(activity)
                .putBusiness("business", business)
                .put("pageName", pageName + "#" + fragment.getClass().getSimpleName())
                .putOperation("operation", operationType)
                .put("imgSourceType", imgSourceType)
                .report(activity.getApplicationContext());
    }

    /**
     * 触发实体服务上报（Fragment）
     */
    public static void reportTriggerEntityServiceInFragment(@NonNull Fragment fragment, OperationType operationType, boolean isHighLight,
                                                            String entityType) {
        // The whole report sits inside the null and attached check, so nothing is sent otherwise.
        // business is fixed to NON, and no lensTab is added.
        if (fragment != null && fragment.getActivity() != null) {
            String pageName = BaseParams.getPageName(fragment);
            String business = BusinessType2.NON.getName();
            EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(BaseParams.DocModeHelper.isDocModeEvent(pageName)
                            ? EventType.magicTextTriggerEntityService_4_2
                            : EventType.magicTextTriggerEntityService_4_1)
                    .withActivity(fragment.getActivity())
                    .put("business", business)
                    .put("pageName", pageName)
                    .putOperation("operation", operationType);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("isHighLight", isHighLight);
            jsonObject.addProperty("entityType", entityType);
            builder.put("textParameter", jsonObject.toString()).report(fragment.getActivity().getApplicationContext());
        }
    }

    /**
     * 底部弹出面板曝光上报
     */
    public static void reportShowBottomPopView(@NonNull Activity activity, Boundary boundary, String panelStatus, boolean isFirst,
                                               VisionOverLayout visionOverLayout) {
        // Bottom panel shown, reported and uploaded. visionOverLayout is dereferenced without a
        // check, so it must be non-null. This applies to every activity type, not only TellaRen.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        BusinessType2 businessType = boundary == Boundary.SHOPPING ? BusinessType2.SHOPPING : BusinessType2.IDENTIFY_OBJECT;
        EventBuilder builder = AnalyticsClient.AnalyticsTracker.newEvent(EventType.showBottomPopViewExp)
                .withIntentParams(intentParams)
                .putBusiness("business", businessType)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            builder.put("lensTab", lensTab);
        }
        builder.put("imgSourceType", imgSourceType).put("panelStatus", panelStatus).put("isFirst", isFirst);
        MultiObjectInfo multiObjectInfo = visionOverLayout.getLightObj();
        int objCount = visionOverLayout.getMultiObjPojoSize();
        if (multiObjectInfo == null) {
            multiObjectInfo = MultiObjectInfo.newCroppingInstance();
            objCount = 0;
        }
        JsonObject objParameter = new JsonObject();
        objParameter.addProperty("labelCategoryId", multiObjectInfo.getLabelCategoryId());
        objParameter.addProperty("objIndex", multiObjectInfo.getObjIndex());
        objParameter.addProperty("objCount", objCount);
        builder.put("objParameter", objParameter.toString())
                .report(activity.getApplicationContext())
                .upload(activity.getApplicationContext());
    }

    public static String buildObjParameterWithLabels(List<String> labelCategoryIds, int objIndex, int objCount) {
        // labelCategoryId holds the Gson JSON of the string list as a string. For example,
        // ["12","7"] becomes "labelCategoryId":"[\"12\",\"7\"]".
        JsonObject objParameter = new JsonObject();
        objParameter.addProperty("labelCategoryId", new Gson().toJson(labelCategoryIds));
        objParameter.addProperty("objIndex", objIndex);
        objParameter.addProperty("objCount", objCount);
        return objParameter.toString();
    }

    /*
     * The pages call some of the reports above under shorter names; these hand on to them.
     */

    /**
     * App store download dialog of a shopping page: confirm or cancel.
     */
    public static void reportAppStoreDownload(@NonNull Activity activity, OperationType operationType, String appName,
                                              String cpName, String domainType, String location) {
        // All six arguments are passed through in the same order.
        reportAppStoreDownloadOperation(activity, operationType, appName, cpName, domainType, location);
    }

    /**
     * Camera failure of the home page's mode.
     */
    public static void reportCameraError(@NonNull Activity activity, String business, int failureReason) {
        // The arguments are passed through unchanged, so the business-aware failure event is sent.
        reportCameraFailure(activity, business, failureReason);
    }

    /**
     * Result of the on-device scene classification.
     */
    public static void reportClientIdentifyResult(@NonNull Activity activity, Bitmap bitmap, long costTime, int respStatus) {
        // The bitmap must be non-null, because reportClientIdentify reads its size without a
        // check.
        reportClientIdentify(activity, bitmap, costTime, respStatus);
    }

    /**
     * Recognition result page opened by another app's activity.
     */
    public static void reportEnter(@NonNull Activity activity, Bitmap bitmap, String callerPackName, String callerClassName) {
        // The caller names are passed on, each added only when non-empty.
        reportRecognizeResultPage(activity, bitmap, callerPackName, callerClassName);
    }

    /**
     * Recognition result page opened without a caller.
     */
    public static void reportPageShow(@NonNull Activity activity, Bitmap bitmap) {
        // Ends in reportRecognizeResultPage with both caller fields null.
        reportRecognizeResultPageWithoutCaller(activity, bitmap);
    }

    /**
     * A service entry clicked (all-functions page, shortcut).
     */
    public static void reportEntryClicked(Activity activity, String serviceName, OperationType operationType) {
        // Sends clkServiceInAllFunctionPage with business "".
        reportServiceClickInAllFunctions(activity, serviceName, operationType);
    }

    /**
     * An entity of the recognized text clicked or long pressed: the entity service it triggers.
     */
    public static void reportEnterAllFunctions(@NonNull Activity activity, OperationType operationType, boolean isHighLight,
                                               String entityType) {
        // Despite its name, this overload sends the magic text trigger-entity event through
        // reportTriggerEntityService, not enterAllFunctionPage.
        reportTriggerEntityService(activity, operationType, isHighLight, entityType);
    }

    /**
     * An operation on a service entry, e.g. adding its shortcut.
     */
    public static void reportOperation(Activity activity, String serviceName, OperationType operationType) {
        // This String overload sends the all-functions service click. The Enum<?> overload of
        // reportOperation sends a lens icon click instead. A literal null as the second argument
        // would not compile, because neither overload is more specific.
        reportServiceClickInAllFunctions(activity, serviceName, operationType);
    }

    /**
     * Leaving the vision lens page.
     */
    public static void reportExit(@NonNull Activity activity, String business, OperationType operationType) {
        // Sends exitVisionLensPage with lensTab, cardType and isRetake, not the focus counters
        // that reportVisionLensExit adds.
        reportExitVisionLens(activity, business, operationType);
    }

    /**
     * Images picked from the gallery.
     */
    public static void reportImportImage(@NonNull Activity activity, String business, int picCount) {
        // picCount is passed on and is sent with the selectImgResult event.
        reportSelectImgResult(activity, business, picCount);
    }

    /**
     * The gallery thumbnail (import) button clicked.
     */
    public static void reportThumbClick(@NonNull Activity activity, String business) {
        // The business is passed on, giving the import click with lensTab and isRetake.
        reportImportImgClick(activity, business);
    }

    /**
     * The save button of a recognition mode clicked, with the number of pictures it saves.
     */
    public static void reportSaveClick(@NonNull Activity activity, String business, int picCount) {
        // picCount becomes the picCount of the shutter-submit event.
        reportShutterSubmit(activity, business, picCount);
    }

    /**
     * Switching to the camera mode of a tab.
     */
    public static void reportModeSwitch(@NonNull Activity activity, String lensTab, OperationType operationType) {
        // The tab is passed on. reportSelectCameraMode then writes it, with a new traceId, into
        // the intent params.
        reportSelectCameraMode(activity, lensTab, operationType);
    }

    /**
     * Magic text toolbar operation (copy, share, ...).
     */
    public static void reportMagicTextToolbar(@NonNull Activity activity, OperationType operationType, boolean isHighLight,
                                              int charCount, int selectedCharCount) {
        // The five arguments are passed on unchanged.
        reportMagicTextToolbarOperation(activity, operationType, isHighLight, charCount, selectedCharCount);
    }

    /**
     * A capsule of the recognition menu clicked: its position and whether it sits in the more
     * menu.
     */
    public static void reportMenuClick(@NonNull Activity activity, int position, boolean isMoreMenu,
                                       ArrayList<String> capsules, String operation) {
        // The first two arguments are swapped to match reportCapsuleClick: position goes to
        // selectMenuIndex and isMoreMenu to the flag.
        reportCapsuleClick(activity, isMoreMenu, position, capsules, operation);
    }

    /**
     * Detected objects: their label types and count.
     */
    public static void reportMultiObject(@NonNull Activity activity, ArrayList<Integer> labelCategoryIdList, int objCount) {
        // The id list is serialised into objParameter by reportObjLabelView.
        reportObjLabelView(activity, labelCategoryIdList, objCount);
    }

    /**
     * Detected codes shown on the recognition page.
     */
    public static void reportObjectCount(@NonNull Activity activity, int codeCount) {
        // Same event as reportQrCodeView. Both send showQrCodeView with codeCount.
        reportQrCodeShow(activity, codeCount);
    }

    /**
     * Detected codes shown on the vision mode page.
     */
    public static void reportQrCodeView(@NonNull Activity activity, int codeCount) {
        // Same call as reportObjectCount.
        reportQrCodeShow(activity, codeCount);
    }

    /**
     * Result of the object and label detection that the recommended entities come from.
     */
    public static void reportRecommendEntity(@NonNull Activity activity, Bitmap bitmap,
                                             DetectResult2<List<MultiObjectInfo>> data) {
        // The bitmap and the result must both be non-null for the event to carry sizes and a
        // detection result. Otherwise it records "img_error".
        reportObjLabelDetectResult(activity, bitmap, data);
    }

    /**
     * The bottom panel of a boundary shown.
     */
    public static void reportPanelShow(@NonNull Activity activity, Boundary boundary, String title, boolean panelHidden,
                                       VisionOverLayout visionOverLayout) {
        // title is sent as panelStatus and panelHidden as isFirst.
        reportShowBottomPopView(activity, boundary, title, panelHidden, visionOverLayout);
    }

    /**
     * The bottom panel of a boundary closed.
     */
    public static void reportPanelClose(@NonNull Activity activity, Boundary boundary, String title, boolean panelHidden,
                                        VisionOverLayout visionOverLayout, OperationType operationType) {
        // title is sent as panelStatus, panelHidden as isFirst, and operationType is passed on.
        reportCloseBottomPopView(activity, boundary, title, panelHidden, visionOverLayout, operationType);
    }

    /**
     * The lens icon of a fragment clicked (highlight on or off), under the business of the page.
     */
    public static void reportVisionLensIconFragmentClick(@NonNull Fragment fragment, Enum<?> business,
                                                         OperationType operationType) {
        // Takes any Enum<?> as the business for putBusiness. The page name comes from
        // BaseParams.getPageName(fragment) instead of the "#" + class-name suffix used by
        // reportVisionLensIconClickInFragment. A detached fragment drops the event.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        IntentParams intentParams = new IntentParams(activity.getIntent());
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkVisionLensIcon)
                .withActivity(activity)
                .putBusiness("business", business)
                .put("pageName", BaseParams.getPageName(fragment))
                .putOperation("operation", operationType)
                .put("imgSourceType", intentParams.getString("imgSourceType"))
                .report(activity.getApplicationContext());
    }

    /**
     * The lens icon of the recognition page clicked (highlight on or off).
     */
    public static void reportOperation(@NonNull Activity activity, Enum<?> business, OperationType operationType) {
        // Sends clkVisionLensIcon with the caller's enum business. pageName and imgSourceType come
        // from the intent, and there is no lensTab field.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        AnalyticsClient.AnalyticsTracker.newEvent(EventType.clkVisionLensIcon)
                .withActivity(activity)
                .putBusiness("business", business)
                .put("pageName", intentParams.getString("pageName"))
                .putOperation("operation", operationType)
                .put("imgSourceType", intentParams.getString("imgSourceType"))
                .report(activity.getApplicationContext());
    }
}
