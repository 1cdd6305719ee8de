/*
 * Lazily creates one TrainingReport that forwards training report requests to a
 * TrainingReportManager. init builds the manager once from the given conf, guarded by a volatile
 * flag that is checked both outside and inside a lock, and then queues a first report-if-required
 * task. The clear, report, append and reportRawData methods check the flag, then post a runnable
 * to SpecificEventHandlerUtil so the manager's work runs off the caller's thread; calls made
 * before init are logged and dropped. updateCollectionId instead calls the manager directly on the
 * caller's thread.
 */
package com.hihonor.intellianalytics.dataanalysis.training;

import com.hihonor.intellianalytics.dataanalysis.handler.SpecificEventHandlerUtil;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.ReportingBasicInfo;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingBasicAttributes;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingDeleteRequest;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingReportConf;
import com.hihonor.intellianalytics.dataanalysis.training.report.TrainingReportManager;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.util.LinkedHashMap;

/**
 * Training module's report entry
 */
public class TrainingReport {
    private static final String TAG = "TrainingReport";
    /**
     * Guards the one-time construction in init; it is a private object, so outside code cannot
     * hold or contend on this lock.
     */
    private final Object initLock = new Object();
    private TrainingReportManager reportManager;
    /**
     * Volatile so the unlocked reads here and in every other method see the write made under
     * initLock, including the reportManager assigned before it.
     */
    private volatile boolean isInit;

    private TrainingReport() {
    }

    /**
     * Get instance of TrainingReport
     *
     * @return the instance of TrainingReport
     */
    @Deprecated
    public static TrainingReport getInstance() {
        return TrainingReportHolder.instance;
    }

    private void initMain(TrainingReportConf reportConf) {
        // The manager is built on the calling thread, so it exists before isInit is set.
        reportManager = new TrainingReportManager(new ReportingBasicInfo(reportConf));

        Runnable runnable = () -> {
            // Report data when initializing if needed
            reportManager.reportIfRequiredWhenInitializing();
        };
        // The first report runs on the handler, so init returns without waiting for it.
        SpecificEventHandlerUtil.getInstance().sendMsg(runnable);
    }

    /**
     * Init training report
     *
     * @param reportConf the report conf
     */
    @Deprecated
    public void init(TrainingReportConf reportConf) {
        // A null conf or context leaves the instance uninitialized, so later calls stay rejected
        // until a valid init succeeds.
        if (reportConf == null || reportConf.getContext() == null) {
            RunLog.e(TAG, "report conf and context should not be null");
            return;
        }
        // Fast path that skips the lock once initialization is done.
        if (isInit) {
            return;
        }
        synchronized (initLock) {
            // Two threads can both pass the first check, so this second check stops the manager
            // from being built twice.
            if (isInit) {
                return;
            }
            initMain(reportConf);
            // Set only after initMain, so no thread sees true while reportManager is still null.
            isInit = true;
        }
    }

    /**
     * Submit clear request
     */
    @Deprecated
    public void clear() {
        if (!isInit) {
            RunLog.e(TAG, "not initialized when call clear");
            return;
        }
        RunLog.i(TAG, "call clear method");
        // The task reads reportManager when it runs, not when it is posted.
        Runnable runnable = () -> {
            RunLog.d(TAG, "begin to clear now");
            reportManager.clear();
        };
        SpecificEventHandlerUtil.getInstance().sendMsg(runnable);
    }

    /**
     * Submit report data request
     */
    @Deprecated
    public void report() {
        if (!isInit) {
            RunLog.e(TAG, "not initialized when call report");
            return;
        }
        RunLog.i(TAG, "call report method");
        Runnable runnable = () -> {
            RunLog.d(TAG, "begin to report now");
            reportManager.report();
        };
        SpecificEventHandlerUtil.getInstance().sendMsg(runnable);
    }

    /**
     * Update the collectionId
     *
     * @param collectionId the collectionId
     */
    @Deprecated
    public void updateCollectionId(String collectionId) {
        // Needs init to have finished, because reportManager is null until then.
        reportManager.updateCollectionId(collectionId);
    }

    /**
     * Append training information as raw data
     *
     * @param trainingBasicAttributes the training information
     * @param addRawDataMap the additional raw data map
     */
    @Deprecated
    public void appendRawData(TrainingBasicAttributes trainingBasicAttributes,
        LinkedHashMap<String, String> addRawDataMap) {
        if (!isInit) {
            RunLog.e(TAG, "not initialized when call appendRawData");
            return;
        }
        // trainingBasicAttributes is read here on the caller's thread, so a null value throws
        // before anything is queued.
        RunLog.i(TAG, "appendRawData of moduleName: " + trainingBasicAttributes.getModuleName());
        Runnable runnable = () -> {
            RunLog.d(TAG, "appendRawData begin");
            // The map is handed to the task as a reference, so caller changes made before the task
            // runs are seen by it.
            reportManager.appendRawData(trainingBasicAttributes, addRawDataMap);
        };
        SpecificEventHandlerUtil.getInstance().sendMsg(runnable);
    }

    /**
     * Report all raw data request
     */
    @Deprecated
    public void reportRawData() {
        if (!isInit) {
            RunLog.e(TAG, "not initialized when call reportRawData");
            return;
        }
        RunLog.i(TAG, "call reportRawData method");
        Runnable runnable = () -> {
            RunLog.d(TAG, "begin to report raw data now");
            reportManager.reportRawData();
        };
        SpecificEventHandlerUtil.getInstance().sendMsg(runnable);
    }

    /**
     * Append training information as event
     *
     * @param trainingBasicAttributes the training information
     * @param addMap the additional training information
     */
    @Deprecated
    public void appendEvent(TrainingBasicAttributes trainingBasicAttributes, LinkedHashMap<String, String> addMap) {
        if (!isInit) {
            RunLog.e(TAG, "not initialized when call appendEvent");
            return;
        }
        RunLog.i(TAG, "appendEvent of moduleName: " + trainingBasicAttributes.getModuleName());
        Runnable runnable = () -> {
            RunLog.d(TAG, "appendEvent begin");
            reportManager.appendEvent(trainingBasicAttributes, addMap);
        };
        SpecificEventHandlerUtil.getInstance().sendMsg(runnable);
    }

    /**
     * Submit clear request with delete information
     *
     * @param deleteRequest delete information
     */
    @Deprecated
    public void clear(TrainingDeleteRequest deleteRequest) {
        if (!isInit) {
            RunLog.e(TAG, "not initialized when call clear with deleteRequest");
            return;
        }
        RunLog.i(TAG, "call clear method with deleteRequest");
        Runnable runnable = () -> {
            RunLog.d(TAG, "begin to clear with deleteRequest now");
            reportManager.clear(deleteRequest);
        };
        SpecificEventHandlerUtil.getInstance().sendMsg(runnable);
    }

    /**
     * Training report holder
     */
    public static class TrainingReportHolder {
        /**
         * Created during the holder's class initialization, which first happens when getInstance
         * reads this field; the JVM runs that initialization once, even across threads.
         */
        private static TrainingReport instance = new TrainingReport();

        private TrainingReportHolder() {
        }
    }
}
