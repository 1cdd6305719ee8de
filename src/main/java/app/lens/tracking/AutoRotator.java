/*
 * Builds and sends analytics events for the scan, preview, text extraction, table extraction,
 * filter, watermark and paper-erase flows. A report method reads page context from the calling
 * Activity's intent through IntentParams: pageName, lensTab, imgSourceType and, for some tabs,
 * cardType. It then starts an event with AnalyticsTracker.newEvent for one EventTypeLens type and
 * chains put calls for common and event-specific fields. Grouped values are encoded as JSON
 * strings with Gson. Most events end with report on the application context. No state is kept
 * between calls, so the methods can be called in any order, and the two success methods delegate
 * to their failure-aware counterparts with a null reason.
 */
package app.lens.tracking;

import analytics.BaseParams;
import analytics.EventBuilder;
import analytics.EventTypeLens;

import SYLELIA.IntentParams;
import SYLELIA.ListUtils;

import AnalyticsClient.AnalyticsTracker;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.lens.comp.utils.FilterUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * There are no fields or instance state. Every member is static, and each call builds and sends
 * its own independent event.
 */
public class AutoRotator implements BaseParams {
    /**
     * Reports the result of adjusting the image area, with the caller's rectifyNum. lensTab is
     * added only when the intent carries a non-empty tab. cardType is added only for the card_scan
     * tab, with 1 passed to getInt as the fallback, so a card_scan intent without cardType sends
     * "1".
     */
    public static void reportRectify(@NonNull Activity activity, int rectifyNum) {
        // The Activity's current intent is wrapped anew on each call, so nothing read here is
        // cached between reports.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        // business is derived from lensTab by BaseParams.getBusiness even when the tab is absent,
        // so business is always put while lensTab itself may be left out below.
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.changeImageAreaResult).withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        // TextUtils.isEmpty is true for both null and "", so either case keeps lensTab and
        // cardType out of the event.
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
            if (TextUtils.equals(vertical, "card_scan")) {
                // Prefixing the int with "" turns it into a string, so a cardType of 3 is sent as
                // "3" rather than as a number.
                eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
            }
        }
        // rectifyNum and imgSourceType go in after the tab fields, and report then receives the
        // application context rather than the Activity.
        eventBuilder.put("rectifyNum", rectifyNum)
                .put("imgSourceType", imgSourceType)
                .report(activity.getApplicationContext());
    }

    /**
     * Reports a tap on the copy-text button in text extraction. Only lensTab depends on the tab,
     * and cardType is never sent. charCount and isEdited are packed into one JSON string under
     * textParameter instead of being top-level fields.
     */
    public static void reportCopyTextBtnClick(@NonNull Activity activity, int pageIndex, int pageCount, int charCount, boolean isEdited) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.clkCopyTextBtnOfTextExtract).withIntentParams(intentParams)
                .withIntentParams(intentParams).put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
        }
        eventBuilder.put("pageIndex", pageIndex).put("pageCount", pageCount)
                .put("imgSourceType", imgSourceType);
        //参数的CharCount,isEdited;
        JsonObject textParameter = new JsonObject();
        // For charCount 120 and isEdited true, textParameter.toString() gives
        // {"charCount":120,"isEdited":true}. The number and the boolean stay unquoted because
        // addProperty keeps their JSON types.
        textParameter.addProperty("charCount", charCount);
        textParameter.addProperty("isEdited", isEdited);
        eventBuilder.put("textParameter", textParameter.toString()).report(activity.getApplicationContext());
    }

    /**
     * Reports replacing an image in the doc preview and carries the operation through
     * putOperation. The lensTab and cardType rules match reportRectify.
     */
    public static void reportReplacePreviewImg(@NonNull Activity activity, operation.OperationType operationType) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.replaceDocPreviewImg).withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
            if (TextUtils.equals(vertical, "card_scan")) {
                eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
            }
        }
        eventBuilder.put("imgSourceType", imgSourceType).putOperation("operation", operationType)
                .report(activity.getApplicationContext());
    }

    /**
     * Shared body for table-extraction save reports. A null activity returns before anything is
     * built, so no event is sent. business and lensTab are fixed to "table_extract" rather than
     * read from the intent, and imgSourceType is not sent.
     */
    public static void reportTableExtractSave(Activity activity, operation.OperationType operationType, String saveDst, String fileType, String failureReason) {
        if (activity == null) {
            return;
        }
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        // failureReason selects the event type. null gives docImgSaveDialogOperation, which is the
        // path reportTableExtractSaveSuccess takes. Any non-null value, even "", gives
        // monitorSaveDocFailure and also adds the failureReason field below.
        EventBuilder eventBuilder = AnalyticsTracker
                .newEvent(failureReason == null ? EventTypeLens.docImgSaveDialogOperation : EventTypeLens.monitorSaveDocFailure)
                .withIntentParams(intentParams)
                .put("business", "table_extract")
                .put("pageName", pageName)
                .put("lensTab", "table_extract")
                .putOperation("operation", operationType)
                .put("saveDst", saveDst)
                .put("fileType", fileType);
        if (failureReason != null) {
            eventBuilder.put("failureReason", failureReason);
        }
        eventBuilder.report(activity.getApplicationContext());
    }

    /**
     * Reports showing a doc preview page. Here lensTab is put without an emptiness check, so a
     * missing tab is passed to put as null instead of being skipped. cardType is still limited to
     * card_scan, and TextUtils.equals returns false for a null tab.
     */
    public static void reportShowDocPreview(@NonNull Activity activity, operation.OperationType operationType,
                                            int pageIndex, int pageCount, String docEditMode) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.showDocPreviewImg).withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName).put("lensTab", vertical);
        if (TextUtils.equals(vertical, "card_scan")) {
            eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
        }
        eventBuilder.putOperation("operation", operationType).put("pageIndex", pageIndex)
                .put("pageCount", pageCount).put("imgSourceType", imgSourceType);
        // showParameter is built first but attached only when docEditMode is non-empty. For
        // docEditMode "edit", the field is {"docEditMode":"edit"}. A null or empty mode leaves the
        // field out entirely.
        JsonObject showParameter = new JsonObject();
        showParameter.addProperty("docEditMode", docEditMode);
        if (!TextUtils.isEmpty(docEditMode)) {
            eventBuilder.put("showParameter", showParameter.toString());
        }
        eventBuilder.report(activity.getApplicationContext());
    }

    /**
     * Reports rotating a preview page. The old and new orientations travel together in one JSON
     * string under rotateParameter, so 0 and 90 give {"oldOrientation":0,"newOrientation":90}. The
     * values are forwarded as given, with no range check here.
     */
    public static void reportRotateDocPreview(@NonNull Activity activity, int pageIndex, int pageCount, int oldOrientation, int newOrientation) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.rotateDocPreviewImg).withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
            if (TextUtils.equals(vertical, "card_scan")) {
                eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
            }
        }
        eventBuilder.put("pageIndex", pageIndex).put("pageCount", pageCount)
                .put("imgSourceType", imgSourceType);
        JsonObject rotateParameter = new JsonObject();
        rotateParameter.addProperty("oldOrientation", oldOrientation);
        rotateParameter.addProperty("newOrientation", newOrientation);
        eventBuilder.put("rotateParameter", rotateParameter.toString()).report(activity.getApplicationContext());
    }

    /**
     * Reports leaving the doc scan preview, together with the operation that caused it. No page
     * position or imgSourceType is sent. As in reportShowDocPreview, lensTab is put even when it
     * is null.
     */
    public static void reportExitDocPreview(@NonNull Activity activity, operation.OperationType operationType) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.exitDocScanPreviewPage).withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName).put("lensTab", vertical);
        if (TextUtils.equals(vertical, "card_scan")) {
            eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
        }
        eventBuilder.putOperation("operation", operationType)
                .report(activity.getApplicationContext());
    }

    /**
     * Reports deleting a scanned page. pageIndex and pageCount are forwarded unchanged, so whether
     * the index counts from 0 or 1 is decided by the caller, not here.
     */
    public static void reportDelDocImg(@NonNull Activity activity, int pageIndex, int pageCount, operation.OperationType operationType) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.delDocScanImg).withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
            if (TextUtils.equals(vertical, "card_scan")) {
                eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
            }
        }
        eventBuilder.put("pageIndex", pageIndex).put("pageCount", pageCount)
                .put("imgSourceType", imgSourceType)
                .putOperation("operation", operationType)
                .report(activity.getApplicationContext());
    }

    //客户端算法-滤镜结果
    public static void reportFilterAlgorithmResult(Activity activity, long costTime, int reqImgW, int reqImgH,
                                                   String reqImgType, int reqFilterType, String resultType) {
        // Reports the inputs and timing of the client filter algorithm. activity is dereferenced
        // at once, so it must be non-null. The builder is seeded with withActivity instead of
        // withIntentParams, and business is set through putBusiness to TABLE_EXTRACT rather than
        // derived from lensTab.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        EventBuilder builder = AnalyticsTracker.newEvent(EventTypeLens.docFilterAlgorithmResult)
                .withActivity(activity).putBusiness("business", analytics.BusinessType2.TABLE_EXTRACT)
                .put("pageName", pageName)
                .put("lensTab", vertical);
        if (TextUtils.equals(vertical, "card_scan")) {
            // Here cardType falls back to 0, not 1 as in the preview reports, so a card_scan
            // intent without cardType sends "0".
            builder.put("cardType", "" + intentParams.getInt("cardType", 0));
        }
        // The value "client_algorithm" separates these reports from the cloud result reports in
        // this class, which send a different dataSourceType. costTime is put as the caller's long,
        // with no unit conversion.
        builder.put("dataSourceType", "client_algorithm")
                .put("costTime", costTime)
                .put("reqImgW", reqImgW)
                .put("reqImgH", reqImgH)
                .put("reqImgType", reqImgType)
                .put("reqFilterType", reqFilterType)
                .put("resultType", resultType)
                .report(activity.getApplicationContext());
    }

    /**
     * Shared body for image save reports, which reportDocSaveSuccess calls with a null
     * failureReason. A null activity returns early without reporting.
     */
    public static void reportDocSave(Activity activity, operation.OperationType operationType,
                                     String saveDst, int saveImgStyle, boolean watermark,  String failureReason) {
        if (activity == null) {
            return;
        }
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        // A missing lensTab becomes "" before getBusiness runs. As a result, getBusiness never
        // receives null from this method, and lensTab is sent as an empty string instead of being
        // omitted.
        if (vertical == null) {
            vertical = "";
        }
        String businessName = BaseParams.getBusiness(vertical);
        String imgSourceType = intentParams.getString("imgSourceType");
        // As in reportTableExtractSave, a null failureReason selects docImgSaveDialogOperation and
        // any other value selects monitorSaveDocFailure. fileType is always "image" here.
        EventBuilder eventBuilder = AnalyticsTracker
                .newEvent(failureReason == null ? EventTypeLens.docImgSaveDialogOperation : EventTypeLens.monitorSaveDocFailure)
                .withIntentParams(intentParams)
                .put("business", businessName)
                .put("pageName", pageName)
                .put("lensTab", vertical)
                .put("imgSourceType", imgSourceType)
                .putOperation("operation", operationType)
                .put("saveDst", saveDst)
                .put("fileType", "image");
        if (failureReason != null) {
            eventBuilder.put("failureReason", failureReason);
        }
        // cardType is added on every tab here, not only card_scan, so a save from another tab
        // still sends "1" when the intent has no cardType.
        eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
        // LinkedHashMap keeps insertion order, so Gson writes saveImgStyle before watermark. Style
        // 2 with the watermark on gives {"saveImgStyle":"2","watermark":"1"}. Both values are
        // strings, and the boolean becomes "1" or "0".
        Map<String, String> saveParameter = new LinkedHashMap<>();
        saveParameter.put("saveImgStyle", "" + saveImgStyle);
        saveParameter.put("watermark", "" + (watermark ? 1 : 0));
        eventBuilder.put("saveParameter", new Gson().toJson(saveParameter)).report(activity.getApplicationContext());
    }

    /**
     * Success path of reportTableExtractSave. The null failureReason makes it send
     * docImgSaveDialogOperation without a failureReason field.
     */
    public static void reportTableExtractSaveSuccess(Activity activity, operation.OperationType operationType, String saveDst, String fileType) {
        reportTableExtractSave(activity, operationType, saveDst, fileType, null);
    }

    //表格识别按钮点击
    public static void reportTableExtractBtnClick(@NonNull Activity activity, String vertical) {
        // The tab comes from the caller's vertical argument, not from the intent, and is used only
        // to derive business. Neither pageName nor lensTab is sent with this event.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String imgSourceType = intentParams.getString("imgSourceType");
        AnalyticsTracker.newEvent(EventTypeLens.clkTableExtractBtn)
                .withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical))
                .put("imgSourceType", imgSourceType)
                .report(activity.getApplicationContext());
    }

    /**
     * Reports a tap on an operation button in the doc preview, with the current page position and
     * the operation. The lensTab and cardType rules match reportRectify.
     */
    public static void reportDocOperationBtnClick(@NonNull Activity activity, int pageIndex, int pageCount, operation.OperationType operationType) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.clkDocOperationBtn).withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
            if (TextUtils.equals(vertical, "card_scan")) {
                eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
            }
        }
        eventBuilder.put("pageIndex", pageIndex).put("pageCount", pageCount)
                .put("imgSourceType", imgSourceType)
                .putOperation("operation", operationType)
                .report(activity.getApplicationContext());
    }

    /**
     * Success path of reportDocSave. Passing null as failureReason selects
     * docImgSaveDialogOperation and leaves failureReason out.
     */
    public static void reportDocSaveSuccess(Activity activity, operation.OperationType operationType,
                                            String saveDst, int saveImgStyle, boolean watermark) {
        reportDocSave(activity, operationType, saveDst, saveImgStyle, watermark, null);
    }

    /**
     * Reports entering the doc scan preview, with the number of images it opens with. lensTab is
     * put even when absent, and cardType is added only for card_scan.
     */
    public static void reportEnterDocPreview(@NonNull Activity activity, int imgCount) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.enterDocScanPreviewPage).withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName).put("lensTab", vertical);
        if (TextUtils.equals(vertical, "card_scan")) {
            eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
        }
        eventBuilder.put("imgCount", imgCount)
                .put("imgSourceType", imgSourceType)
                .report(activity.getApplicationContext());
    }

    //图文提取-编辑识别文本完成
    public static void reportEditOcrResult(@NonNull Activity activity, int pageIndex, int pageCount, int charCount, boolean isEdited) {
        // Reports finishing an edit of the recognized text. The fields match
        // reportCopyTextBtnClick, including the textParameter JSON string, but the event type is
        // editOcrResultOperation. cardType is never sent.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.editOcrResultOperation).withIntentParams(intentParams)
                .withIntentParams(intentParams).put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
        }
        eventBuilder.put("pageIndex", pageIndex).put("pageCount", pageCount)
                .put("imgSourceType", imgSourceType);
        //参数的CharCount,isEdited;
        JsonObject textParameter = new JsonObject();
        textParameter.addProperty("charCount", charCount);
        textParameter.addProperty("isEdited", isEdited);
        eventBuilder.put("textParameter", textParameter.toString()).report(activity.getApplicationContext());
    }

    //客户端算法-图文识别结果
    public static void reportRecognitionAlgorithmResult(Activity activity, long costTime, int reqImgW, int reqImgH,
                                                        String reqImgType, int reqScanMode, String resultType,
                                                        String respDetectionCoords, String respStatus) {
        // Reports the client recognition algorithm result. Like the other client algorithm
        // reports, it needs a non-null activity and sets business to TABLE_EXTRACT through
        // putBusiness. respDetectionCoords and respStatus are forwarded as the caller formatted
        // them, and nothing here parses them.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        EventBuilder builder = AnalyticsTracker.newEvent(EventTypeLens.docRecognitionAlgorithmResult)
                .withActivity(activity).putBusiness("business", analytics.BusinessType2.TABLE_EXTRACT)
                .put("pageName", pageName)
                .put("lensTab", vertical);
        if (TextUtils.equals(vertical, "card_scan")) {
            builder.put("cardType", "" + intentParams.getInt("cardType", 1));
        }
        builder.put("dataSourceType", "client_algorithm")
                .put("costTime", costTime)
                .put("reqImgW", reqImgW)
                .put("reqImgH", reqImgH)
                .put("reqImgType", reqImgType)
                .put("reqScanMode", reqScanMode)
                .put("resultType", resultType)
                .put("respDetectionCoords", respDetectionCoords)
                .put("respStatus", respStatus)
                .report(activity.getApplicationContext());
    }

    /**
     * Reports filter changes in the doc preview. changeFilterNum and the changed filter ids are
     * folded into one filterParameter JSON string. When ListUtils.isEmpty reports the list empty,
     * changeFilterList is left out, but changeFilterNum is still sent.
     */
    public static void reportSwitchFilter(@NonNull Activity activity, int changeFilterNum, List<Integer> changeFilterList) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.switchDocPreviewFilter).withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
            if (TextUtils.equals(vertical, "card_scan")) {
                eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
            }
        }
        JsonObject filterParameter = new JsonObject();
        filterParameter.addProperty("changeFilterNum", changeFilterNum);
        if (!ListUtils.isEmpty(changeFilterList)) {
            JsonArray enTitlesArray = new JsonArray();
            // Each id is mapped by FilterUtil.getFilterIndex to a position in the
            // getFilterEnTitles array, and the title at that position is added. getFilterIndex
            // must therefore return an index inside that array for every id, or the array access
            // throws and no event is reported.
            for (Integer i : changeFilterList) {
                enTitlesArray.add(FilterUtil.getFilterEnTitles()[FilterUtil.getFilterIndex(i)]);
            }
            // The array is added in its string form, so filterParameter nests it as an escaped
            // string. Two titles a and b with a count of 2 give
            // {"changeFilterNum":2,"changeFilterList":"[\"a\",\"b\"]"}.
            filterParameter.addProperty("changeFilterList", enTitlesArray.toString());
        }
        eventBuilder.put("filterParameter", filterParameter.toString());
        eventBuilder.put("imgSourceType", imgSourceType)
                .report(activity.getApplicationContext());
    }

    /**
     * Reports leaving the text extraction page. It carries the page position, the operation, and
     * the same charCount and isEdited textParameter JSON as reportCopyTextBtnClick. Only lensTab
     * depends on the tab, and no cardType is sent.
     */
    public static void reportExitTextExtractPage(@NonNull Activity activity, int pageIndex, int pageCount, operation.OperationType operationType, int charCount, boolean isEdited) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.exitTextExtractPage).withIntentParams(intentParams)
                .withIntentParams(intentParams).put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
        }
        eventBuilder.put("pageIndex", pageIndex).put("pageCount", pageCount)
                .put("imgSourceType", imgSourceType).putOperation("operation", operationType);
        //参数的CharCount,isEdited;
        JsonObject textParameter = new JsonObject();
        textParameter.addProperty("charCount", charCount);
        textParameter.addProperty("isEdited", isEdited);
        eventBuilder.put("textParameter", textParameter.toString()).report(activity.getApplicationContext());
    }

    /**
     * Reports a paper-erase result, with eraseNum as given and the operation. lensTab is added
     * only when non-empty, and cardType is never sent, even on the card_scan tab.
     */
    public static void reportErasePaperResult(@NonNull Activity activity, int eraseNum, operation.OperationType operationType) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.erasePaperResult).withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
        }
        eventBuilder.put("eraseNum", eraseNum)
                .put("imgSourceType", imgSourceType)
                .putOperation("operation", operationType)
                .report(activity.getApplicationContext());
    }

    //水印操作
    public static void reportWaterMarkOperation(@NonNull Activity activity, operation.OperationType operationType, int saveImgStyle, boolean watermark) {
        // Reports a watermark operation. saveParameter is built exactly as in reportDocSave, so
        // style 0 with the watermark off gives {"saveImgStyle":"0","watermark":"0"}. Unlike
        // reportDocSave, cardType is limited to the card_scan tab.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.waterMarkOperation).withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
            if (TextUtils.equals(vertical, "card_scan")) {
                eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
            }
        }
        eventBuilder.putOperation("operation", operationType);
        Map<String, String> saveParameter = new LinkedHashMap<>();
        saveParameter.put("saveImgStyle", "" + saveImgStyle);
        saveParameter.put("watermark", "" + (watermark ? 1 : 0));
        eventBuilder.put("saveParameter", new Gson().toJson(saveParameter)).report(activity.getApplicationContext());
    }

    /**
     * Reports saving text extraction output. The caller supplies the business enum instead of
     * having it derived from lensTab. A null activity returns early without an event.
     */
    public static void reportTextExtractSave(Activity activity, analytics.BusinessType2 business, operation.OperationType operationType,
                                             int pageIndex, int pageCount, String saveDst, String fileType, String pageDesc) {
        if (activity == null) {
            return;
        }
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.saveOfTextExtract)
                .withIntentParams(intentParams)
                .putBusiness("business", business)
                .put("pageName", pageName)
                .put("pageIndex", pageIndex)
                .put("pageCount", pageCount)
                .put("imgSourceType", imgSourceType)
                .putOperation("operation", operationType)
                .put("saveDst", saveDst)
                .put("fileType", fileType);
        String vertical = intentParams.getString("lensTab");
        // Only null is skipped here, so an empty lensTab is still put, unlike the
        // TextUtils.isEmpty checks in the other reports.
        if (vertical != null) {
            eventBuilder.put("lensTab", vertical);
        }
        // pageDesc is the only entry, so a pageDesc of "p1" is sent as {"pageDesc":"p1"}.
        Map<String, String> saveParameter = new LinkedHashMap<>();
        saveParameter.put("pageDesc", pageDesc);
        eventBuilder.put("saveParameter", new Gson().toJson(saveParameter)).report(activity.getApplicationContext());
    }

    /**
     * Reports an operation on the image-area adjustment, along with whether the area changed.
     * areaChanged is put as a boolean, not as the "1" or "0" string that watermark uses inside
     * saveParameter.
     */
    public static void reportChangeImageAreaOperation(@NonNull Activity activity, boolean areaChanged, operation.OperationType operationType) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.changeImageAreaOperation).withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
            if (TextUtils.equals(vertical, "card_scan")) {
                eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
            }
        }
        eventBuilder.put("imgSourceType", imgSourceType)
                .put("areaChanged", areaChanged).putOperation("operation", operationType)
                .report(activity.getApplicationContext());
    }

    public static void reportTextExtractImageShow(@NonNull Activity activity, operation.OperationType operationType, int pageIndex, int pageCount) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        // Turning null into "" means getBusiness never sees null here. The isEmpty check below
        // still keeps lensTab and cardType out when the tab is missing.
        if (vertical == null) {
            vertical = "";
        }
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.imageShowOfTextExtract)
                .withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical))
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
            if (TextUtils.equals(vertical, "card_scan")) {
                eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
            }
        }
        eventBuilder.putOperation("operation", operationType)
                .put("pageIndex", pageIndex)
                .put("pageCount", pageCount)
                .put("imgSourceType", imgSourceType)
                .report(activity.getApplicationContext());
    }

    // 客户端算法-透视矫正结果
    public static void reportCorrectionAlgorithmResult(Activity activity, long costTime, int reqImgW, int reqImgH,
                                                       String reqImgType, String reqDetectionCoords, boolean reqRemoveShadow,
                                                       float reqRatioX, float reqRatioY, String reqRatioMatrix, String resultType,
                                                       int respImgW, int respImgH) {
        // Reports the client perspective correction result. It includes the request image size and
        // type, the detection coordinates, the shadow-removal flag, the ratios and matrix, and the
        // output image size. activity must be non-null. The coordinate and matrix strings are
        // forwarded as given, and the float ratios are put without rounding.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        EventBuilder builder = AnalyticsTracker.newEvent(EventTypeLens.docCorrectionAlgorithmResult)
                .withActivity(activity).putBusiness("business", analytics.BusinessType2.TABLE_EXTRACT)
                .put("pageName", pageName)
                .put("lensTab", vertical);
        if (TextUtils.equals(vertical, "card_scan")) {
            builder.put("cardType", "" + intentParams.getInt("cardType", 1));
        }
        builder.put("dataSourceType", "client_algorithm")
                .put("costTime", costTime)
                .put("reqImgW", reqImgW)
                .put("reqImgH", reqImgH)
                .put("reqImgType", reqImgType)
                .put("reqDetectionCoords", reqDetectionCoords)
                .put("reqRemoveShadow", reqRemoveShadow)
                .put("reqRatioX", reqRatioX)
                .put("reqRatioY", reqRatioY)
                .put("reqRatioMatrix", reqRatioMatrix)
                .put("resultType", resultType)
                .put("respImgW", respImgW)
                .put("respImgH", respImgH)
                .report(activity.getApplicationContext());
    }

    /**
     * Reports a cloud paper restoration call, so activity must be non-null. business is
     * PAPER_ERASE rather than TABLE_EXTRACT, and the dataSourceType differs from the client
     * algorithm reports. cardType falls back to 0 for card_scan.
     */
    public static void reportCloudPaperRestorationResult(Activity activity, long costTime, int reqImgW, int reqImgH,
                                                         String reqImgType, int reqDocDirection, String respOutputImgType,
                                                         String resultType) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        EventBuilder builder = AnalyticsTracker.newEvent(EventTypeLens.callCloudExamPaperRestorationResult)
                .withActivity(activity).putBusiness("business", analytics.BusinessType2.PAPER_ERASE)
                .put("pageName", pageName)
                .put("lensTab", vertical);
        if (TextUtils.equals(vertical, "card_scan")) {
            builder.put("cardType", "" + intentParams.getInt("cardType", 0));
        }
        builder.put("dataSourceType", "cloud_honor")
                .put("costTime", costTime)
                .put("reqImgW", reqImgW)
                .put("reqImgH", reqImgH)
                .put("reqImgType", reqImgType)
                .put("reqDocDirection", reqDocDirection)
                .put("respOutputImgType", respOutputImgType)
                .put("resultType", resultType)
                .report(activity.getApplicationContext());
    }

    /**
     * Reports a tap on the retry button in text extraction, with the page position only. No
     * operation or textParameter is attached, and cardType is never sent.
     */
    public static void reportTextExtractRetryClick(@NonNull Activity activity, int pageIndex, int pageCount) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.clkRetryBtnOfTextExtract).withIntentParams(intentParams)
                .withIntentParams(intentParams).put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
        }
        eventBuilder.put("pageIndex", pageIndex).put("pageCount", pageCount)
                .put("imgSourceType", imgSourceType)
                .report(activity.getApplicationContext());
    }

    /**
     * Reports adding an image to the doc preview. The fields and tab rules match
     * reportReplacePreviewImg; only the event type differs.
     */
    public static void reportAddDocPreviewImg(@NonNull Activity activity, operation.OperationType operationType) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.addDocPreviewImg).withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical)).put("pageName", pageName);
        if (!TextUtils.isEmpty(vertical)) {
            eventBuilder.put("lensTab", vertical);
            if (TextUtils.equals(vertical, "card_scan")) {
                eventBuilder.put("cardType", "" + intentParams.getInt("cardType", 1));
            }
        }
        eventBuilder.put("imgSourceType", imgSourceType).putOperation("operation", operationType)
                .report(activity.getApplicationContext());
    }

    //云侧表格提取结果
    public static void reportCloudTableExtractResult(Activity activity, String vertical, long costTime,
                                                     int reqImgW, int reqImgH, String reqImgType,
                                                     String resultType, float respExtractDuration) {
        // The tab arrives as the vertical argument and is put without a null check, while the
        // intent supplies only pageName. activity must be non-null because its intent is read at
        // once.
        String pageName = new IntentParams(activity.getIntent()).getString("pageName");
        // This cloud result is tagged dataSourceType "cloud_honor". respExtractDuration is
        // sent as a float next to the long costTime.
        AnalyticsTracker.newEvent(EventTypeLens.callCloudTableExtractResult)
                .withActivity(activity).putBusiness("business", analytics.BusinessType2.TABLE_EXTRACT)
                .put("pageName", pageName)
                .put("lensTab", vertical)
                .put("dataSourceType", "cloud_honor")
                .put("costTime", costTime)
                .put("reqImgW", reqImgW)
                .put("reqImgH", reqImgH)
                .put("reqImgType", reqImgType)
                .put("resultType", resultType)
                .put("respExtractDuration", respExtractDuration)
                .report(activity.getApplicationContext());
    }

    /**
     * Reports a save dialog operation that always uses docImgSaveDialogOperation, with no failure
     * variant and no cardType. A null activity returns early.
     */
    public static void reportDocSaveDialog(Activity activity, operation.OperationType operationType,
                                           String saveDst, String fileType) {
        if (activity == null) {
            return;
        }
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String vertical = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventTypeLens.docImgSaveDialogOperation)
                .withIntentParams(intentParams)
                .put("business", BaseParams.getBusiness(vertical))
                .put("pageName", pageName)
                .put("lensTab", vertical)
                .put("imgSourceType", imgSourceType)
                .putOperation("operation", operationType)
                .put("saveDst", saveDst)
                .put("fileType", fileType);
        // pageDesc is always "", so saveParameter is always {"pageDesc":""}. This gives the same
        // key that reportTextExtractSave sends.
        Map<String, String> saveParameter = new LinkedHashMap<>();
        saveParameter.put("pageDesc", "");
        eventBuilder.put("saveParameter", new Gson().toJson(saveParameter)).report(activity.getApplicationContext());
    }
}
