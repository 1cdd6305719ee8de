package utils;

import api.UpdateCallback;
import api.UpdateDialogCallback;

import bean.AppInfo;

import logging.Logger2;

import SYLELIA.AppMarketUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Window;
import android.view.WindowManager;

import com.dorbebex.updater.upsdk.R;

import updater.UpdateSdkImpl;

/**
 * The dialogs of the app update: the new-version dialog and the download-in-progress dialog.
 */
public final class UpdateDialogFactory {
    private static final String TAG = "UpdateDialogFactory";

    private UpdateDialogFactory() {
    }

    /**
     * New-version dialog. Update tells the callback and opens the version in the app market; Later
     * tells the callback it was declined. A forced update cannot be dismissed by tapping outside.
     * Closing the dialog ends the check, so the next check can start.
     */
    public static Dialog showRemindDialog(Context context, AppInfo appInfo, boolean isUserCheck,
            UpdateCallback updateCallback, UpdateDialogCallback dialogCallback) {
        boolean forced = "Y".equals(appInfo.getForced());
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(appInfo.getDesc())) {
            message.append(appInfo.getDesc()).append('\n');
        }
        message.append(context.getString(R.string.update_dialog_size,
            Formatter.formatShortFileSize(context, AppInfoUtils.getDownloadSize(appInfo))));
        String versionName = TextUtils.isEmpty(appInfo.getVersionName()) ? appInfo.getVersionCode()
            : appInfo.getVersionName();
        AlertDialog dialog = new AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.update_dialog_title, versionName))
            .setMessage(message.toString())
            .setCancelable(!forced)
            .create();
        dialog.setButton(Dialog.BUTTON_POSITIVE, context.getString(R.string.update_dialog_update), (d, which) -> {
            if (updateCallback != null) {
                updateCallback.onConfirm(dialog);
            }
            openInAppMarket(context, appInfo);
        });
        dialog.setButton(Dialog.BUTTON_NEGATIVE, context.getString(R.string.update_dialog_later), (d, which) -> {
            if (updateCallback != null) {
                updateCallback.onCancel(dialog);
            }
        });
        dialog.setOnDismissListener(d -> UpdateSdkImpl.setLoading(false));
        show(context, dialog, dialogCallback);
        Logger2.info(TAG, "remind dialog shown, userCheck=" + isUserCheck + " forced=" + forced);
        return dialog;
    }

    /**
     * Download-in-progress dialog, shown on the main thread whatever thread calls it.
     */
    public static void showUpdatingDialog(Context context, boolean cancelable, AppInfo appInfo,
            boolean supportMobileNet, UpdateCallback updateCallback, UpdateDialogCallback dialogCallback) {
        ThreadUtils.runOnUiThread(() -> {
            AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_dialog_title, appInfo.getVersionName()))
                .setMessage(R.string.update_dialog_updating)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .create();
            show(context, dialog, dialogCallback);
            Logger2.info(TAG, "updating dialog shown, mobile net=" + supportMobileNet);
        });
    }

    /**
     * Outside an activity the dialog needs an overlay window (the caller checked the permission).
     */
    private static void show(Context context, Dialog dialog, UpdateDialogCallback dialogCallback) {
        if (!(context instanceof Activity)) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
        }
        dialog.show();
        if (dialogCallback != null) {
            dialogCallback.onDialogShown(dialog);
        }
    }

    /**
     * Opens the version's page in the installed app market; the market downloads and installs it.
     */
    private static void openInAppMarket(Context context, AppInfo appInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appInfo.getPkgName()));
        String market = AppMarketUtils.findMarketPackage(context);
        if (!TextUtils.isEmpty(market)) {
            intent.setPackage(market);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            UpdateSdkImpl.setUpdatingVersion(appInfo.getVersionCode());
        } catch (ActivityNotFoundException e) {
            Logger2.warn(TAG, "no app market to open " + appInfo.getPkgName());
        }
    }
}
