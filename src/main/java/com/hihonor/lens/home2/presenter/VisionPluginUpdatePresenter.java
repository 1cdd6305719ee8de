/*
 * Checks whether the two vision plugins in requiredPlugins need an update, keeps the answer in a
 * shared-preferences file, and decides when to prompt the user and run the update. Each query,
 * check and update start is handed to the serial taskQueue. The query stores its result code and
 * the per-plugin lists joined into strings, then releases searchLatch. Each check method waits on
 * that latch for up to four seconds before it reads the stored values. When a check decides a
 * prompt is due, it builds a Bundle that names the target screen and whether the update is forced,
 * passes it to the attached BundleView, and starts the update once the view reports a network
 * connection. Progress and status come back through PluginUpdateCallback; they drive the download
 * and install dialogs and send a final result to the view.
 */
package com.hihonor.lens.home2.presenter;

import storage.PluginSpStoreProvider;

import views.BundleView;

import SYLELIA.SerialExecutor;
import SYLELIA.JsonSerializer;

import dialog.InstallProgressDialog;
import dialog.DownloadProgressDialog;

import logging.Logger2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home2.model.QueryPluginUpdateCallBack;
import com.hihonor.lens.home2.model.VisionPluginUpdateModel;
import com.hihonor.mcs.intelligence.visionkit.IVisionPluginUpdateCallback;
import com.hihonor.mcs.intelligence.visionkit.core.VisionPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * Each instance owns its own taskQueue, model and dialogs, but isUpdating and SEPARATOR are
 * static, so every instance shares them.
 */
public class VisionPluginUpdatePresenter extends BasePresenter<BundleView> {

    private static final String TAG = "VisionPluginUpdatePresenter";

    // 用于存储SP信息的文件
    private static final String SP_INFO_FILE_NAME = "plugin_update_info";
    /**
     * The list-valued keys below hold strings joined with SEPARATOR, one entry per plugin, written
     * by onQueryResult and read back by index against requiredPlugins.
     */
    private static final String VERSION_CODE = "currentVersionCode";
    private static final String OLD_VERSION_CODE = "oldVersionCode";
    private static final String IS_UPDATE = "needForceUpdate";
    private static final String APK_SIZE = "apkSize";
    private static final String RESULT_CODE = "resultCode";
    private static final String PLUGIN_NAMES = "pluginNames";
    /**
     * These three keys throttle the identify-screen prompts from checkLongPressDialog and
     * checkFixFrameDialog. They are erased with the rest of the file after a successful update.
     */
    private static final String LONG_PRESS_SHOW_DIALOG_TIME = "longPressShowDialogTime";
    private static final String FIX_FRAME_SHOW_DIALOG_TIME = "fixFrameShowDialogTime";
    private static final String FIX_FRAME_SHOW_DIALOG_FREQS = "fixFrameShowDialogFreqs";

    /**
     * Bundle keys read by showDownloadDialog and showInstallDialog: the target screen name and the
     * forced flag.
     */
    private static final String IS_UPDATE_FRAGMENT = "fragmentTag";
    private static final String IS_FORCE = "isForceUpdate";
    private static final String IDENTIFY_FRAGMENT = "IdentifyClassifyFragment";
    private static final String LENS_HOME_FRAGMENT = "LensHomeActivityNew";

    /**
     * The order of this list fixes the layout of every stored per-plugin list: index 0 belongs to
     * SCENE_CLASSIFY and index 1 to IMAGE_INSTANCE_SEGMENT.
     */
    public static final List<VisionPlugin> requiredPlugins = Arrays
        .asList(VisionPlugin.SCENE_CLASSIFY, VisionPlugin.IMAGE_INSTANCE_SEGMENT);

    /**
     * Set to true on a progress report or a downloading status, and to false on a terminal status
     * or a cancel report.
     */
    public static boolean isUpdating = false;

    /**
     * Used to join lists and, through String.split, as a regular expression to split them, so any
     * new value must mean the same in both uses.
     */
    public static String SEPARATOR = ";";

    public SerialExecutor taskQueue;

    public VisionPluginUpdateModel updateModel;

    /**
     * Replaced by each startSearch and counted down once per query result. It stays null only if
     * no search was ever started.
     */
    public CountDownLatch searchLatch;

    public InstallProgressDialog installDialog;

    public DownloadProgressDialog downloadDialog;

    /**
     * initClient is submitted before startSearch queues the query, so client set-up is queued
     * ahead of the first lookup.
     */
    public VisionPluginUpdatePresenter(Activity activity) {
        taskQueue = new SerialExecutor(TAG);
        updateModel = new VisionPluginUpdateModel();
        taskQueue.submit(() -> initClient(activity));
        startSearch(activity);
    }

    public final void initClient(Activity activity) {
        updateModel.initClient(activity);
    }

    @Override
    public void attachIView(BundleView iView) {
        super.attachIView(iView);
    }

    /**
     * Dismisses open dialogs and drops the model. The check methods and startUpdate test
     * updateModel for null, so tasks still queued after detach return early instead of using it.
     */
    @Override
    public void detachIView() {
        // 在界面销毁时取消dialog显示
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        if (installDialog != null && installDialog.isShowing()) {
            installDialog.dismiss();
            installDialog = null;
        }
        updateModel = null;
        taskQueue.shutdown();
        super.detachIView();
    }

    // ------------------------------------search part-----------------------------------------------------------

    public void retryQueryIfNeeded(Activity activity) {
        // Re-runs the query only when the stored code is neither success (0) nor cancel (-4). When
        // no code is stored, the default -1 triggers a new search, and so does any other failure
        // code.
        final int defaultCode = -1;
        int resultCode;
        int cancelCode = -4;
        int success = 0;

        resultCode = PluginSpStoreProvider.getInstance().get(activity, SP_INFO_FILE_NAME, RESULT_CODE, defaultCode);
        if (resultCode != cancelCode && resultCode != success) {
            startSearch(activity);
        }
    }

    public void startSearch(Activity activity) {
        // The new latch is set before the query is queued, so a check queued afterwards waits on
        // this search and not on a latch that is already released.
        searchLatch = new CountDownLatch(1);
        taskQueue.submit(() -> queryUpdateInfos(activity));
    }

    public final void queryUpdateInfos(Activity activity) {
        updateModel.queryUpdateVisionPluginInfos(activity, requiredPlugins,
            (resultCode, info) -> onQueryResult(activity, resultCode, info));
    }

    /**
     * Stores the result code on both paths so the check methods can tell success from failure.
     */
    public final void onQueryResult(Activity activity, int resultCode, QueryPluginUpdateCallBack.PluginUpdateInfo info) {
        int success = 0;
        if (resultCode == success) {
            PluginSpStoreProvider.getInstance().put(activity, SP_INFO_FILE_NAME, RESULT_CODE, resultCode);
            // On success with a null info, only the result code is written. IS_UPDATE then reads
            // as an empty string, which parses to an empty list and makes every check stop at its
            // size test.
            if (info != null) {
                Logger2.info(TAG, "check update info: " + JsonSerializer.toJson(info));
                // Example: version codes ["12","7"] are stored as "12;7".
                PluginSpStoreProvider.getInstance()
                    .put(activity, SP_INFO_FILE_NAME, VERSION_CODE, joinWithSeparator(info.getVersionCode()));
                PluginSpStoreProvider.getInstance().put(activity, SP_INFO_FILE_NAME, APK_SIZE, info.getApkSize());
                PluginSpStoreProvider.getInstance()
                    .put(activity, SP_INFO_FILE_NAME, IS_UPDATE, joinWithSeparator(info.getIsForceUpdate()));
                PluginSpStoreProvider.getInstance()
                    .put(activity, SP_INFO_FILE_NAME, PLUGIN_NAMES, joinWithSeparator(info.getPluginName()));
            }
        } else {
            // A failure code here stops every check method at its result-code test until a later
            // query succeeds.
            PluginSpStoreProvider.getInstance().put(activity, SP_INFO_FILE_NAME, RESULT_CODE, resultCode);
            Logger2.info(TAG, "Can't get update info:" + resultCode);
        }
        // 无论成功与失败，都将等待的锁释放
        searchLatch.countDown();
    }

    /**
     * A null list is stored as an empty string, which parseForceUpdateList turns back into an
     * empty list.
     */
    public final String joinWithSeparator(List<String> list) {
        if (list == null) {
            return "";
        }
        return String.join(SEPARATOR, list);
    }

    // ------------------------------------search part-----------------------------------------------------------

    // ------------------------------------force update part-----------------------------------------------------

    public final void startUpdate(Activity activity, Bundle bundle) {
        // After detachIView sets updateModel to null, a queued update start does nothing.
        if (updateModel != null) {
            updateModel.updateVisionPlugins(activity, requiredPlugins, new PluginUpdateCallback(this, activity, bundle));
        }
    }

    /**
     * Progress and status for this update arrive through a PluginUpdateCallback that holds this
     * activity and bundle.
     */
    public void beginUpdate(Activity activity, Bundle bundle) {
        Logger2.info(TAG, "start updatePlugin");
        taskQueue.submit(() -> startUpdate(activity, bundle));
    }

    /**
     * Unlike startUpdate, this method does not null-check updateModel; showDownloadDialog tests it
     * before queueing this call.
     */
    public final void startCancel(int taskId) {
        Logger2.warn(TAG, "startCancel");
        updateModel.cancelUpdateVisionPlugins(taskId);
    }

    /**
     * The callback gets null when no prompt applies or the check fails, and gets the prompt Bundle
     * otherwise.
     */
    public void checkUpdateWithCallback(Activity activity, @NonNull Function<Bundle, Void> callback) {
        taskQueue.submit(() -> checkSettingDialog(activity, callback));
    }

    /**
     * Each early return hands its result to the callback through taskQueue.post, just as the
     * prompt cases do.
     */
    public final void checkSettingDialog(Activity activity, Function<Bundle, Void> callback) {
        if (activity == null || updateModel == null) {
            Logger2.warn(TAG, "when check update info, activity is null");
            taskQueue.post(() -> notifyNoActivity(callback));
            return;
        }
        // If the latest query does not finish within four seconds, the stored values may be stale
        // or absent, so the check gives up.
        if (!waitForSearch()) {
            taskQueue.post(() -> notifySearchTimeout(callback));
            return;
        }
        int defaultCode = -1;
        int success = 0;
        int code = PluginSpStoreProvider.getInstance().get(activity, SP_INFO_FILE_NAME, RESULT_CODE, defaultCode);
        // A failed, cancelled or never-recorded query (default -1) means no prompt.
        if (code != success) {
            taskQueue.post(() -> notifyNoUpdateInfo(callback));
            return;
        }
        try {
            // A stored value such as "x;y" gives ["x","y"]. A value that splits into fewer entries
            // than there are plugins, such as "x" alone, counts as invalid.
            List<String> forceUpdateList = parseForceUpdateList(
                PluginSpStoreProvider.getInstance().get(activity, SP_INFO_FILE_NAME, IS_UPDATE, ""));
            if (forceUpdateList.size() < requiredPlugins.size()) {
                taskQueue.post(() -> notifyInvalidInfo(callback));
                return;
            }
            // The indexes come from requiredPlugins, so segImg is entry 1 and ivs is entry 0.
            String segImg = forceUpdateList.get(requiredPlugins.indexOf(VisionPlugin.IMAGE_INSTANCE_SEGMENT));
            String ivs = forceUpdateList.get(requiredPlugins.indexOf(VisionPlugin.SCENE_CLASSIFY));
            Bundle bundle = new Bundle();
            bundle.putString(IS_UPDATE_FRAGMENT, IDENTIFY_FRAGMENT);
            // First case: scene classification at the default value with segmentation forced gives
            // an optional prompt on the identify screen.
            if (VisionPluginUpdateModel.DEFAULT_VALUE.equals(ivs) && VisionPluginUpdateModel.FORCE_UPDATE.equals(segImg)) {
                bundle.putBoolean(IS_FORCE, false);
                dispatchBundle(activity, bundle);
                taskQueue.post(() -> notifyNoForceDialog(callback, bundle));
            } else if (!VisionPluginUpdateModel.DEFAULT_VALUE.equals(ivs) &&
                VisionPluginUpdateModel.FORCE_UPDATE.equals(segImg) ||
                VisionPluginUpdateModel.FORCE_UPDATE.equals(ivs)) {
                // Second case, read as (ivs not default and segImg forced) or ivs forced, because
                // && binds tighter than ||. It gives a forced prompt on the home screen. The
                // default-ivs, forced-segImg combination was already taken by the first case.
                bundle.putString(IS_UPDATE_FRAGMENT, LENS_HOME_FRAGMENT);
                bundle.putBoolean(IS_FORCE, true);
                dispatchBundle(activity, bundle);
                taskQueue.post(() -> notifyForceDialog(callback, bundle));
            } else {
                // Every other combination, including both entries at the default value, gives an
                // optional home-screen prompt, and the callback still receives the bundle.
                bundle.putString(IS_UPDATE_FRAGMENT, LENS_HOME_FRAGMENT);
                bundle.putBoolean(IS_FORCE, false);
                dispatchBundle(activity, bundle);
                taskQueue.post(() -> notifyDefaultDialog(callback, bundle));
            }
        } catch (Exception e) {
            // An exception while parsing or dispatching falls back to a null result for the
            // callback.
            Logger2.warn(TAG, "checkShowDialogSetting ex:" + e.getMessage());
            taskQueue.post(() -> notifyCheckFailed(callback));
        }
    }

    public void checkPreviewDialog(Activity activity) {
        taskQueue.submit(() -> checkPreviewDialogInner(activity));
    }

    /**
     * Uses the same guards as checkSettingDialog but returns silently and has no callback; its
     * only output is a dispatch to the view.
     */
    public final void checkPreviewDialogInner(Activity activity) {
        if (activity == null || updateModel == null) {
            Logger2.warn(TAG, "when check update info, activity is null");
            return;
        }
        if (!waitForSearch()) {
            return;
        }
        int success = 0;
        int defaultCode = -1;
        int code = PluginSpStoreProvider.getInstance().get(activity, SP_INFO_FILE_NAME, RESULT_CODE, defaultCode);
        if (code != success) {
            return;
        }
        try {
            List<String> forceUpdateList = parseForceUpdateList(
                PluginSpStoreProvider.getInstance().get(activity, SP_INFO_FILE_NAME, IS_UPDATE, ""));
            if (forceUpdateList.size() < requiredPlugins.size()) {
                return;
            }
            String ivs = forceUpdateList.get(requiredPlugins.indexOf(VisionPlugin.SCENE_CLASSIFY));
            String segImg = forceUpdateList.get(requiredPlugins.indexOf(VisionPlugin.IMAGE_INSTANCE_SEGMENT));
            Bundle bundle = new Bundle();
            bundle.putString(IS_UPDATE_FRAGMENT, LENS_HOME_FRAGMENT);
            bundle.putBoolean(IS_FORCE, false);
            // Forced home-screen prompt in two cases: scene classification not at the default with
            // segmentation forced, or scene classification forced whatever segmentation holds.
            if (!VisionPluginUpdateModel.DEFAULT_VALUE.equals(ivs) &&
                VisionPluginUpdateModel.FORCE_UPDATE.equals(segImg)) {
                bundle.putBoolean(IS_FORCE, true);
                dispatchBundle(activity, bundle);
            } else if (VisionPluginUpdateModel.FORCE_UPDATE.equals(ivs)) {
                bundle.putBoolean(IS_FORCE, true);
                dispatchBundle(activity, bundle);
            } else if (VisionPluginUpdateModel.NORMAL_UPDATE.equals(segImg) ||
                VisionPluginUpdateModel.NORMAL_UPDATE.equals(ivs)) {
                // A normal update is prompted once per version string. The current value is saved
                // as OLD_VERSION_CODE before dispatch, so a later call with the same "12;7" finds
                // the two equal and stays quiet. An empty current version never prompts.
                String curVersion = PluginSpStoreProvider.getInstance().get(activity, SP_INFO_FILE_NAME, VERSION_CODE, "");
                String oldVersion = PluginSpStoreProvider.getInstance()
                    .get(activity, SP_INFO_FILE_NAME, OLD_VERSION_CODE, "");
                if (!TextUtils.isEmpty(curVersion) && !curVersion.equals(oldVersion)) {
                    PluginSpStoreProvider.getInstance().put(activity, SP_INFO_FILE_NAME, OLD_VERSION_CODE, curVersion);
                    bundle.putBoolean(IS_FORCE, false);
                    dispatchBundle(activity, bundle);
                }
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "checkShowDialogPreview ex:" + e.getMessage());
        }
    }

    public void checkLongPress(Activity activity) {
        taskQueue.submit(() -> checkLongPressDialog(activity));
    }

    /**
     * Prompts only when segmentation is forced, and at most once a day.
     */
    public final void checkLongPressDialog(Activity activity) {
        if (activity == null || updateModel == null) {
            Logger2.warn(TAG, "when check update info, activity is null");
            return;
        }
        if (!waitForSearch()) {
            return;
        }
        int success = 0;
        int defaultCode = -1;
        int code = PluginSpStoreProvider.getInstance().get(activity, SP_INFO_FILE_NAME, RESULT_CODE, defaultCode);
        if (code != success) {
            return;
        }
        // 1000*60*60*24 = 86,400,000 ms, which fits in an int before it is widened to long.
        final long SHOW_ONE_DAY = 1000 * 60 * 60 * 24;
        try {
            List<String> forceUpdateList = parseForceUpdateList(
                PluginSpStoreProvider.getInstance().get(activity, SP_INFO_FILE_NAME, IS_UPDATE, ""));
            if (forceUpdateList.size() < requiredPlugins.size()) {
                return;
            }
            String segImg = forceUpdateList.get(requiredPlugins.indexOf(VisionPlugin.IMAGE_INSTANCE_SEGMENT));
            if (VisionPluginUpdateModel.FORCE_UPDATE.equals(segImg)) {
                long fixFrameShowDialogTime = PluginSpStoreProvider.getInstance()
                    .get(activity, SP_INFO_FILE_NAME, FIX_FRAME_SHOW_DIALOG_TIME, 0L);
                long longPressShowDialogTime = PluginSpStoreProvider.getInstance()
                    .get(activity, SP_INFO_FILE_NAME, LONG_PRESS_SHOW_DIALOG_TIME, 0L);
                // The later of the two stored times counts, so a fix-frame prompt also holds back
                // long-press prompts. Example: a fix-frame prompt at time T and a long press at T
                // plus two hours leave a two-hour gap, below one day, so nothing shows. With
                // neither time stored, both read 0 and the first call prompts.
                long maxTimeInterval = Math.max(longPressShowDialogTime, fixFrameShowDialogTime);
                if (System.currentTimeMillis() - maxTimeInterval > SHOW_ONE_DAY) {
                    // The time is saved before dispatch, so the one-day throttle applies whether
                    // or not the user accepts.
                    PluginSpStoreProvider.getInstance()
                        .put(activity, SP_INFO_FILE_NAME, LONG_PRESS_SHOW_DIALOG_TIME, System.currentTimeMillis());
                    Bundle bundle = new Bundle();
                    bundle.putString(IS_UPDATE_FRAGMENT, IDENTIFY_FRAGMENT);
                    bundle.putBoolean(IS_FORCE, false);
                    dispatchBundle(activity, bundle);
                }
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "checkShowDialogWithLongPress ex:" + e.getMessage());
        }
    }

    public void checkFixFrame(Activity activity) {
        taskQueue.submit(() -> checkFixFrameDialog(activity));
    }

    /**
     * Shows the identify-screen prompt at most twice while the stored count lasts: the first time
     * as soon as segmentation is forced, the second only after more than 30 days.
     */
    public final void checkFixFrameDialog(Activity activity) {
        if (activity == null || updateModel == null) {
            Logger2.warn(TAG, "when check update info, activity is null");
            return;
        }
        if (!waitForSearch()) {
            return;
        }
        int success = 0;
        int defaultCode = -1;
        int code = PluginSpStoreProvider.getInstance().get(activity, SP_INFO_FILE_NAME, RESULT_CODE, defaultCode);
        if (code != success) {
            return;
        }
        // The trailing 30L makes the last multiplication long: 86,400,000 * 30 = 2,592,000,000 ms,
        // which is above Integer.MAX_VALUE.
        final long showTime = 1000 * 60 * 60 * 24 * 30L;
        try {
            List<String> forceUpdateList = parseForceUpdateList(
                PluginSpStoreProvider.getInstance().get(activity, SP_INFO_FILE_NAME, IS_UPDATE, ""));
            if (forceUpdateList.size() < requiredPlugins.size()) {
                return;
            }
            String segImg = forceUpdateList.get(requiredPlugins.indexOf(VisionPlugin.IMAGE_INSTANCE_SEGMENT));
            if (VisionPluginUpdateModel.FORCE_UPDATE.equals(segImg)) {
                int freq = PluginSpStoreProvider.getInstance()
                    .get(activity, SP_INFO_FILE_NAME, FIX_FRAME_SHOW_DIALOG_FREQS, 0);
                long fixFrameShowDialogTime = PluginSpStoreProvider.getInstance()
                    .get(activity, SP_INFO_FILE_NAME, FIX_FRAME_SHOW_DIALOG_TIME, 0L);
                // Worked cases: freq 0 shows at once; freq 1 shows only when the last prompt is
                // more than 30 days old; freq 2 or more never shows again until the file is
                // cleared.
                if (freq == 0 || (freq < 2 && System.currentTimeMillis() - fixFrameShowDialogTime > showTime)) {
                    PluginSpStoreProvider.getInstance()
                        .put(activity, SP_INFO_FILE_NAME, FIX_FRAME_SHOW_DIALOG_TIME, System.currentTimeMillis());
                    PluginSpStoreProvider.getInstance()
                        .put(activity, SP_INFO_FILE_NAME, FIX_FRAME_SHOW_DIALOG_FREQS, (freq + 1));
                    Bundle bundle = new Bundle();
                    bundle.putString(IS_UPDATE_FRAGMENT, IDENTIFY_FRAGMENT);
                    bundle.putBoolean(IS_FORCE, false);
                    dispatchBundle(activity, bundle);
                }
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "checkShowDialogFixFrame ex:" + e.getMessage());
        }
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the split array, and callers only read it.
     * String.split drops trailing empty entries, so "x;" gives one entry.
     */
    public final List<String> parseForceUpdateList(String forceStr) {
        if (TextUtils.isEmpty(forceStr)) {
            return new ArrayList<>();
        }
        return Arrays.asList(forceStr.split(SEPARATOR));
    }

    /**
     * Nothing is dispatched when no view is attached, and in that case the update never starts.
     */
    public final void dispatchBundle(Activity activity, Bundle bundle) {
        getIViewOpt().ifPresent(iView -> dispatchToView(activity, bundle, iView));
    }

    public final void dispatchToView(Activity activity, Bundle bundle, BundleView iView) {
        taskQueue.post(() -> askNetworkConnect(iView, activity, bundle));
    }

    /**
     * The view shows the bundle and reports the network state; only a true report goes on to
     * beginUpdate.
     */
    public final void askNetworkConnect(BundleView iView, Activity activity, Bundle bundle) {
        iView.showBundle((isConnect) -> onNetworkResult(activity, bundle, isConnect), bundle);
    }

    public final void onNetworkResult(Activity activity, Bundle bundle, boolean isConnect) {
        if (isConnect) {
            Logger2.info(TAG, "isConnectNetwork ");
            beginUpdate(activity, bundle);
        }
    }

    /**
     * Returns false when no search was started, on the four-second timeout, or when interrupted.
     * The wait blocks the calling thread, hence the worker-thread mark.
     */
    @WorkerThread
    public final boolean waitForSearch() {
        try {
            final long timeoutSeconds = 4L;
            if (searchLatch != null && searchLatch.await(timeoutSeconds, TimeUnit.SECONDS)) {
                return true;
            }
            // Logs the latch itself, whose text form includes its remaining count.
            Logger2.warn(TAG, searchLatch + " searchPlugin timeout exceed " + timeoutSeconds + "s");
            return false;
        } catch (InterruptedException e) {
            Logger2.warn(TAG, "searchPlugin await exp:" + e.getMessage());
            return false;
        }
    }

    // ------------------------------------force update part-----------------------------------------------------

    // ------------------------------------dialog part-----------------------------------------------------------

    public final void showDownloadDialog(Activity activity, int percent, Bundle bundle) {
        // A missing activity or bundle skips the dialog. The dialog object is created once and
        // reused across downloads.
        if (activity == null || bundle == null) {
            return;
        }
        if (downloadDialog == null) {
            downloadDialog = new DownloadProgressDialog();
        }
        String fragment = bundle.getString(IS_UPDATE_FRAGMENT);
        boolean isForceUpdate = bundle.getBoolean(IS_FORCE);
        String message;
        // Identify-screen and home-screen updates use different messages. A bundle without the
        // fragment key gets the home-screen text.
        if (IDENTIFY_FRAGMENT.equals(fragment)) {
            message = activity.getString(R.string.downloading);
        } else {
            message = activity.getString(R.string.downloading_update);
        }
        // A finishing activity gets no dialog, but the object created above is kept.
        if (!activity.isFinishing()) {
            downloadDialog.show(activity, 33951760, message, 100, true, null);
            // On cancel, the listener asks the model to cancel if it still exists, closes the
            // dialog, and for a forced update also finishes the activity.
            downloadDialog.setCancelOnclickListener((view) -> {
                if (updateModel != null) {
                    taskQueue.submit(() -> startCancel(percent));
                }
                downloadDialog.dismiss();
                if (isForceUpdate) {
                    activity.finish();
                }
            });
        }
    }

    /**
     * Ignored while no download dialog is showing; for example, 42 is displayed as "42%".
     */
    public final void showDownloadPercent(int percent) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.setProgress(percent, String.format(Locale.getDefault(), "%d%%", percent));
        }
    }

    /**
     * Chooses the message by screen, as showDownloadDialog does; no cancel listener is set for
     * this dialog.
     */
    public final void showInstallDialog(Activity activity, Bundle bundle) {
        if (activity == null || bundle == null) {
            return;
        }
        String fragment = bundle.getString(IS_UPDATE_FRAGMENT);
        String message;
        if (installDialog == null) {
            installDialog = new InstallProgressDialog();
        }
        if (IDENTIFY_FRAGMENT.equals(fragment)) {
            message = activity.getString(R.string.installing);
        } else {
            message = activity.getString(R.string.installing_update);
        }
        if (!activity.isFinishing()) {
            installDialog.show(activity, 33951760, message, null, false);
        }
    }

    /**
     * Unlike dismissDialogs, this method does not check isShowing first.
     */
    public final void dismissDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Keeps both dialog objects so they can be shown again; only detachIView sets them to null.
     */
    public final void dismissDialogs() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (installDialog != null && installDialog.isShowing()) {
            installDialog.dismiss();
        }
    }

    // ------------------------------------dialog part-----------------------------------------------------------

    private static class PluginUpdateCallback extends IVisionPluginUpdateCallback.Stub {

        /**
         * A static nested class with an explicit presenter reference. It keeps the activity and
         * bundle from beginUpdate so every status reaches handleUpdateStatus with the same
         * context.
         */
        private final VisionPluginUpdatePresenter presenter;

        private final Activity activity;

        private final Bundle bundle;

        public PluginUpdateCallback(VisionPluginUpdatePresenter presenter, Activity activity, Bundle bundle) {
            this.presenter = presenter;
            this.activity = activity;
            this.bundle = bundle;
        }

        @Override
        public void onProgress(int taskId, int progress) {
            Logger2.info(TAG, String.format("taskId:%s, percent:%s", taskId, progress));
            // Progress marks the update as running and posts the new percentage to the download
            // dialog.
            isUpdating = true;
            presenter.taskQueue.post(() -> updateProgress(progress));
        }

        @Override
        public void onStatus(int taskId, int status, String message) {
            Logger2.info(TAG,
                String.format("taskId:%s, status:%s, message:%s", taskId, status, message));
            // Only a -6 status with exactly this message just clears isUpdating, with no result
            // sent to the view. Any other status, including other -6 reports, goes to
            // handleUpdateStatus.
            if (status == -6 && "cancel download".equals(message)) {
                isUpdating = false;
            } else {
                presenter.dispatchUpdateStatus(activity, status, taskId, bundle);
            }
        }

        private void updateProgress(int progress) {
            presenter.showDownloadPercent(progress);
        }
    }

    /**
     * Statuses at or below zero end the update. notifyViewUpdateResult treats 0 as success and any
     * negative value as failure.
     */
    public final void handleUpdateStatus(Activity activity, int status, int percent, Bundle bundle) {
        if (status <= 0) {
            isUpdating = false;
            getIViewOpt().ifPresent(iView -> dispatchStatusToView(status, bundle, iView));
            // 更新完成时，清除缓存信息
            if (status == 0) {
                // Clearing the whole file also removes the result code, so a later
                // retryQueryIfNeeded reads the default -1 and searches again.
                Logger2.info(TAG, "update finish, clear sp");
                PluginSpStoreProvider.getInstance().clear(activity, SP_INFO_FILE_NAME);
            }
        } else if (status == 2) {
            // downloading
            isUpdating = true;
            // The download dialog is created on the first downloading status and reused if that
            // status repeats.
            taskQueue.post(() -> onDownloadStart(activity, percent, bundle));
        } else if (status == 5) {
            // downloaded
            taskQueue.post(this::dismissDownloadDialog);
        } else if (status == 10) {
            // installing
            taskQueue.post(() -> onDownloadDone(activity, bundle));
        }
    }

    public final void onDownloadStart(Activity activity, int percent, Bundle bundle) {
        showDownloadDialog(activity, percent, bundle);
    }

    /**
     * Closes the download dialog if it is still open before showing the install dialog, so only
     * one progress dialog is visible.
     */
    public final void onDownloadDone(Activity activity, Bundle bundle) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        showInstallDialog(activity, bundle);
    }

    private void dispatchUpdateStatus(Activity activity, int status, int percent, Bundle bundle) {
        handleUpdateStatus(activity, status, percent, bundle);
    }

    public final void dispatchStatusToView(int status, Bundle bundle, BundleView iView) {
        taskQueue.post(() -> notifyViewUpdateResult(iView, status, bundle));
    }

    /**
     * Closes any progress dialog before reporting, and passes true to showResult only for status
     * 0.
     */
    public final void notifyViewUpdateResult(BundleView iView, int downloadStatus, Bundle bundle) {
        dismissDialogs();
        iView.showResult(downloadStatus == 0, bundle);
    }

    /**
     * The notify helpers differ only by name: the failure ones pass null, and the prompt ones pass
     * the bundle.
     */
    public static void notifyNoActivity(Function<Bundle, Void> callback) {
        callback.apply(null);
    }

    public static void notifySearchTimeout(Function<Bundle, Void> callback) {
        callback.apply(null);
    }

    public static void notifyNoUpdateInfo(Function<Bundle, Void> callback) {
        callback.apply(null);
    }

    public static void notifyInvalidInfo(Function<Bundle, Void> callback) {
        callback.apply(null);
    }

    public static void notifyNoForceDialog(Function<Bundle, Void> callback, Bundle bundle) {
        callback.apply(bundle);
    }

    public static void notifyDefaultDialog(Function<Bundle, Void> callback, Bundle bundle) {
        callback.apply(bundle);
    }

    public static void notifyForceDialog(Function<Bundle, Void> callback, Bundle bundle) {
        callback.apply(bundle);
    }

    public static void notifyCheckFailed(Function<Bundle, Void> callback) {
        callback.apply(null);
    }
}
