/*
 * Builds and sends analytics events for the text-recognition screens: view exposure, entity taps,
 * long-press and drag selection, toolbar and menu actions, guide views and OCR results. Each
 * report method takes the page name and lens tab from IntentParams or from a fragment, and picks
 * an event ID. For several events that ID is a _4_2 or _4_1 variant, chosen by
 * DocModeHelper.isDocModeEvent on the page name. It then adds fields to an EventBuilder, packs
 * numeric details into one JSON string parameter, and calls report with the application context.
 * The static helpers compute the numbers placed in those payloads: line counts, longest-line
 * lengths, characters outside entities, and a bracketed per-entity summary. All members are static
 * and no state is kept between calls.
 */
package app.lens.tracking;

import analytics.BaseParams;
import analytics.BusinessType2;
import analytics.EventBuilder;
import analytics.EventId;
import operation.OperationType;

import app.text.TextModel.OcrLine;

import AnalyticsClient.AnalyticsTracker;

import views.TextBlock2.NluEntityContainer;

import SYLELIA.IntentParams;
import SYLELIA.ListUtils;
import utils.LocaleUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.docscan.IDocScanComp;
import com.hihonor.lens.overlaynew.entity.bean.NluEntityInfo;
import com.hihonor.magictext.DetectMode;
import com.hihonor.magictext.MagicCvSession;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import analytics.BaseParams.DocModeHelper;

/**
 * MagicText 曝光和交互埋点
 */
public class MagicTextReporter implements BaseParams {
    /**
     * Reads "cardType" from the page parameters and falls back to the scan component's default
     * card type. The value is written to the builder as its decimal string through string
     * concatenation. reportMagicTextView calls this only for the card_scan lens tab, and only when
     * such a component is registered.
     */
    public static void addCardType(IntentParams intentParams, EventBuilder eventBuilder,
        IDocScanComp docScanComp) {
        Integer cardTypeValue = intentParams.getInt("cardType",
            docScanComp.getDefaultCardType());
        eventBuilder.put("cardType", "" + cardTypeValue);
    }

    /**
     * 实体服务触发埋点
     *
     * @param context           上下文
     * @param intentParams      页面参数
     * @param operationType     操作类型
     * @param isHighLight       实体是否高亮
     * @param entityCategory    实体类型
     */
    public static void reportEntityTrigger(Context context, IntentParams intentParams,
            OperationType operationType, boolean isHighLight, String entityCategory) {
        // The business value is always derived from lensTab, even when lensTab is empty. The
        // lensTab field itself is added further down only when it is non-empty.
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.getBusinessByLensTab(lensTab);
        EventBuilder eventBuilder;
        // The two branches build the same fields and differ only in event ID: doc-mode pages use
        // the _4_2 ID, all other pages use _4_1.
        if (DocModeHelper.isDocModeEvent(pageName)) {
            eventBuilder = AnalyticsTracker.newEvent(EventId.magicTextTriggerEntityService_4_2)
                .withIntentParams(intentParams)
                .put("business", business)
                .put("pageName", pageName)
                .putOperation("operation", operationType);
        } else {
            eventBuilder = AnalyticsTracker.newEvent(
                EventId.magicTextTriggerEntityService_4_1)
                .withIntentParams(intentParams)
                .put("business", business)
                .put("pageName", pageName)
                .putOperation("operation", operationType);
        }
        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
        }
        // The highlight flag and entity category go into one JSON string under textParameter, for
        // example {"isHighLight":true,"entityType":"phone"}, instead of into two separate event
        // fields.
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("isHighLight", isHighLight);
        paramObject.addProperty("entityType", entityCategory);
        eventBuilder.put("textParameter", paramObject.toString())
                .report(context.getApplicationContext());
    }

    /**
     * Sums the text length of every non-null entity, counting a null text as 0, and subtracts the
     * sum from totalChars. Example: totalChars 50 with entity texts of length 11 and 5 gives 34. A
     * null or empty list returns 0, not totalChars.
     */
    public static int countUnentityCharsFromEntities(CopyOnWriteArrayList<EntityInfo> entityList,
                                                     int totalChars) {
        if (entityList == null || entityList.isEmpty()) {
            return 0;
        }
        int entityTotal = 0;
        for (int index = 0; index < entityList.size(); index++) {
            EntityInfo entity = entityList.get(index);
            if (entity == null) {
                continue;
            }
            entity.getEntityType();
            entityTotal += Optional.ofNullable(entity.getTextInfo())
                .map(String::length)
                .orElse(0);
        }
        // Clamps at zero when the entity texts together are longer than totalChars. Example:
        // totalChars 10 with entities totalling 14 gives 0 rather than -4.
        return totalChars >= entityTotal ? totalChars - entityTotal : 0;
    }

    /**
     * Same calculation as countUnentityCharsFromEntities, but over NLU entities. The length
     * counted is that of getNluText, not the corrected text that buildNluEntitySummary measures. A
     * null or empty list returns 0; null entries and null texts add nothing.
     */
    public static int countUnentityChars(List<NluEntityInfo> nluEntityList, int totalChars) {
        if (nluEntityList == null || nluEntityList.isEmpty()) {
            return 0;
        }
        int entityTotal = 0;
        for (int index = 0; index < nluEntityList.size(); index++) {
            NluEntityInfo entity = nluEntityList.get(index);
            if (entity == null) {
                continue;
            }
            entity.getType();
            entityTotal += Optional.ofNullable(entity.getNluText())
                    .map(String::length)
                    .orElse(0);
        }
        return totalChars >= entityTotal ? totalChars - entityTotal : 0;
    }

    /**
     * Produces "[" followed by one "type:<category>,len:<text length>;" entry per entity in list
     * order, then "]". Example: two entities with texts of length 11 and 5 give
     * "[type:A,len:11;type:B,len:5;]". A null RegularTextInfo, or a null or empty entity list,
     * yields "[]".
     */
    public static String buildEntitySummary(RegularTextInfo regularTextInfo) {
        StringBuilder summaryBuilder = new StringBuilder("[");
        CopyOnWriteArrayList<EntityInfo> entityList = Optional
                .ofNullable(regularTextInfo)
                .map(RegularTextInfo::getEntityResult)
                .orElse(null);
        if (!ListUtils.isEmpty(entityList)) {
            for (EntityInfo entity : entityList) {
                summaryBuilder.append("type:")
                        .append(entity.getEntityCategory())
                        .append(",len:")
                        .append(entity.getTextInfo().length())
                        .append(";");
            }
        }
        summaryBuilder.append("]");
        return summaryBuilder.toString();
    }

    /**
     * Uses the same bracketed format as buildEntitySummary, with the NLU type and the corrected
     * text's length. A null corrected text is written as len:0, and a null or empty list yields
     * "[]".
     */
    public static String buildNluEntitySummary(List<NluEntityInfo> nluEntitySession) {
        StringBuilder nluEntitySummaryBuilder = new StringBuilder("[");
        if (!ListUtils.isEmpty(nluEntitySession)) {
            for (NluEntityInfo nluEntity : nluEntitySession) {
                String correctedText = nluEntity.getCorrectedText();
                nluEntitySummaryBuilder.append("type:")
                    .append(nluEntity.getType())
                    .append(",len:")
                    .append(correctedText == null ? 0 : correctedText.length())
                    .append(";");
            }
        }
        nluEntitySummaryBuilder.append("]");
        return nluEntitySummaryBuilder.toString();
    }

    /**
     * Returns the character length of the longest OCR line and skips lines whose text is null or
     * empty. Example: lines of length 4, 12 and 7 give 12. A null or empty list gives 0.
     */
    public static int maxOcrLineLength(List<OcrLine> ocrLineList) {
        if (ocrLineList == null || ocrLineList.isEmpty()) {
            return 0;
        }
        int maxLength = 0;
        for (OcrLine ocrLine : ocrLineList) {
            String lineText = ocrLine.getText();
            if (!TextUtils.isEmpty(lineText)) {
                maxLength = Math.max(maxLength, lineText.length());
            }
        }
        return maxLength;
    }

    /**
     * Same maximum as maxOcrLineLength, over LineInfo entries. A null list returns 0 early; an
     * empty list also ends at 0 because the loop never runs.
     */
    public static int maxLineLength(List<LineInfo> lineInfoList) {
        if (lineInfoList == null) {
            return 0;
        }
        int maxLength = 0;
        for (LineInfo lineInfo : lineInfoList) {
            String lineText = lineInfo.getText();
            if (!TextUtils.isEmpty(lineText)) {
                maxLength = Math.max(maxLength, lineText.length());
            }
        }
        return maxLength;
    }

    /**
     * Counts the LineInfo entries in the sorted result. It returns 0 when the info object or its
     * line list is null, so callers need no null check of their own.
     */
    public static int countLines(RegularTextInfo regularTextInfo) {
        return Optional.ofNullable(regularTextInfo)
                .map(RegularTextInfo::getLineInfos)
                .map(List::size)
                .orElse(0);
    }

    /**
     * Maps 0 to "background", 1 to "foreground-auto" and 2 to "foreground-enforce". Any other
     * value, including negative ones, gives "unKnow".
     */
    public static String describeRunType(int runType) {
        if (runType == 0) {
            return "background";
        }
        if (runType == 1) {
            return "foreground-auto";
        }
        if (runType == 2) {
            return "foreground-enforce";
        }
        return "unKnow";
    }

    /**
     * Serialises the three selection fields into the textParameter JSON string that
     * reportLongPressSelect and reportToolbarOperation share. Example: (true, 120, 8) gives
     * {"isHighLight":true,"charCount":120,"selectedCharCount":8}.
     */
    public static String buildSelectParameter(boolean isHighLight, int charCount, int selectedCharCount) {
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("isHighLight", isHighLight);
        paramObject.addProperty("charCount", charCount);
        paramObject.addProperty("selectedCharCount", selectedCharCount);
        return paramObject.toString();
    }

    /**
     * 长按选中文本埋点
     * @param context           上下文
     * @param intentParams      页面参数
     * @param isHighLight       实体是否高亮
     * @param charCount         文本总数量
     * @param selectedCharCount 选择文本数量
     */
    public static void reportLongPressSelect(Context context, IntentParams intentParams,
                                             boolean isHighLight, int charCount, int selectedCharCount) {
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.getBusinessByLensTab(lensTab);
        // The event ID is chosen inline: _4_2 for doc-mode pages, _4_1 otherwise. The builder then
        // gets business and page name, and lensTab only when it is non-empty.
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(
                        DocModeHelper.isDocModeEvent(pageName)
                                ? EventId.magictextLongPressSelectText_4_2
                                : EventId.magictextLongPressSelectText_4_1)
                .withIntentParams(intentParams)
                .put("business", business)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
        }
        eventBuilder.put(
                        "textParameter",
                        buildSelectParameter(isHighLight, charCount, selectedCharCount))
                .report(context.getApplicationContext());
    }

    /**
     * Builds IntentParams from the activity's launching intent, so the page name and image source
     * come from that intent's extras. The activity is attached with withActivity rather than
     * withIntentParams. The business is passed as a BusinessType2 through putBusiness, and
     * imgSourceType is added without an emptiness check.
     */
    public static void reportLensIconClick(@NonNull Activity activity,
        BusinessType2 businessType, OperationType operationType) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String imgSourceType = intentParams.getString("imgSourceType");
        AnalyticsTracker.newEvent(EventId.clkVisionLensIcon)
            .withActivity(activity)
            .putBusiness("business", businessType)
            .put("pageName", pageName)
            .putOperation("operation", operationType)
            .put("imgSourceType", imgSourceType)
            .report(activity.getApplicationContext());
    }

    /**
     * Does nothing when the fragment is not attached to an activity. Otherwise it reads the host
     * activity's intent and tags the page with the fragment's simple class name, for example
     * "pageName#SomeFragment", so events from different fragments of one page can be told apart.
     */
    public static void reportOverlayMenuClick(@NonNull Fragment fragment,
        OperationType operationType, String textParameter) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        if (fragmentActivity == null) {
            return;
        }
        IntentParams intentParams = new IntentParams(fragmentActivity.getIntent());
        String pageName = intentParams.getString("pageName");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventId.clkVisionOvelyoutMenu)
            .withIntentParams(intentParams)
            .put("pageName", pageName + "#" + fragment.getClass().getSimpleName())
            .putOperation("operation", operationType);
        // The textParameter field is left out entirely when the caller passes null or an empty
        // string.
        if (!TextUtils.isEmpty(textParameter)) {
            eventBuilder.put("textParameter", textParameter);
        }
        eventBuilder.report(fragmentActivity.getApplicationContext());
    }

    /**
     * Fragment-hosted counterpart of reportEntityTrigger. The page name comes from
     * BaseParams.getPageName(fragment), the business is fixed to TEXT_EXTRACT, and no lensTab is
     * added. It returns silently when the fragment is null or detached.
     */
    public static void reportFragmentEntityTrigger(Fragment fragment,
                                                  OperationType operationType, boolean isHighLight, String entityCategory) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        String pageName = BaseParams.getPageName(fragment);
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(
                        DocModeHelper.isDocModeEvent(pageName)
                                ? EventId.magicTextTriggerEntityService_4_2
                                : EventId.magicTextTriggerEntityService_4_1)
                .withActivity(fragment.getActivity())
                .put("business", BusinessType2.TEXT_EXTRACT.getName())
                .put("pageName", pageName)
                .putOperation("operation", operationType);
        // Builds the same two-field JSON payload as reportEntityTrigger, so both entry points
        // produce the same textParameter shape.
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("isHighLight", isHighLight);
        paramObject.addProperty("entityType", entityCategory);
        eventBuilder.put("textParameter", paramObject.toString())
                .report(fragment.getActivity().getApplicationContext());
    }

    /**
     * Exposure event for a guide view. The guide type is always attached, and lensTab only when it
     * is non-empty. Business is derived from lensTab in the same way as the other intent-based
     * reporters.
     */
    public static void reportGuideViewShown(Context context, IntentParams intentParams,
        String guideType) {
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.getBusinessByLensTab(lensTab);
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(
                EventId.showMagicTextGuideView)
            .withIntentParams(intentParams)
            .put("business", business)
            .put("pageName", pageName)
            .put("guideType", guideType);
        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
        }
        eventBuilder.report(context.getApplicationContext());
    }

    /**
     * Same fields as reportGuideViewShown plus exitType. Callers use it with the matching
     * guideType so that shown and exit events pair up.
     */
    public static void reportGuideViewExit(Context context, IntentParams intentParams,
        String guideType, String exitType) {
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.getBusinessByLensTab(lensTab);
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(
                EventId.exitMagicTextGuideView)
            .withIntentParams(intentParams)
            .put("business", business)
            .put("pageName", pageName)
            .put("guideType", guideType)
            .put("exitType", exitType);
        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
        }
        eventBuilder.report(context.getApplicationContext());
    }

    /**
     * Same event as reportLensIconClick, but the activity is reached through the fragment and the
     * page name is suffixed with the fragment's class name. It returns without reporting when the
     * fragment is detached.
     */
    public static void reportLensIconClickFromFragment(@NonNull Fragment fragment,
                                                       BusinessType2 businessType, OperationType operationType) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        if (fragmentActivity == null) {
            return;
        }
        IntentParams intentParams = new IntentParams(fragmentActivity.getIntent());
        String pageName = intentParams.getString("pageName");
        String imgSourceType = intentParams.getString("imgSourceType");
        AnalyticsTracker.newEvent(EventId.clkVisionLensIcon)
                .withActivity(fragmentActivity)
                .putBusiness("business", businessType)
                .put("pageName", pageName + "#" + fragment.getClass().getSimpleName())
                .putOperation("operation", operationType)
                .put("imgSourceType", imgSourceType)
                .report(fragmentActivity.getApplicationContext());
    }

    /**
     * Exposure event for the recognised-text view. The caller supplies the text statistics, and
     * the helpers in this class compute matching values. Note that maxLineLength is stored under
     * the key "maxRowCount" and noEntityTextLength under "unentityCharCount".
     */
    public static void reportMagicTextView(@NonNull Context context, IntentParams intentParams,
        BusinessType2 businessType, int pageLanguage, int lineCount, int textLength,
        int maxLineLength, String magicEntityStr, int noEntityTextLength) {
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String imgSourceType = intentParams.getString("imgSourceType");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(
                EventId.showMagicTextView)
            .withIntentParams(intentParams)
            .putBusiness("business", businessType)
            .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
            // The card type is considered only when lensTab is non-empty and equals "card_scan".
            // It is then added only if CompManager returns an IDocScanComp; when none is
            // registered the event is sent without cardType.
            if (TextUtils.equals(lensTab, "card_scan")) {
                CompManager.getFirstComp(IDocScanComp.class)
                    .ifPresent(docScanComp -> addCardType(
                        intentParams, eventBuilder, docScanComp));
            }
        }
        // imgSourceType is added only when it is non-empty. Unlike the lens-icon events, which
        // always put it, this event omits the key otherwise.
        if (!TextUtils.isEmpty(imgSourceType)) {
            eventBuilder.put("imgSourceType", imgSourceType);
        }
        // All text statistics go into one JSON string under magictextParameter, for example
        // {"language":1,"rowCount":3,"charCount":40,"maxRowCount":18,"entities":"[]","unentityCharCount":40}.
        JsonObject eventParamObject = new JsonObject();
        eventParamObject.addProperty("language", pageLanguage);
        eventParamObject.addProperty("rowCount", lineCount);
        eventParamObject.addProperty("charCount", textLength);
        eventParamObject.addProperty("maxRowCount", maxLineLength);
        eventParamObject.addProperty("entities", magicEntityStr);
        eventParamObject.addProperty("unentityCharCount", noEntityTextLength);
        eventBuilder.put("magictextParameter", eventParamObject.toString())
            .report(context.getApplicationContext());
    }

    /**
     * Fragment-hosted variant of reportMagicTextView. The business is fixed to TEXT_EXTRACT, the
     * page name comes from the fragment, and no lensTab or cardType is added. It returns without
     * reporting when the fragment has no activity.
     */
    public static void reportMagicTextViewFromFragment(@NonNull Fragment fragment,
                                                       String imgSourceType, int pageLanguage, int lineCount, int textLength,
                                                       int maxLineLength, String magicEntityStr, int noEntityTextLength) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        String pageName = BaseParams.getPageName(fragment);
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(
                EventId.showMagicTextView)
                .withActivity(fragment.getActivity())
                .put("business", BusinessType2.TEXT_EXTRACT.getName())
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(imgSourceType)) {
            eventBuilder.put("imgSourceType", imgSourceType);
        }
        JsonObject eventParamObject = new JsonObject();
        eventParamObject.addProperty("language", pageLanguage);
        eventParamObject.addProperty("rowCount", lineCount);
        eventParamObject.addProperty("charCount", textLength);
        eventParamObject.addProperty("maxRowCount", maxLineLength);
        eventParamObject.addProperty("entities", magicEntityStr);
        eventParamObject.addProperty("unentityCharCount", noEntityTextLength);
        eventBuilder.put("magictextParameter", eventParamObject.toString())
                .report(fragment.getActivity().getApplicationContext());
    }

    /**
     * Reports a toolbar action on selected text. It uses the doc-mode _4_2 or _4_1 event variant
     * and the shared selection JSON from buildSelectParameter, plus the operation type.
     */
    public static void reportToolbarOperation(Context context, IntentParams intentParams,
        OperationType operationType, boolean isHighLight, int charCount,
        int selectedCharCount) {
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.getBusinessByLensTab(lensTab);
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(
                DocModeHelper.isDocModeEvent(pageName)
                ? EventId.magictextToolbarOperation_4_2
                : EventId.magictextToolbarOperation_4_1)
            .withIntentParams(intentParams)
            .put("business", business)
            .put("pageName", pageName)
            .putOperation("operation", operationType);
        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
        }
        eventBuilder.put("textParameter",
                buildSelectParameter(isHighLight, charCount, selectedCharCount))
            .report(context.getApplicationContext());
    }

    /**
     * Extends the selection payload with the number of characters covered by dragging and whether
     * the selection touched an entity. The flag is written under the key "containEntity", not
     * "containsEntity".
     */
    public static void reportLongPressDragSelect(Context context, IntentParams intentParams,
                                                 boolean isHighLight, int charCount, int selectedCharCount,
                                                 int dragCharCount, boolean containsEntity) {
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        String business = BaseParams.getBusinessByLensTab(lensTab);
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(
                        DocModeHelper.isDocModeEvent(pageName)
                                ? EventId.magicTextLongPressDragSelectText_4_2
                                : EventId.magicTextLongPressDragSelectText_4_1)
                .withIntentParams(intentParams)
                .put("business", business)
                .put("pageName", pageName);
        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
        }
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("isHighLight", isHighLight);
        paramObject.addProperty("charCount", charCount);
        paramObject.addProperty("selectedCharCount", selectedCharCount);
        paramObject.addProperty("dragCharCount", dragCharCount);
        paramObject.addProperty("containEntity", containsEntity);
        eventBuilder.put("textParameter", paramObject.toString())
                .report(context.getApplicationContext());
    }

    /**
     * Fragment-hosted overload of the drag-select event. It has the same JSON payload, but takes
     * the page name from the fragment, fixes the business to TEXT_EXTRACT and adds no lensTab. It
     * returns when the fragment is null or detached.
     */
    public static void reportLongPressDragSelect(Fragment fragment, boolean isHighLight,
                                                 int charCount, int selectedCharCount,
                                                 int dragCharCount, boolean containsEntity) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        String pageName = BaseParams.getPageName(fragment);
        String business = BusinessType2.TEXT_EXTRACT.getName();
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(
                        DocModeHelper.isDocModeEvent(pageName)
                                ? EventId.magicTextLongPressDragSelectText_4_2
                                : EventId.magicTextLongPressDragSelectText_4_1)
                .withActivity(fragment.getActivity())
                .put("business", business)
                .put("pageName", pageName);
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("isHighLight", isHighLight);
        paramObject.addProperty("charCount", charCount);
        paramObject.addProperty("selectedCharCount", selectedCharCount);
        paramObject.addProperty("dragCharCount", dragCharCount);
        paramObject.addProperty("containEntity", containsEntity);
        eventBuilder.put("textParameter", paramObject.toString())
                .report(fragment.getActivity().getApplicationContext());
    }

    /**
     * Uses a single event ID regardless of doc mode. The operation is written as a plain string
     * through put, not through putOperation with an OperationType as the other reporters do.
     */
    public static void reportSelectMagicText(@NonNull Fragment fragment,
                                             boolean isHighLight, int charCount, int selectedCharCount, String operation) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        String pageName = BaseParams.getPageName(fragment);
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(
                        EventId.selectMagicText)
                .withActivity(fragment.getActivity())
                .put("business", BusinessType2.TEXT_EXTRACT.getName())
                .put("operation", operation)
                .put("pageName", pageName);
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("isHighLight", isHighLight);
        paramObject.addProperty("charCount", charCount);
        paramObject.addProperty("selectedCharCount", selectedCharCount);
        eventBuilder.put("textParameter", paramObject.toString())
                .report(fragment.getActivity().getApplicationContext());
    }

    /**
     * ocr底层算法调用统计
     *
     * @param activity      当前页面上下文
     * @param runType       运行类型
     * @param imgWidth      图片宽度
     * @param imgHeight     图片高度
     * @param reqImgType    图片类型
     * @param stateStr      结果类型，为 success 时上报识别结果
     * @param sourceType    数据来源类型
     * @param textObject    text数据,可能为null
     */
    public static void reportOcrResult(@NonNull Activity activity, String runType,
                                       int imgWidth, int imgHeight, String reqImgType, String stateStr,
                                       String sourceType, NluEntityContainer textObject) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventId.ocrAlgorithmResult)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.NON);
        if (!TextUtils.isEmpty(pageName)) {
            eventBuilder.put("pageName", pageName);
        }
        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
        }
        // costTime is the current time minus the start timestamp stored in the intent under
        // key_ocr_detect_start_time. Example: start 1000 and now 1350 give 350 ms. The start time
        // must be placed in the intent before detection for this to be meaningful.
        eventBuilder.put(
            "costTime",
            System.currentTimeMillis() - intentParams.getLong("key_ocr_detect_start_time")
        );
        String reqLanguage = LocaleUtils.getLocalLanguage(activity);
        eventBuilder.put("reqLocalLanguage", reqLanguage);
        // When textObject is present, reqBitmapHash is written as an empty string. The response
        // fields below are added only when stateStr is exactly "success"; any other state reports
        // request fields only.
        if (textObject != null) {
            eventBuilder.put("reqBitmapHash", "");
            if (TextUtils.equals(stateStr, "success")) {
                eventBuilder.put("dataSourceType", sourceType);
                eventBuilder.put("respLanguage", textObject.getDetectLanguage());
                eventBuilder.put("respRowCount", textObject.getLines().size());
                eventBuilder.put("respCharCount", textObject.getAllText().length());
                eventBuilder.put("respMaxRowCount",
                    maxOcrLineLength(textObject.getLines()));
                eventBuilder.put("respEntities", buildNluEntitySummary(textObject.getEntities()));
                // Characters outside entities are measured against the full text length from
                // getAllText, using the NLU text lengths of the entities.
                int unentityCharCount = countUnentityChars(textObject.getEntities(),
                    textObject.getAllText().length());
                eventBuilder.put("respUnentityCharCount", unentityCharCount);
                // The detect type is the fixed ALL_LINE_WITH_DIRECTION value here. The
                // MagicCvSession variant reads the mode from the session instead.
                eventBuilder.put("ocrDetectType",
                    DetectMode.ALL_LINE_WITH_DIRECTION.getValue());
            }
        }
        // Image width and height are reported only when positive, so a 0 passed for an unknown
        // size leaves the keys out.
        if (imgWidth > 0) {
            eventBuilder.put("reqImgW", imgWidth);
        }
        if (imgHeight > 0) {
            eventBuilder.put("reqImgH", imgHeight);
        }
        if (!TextUtils.isEmpty(reqImgType)) {
            eventBuilder.put("reqImgType", reqImgType);
        }
        // The run type and result state are attached on every path, including failures and a null
        // textObject, so every OCR call produces an event.
        eventBuilder.put("ocrRunType", runType)
            .put("resultType", stateStr)
            .report(activity.getApplicationContext());
    }

    /**
     * Sends the same ocrAlgorithmResult event as reportOcrResult with business MAGIC_TEXT. The
     * response values come from a MagicCvSession: the bitmap hash, OCR data and sorted
     * RegularTextInfo, each checked for null before use.
     */
    public static void reportMagicTextOcrResult(Context context, IntentParams intentParams,
        String runType, int imgWidth, int imgHeight, String reqImgType, String stateStr,
        String sourceType, MagicCvSession magicCvSession) {
        String pageName = intentParams.getString("pageName");
        String lensTab = intentParams.getString("lensTab");
        EventBuilder eventBuilder = AnalyticsTracker.newEvent(EventId.ocrAlgorithmResult)
            .withIntentParams(intentParams)
            .putBusiness("business", BusinessType2.MAGIC_TEXT);
        if (!TextUtils.isEmpty(pageName)) {
            eventBuilder.put("pageName", pageName);
        }
        if (!TextUtils.isEmpty(lensTab)) {
            eventBuilder.put("lensTab", lensTab);
        }
        eventBuilder.put(
            "costTime",
            System.currentTimeMillis() - intentParams.getLong("key_ocr_detect_start_time")
        );
        String language = LocaleUtils.getLocalLanguage(context);
        eventBuilder.put("reqLocalLanguage", language);
        if (magicCvSession != null) {
            eventBuilder.put("reqBitmapHash", magicCvSession.getBitmapHash());
            if (TextUtils.equals(stateStr, "success")) {
                eventBuilder.put("dataSourceType", sourceType);
                MagicTextData.OcrData ocrData = magicCvSession.getOcrData();
                // The page language comes from the OCR text object, or is 0 when the OCR data is
                // missing. It is sent as a string, for example "0".
                String pageLanguageStr = "" + getPageLanguage(ocrData == null ? null : ocrData.getText());
                eventBuilder.put("respLanguage", pageLanguageStr);
                RegularTextInfo regularTextInfo = magicCvSession.getSortedOcrResult();
                // Each statistic falls back to a neutral value when the sorted result is null: 0
                // rows, a maximum length of 0 and an entity summary of "[]".
                int lineCount = regularTextInfo == null ? 0 : countLines(regularTextInfo);
                eventBuilder.put("respRowCount", lineCount);
                int textLength = getOcrTextLength(ocrData);
                eventBuilder.put("respCharCount", textLength);
                int entityMaxRowCount = regularTextInfo == null ? 0
                        : maxLineLength(regularTextInfo.getLineInfos());
                eventBuilder.put("respMaxRowCount", entityMaxRowCount);
                String entitySummary = regularTextInfo == null ? "[]"
                        : buildEntitySummary(regularTextInfo);
                eventBuilder.put("respEntities", entitySummary);
                // With no sorted result, every character counts as non-entity. With a result,
                // countUnentityCharsFromEntities is used, which returns 0 for an empty entity
                // list. Example: textLength 40 with no entities reports 0, not 40.
                int unentityCharCount = regularTextInfo == null ? textLength
                        : countUnentityCharsFromEntities(regularTextInfo.getEntityResult(), textLength);
                eventBuilder.put("respUnentityCharCount", unentityCharCount);
                eventBuilder.put("ocrDetectType", magicCvSession.getDetectMode());
            }
        }
        if (imgWidth > 0) {
            eventBuilder.put("reqImgW", imgWidth);
        }
        if (imgHeight > 0) {
            eventBuilder.put("reqImgH", imgHeight);
        }
        if (!TextUtils.isEmpty(reqImgType)) {
            eventBuilder.put("reqImgType", reqImgType);
        }
        eventBuilder.put("ocrRunType", runType)
            .put("resultType", stateStr)
            .report(context.getApplicationContext());
    }

    /**
     * Returns the text object's page language, or 0 when the object is null.
     */
    public static int getPageLanguage(Text textObject) {
        return textObject != null ? textObject.getPageLanguage() : 0;
    }

    /**
     * Follows OcrData to its Text and then to the text's value string. It returns that string's
     * length, or 0 as soon as any link in the chain is null.
     */
    public static int getOcrTextLength(MagicTextData.OcrData ocrData) {
        return Optional.ofNullable(ocrData)
                .map(MagicTextData.OcrData::getText)
                .map(Text::getValue)
                .map(String::length)
                .orElse(0);
    }
}
