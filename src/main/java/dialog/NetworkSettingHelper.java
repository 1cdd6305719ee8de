package dialog;

import LensLogger.LogTagBuilder;
import SYLELIA.ActivityStarter;
import detect.DetectResult2;
import logging.Logger2;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.aipluginengine.pdk.utils.terminal.NetworkUtil;
import com.hihonor.lens.common.dialog.NoticeRotateDialogFragment;
import com.hihonor.lens.home.R;

/**
 * Notice dialogs of the recognition pages when a detection gives nothing: a failed or timed-out
 * request offers the network settings, an empty result says that nothing was recognized. Each
 * dialog is shown on the page and handed back so that the page shows one at a time; the scene
 * names the feature and tags the dialog.
 */
public final class NetworkSettingHelper {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_", "NetworkSettingHelper");

    private NetworkSettingHelper() {
    }

    /**
     * A cloud request took too long: the network notice.
     *
     * @param activity page
     * @param scene feature scene
     * @param isSupportRotate whether the dialog follows the screen rotation
     * @param titleMultiLine whether the title may wrap
     * @return the dialog shown, or null when the page cannot show one
     */
    @Nullable
    public static NoticeRotateDialogFragment showNoticeDialog(Activity activity, String scene,
            boolean isSupportRotate, boolean titleMultiLine) {
        return show(activity, scene, R.string.network_instability, true, isSupportRotate, titleMultiLine, null);
    }

    @Nullable
    public static NoticeRotateDialogFragment showDefaultDialog(Activity activity, String scene,
            boolean isSupportRotate, boolean titleMultiLine) {
        return showNoticeDialog(activity, scene, isSupportRotate, titleMultiLine);
    }

    @Nullable
    public static NoticeRotateDialogFragment showDialog(Activity activity, String scene,
            boolean isSupportRotate, boolean titleMultiLine) {
        return showNoticeDialog(activity, scene, isSupportRotate, titleMultiLine);
    }

    @Nullable
    public static NoticeRotateDialogFragment showTimeoutDialog(Activity activity, String scene,
            boolean isSupportRotate, boolean titleMultiLine) {
        return showNoticeDialog(activity, scene, isSupportRotate, titleMultiLine);
    }

    /**
     * A request failed or found nothing: the network notice.
     */
    @Nullable
    public static NoticeRotateDialogFragment showErrorDialog(Activity activity, String scene,
            boolean isSupportRotate, boolean titleMultiLine) {
        return show(activity, scene, R.string.network_error_or_not_result, true, isSupportRotate, titleMultiLine,
                null);
    }

    /**
     * The notice for a detection result: an error code (below 0) gives the network notice
     * (network not connected, or unstable), whose settings button goes through the launcher so
     * that the page detects again when the user comes back; no result or no data gives "content
     * not recognized" when showForNoResult is set. A successful result gives no dialog.
     *
     * @param activity page
     * @param result detection result, may be null
     * @param showForNoResult whether an empty result gets a notice
     * @param scene feature scene
     * @param isSupportRotate whether the dialog follows the screen rotation
     * @param launcher launcher of the settings page
     * @return the dialog shown, or null
     */
    @Nullable
    public static NoticeRotateDialogFragment showNoticeDialog(Activity activity, @Nullable DetectResult2<?> result,
            boolean showForNoResult, String scene, boolean isSupportRotate,
            @Nullable ActivityResultLauncher<Intent> launcher) {
        if (result != null && result.getCode() < 0) {
            int message = activity != null && NetworkUtil.isNetworkConnected(activity)
                    ? R.string.network_instability : R.string.network_not_connected;
            return show(activity, scene, message, true, isSupportRotate, false, launcher);
        }
        if ((result == null || result.getData() == null) && showForNoResult) {
            return show(activity, scene, R.string.content_not_recognized, false, isSupportRotate, false, null);
        }
        return null;
    }

    @Nullable
    public static NoticeRotateDialogFragment showResultDialog(Activity activity, @Nullable DetectResult2<?> result,
            boolean showForNoResult, String scene, boolean isSupportRotate,
            @Nullable ActivityResultLauncher<Intent> launcher) {
        return showNoticeDialog(activity, result, showForNoResult, scene, isSupportRotate, launcher);
    }

    @Nullable
    public static NoticeRotateDialogFragment showDialogWithLauncher(Activity activity,
            @Nullable DetectResult2<?> result, boolean showForNoResult, String scene, boolean isSupportRotate,
            @Nullable ActivityResultLauncher<Intent> launcher) {
        return showNoticeDialog(activity, result, showForNoResult, scene, isSupportRotate, launcher);
    }

    /**
     * There is no network: the notice whose settings button goes through the launcher, so that the
     * page can try again when the user comes back.
     */
    @Nullable
    public static NoticeRotateDialogFragment showNetworkDialog(Activity activity, String scene,
            boolean isSupportRotate, @Nullable ActivityResultLauncher<Intent> launcher) {
        return show(activity, scene, R.string.network_not_connected, true, isSupportRotate, false, launcher);
    }

    @Nullable
    private static NoticeRotateDialogFragment show(Activity activity, String scene, @StringRes int message,
            boolean withSettings, boolean isSupportRotate, boolean titleMultiLine,
            @Nullable ActivityResultLauncher<Intent> launcher) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            Logger2.warn(TAG, "no page to show the notice of " + scene);
            return null;
        }
        NoticeRotateDialogFragment dialog = NoticeRotateDialogFragment.newInstance(null,
                activity.getString(message),
                withSettings ? activity.getString(R.string.network_setting) : activity.getString(R.string.dialog_ok),
                withSettings ? activity.getString(R.string.cancel) : null, isSupportRotate, titleMultiLine);
        if (withSettings) {
            dialog.setOnPositiveOnclickListener((di, which) -> openSettings(activity, launcher));
        }
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), scene);
        Logger2.info(TAG, "notice shown for " + scene);
        return dialog;
    }

    private static void openSettings(Activity activity, @Nullable ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            ActivityStarter.startActivity(activity, intent);
        }
    }
}
