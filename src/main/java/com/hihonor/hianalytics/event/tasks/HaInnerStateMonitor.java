/*
 * Watches screen, connectivity and app lifecycle signals to decide when to upload analytics data.
 * onReceive tracks whether the screen is on and, for other broadcasts while it is on and the user
 * is unlocked, runs work on a background task: it reconciles the lifecycle listener, runs the
 * periodic stat check, and tries a bulk report, falling back to the old-mode check in new mode.
 * Activity callbacks, or a process lifecycle observer when the Application cannot be obtained,
 * detect the app going to the background and ask each tagged instance to report. The
 * monitorEnabled and lifecycleRegistered flags are the shared state that updateLifecycleListener
 * keeps in agreement.
 */
package com.hihonor.hianalytics.event.tasks;

import app.device.BaseTask;
import executor.TaskExecutor;
import app.device.AppConfig;
import logging.Logger2;
import app.device.InstanceRegistry;

import common.AppUtils;
import common.ModePageWrapper;
import common.NetworkUtils;
import common.NewModeStore;
import common.OldModeStore;
import common.ReportTimeStore;
import common.UserStateManager;

import analytics.config.ReportDispatcher;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Set;

public class HaInnerStateMonitor extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "HaInnerStateMonitor";
    /**
     * Desired monitoring state; compared with lifecycleRegistered, which records what is actually
     * registered, and a mismatch triggers a register or unregister.
     */
    public boolean monitorEnabled = false;
    public boolean lifecycleRegistered = false;
    /**
     * Initial screen state is read once at construction, then kept current by the SCREEN_ON and
     * SCREEN_OFF broadcasts in onReceive.
     */
    public boolean screenOn = AppUtils.isScreenOn();

    // application为null的次数，达到2次则降级为进程生命周期监听
    public int applicationNullCount = 0;

    /**
     * Created lazily and reused, so removeObserver is passed the same instance that addObserver
     * received.
     */
    public Object lifecycleObserver = null;

    /**
     * Held weakly so the monitor does not keep a finished Activity alive; read in
     * onActivityStopped to tell whether the foreground activity is leaving.
     */
    public WeakReference<Activity> resumedActivity = null;

    // reportMode：true新模式，false老模式
    public static boolean reportAllIfNeeded(boolean reportMode, boolean monitor, boolean netChange) {
        // Only monitor-triggered calls check the record count first; other callers go straight to
        // the pending-report check.
        if (monitor) {
            // 监听调用时，且为无事件时，无需调用
            long recordCount = reportMode ? NewModeStore.getRecordCount("sign_v2_1") : OldModeStore.getRecordCount("sign_v2_1");
            if (recordCount <= 0) {
                Logger2.d(TAG, "checkToReportAll noEventRecordWithNewMode=" + reportMode);
                return false;
            }
        }
        // Both branches require a pending report and a network type that is neither empty nor
        // "2G"; a blocked network returns false and leaves the pending state untouched for the
        // next trigger.
        if (reportMode) {
            // 新模式
            if (NewModeStore.hasPendingReport("sign_v2_1")) {
                String netWorkTypeWithNewMode = NetworkUtils.getNetworkType();
                if (TextUtils.isEmpty(netWorkTypeWithNewMode) ||
                        "2G".equals(netWorkTypeWithNewMode)) {
                    Logger2.d(TAG, "checkToReportAll newModeWithIllegalNetWorkType=" + netWorkTypeWithNewMode + ",isFromMonitor=" + monitor);
                    return false;
                }
                // 符合网络条件
                Logger2.i(TAG, "checkToReportAll newModeWithSatisfyNetWorkType=" + netWorkTypeWithNewMode + ",isFromMonitor=" + monitor);
                // Order is stat counter, dispatch, then mark the sign as reported; the netChange
                // flag only feeds the stat counter.
                StatCollector.getInstance().recordReport(netChange);
                ReportDispatcher.dispatch("", "", true, true, "monitor");
                NewModeStore.markReported("sign_v2_1");
                return true;
            }
        } else if (OldModeStore.hasPendingReport("sign_v2_1")) {
            //老模式，需上报事件
            String netWorkTypeWithOldMode = NetworkUtils.getNetworkType();
            if (TextUtils.isEmpty(netWorkTypeWithOldMode) ||
                    "2G".equals(netWorkTypeWithOldMode)) {
                Logger2.d(TAG, "checkToReportAll oldModeWithIllegalNetWorkType=" + netWorkTypeWithOldMode + ",isFromMonitor=" + monitor);
                return false;
            }
            // 符合网络条件
            Logger2.i(TAG, "checkToReportAll oldModeWithSatisfyNetWorkType=" + netWorkTypeWithOldMode + ",isFromMonitor=" + monitor);
            StatCollector.getInstance().recordReport(netChange);
            ReportDispatcher.dispatch("", "", false, true, "monitor");
            OldModeStore.markReported("sign_v2_1");
            return true;
        }

        // Reached when the chosen mode has no pending report, so the caller sees false.
        Logger2.d(TAG, "checkToReportAll notAbleWithMode=" + reportMode + ",isFromMonitor=" + monitor);
        return false;
    }

    // 屏幕亮屏、网络变化时触发统计上报检查
    public static void triggerStatReport() {
        checkReportStat();
    }

    // 新模式不满足上报条件时触发老模式上报检查
    public static void triggerOldReport() {
        checkReportOld();
    }

    /**
     * First call (no stored time) and calls after the clock moved backwards (negative interval)
     * only store the current time without reporting. Example: last 1,000,000 ms, now 4,600,000 ms
     * gives 3600 s; with configInterval 3600 the stat event is reported, with 3601 it returns and
     * the old time is kept.
     */
    public static void checkReportStat() {
        if (!ModePageWrapper.isStatEnabled()) {
            return;
        }

        long lastTimeMs = ReportTimeStore.getLastStatReportTime();// 上次上报时间
        long currTimeMs = System.currentTimeMillis();
        long interval = (currTimeMs - lastTimeMs) / 1000;// 间隔秒数
        long configInterval = AppConfig.getStatReportInterval();// 配置的两次上报时间间隔
        if (interval >= 0 && lastTimeMs > 0) {
            if (interval < configInterval) {
                return;
            }
            Logger2.i(TAG, "checkToReportStat interval=" + interval + ",configInterval=" + configInterval);
            LinkedHashMap<String, String> stat = StatCollector.getInstance().getStatData();
            InnerEventReporter.getInstance().report("883501010001", stat);
        }
        // Reached after a report or when the stored time was missing or in the future, restarting
        // the interval from now.
        ReportTimeStore.setLastStatReportTime(currTimeMs);
    }

    /**
     * When the interval has not elapsed and is non-negative, returns without touching the stored
     * time. A negative interval (clock set back) skips the dispatch but still resets the stored
     * time below. A first call or an elapsed interval goes to the network check.
     */
    public static void checkReportOld() {
        long lastTimeMs = ReportTimeStore.getLastOldReportTime();// 上次上报时间
        long currTimeMs = System.currentTimeMillis();
        long interval = (currTimeMs - lastTimeMs) / 1000;// 间隔秒数
        long configInterval = AppConfig.getOldReportInterval();// 配置的两次上报时间间隔
        if (lastTimeMs > 0 && interval < configInterval) {
            if (interval >= 0) {
                return;
            }
        } else {
            // A blocked network returns before the time is stored, so the next trigger retries
            // instead of waiting a full interval.
            String netWorkTypeWithOldMode = NetworkUtils.getNetworkType();
            if (TextUtils.isEmpty(netWorkTypeWithOldMode) || "2G".equals(netWorkTypeWithOldMode)) {
                Logger2.d(TAG, "checkToReportOld oldModeWithIllegalNetWorkType=" + netWorkTypeWithOldMode);
                return;
            }

            // 符合网络条件
            Logger2.d(TAG, "checkToReportOld oldModeWithSatisfyNetWorkType=" + netWorkTypeWithOldMode);
            ReportDispatcher.dispatch("", "", false, false, "monitorOld");
        }
        ReportTimeStore.setLastOldReportTime(currTimeMs);
    }

    /**
     * Acts only when the desired and actual states differ; the flag is set before the register or
     * unregister call. When no Application is available, the count accumulates across calls and is
     * reset only on an unregister, so from the second failure on, every attempt falls back to the
     * process lifecycle observer.
     */
    public final void updateLifecycleListener() {
        // 不一致情况1：（开启监控，但无监听）
        // 不一致情况2：（关闭监控，但未取消监听）
        if (!(monitorEnabled == lifecycleRegistered)) {
            Application application = AppUtils.getApplication();
            if (application != null) {
                if (monitorEnabled) {
                    lifecycleRegistered = true;
                    application.registerActivityLifecycleCallbacks(this);
                } else {
                    lifecycleRegistered = false;
                    application.unregisterActivityLifecycleCallbacks(this);
                    applicationNullCount = 0;
                }
            } else {
                applicationNullCount++;
                // 累计达到2次无法获取application则降级
                if (applicationNullCount >= 2) {
                    Logger2.w(TAG, "checkToUpdateLifecycleListener application null,count=" + applicationNullCount);
                    updateProcessLifecycleObserver();
                } else {
                    Logger2.d(TAG, "checkToUpdateLifecycleListener application null,count=" + applicationNullCount);
                }
            }
        }
    }

    /**
     * Synchronized pre-check that avoids posting needless tasks; updateLifecycleListener repeats
     * the comparison on the executor, where the flags are actually changed.
     */
    public final synchronized void postLifecycleUpdate() {
        // 不一致情况1：（需要更新开启监控，但无监听）
        // 不一致情况2：（需要关闭监控，但未取消监听）
        if (!(monitorEnabled == lifecycleRegistered)) {
            TaskExecutor.post(this::updateLifecycleListener);
        }
    }

    /**
     * Gated by config, then runs asynchronously; a locked user skips the whole pass.
     */
    public final void reportBackground() {
        if (!AppConfig.isBackgroundReportEnabled()) {//非后台上报模式，不处理
            Logger2.i(TAG, "backgroundToReport not able");
            return;
        }
        TaskExecutor.execute(new BaseTask() {
            @Override
            public void run() {
                if (!UserStateManager.getInstance().isUserUnlocked()) {
                    Logger2.d(TAG, "backgroundToReport userUnlock");
                    return;
                }
                Set<String> tags = AppConfig.getTags();
                Logger2.i(TAG, "backgroundToReport tagSize=" + tags.size());
                boolean isNewReportMode = AppConfig.isNewReportMode();
                for (String tag : tags) {
                    // The SDK's own tag and tags with no registered instance are skipped; the rest
                    // report with argument 0 in the API of the current report mode.
                    if ("hianalytics_sdk_tag".equals(tag)) {
                        continue;
                    }
                    HiAnalyticsInstance instance = InstanceRegistry.findByTag(tag);
                    if (instance == null) {
                        continue;
                    }
                    if (isNewReportMode) {
                        instance.onReportNew(0);
                    } else {
                        instance.onReport(0);
                    }
                }
            }
        });
    }

    /**
     * Returns true once the observer is added or removed, false if any Throwable occurs, in which
     * case lifecycleRegistered is left unchanged.
     */
    public final boolean updateProcessLifecycleObserver() {
        try {
            // 缺少lifecycle-process依赖时在此抛出异常
            ProcessLifecycleOwner.Companion companion = ProcessLifecycleOwner.Companion;

            if (lifecycleObserver == null) {
                lifecycleObserver = new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    private void onAppBackground() {
                        Logger2.d(TAG, "onAppBackground");
                        reportBackground();
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    private void onAppForeground() {
                        Logger2.d(TAG, "onAppForeground");
                    }
                };
            }

            // Mirrors updateLifecycleListener, but registers with the process lifecycle instead of
            // the Application's activity callbacks.
            if (monitorEnabled) {
                lifecycleRegistered = true;
                ProcessLifecycleOwner.get().getLifecycle().addObserver((LifecycleObserver) lifecycleObserver);
            } else {
                lifecycleRegistered = false;
                ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) lifecycleObserver);
                applicationNullCount = 0;
            }
            return true;
        } catch (Throwable e) {
            Logger2.e(TAG, "checkToUpdateByLifecycle failEx=" + AppUtils.describeThrowable(e));
        }

        return false;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Logger2.d(TAG, "onActivityCreated activity=" + activity + ",savedInstanceState=" + savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Logger2.d(TAG, "onActivityDestroyed activity=" + activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Logger2.d(TAG, "onActivityPaused activity=" + activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Logger2.d(TAG, "onActivityResumed activity=" + activity);
        // Overwritten on every resume, so it always names the most recently resumed activity.
        resumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        Logger2.d(TAG, "onActivitySaveInstanceState activity=" + activity + ",outState=" + outState);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Logger2.d(TAG, "onActivityStarted activity=" + activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Logger2.d(TAG, "onActivityStopped activity=" + activity);
        // Reports only if no activity is remembered or the stopped one is the last resumed.
        // Example: A resumes, B resumes, A stops → B is remembered, no report; B then stops →
        // report.
        Activity resumedAct = resumedActivity == null ? null : resumedActivity.get();
        if (resumedAct == null || resumedAct.equals(activity)) {
            reportBackground();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent yields a null action, which matches neither screen action and is handled
        // like any other broadcast.
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            screenOn = true;
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn = false;
            return;
        }
        // While the screen is off, every non-screen broadcast, such as a connectivity change, is
        // dropped.
        if (!screenOn) {//非亮屏，不处理
            return;
        }
        // The checks read stores and may dispatch uploads, so they run on the executor instead of
        // the receiver thread.
        TaskExecutor.execute(new BaseTask() {
            @Override
            public void run() {
                if (!UserStateManager.getInstance().isUserUnlocked()) {
                    Logger2.d(TAG, "onReceive userUnlock with intent=" + intent);
                    return;
                }
                // Each qualifying broadcast also gives the lifecycle listener another chance to
                // match monitorEnabled.
                postLifecycleUpdate();

                Logger2.d(TAG, "onReceive action=" + action + ",intent=" + intent);

                boolean reportMode = AppConfig.isNewReportMode();
                // netChange is true only for connectivity broadcasts and is passed through for the
                // stat counter.
                boolean netChange = intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction());
                triggerStatReport();
                boolean reportNew = reportAllIfNeeded(reportMode, true, netChange);
                // Old-mode fallback applies only in new mode; in old mode reportAllIfNeeded
                // already checked the old store.
                if (reportMode && !reportNew) {// 新模式不符合条件时尝试老模式上报
                    triggerOldReport();
                }
            }
        });
    }
}
