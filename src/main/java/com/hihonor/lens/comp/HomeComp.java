/*
 * Supplies other components with the home module's entry points: intents for the home, touch and
 * vision-mode activities and the touch service, a translation string id, presenter binding, the
 * viewfinder rectangle, and two permission-rejection dialogs. No method keeps state; the only
 * shared value is the log tag. Both dialog methods take the same path. They return early for a
 * null or finishing activity, build a title and message from string resources, require a
 * FragmentActivity, and skip if a dialog with the same fragment tag is already attached. Otherwise
 * they show a NoticeRotateDialogFragment under that tag, with its buttons wired to the caller's
 * callback.
 */
package com.hihonor.lens.comp;

import cameralayout.ViewFinderLayout;
import cameralayout.LayoutFactory;

import SYLELIA.ScanActionUtils;
import SYLELIA.DeviceInfo;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import permission.PermissionUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.HiTouchService;
import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.lens.common.dialog.NoticeRotateDialogFragment;
import com.hihonor.lens.comp.home.IDialogCallback;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.privacyregion.IPrivacyDetectComp;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home2.LensHomeActivityNew;
import com.hihonor.lens.touch.LensTouchActivity;
import com.hihonor.lens.touch.VisionModeActivity;

import java.util.Locale;

public class HomeComp implements IHomeComp {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_",
            HomeComp.class.getSimpleName());
    @Override
    public Intent getHomeActivityIntent(Context context) {
        // The home screen this component opens is LensHomeActivityNew; callers add any flags or
        // extras themselves.
        return new Intent(context, LensHomeActivityNew.class);
    }

    @Override
    public <P, V> P bindViewToPresenter(@NonNull Context context, @NonNull P presenter, @NonNull V view) {
        // Binding happens only when the context, presenter and view are a BaseActivity, a
        // BasePresenter and an MvpView. Otherwise nothing is bound, but the presenter is still
        // returned, so callers can use the result either way.
        if (context instanceof BaseActivity && presenter instanceof BasePresenter && view instanceof MvpView) {
            ((BaseActivity) context).bindViewToPresenter((BasePresenter) presenter,
                (MvpView) view);
        }
        return presenter;
    }

    @Override
    public Intent getLensTouchActivityIntent(Context context) {
        return new Intent(context, LensTouchActivity.class);
    }

    @Override
    public Intent getLensTouchServiceIntent(Context context) {
        return new Intent(context, HiTouchService.class);
    }

    @Override
    public int getTranslateResId() {
        return R.string.full_screen_translation;
    }

    @Nullable
    @Override
    public Rect getViewFinderRect(FragmentActivity activity) {
        // A fresh layout and a new View are used only to measure: the rectangle comes from the
        // margins and size that layoutView assigns to that probe view.
        ViewFinderLayout viewFinderLayout = LayoutFactory.getInstance().create(activity);
        viewFinderLayout.setup(activity, null);
        View previewFrame = new View(activity);
        viewFinderLayout.layoutView(null, previewFrame, 4f, 3f);
        Rect viewFinderRect;
        // The rectangle can only be read when the probe view ends up with FrameLayout params; any
        // other or missing params give null.
        if (previewFrame.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewFrame.getLayoutParams();
            // Converts margins plus size into edges; for example, leftMargin 0, topMargin 200,
            // width 1080 and height 1440 give Rect(0, 200, 1080, 1640).
            viewFinderRect = new Rect(params.leftMargin, params.topMargin, params.leftMargin + params.width, params.topMargin + params.height);
            return viewFinderRect;
        }
        return null;
    }

    @Override
    public Intent getVisionModeActivityIntent(Context context) {
        return new Intent(context, VisionModeActivity.class);
    }


    @Override
    public void showRejectCameraPermissionDialog(Activity activity, IDialogCallback callback) {
        // For a null or finishing activity no dialog is shown and the callback is never invoked.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        // The title resource is a format pattern into which the camera permission's display name
        // is inserted; Locale.ROOT keeps the formatting independent of the device locale.
        String cameraNoticeTitle = String.format(
            Locale.ROOT,
            activity.getString(R.string.request_camera_permission_title),
            activity.getString(R.string.permission_camera_special));
        String cameraNoticeContent =
                activity.getString(R.string.request_camera_permission_message);

        // The dialog needs the support FragmentManager, so a plain Activity returns here without
        // showing anything, even though the strings are already built.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        // The fixed tag makes repeated calls harmless: while a camera dialog is attached, further
        // calls only log and return.
        if (fragmentActivity.getSupportFragmentManager().findFragmentByTag("cameraNoticeDialogTag") != null) {
            Logger2.debug(TAG, "cameraNoticeDialog has been shown");
            return;
        }
        // The buttons use the go-to-settings and cancel strings; the two boolean flags pass
        // straight into NoticeRotateDialogFragment.
        NoticeRotateDialogFragment dialogFragment =
                NoticeRotateDialogFragment.newInstance(cameraNoticeTitle, cameraNoticeContent,
                        activity.getString(R.string.turn_to_setting), activity.getString(R.string.cancel),
                        true, true);
        // The positive button reports true together with the dialog interface; with a null
        // callback the tap does nothing here.
        dialogFragment.setOnPositiveOnclickListener((di, which) -> {
            if (callback != null) {
                callback.onDialogResult(true, di);
            }
        });
        dialogFragment.setOnNegativeOnclickListener((di, which) -> {
            if (callback != null) {
                ScanActionUtils.openAppSettings(activity);
                callback.onDialogResult(false, di);
            }
        });
        dialogFragment.setOnDismissListener(dialog -> {
            ScanActionUtils.openAppSettings(activity);
            activity.finish();
        });
        // Shown under the same tag that the duplicate check above looks up.
        dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "cameraNoticeDialogTag");
    }

    @Override
    public void showRejectStoragePermissionDialog(Activity activity, IDialogCallback callback) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        String noticeTitle;
        String noticeContent = "";
        // From API 33 (TIRAMISU) the title names image and video access; on earlier releases it
        // names storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            noticeTitle = String.format(Locale.ROOT, activity.getString(R.string.request_storage_permission_title),
                    activity.getString(R.string.permission_image_and_video_special));
        } else {
            noticeTitle = String.format(Locale.ROOT, activity.getString(R.string.request_storage_permission_title),
                    activity.getString(R.string.permission_storage_special));
        }

        // Picks the message. If the storage permissions from PermissionUtils are missing, below
        // API 34 the text depends only on region. From API 34, a privacy text is used when a
        // privacy-detect component reports this activity as its privacy page; otherwise a
        // region-based image/video text is used. If those permissions are held but all-files
        // access is not, the manage-storage text is used. Otherwise the message stays empty.
        if (!PermissionUtils.hasPermissions(activity, PermissionUtils.getStoragePermissions())) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                noticeContent = DeviceInfo.isNotChinaRegion() ? activity.getString(R.string.request_storage_permission_overseas_tips)
                        : activity.getString(R.string.request_storage_permission_tips);
            } else {
                // The privacy-detect component is optional; when none is registered, the
                // region-based text applies.
                IPrivacyDetectComp comp = CompManager.getFirstComp(IPrivacyDetectComp.class)
                        .orElse(null);
                if (comp != null && comp.isPrivacyActivity(activity)) {
                    noticeContent = activity.getString(R.string.request_image_and_video_permission_privacy_tips);
                } else {
                    noticeContent = DeviceInfo.isNotChinaRegion() ? activity.getString(R.string.request_image_and_video_permission_overseas_tips)
                            : activity.getString(R.string.request_image_and_video_permission_tips);
                }
            }
        } else if (!Environment.isExternalStorageManager()) {
            noticeContent = activity.getString(R.string.request_manage_storage_permission_message);
        } else {
            Logger2.info(TAG, "sp do nothing");
        }

        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        // This tag differs from the camera dialog's, so a camera and a storage dialog can coexist.
        // Repeated storage calls while one is attached only log and return.
        if (fragmentActivity.getSupportFragmentManager().findFragmentByTag("storageNoticeDialogTag") != null) {
            Logger2.debug(TAG, "rejectStoragePermissionDialogTag has been shown");
            return;
        }
        NoticeRotateDialogFragment dialogFragment =
                NoticeRotateDialogFragment.newInstance(noticeTitle, noticeContent,
                        activity.getString(R.string.turn_to_setting), activity.getString(R.string.cancel),
                        true, true);
        // The listeners are wired as in the camera dialog; only the texts and the tag differ.
        dialogFragment.setOnPositiveOnclickListener((di, which) -> {
            if (callback != null) {
                callback.onDialogResult(true, di);
            }
        });
        dialogFragment.setOnNegativeOnclickListener((di, which) -> {
            if (callback != null) {
                ScanActionUtils.openAppSettings(activity);
                callback.onDialogResult(false, di);
            }
        });
        dialogFragment.setOnDismissListener(dialog -> {
            ScanActionUtils.openAppSettings(activity);
            activity.finish();
        });
        dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "storageNoticeDialogTag");
    }
}
