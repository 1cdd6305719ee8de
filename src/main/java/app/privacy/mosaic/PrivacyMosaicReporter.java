/*
 * Builds and sends analytics events for the privacy-erase mosaic page: entering it, adding or
 * removing a mosaic, saving, sharing, exiting, and the result of a privacy coding request. The
 * Activity-based methods wrap the Activity's Intent in IntentParams, start an event from
 * AnalyticsClient.AnalyticsTracker, attach those params, tag the business as PRIVACY_ERASE with
 * the pageName read from the intent, add their own fields and report through the application
 * context. The coding-result report instead takes IntentParams directly and condenses a
 * RegularTextResult into row counts and an entity summary string.
 */
package app.privacy.mosaic;

import analytics.BaseParams;
import analytics.BusinessType;
import analytics.EventBuilder;
import analytics.EventName;
import operation.OperationType;

import SYLELIA.IntentParams;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.region.ContourPath;
import app.region.RegularTextResult;

import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;

import java.util.List;

/**
 * 隐私擦除马赛克上报类
 */
public class PrivacyMosaicReporter implements BaseParams {
    /**
     * 马赛克操作相关事件上报
     *
     * @param activity       当前页面上下文
     * @param operationType  操作类型 0：添加马赛克；其他：移除马赛克
     * @param phoneAttribute attribution 字段值
     * @param mosaicAreaType 马赛克区域类型
     */
    public static void reportMosaicOperation(@NonNull Activity activity, int operationType,
                                             String phoneAttribute, String mosaicAreaType) {
        // The event's pageName comes from the Activity's launching Intent, not from any value
        // passed to this method.
        IntentParams params = new IntentParams(activity.getIntent());
        String pageName = params.getString("pageName");
        AnalyticsClient.AnalyticsTracker.newEvent(EventName.mosaicOperation)
                .withIntentParams(params)
                .putBusiness("business", BusinessType.PRIVACY_ERASE)
                .put("pageName", pageName)
                .putOperation("operation", operationType == 0 ? OperationType.ADD_MOSAIC : OperationType.REMOVE_MOSAIC)
                .put("attribution", phoneAttribute)
                .put("mosaicAreaType", mosaicAreaType)
                .report(activity.getApplicationContext());
    }

    /**
     * 保存隐私马赛克页面相关事件上报
     *
     * @param activity   当前页面上下文
     * @param mosaicCnt  马赛克个数
     * @param modifyType 保存类型
     */
    public static void reportSavePrivacyMosaic(@NonNull Activity activity, int mosaicCnt, String modifyType) {
        IntentParams params = new IntentParams(activity.getIntent());
        String pageName = params.getString("pageName");

        AnalyticsClient.AnalyticsTracker.newEvent(EventName.savePrivacyMosaicPage)
                .withIntentParams(params)
                .putBusiness("business", BusinessType.PRIVACY_ERASE)
                .put("pageName", pageName)
                .put("mosaic_count", mosaicCnt)
                .put("save_type", modifyType)
                .report(activity.getApplicationContext());

    }

    /**
     * 分享隐私马赛克页面事件上报
     * @param activity  当前页面上下文
     * @param mosaicCnt 马赛克个数
     */
    public static void reportSharePrivacyMosaic(@NonNull Activity activity, int mosaicCnt) {
        IntentParams params = new IntentParams(activity.getIntent());
        String pageName = params.getString("pageName");

        // Unlike the save event, mosaic_count is sent as a string here, so a count of 3 becomes
        // "3".
        AnalyticsClient.AnalyticsTracker.newEvent(EventName.sharePrivacyMosaicPage)
                .withIntentParams(params)
                .putBusiness("business", BusinessType.PRIVACY_ERASE)
                .put("pageName", pageName)
                .put("mosaic_count", mosaicCnt + "")
                .report(activity.getApplicationContext());

    }
    /**
     * 进入隐私马赛克页面事件上报
     * @param activity  当前页面上下文
     */
    public static void reportEnterPrivacyMosaic(@NonNull Activity activity) {
        IntentParams params = new IntentParams(activity.getIntent());
        AnalyticsClient.AnalyticsTracker.newEvent(EventName.enterPrivacyMosaicPage)
                .withIntentParams(params)
                .putBusiness("business", BusinessType.PRIVACY_ERASE)
                .put("pageName", params.getString("pageName"))
                .report(activity.getApplicationContext());
    }
    /**
     * 隐私打码结果事件上报
     * @param context  上下文
     * @param intentParams  请求参数
     * @param regularTextResult 请求返回的RegularTextResult
     * @param respImgCategory  respImgCategory 字段值
     * @param resultType 结果类型
     */
    public static void reportPrivacyCodingResult(@NonNull Context context, IntentParams intentParams, RegularTextResult regularTextResult, int respImgCategory, String resultType) {
        // With null intentParams nothing is reported at all, not even an event with only base
        // fields.
        if (intentParams != null) {
            String lensTab = intentParams.getString("lensTab");

            // costTime is not measured here; it is copied from intentParams by getParam, so the
            // caller has to place it there first.
            EventBuilder eventBuilder = AnalyticsClient.AnalyticsTracker.newEvent(EventName.callClientPrivacyCodingResult).withIntentParams(intentParams).putBusiness("business", BusinessType.PRIVACY_ERASE).put("pageName", intentParams.getString("pageName")).put("costTime", intentParams.getParam("costTime")).put("respImgCategory", respImgCategory).put("resultType", resultType);

            // lensTab is optional: an empty or missing value leaves the field out of the event
            // instead of sending an empty string.
            if (!TextUtils.isEmpty(lensTab)) {
                eventBuilder.put("lensTab", lensTab);
            }
            // Without a result only the base fields are sent; respRowCount and respEntities are
            // added only when regularTextResult is non-null.
            if (null != regularTextResult) {
                List<ContourPath> contourPathList = regularTextResult.getPaths();
                // rowCount adds up contours and text entities, imgRowCount counts only contours
                // with start index 2, and textRowCount counts entities.
                int rowCount = 0;
                int imgRowCount = 0;
                int textRowCount = 0;
                String entities = "[";
                if (contourPathList != null) {
                    rowCount = contourPathList.size();
                    for (ContourPath contourPath : contourPathList) {
                        // Contours with start index 2 feed the img_head entry and respImgCount;
                        // every contour, matching or not, still counts toward rowCount.
                        if (contourPath.getStartIndex() == 2) {
                            ++imgRowCount;
                        }
                    }
                    //肖像行数大于0才上报数据
                    if(imgRowCount > 0) {
                        entities += "type:img_head,len:" + imgRowCount+";";
                        eventBuilder.put("respImgCount", imgRowCount);
                    }
                }

                RegularTextInfo regularTextInfo = regularTextResult.getInfo();
                if (regularTextInfo != null && regularTextInfo.getEntityResult() != null) {
                    List<EntityInfo> entityInfoList = regularTextInfo.getEntityResult();
                    // Entities add to the same rowCount as contours: 3 contours (1 with start
                    // index 2) plus 2 entities whose texts have lengths 5 and 11 give respRowCount
                    // 5, respImgCount 1, respTextRowCount 2 and respEntities
                    // "[type:img_head,len:1;type:<category>,len:5;type:<category>,len:11;]".
                    rowCount += entityInfoList.size();
                    for (EntityInfo entityInfo : entityInfoList) {
                        ++textRowCount;
                        // For text entities len is the length of getTextInfo(), while for img_head
                        // it is a count of contours.
                        entities += "type:" + entityInfo.getEntityCategory() + ",len:" + entityInfo.getTextInfo().length()+";";
                    }
                    //文本行数大于0才上报数据
                    if(textRowCount > 0) {
                        eventBuilder.put("respTextRowCount", textRowCount);
                    }

                }
                // The closing bracket is appended even when nothing matched, so an empty result
                // sends "[]" with respRowCount 0.
                entities += "]";
                eventBuilder.put("respRowCount", rowCount).put("respEntities", entities);

            }
            // Reached whenever intentParams is non-null, so the event is sent whether or not a
            // result was given.
            eventBuilder.report(context.getApplicationContext());
        }
    }

    /**
     * 退出隐私马赛克页面事件上报
     * @param activity  当前页面上下文
     * @param editType 操作类型
     */
    public static void reportExitPrivacyMosaic(@NonNull Activity activity,OperationType editType) {
        IntentParams params = new IntentParams(activity.getIntent());
        String pageName = params.getString("pageName");

        // editType is passed straight through, unlike reportMosaicOperation, which turns an int
        // into ADD_MOSAIC or REMOVE_MOSAIC.
        AnalyticsClient.AnalyticsTracker.newEvent(EventName.exitPrivacyMosaicPage)
                .withIntentParams(params)
                .putBusiness("business", BusinessType.PRIVACY_ERASE)
                .put("pageName", pageName)
                .putOperation("operation", editType)
                .report(activity.getApplicationContext());

    }
}
