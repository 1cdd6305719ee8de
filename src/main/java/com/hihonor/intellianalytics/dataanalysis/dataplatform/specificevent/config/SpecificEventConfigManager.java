package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventReceiveType;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventConfig;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventConfigQueryResult;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventItemLimitConfig;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventLimitConfig;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * Specific event config manager
 */
public class SpecificEventConfigManager {
    /**
     * Config from dataplatform is not updated
     */
    private static final String CONFIG_NOT_UPDATE_CODE = "2";
    /**
     * 23 h 45 min, i.e. 82,800,000 + 2,700,000 = 85,500,000 ms. Records and config are refreshed
     * only once more than this has passed since the last query.
     */
    private static final long MAX_QUERY_TIME_INTERVAL = TimeUnit.HOURS.toMillis(23)
        + TimeUnit.MINUTES.toMillis(45);
    private static final String TAG = "SP_C";
    private long latestQueryTimeStamp;

    private SpecificEventConfigManager() {
        latestQueryTimeStamp = 0;
    }

    /**
     * Get instance of SpecificEventConfigManager
     *
     * @return the instance of SpecificEventConfigManager
     */
    public static SpecificEventConfigManager getInstance() {
        return SpecificEventConfigManagerHolder.instance;
    }

    /**
     * Synchronized so that two callers cannot both see an expired window and each clear records
     * and query the platform. The records are cleared before the query, so counts reset even when
     * the query fails.
     */
    private synchronized void initConfigAndRecordIfRequired(Context context) {
        // 0 means the persisted time has not been loaded yet. If the stored value is also 0, the
        // first call always refreshes.
        if (latestQueryTimeStamp == 0) {
            latestQueryTimeStamp = SpecificEventSpManager.getLatestTimeStamp(context);
        }
        if (System.currentTimeMillis() - latestQueryTimeStamp <= MAX_QUERY_TIME_INTERVAL) {
            return;
        }
        RunLog.i(TAG, "time is long enough to refresh config and clear record");
        SpecificEventSpManager.clearRecord(context);
        SpecificEventConfigQueryResult queryResult = queryConfigFromDataPlatform(context);
        // Code "2" means the platform has no newer config, so the stored limits are kept. A null
        // result from a failed call also keeps them.
        if (queryResult != null && !CONFIG_NOT_UPDATE_CODE.equals(queryResult.getCode())) {
            RunLog.d(TAG, "config: " + GsonUtils.parseObjectToStr(queryResult)
                .orElse("parse error"));
            SpecificEventSpManager.clearConfig(context);
            updateConfig(context, queryResult);
        }
        // The timestamp advances even when the query failed or returned null, so the next attempt
        // waits another full window.
        long currentTime = System.currentTimeMillis();
        SpecificEventSpManager.putLatestTimeStamp(context, currentTime);
        latestQueryTimeStamp = currentTime;
    }

    private SpecificEventConfigQueryResult queryConfigFromDataPlatform(Context context) {
        try {
            Uri uri = Uri.parse("content://com.hihonor.awareness.dataplatform.dataPlatformProvider");
            Bundle callBundle = new Bundle();
            // The stored version is sent so the platform can compare it with its own.
            callBundle.putString("configVersion", SpecificEventSpManager.getConfigOfVersion(context));
            Bundle bundle = context.getContentResolver()
                .call(uri, "specificEventConfigQuery", null, callBundle);
            if (bundle != null) {
                // Without this class loader, the parcelable written by the other process cannot be
                // instantiated from the bundle.
                bundle.setClassLoader(SpecificEventConfigQueryResult.class.getClassLoader());
                return bundle.getParcelable("specificConfig");
            }
        } catch (RuntimeException e) {
            RunLog.e(TAG, "call dataPlatformProvider exception: " + e.getClass().getSimpleName(), e);
        }
        return null;
    }

    /**
     * Item types with an id of 0 or below are skipped. The version is stored even when the result
     * carries no item list.
     */
    private void updateConfig(Context context, SpecificEventConfigQueryResult queryResult) {
        // 1. update all item's configuration data
        Optional.ofNullable(queryResult.getSpecificEventConfig())
            .map(SpecificEventConfig::getSpecificEventLimitConfig)
            .map(SpecificEventLimitConfig::getItemLimitConfigList)
            .ifPresent(list -> list.stream()
                .filter(config -> config.getItemTypeId() > 0)
                .forEach(config -> updateConfigOfOneItemTypeId(context, config)));
        // 2. update the configuration version
        SpecificEventSpManager.putConfigOfVersion(context, queryResult.getConfigVersion());
    }

    private void updateConfigOfOneItemTypeId(Context context, SpecificEventItemLimitConfig config) {
        // 1. update the maximum configuration data of current item
        SpecificEventSpManager.putConfigOfItemTypeMaxCount(context, config.getItemTypeId(), config.getMaxCount());
    }

    /**
     * Check whether the itemTypeId could be collected and plus one
     *
     * @param context the context
     * @param itemTypeId the item type id
     * @param shouldRecord whether should record the collected count
     * @return SpecificEventReceiveType
     */
    public SpecificEventReceiveType couldBeCollected(Context context, int itemTypeId, boolean shouldRecord) {
        return couldBeCollected(context, itemTypeId, shouldRecord, 1);
    }

    /**
     * Query the maximum count of the itemTypeId
     *
     * @param context the context
     * @param itemTypeId the item type id
     * @return the maximum count, at least 0
     */
    public int queryMaxCountBy(Context context, int itemTypeId) {
        initConfigAndRecordIfRequired(context);
        // A negative stored count marks an unconfigured item and is reported as 0.
        return Math.max(SpecificEventSpManager.getConfigOfItemTypeMaxCount(context, itemTypeId), 0);
    }

    /**
     * Query the remaining count of the itemTypeId
     *
     * @param context the context
     * @param itemTypeId the item type id
     * @return the remaining count, at least 0
     */
    public int queryRemainingCountBy(Context context, int itemTypeId) {
        int maxCount = queryMaxCountBy(context, itemTypeId);
        // Example: max 10 with 12 already recorded gives 0, not -2.
        if (maxCount > 0) {
            int cost = SpecificEventSpManager.getRecordOfSpecificEventCount(context, itemTypeId);
            return Math.max(maxCount - cost, 0);
        } else {
            return 0;
        }
    }

    /**
     * Check whether the itemTypeId could be collected
     *
     * @param context the context
     * @param itemTypeId the item type id
     * @param shouldRecord whether should record the collected count
     * @param increaseCount the count will be increased
     * @return SpecificEventReceiveType
     */
    public synchronized SpecificEventReceiveType couldBeCollected(Context context, int itemTypeId,
        boolean shouldRecord, int increaseCount) {
        initConfigAndRecordIfRequired(context);
        int maxCount = SpecificEventSpManager.getConfigOfItemTypeMaxCount(context, itemTypeId);
        // A negative count means the item type is unknown, which gives REJECT. A max of 0 instead
        // falls through and gives EXCEED_MAX_COUNT for any positive increase.
        if (maxCount < 0) {
            RunLog.i(TAG, "itemTypeId is not in itemList");
            return SpecificEventReceiveType.REJECT;
        }
        int countByDay = SpecificEventSpManager.getRecordOfSpecificEventCount(context, itemTypeId);
        // Example: max 5, recorded 4, increase 2 gives 6 > 5, so the call is refused and nothing
        // is recorded.
        int newCount = countByDay + increaseCount;
        if (newCount > maxCount) {
            RunLog.i(TAG, "exceed max count.");
            return SpecificEventReceiveType.EXCEED_MAX_COUNT;
        }
        // The count is written only when the event is allowed, so refused calls never consume
        // quota.
        if (shouldRecord) {
            SpecificEventSpManager.putRecordOfSpecificEventCount(context, itemTypeId, newCount);
        }
        return SpecificEventReceiveType.ALLOWED;
    }

    /**
     * Specific event config manager holder
     */
    public static class SpecificEventConfigManagerHolder {
        /**
         * Holder idiom: the instance is created when the holder class is first loaded, and JVM
         * class initialization makes that thread-safe.
         */
        private static SpecificEventConfigManager instance = new SpecificEventConfigManager();

        private SpecificEventConfigManagerHolder() {
        }
    }
}
