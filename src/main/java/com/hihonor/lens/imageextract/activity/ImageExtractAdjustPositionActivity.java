/*
 * Lets the user drag four crop corners over a bitmap passed in by the caller, and returns the
 * adjusted corners as the activity result. On create, a bitmap saved in the instance state is
 * moved into the intent, the intent is read, a security check starts, and the layout is built. The
 * starting corners are kept so the code can tell whether the crop changed, show the reset button,
 * restore the corners on reset and ask before discarding edits. A configuration change rebuilds
 * the layout but keeps the current corners and any open discard dialog.
 */
package com.hihonor.lens.imageextract.activity;

import secure.SecureRequester;

import operation.OperationType;

import app.channel.CommonIntentParams;

import utils.ArrayUtils;
import SYLELIA.DeviceUtil2;
import SYLELIA.IntentParams;
import SYLELIA.ScreenUtil;
import SYLELIA.ViewInsetsHelper;

import app.lens.tracking.AnalyticsReporter;

import logging.Logger2;

import geometry.BitmapUtils2;

import keyguard.KeyguardUtils;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.lens.common.dialog.NoticeRotateDialogFragment;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.imageextract.R;
import com.hihonor.lens.imageextract.widget.CropImageView;

import java.util.Collections;

public class ImageExtractAdjustPositionActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ImageExtract_ImageExtractAdjustPositionActivity";

    public CropImageView cropImageView;
    public TextView resetButton;
    public Bitmap bitmap;
    public SecureRequester secureHelper;

    public NoticeRotateDialogFragment discardDialog;

    /**
     * This is the baseline for change detection and for reset: the caller's crop region, or a
     * default inset rectangle.
     */
    public float[] initialPoints;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before parseIntent so that a bitmap recovered after process death is back
        // in the intent extras when the intent is read.
        restoreBitmapFromState(savedInstanceState);
        parseIntent();
        initSecureConfig();
        ViewInsetsHelper.applyInsets(findViewById(android.R.id.content));
        init();
    }

    private void init() {
        setContentView(R.layout.image_extract_activity_adjust_position);
        initView();
    }

    private void initSecureConfig() {
        boolean isSecureOpen = KeyguardUtils.isSecureEnabled(this);
        Logger2.d(TAG, "isSecureOpen = " + isSecureOpen);
        if (!isSecureOpen) {
            KeyguardUtils.requestEnableSecure(this);
        } else {
            secureHelper = new SecureRequester();
            secureHelper.requestCheck(this, this::onSecureCheckResult);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        cropImageView = findViewById(R.id.iv_clipping_img);
        cropImageView.setImageBitmap(bitmap);
        // The corners are computed after the bitmap is set. A null bitmap yields null points, and
        // hasCropChanged then treats the crop as unchanged.
        initialPoints = computeDefaultCropPoints(bitmap);
        cropImageView.setPoints(initialPoints);
        cropImageView.setBitmapSize(bitmap == null ? null : new Size(bitmap.getWidth(), bitmap.getHeight()));
        cropImageView.setPointsChangeCallBack(this::onPointsChanged);

        View cropConfirmView = findViewById(R.id.image_extract_iv_bottom_confirm);
        resetButton = findViewById(R.id.tv_reset_position);
        findViewById(R.id.image_extract_iv_bottom_close).setOnClickListener(this);
        resetButton.setOnClickListener(this);
        cropConfirmView.setOnClickListener(this);
        // The reset button starts invisible and appears only once the user moves a corner.
        setResetButtonVisible(false);

        adjustCropViewMargins(bitmap);
        adjustTitleBarSize();
    }

    private void parseIntent() {
        IntentParams intentParams = new IntentParams(getIntent());
        Bundle bundle = intentParams.getBundle();
        // Without a bundle the bitmap stays null, and the view setup skips the size-dependent
        // steps.
        if (bundle == null) {
            return;
        }
        bitmap = BitmapBundleUtils.getBitmapBundle(bundle);
        CommonIntentParams.fillCommonParams(this, intentParams, TAG, "non_lens_page");
    }

    /**
     * Both arrays are compared value by value. A null or empty array on either side counts as
     * unchanged.
     */
    public final boolean hasCropChanged() {
        float[] currentPoints = cropImageView.getConfirmCoordarray();
        if (ArrayUtils.isEmpty(currentPoints) || ArrayUtils.isEmpty(initialPoints)) {
            return false;
        }
        for (int i = 0; i < currentPoints.length; i++) {
            if (currentPoints[i] != initialPoints[i]) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public final float[] computeDefaultCropPoints(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        float[] points;
        Bundle bundle = new IntentParams(getIntent()).getBundle();
        // A crop region supplied by the caller takes priority over the computed default.
        points = bundle.getFloatArray("KEY_CROP_REGION");
        if (points != null) {
            return points;
        }
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        // The offset is a tenth of the shorter side. For example, a 1000x800 bitmap gives an
        // offset of 80, so the corners are (80,80), (920,80), (920,720) and (80,720).
        int offset = Math.min(bitmapWidth, bitmapHeight) / 10;
        // 顺时针，从左上开始的四个点
        points = new float[]{
                0 + offset, 0 + offset, // 左上
                bitmapWidth - offset, 0 + offset, // 右上
                bitmapWidth - offset, bitmapHeight - offset, // 右下
                0 + offset, bitmapHeight - offset // 左下
        };
        return points;
    }

    /**
     * Clearing the reference stops onConfigurationChanged from treating the dialog as still open
     * and showing it again.
     */
    public final void onDiscardDialogDismissed(DialogInterface dialog) {
        if (discardDialog != null) {
            discardDialog.setOnDismissListener(null);
            discardDialog = null;
        }
    }

    public final void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    public final void onPointsChanged(Point[] points) {
        setResetButtonVisible(true);
    }

    public final void adjustCropViewMargins(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = cropImageView.getLayoutParams();
        // Only RelativeLayout parameters are adjusted; any other parent layout keeps its margins.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            int margins = ScreenUtil.getDimenSizeSafe(this, R.dimen.magic_dimens_max_start);
            params.setMarginStart(margins);
            params.setMarginEnd(margins);
            cropImageView.setLayoutParams(params);
        }
    }

    /**
     * A bitmap saved by onSaveInstanceState is written back into the intent extras under the same
     * key. Nothing is done if the bitmap is empty or the intent has no extras.
     */
    public final void restoreBitmapFromState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        Bitmap bitmap = BitmapBundleUtils.getBitmapBundle(savedInstanceState);
        if (BitmapUtils2.isBitmapEmpty(bitmap) || getIntent().getExtras() == null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        BitmapBundleUtils.setBitmapBundle(extras, "BitmapBinder", Collections.singletonList(bitmap));
        getIntent().putExtras(extras);
    }

    /**
     * The control bar's thickness is set as its height in portrait and its width in landscape. A
     * nonzero nav-bar flag gives 60dp. Otherwise phones get 48dp, and other devices get 48dp in
     * portrait and 60dp in landscape.
     */
    public final void adjustTitleBarSize() {
        final LinearLayout bottomView = findViewById(R.id.linear_operate_title);
        ViewGroup.LayoutParams params = bottomView.getLayoutParams();
        int navBarVisibility = ScreenUtil.getNavBarVisibilityFlag(this);
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (navBarVisibility != 0) {
            if (isPortrait) {
                params.height = ScreenUtil.getDimenSizeSafe(this, R.dimen.ui_60_dp);
            } else {
                params.width = ScreenUtil.getDimenSizeSafe(this, R.dimen.ui_60_dp);
            }
        } else {
            if (DeviceUtil2.isPhoneMode()) {
                if (isPortrait) {
                    params.height = ScreenUtil.getDimenSizeSafe(this, R.dimen.ui_48_dp);
                } else {
                    params.width = ScreenUtil.getDimenSizeSafe(this, R.dimen.ui_48_dp);
                }
            } else {
                if (isPortrait) {
                    params.height = ScreenUtil.getDimenSizeSafe(this, R.dimen.ui_48_dp);
                } else {
                    params.width = ScreenUtil.getDimenSizeSafe(this, R.dimen.ui_60_dp);
                }
            }
        }
        bottomView.setLayoutParams(params);
    }

    public final void setResetButtonVisible(boolean visible) {
        resetButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The positive button discards the edits and finishes the activity, while the negative button
     * only dismisses the dialog. The dismiss listener then clears the stored reference.
     */
    public final void showDiscardDialog() {
        discardDialog = NoticeRotateDialogFragment.newInstance(
                null,
                getString(R.string.confirm_save),
                getString(R.string.discard),
                getString(R.string.cancel),
                false, false);
        discardDialog.setPositiveTextColor(getColor(R.color.common_dialog_warning_confirm_color));
        discardDialog.setNegativeTextColor(getColor(R.color.common_dialog_warning_cancel_color));
        discardDialog.setOnPositiveOnclickListener(this::onExitConfirmed);
        discardDialog.setOnNegativeOnclickListener(ImageExtractAdjustPositionActivity::dismissDialog);
        discardDialog.setOnDismissListener(this::onDiscardDialogDismissed);
        discardDialog.show(getSupportFragmentManager(), discardDialog.identityTag());
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The activity closes unless the security check reports that the device is unlocked.
     */
    public final void onSecureCheckResult(final boolean isUnlock) {
        if (isUnlock) {
            return;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.image_extract_iv_bottom_close) {
            // Closing with edited corners asks for confirmation first; closing with unchanged
            // corners reports a cancel and exits right away.
            if (hasCropChanged()) {
                showDiscardDialog();
            } else {
                AnalyticsReporter.report(this, false, OperationType.CANCEL);
                finish();
            }
        } else if (viewId == R.id.tv_reset_position) {
            // Reset returns to the starting corners and hides the button again until the next
            // drag.
            cropImageView.setPoints(initialPoints);
            setResetButtonVisible(false);
            AnalyticsReporter.report(this, false, OperationType.RESET);
        } else if (viewId == R.id.image_extract_iv_bottom_confirm) {
            // A result with the points is set only when the crop changed. An unchanged confirm
            // finishes without setting a result.
            if (hasCropChanged()) {
                Point[] points = cropImageView.getConfirmPoints();
                Intent intent = new Intent();
                intent.putExtra("points", points);
                setResult(RESULT_OK, intent);
            }
            AnalyticsReporter.report(this, hasCropChanged(), OperationType.CONFIRM);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The corners are captured before init, because init inflates a new layout whose crop view
        // starts at the default points. The captured corners are then restored.
        float[] points = cropImageView.getConfirmCoordarray();
        init();
        cropImageView.setPoints(points);
        setResetButtonVisible(hasCropChanged());
        // An open dialog is dismissed and shown again so it is rebuilt for the new configuration.
        if (discardDialog != null && discardDialog.isShowing()) {
            discardDialog.dismissAllowingStateLoss();
            showDiscardDialog();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bitmap is saved under the key that restoreBitmapFromState reads on recreation.
        BitmapBundleUtils.setBitmapBundle(outState, "BitmapBinder", Collections.singletonList(bitmap));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only when the security check was started, which happens only when
        // secure mode was already enabled.
        if (secureHelper != null) {
            secureHelper.release(this);
        }
    }
}
