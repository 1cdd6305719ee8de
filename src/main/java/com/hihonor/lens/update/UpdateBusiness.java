/*
 * Runs update checks through WordChars and turns their results into caller callbacks, dialogs and
 * stored state from Business. Both detect and checkVersionSync start WordChars.checkUpdate. detect
 * routes the result to handleServerResponse, which may show the dialog and reports through the
 * Function. checkVersionSync blocks on a latch that handleDetectionResult releases. Only status-0
 * responses are saved with saveVersionInfo, and showUpdateDialog just maps the dialog buttons to
 * its callback.
 */
package com.hihonor.lens.update;

import api.UpdateCallback;
import api.UpdateResult;
import updater.WordChars;

import logging.LensLogger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.lens.comp.update.model.LensVersionInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

public final class UpdateBusiness extends Business {
    public final void handleServerResponse(Activity activity, Function<Boolean, Void> function, UpdateResult response) {
        // A null response or a non-zero status reports true and returns before anything is saved.
        if (response == null || response.getStatus() != 0) {
            function.apply(true);
            LensLogger.error(TAG, "\u66f4\u65b0\u5668\u5f02\u5e38" + (response == null ? "null" : response.getStatus()));
            return;
        }
        // When isUpdateSuppressed returns true, the callback gets false and the dialog is shown
        // with a CancelListener that records a cancel. Otherwise the callback gets true.
        if (isUpdateSuppressed(activity, response.getVersion())) {
            function.apply(false);
            WordChars.showDialog(activity, true, response, new CancelListener(this, activity, response));
        } else {
            function.apply(true);
        }
        // Saving runs after the callback and the dialog, and pairs the server response with the
        // installed version code.
        LensVersionInfo<UpdateResult> info = new LensVersionInfo<>(response, getVersionCode(activity));
        LensLogger.info(TAG, String.format("\u66f4\u65b0\u670d\u52a1\u5668\u72b6\u6001\u7801\uff1a%s, new version is: %s", response.getStatus(),
            response.getVersion()));
        saveVersionInfo(info, activity);
    }

    /**
     * 检测更新
     */
    public void detect(Activity mActivity, @NonNull Function<Boolean, Void> function) {
        LensLogger.info(TAG, "startDetection");
        WordChars.checkUpdate(mActivity, response -> {
            handleServerResponse(mActivity, function, response);
        });
    }

    public final void handleDetectionResult(AtomicReference<LensVersionInfo<UpdateResult>> ref, Context context, CountDownLatch latch, UpdateResult response) {
        // The reference is set even for a null or failed response, but only status 0 is persisted.
        ref.set(new LensVersionInfo<>(response, getVersionCode(context)));
        if (response != null && response.getStatus() == 0) {
            saveVersionInfo(ref.get(), context);
        }
        // Counting down last means the waiting thread reads ref only after the save has finished.
        latch.countDown();
    }

    /**
     * 同步地检测版本更新状态
     *
     * @param context 应用程序的上下文。
     * @return 返回一个包含更新结果和当前版本信息的LensVersionInfo对象，如果3秒内未返回结果则返回null。
     */
    public LensVersionInfo<UpdateResult> checkVersionSync(Context context) {
        AtomicReference<LensVersionInfo<UpdateResult>> ref = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        WordChars.checkUpdate(context, response -> handleDetectionResult(ref, context, latch, response));
        try {
            // The await result is not checked. After 3 seconds without a callback, ref is still
            // unset. If checkUpdate invokes the callback before returning, await returns at once.
            latch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupted wait returns whatever ref holds at that moment, possibly null.
            return ref.get();
        }
        return ref.get();
    }

    public void showUpdateDialog(Activity activity, LensVersionInfo<UpdateResult> latestVersionInfo, @NonNull Function<Boolean, Void> callback) {
        // Unlike the dialog in handleServerResponse, cancelling here does not call
        // saveUpdateSwitch. Confirm maps to true and cancel to false.
        WordChars.showDialog(activity, true, latestVersionInfo.response, new UpdateCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                callback.apply(true);
            }

            @Override
            public void onCancel(Dialog dialog) {
                callback.apply(false);
            }
        });
    }
}
