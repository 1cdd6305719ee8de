/*
 * Shows a still image, segments a downscaled copy of it through the presenter, and draws the
 * resulting segments in an overlay above a zoomable PhotoView. The user can tap to toggle a
 * segment, long-press to drag the selection out, save or share it from the segment menu, or open
 * an adjust page whose returned points start a second, cropped segmentation that is merged into
 * the current result. detectBitmap is the coordinate space shared by segmentation, the overlay and
 * drag shadows, and computeDrawMatrix maps it onto the PhotoView's display rect. originalBitmap is
 * the full image used for saved and shared masks. onCreate must build the presenter and overlay
 * before parseIntent, which posts work to both, and must run parseIntent before init, which shows
 * detectBitmap.
 */
package com.hihonor.lens.imageextract.activity;

import app.channel.ChannelType;
import app.channel.CommonIntentParams;

import contract.ModePageWrapper;

import convert.VisionDataConverter;

import feedback.FeedbackBitmapProvider;

import geometry.BitmapUtils2;

import hittest.HitTestOptions;

import keyguard.KeyguardUtils;

import segment.SegmentListener;

import logging.Logger2;

import mask.ViewUtils;

import app.overlay.SegmentMenu;

import message.MessageHelper;

import app.mmkv.MmkvStore;

import analytics.BusinessType2;
import operation.OperationType;

import secure.SecureRequester;

import app.lens.tracking.AnalyticsReporter;

import SYLELIA.ActivityStarter;
import SYLELIA.BitmapFileUtils;
import SYLELIA.DeviceUtil2;
import SYLELIA.HapticUtils;
import SYLELIA.IntentParams;
import SYLELIA.ScreenUtil;
import util.TipConfig;
import SYLELIA.ViewInsetsHelper;

import app.wave.WaveDragShadow;

import android.app.ActionBar;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.third.IThirdComp;
import com.hihonor.lens.imageextract.R;
import com.hihonor.lens.imageextract.bean.SegmentInfoResult;
import com.hihonor.lens.imageextract.presenter.ImageExtractPreviewPresenter;
import com.hihonor.lens.overlay.VisionOverLayout;
import com.hihonor.lens.overlay.data.VisionData;
import com.hihonor.lens.overlay.entity.SegmentObj;
import com.hihonor.lens.overlay.entity.VisionObj;
import com.hihonor.lens.photoview.PhotoView;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionOutImageResult;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentResult;
import com.hihonor.uikit.hnsnackbar.widget.HnSnackBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the presenter's view through ModePageWrapper and as the callback for the adjust page
 * launcher. Several fields are written by work posted through presenter.postTask as well as by UI
 * callbacks.
 */
public class ImageExtractPreviewActivity extends BaseActivity implements ModePageWrapper, ActivityResultCallback<ActivityResult> {
    private static final String TAG = "ImageExtract_ImageExtractPreviewActivity";

    /**
     * Registered in onCreate; results from the adjust page arrive in onActivityResult.
     */
    public ActivityResultLauncher<Intent> adjustLauncher;
    /**
     * Rotated, downscaled copy made in parseIntent; it stays null when no valid source bitmap was
     * found.
     */
    public Bitmap detectBitmap;
    public FrameLayout adjustLayout;
    /**
     * Read from the intent with a default of true; onDestroy tears down the segment component only
     * when this is set.
     */
    public boolean closeAiPlugin;
    /**
     * Replaced by its rotated, rescaled version in a presenter task. Save, share, temp-mask
     * writing and onSaveInstanceState all read this field.
     */
    public Bitmap originalBitmap;
    /**
     * resultVisionData holds the segments shown in the overlay; sourceVisionData holds the latest
     * cropped-region result, with its rect moved to the crop origin.
     */
    public VisionData resultVisionData;
    public RelativeLayout previewContainer;
    /**
     * True only until the first drag starts; it enables the wave effect on that first drag shadow.
     */
    public boolean dragReady = true;
    public MessageHelper messageHelper;
    public VisionOverLayout overlayLayout;
    /**
     * Reported by onDestroy; the navigation button and back press overwrite it before the activity
     * closes.
     */
    public OperationType closeReason = OperationType.SYSTEM_BEHAVIOUR;
    public PhotoView photoView;
    public ImageExtractPreviewPresenter presenter;
    public SecureRequester secureHelper;
    public VisionData sourceVisionData;
    public SegmentMenu segmentMenu;
    public String tempImagePath;
    public TextView tipView;
    public View rootView;
    /**
     * Attached to the window's decor view, so drags anywhere in the window reach the overlay
     * first. Returns true for started, location, ended, entered and exited, and false for anything
     * else. For example, ACTION_DROP is neither started, location nor ended, and is not entered or
     * exited, so it returns false.
     */
    public final View.OnDragListener dragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View view, DragEvent event) {
            overlayLayout.onDrag(view, event);
            int action = event.getAction();
            if (action != DragEvent.ACTION_DRAG_STARTED && action != DragEvent.ACTION_DRAG_LOCATION) {
                if (action != DragEvent.ACTION_DRAG_ENDED) {
                    return action == DragEvent.ACTION_DRAG_ENTERED || action == DragEvent.ACTION_DRAG_EXITED;
                }
                // Drag finished: report the first selected segment's type and the selection size.
                // Nothing is reported when the selection is empty.
                List<VisionObj> selectedSegmentList = overlayLayout.getSelectedSegmentList();
                if (!selectedSegmentList.isEmpty()) {
                    int type = selectedSegmentList.get(0).getType();
                    int size = selectedSegmentList.size();
                    AnalyticsReporter.reportDragEnd(ImageExtractPreviewActivity.this, type, size);
                }
            }
            return true;
        }
    };

    /**
     * When saved state holds a valid bitmap, it is written back into the intent extras under the
     * same key parseIntent reads. KEY_DEGREE is reset to 0 so parseIntent applies no rotation to
     * the restored bitmap. A null bundle, an invalid bitmap or an intent without extras leaves the
     * intent untouched.
     */
    private void restoreBitmapFromBundle(Bundle bundle) {
        if (bundle != null) {
            Bitmap bitmapBundle = BitmapBundleUtils.getBitmapBundle(bundle);
            if (!BitmapUtils2.isInvalid(bitmapBundle)) {
                if (getIntent().getExtras() == null) {
                    return;
                }
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    extras.putInt("KEY_DEGREE", 0);
                    BitmapBundleUtils.setBitmapBundle(extras, "BitmapBinder", Collections.singletonList(bitmapBundle));
                    getIntent().putExtras(extras);
                }
            }
        }
    }

    /**
     * Chooses the source bitmap: the bundled bitmap, or the temp image URI when that path is
     * non-empty. From it, detectBitmap is derived. Detection then either loads a saved segment
     * file or runs fresh on detectBitmap. If the source is invalid, detectBitmap stays null and no
     * detection starts.
     */
    private void parseIntent() {
        IntentParams intentParams = new IntentParams(getIntent());
        CommonIntentParams.fillCommonParams(this, intentParams, "ImageExtractPreviewActivity", "non_lens_page");
        this.closeAiPlugin = intentParams.getBooleanExtra("KEY_CLOSE_AIPLUGIN", true);
        this.tempImagePath = intentParams.getStringExtra("lastPicImageExtractPreviewTemp");
        int degree = intentParams.getIntExtra("KEY_DEGREE", 0);
        this.originalBitmap = BitmapBundleUtils.getBitmapBundle(intentParams.getExtras());
        if (!TextUtils.isEmpty(this.tempImagePath)) {
            this.originalBitmap = BitmapFileUtils.decodeUri(this, Uri.parse(this.tempImagePath));
        }
        if (!BitmapUtils2.isInvalid(this.originalBitmap)) {
            // A small copy is used for detection; the original is rescaled in the background
            this.detectBitmap = BitmapFileUtils.rotateAndScale(this.originalBitmap, degree, 864.0F);
            // The degree is captured so the background rescale rotates the original the same way
            // as the detect copy.
            this.presenter.postTask(() -> rescaleOriginalBitmap(degree));
        }
        if (!BitmapUtils2.isInvalid(this.detectBitmap)) {
            String segmentPath = intentParams.getStringExtra("segmentTmp");
            if (!TextUtils.isEmpty(segmentPath)) {
                // Posting on the overlay defers the load until the UI message loop runs. The file
                // read itself is moved onto a presenter task by loadSegmentFromTemp.
                this.overlayLayout.post(() -> loadSegmentFromTemp(segmentPath));
            } else {
                detectSegments(this.detectBitmap, null);
            }
        }
        Logger2.i(TAG, "mDetectBitmap = " + this.detectBitmap);
        AnalyticsReporter.reportImageInfo(this, this.detectBitmap);
    }

    /**
     * Overwrites originalBitmap with a rotated copy scaled with a larger limit than the detect
     * copy (4096 versus 864).
     */
    public final void rescaleOriginalBitmap(int degree) {
        this.originalBitmap = BitmapFileUtils.rotateAndScale(this.originalBitmap, degree, 4096.0F);
    }

    /**
     * Creates the overlay and its segment menu once. init and initView may run again on
     * configuration changes and reuse both, so this must run before parseIntent and init.
     */
    public final void initOverlay() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.overlayLayout = new VisionOverLayout(this);
        this.overlayLayout.setSelectAllMenuEnable(true);
        this.segmentMenu = new SegmentMenu(this.overlayLayout);
        this.overlayLayout.setSegmentMenu(this.segmentMenu);
        this.overlayLayout.setLayoutParams(layoutParams);
    }

    /**
     * Fold screens are checked before tablets, so a device matching both gets the fold layout.
     * Runs again from onConfigurationChanged, rebuilding every view except the overlay.
     */
    private void init() {
        if (DeviceUtil2.isFoldScreen()) {
            setContentView(R.layout.image_extract_activity_preview_fold);
        } else if (DeviceUtil2.isTablet()) {
            setContentView(R.layout.image_extract_activity_preview_pad);
        } else {
            setContentView(R.layout.image_extract_activity_preview);
        }
        initView();
        adjustLayoutForOrientation();
    }

    /**
     * Binds the freshly inflated views and wires the tap, matrix, long-press, drag and menu
     * callbacks. It then reattaches the reused overlay to the new preview container.
     */
    private void initView() {
        this.rootView = findViewById(android.R.id.content);
        this.previewContainer = (RelativeLayout) findViewById(R.id.image_extract_preview_container);
        this.adjustLayout = (FrameLayout) findViewById(R.id.image_extract_adjust);
        this.tipView = (TextView) findViewById(R.id.long_press_tip);
        this.photoView = (PhotoView) findViewById(R.id.photo_view);
        this.photoView.setImageBitmap(this.detectBitmap);
        this.tipView.setVisibility(TipConfig.isTipVisible() ? View.VISIBLE : View.GONE);
        // The overlay already has data when this runs again after a configuration change, so the
        // tip switches to the post-segmentation text.
        if (this.overlayLayout.getVisionData() != null) {
            this.tipView.setText(R.string.image_extract_tip);
        }
        this.tipView.setShadowLayer(ScreenUtil.dpToPx(this, 2.0f), 0.0f, 0.0f, getColor(R.color.image_extract_tip_shadow_color));
        this.adjustLayout.setOnClickListener(this::onAdjustClick);
        this.photoView.setOnViewTapListener(this::onViewTap);
        this.photoView.setOnMatrixChangeListener(this::onMatrixChanged);
        getWindow().getDecorView().setOnDragListener(this.dragListener);
        this.photoView.setOnLongPressListener(this::onLongPress);
        this.overlayLayout.setSegmentSelectedListener(this::onSegmentSelected);
        // Both callbacks ignore a null or empty list and an invalid original bitmap. Analytics
        // uses the overlay's current selection, not the list passed in.
        this.segmentMenu.setListener(new SegmentListener() {
            @Override
            public void onSave(List<VisionObj> segments) {
                if (segments == null || segments.isEmpty() || BitmapUtils2.isInvalid(ImageExtractPreviewActivity.this.originalBitmap)) {
                    return;
                }
                ImageExtractPreviewActivity.this.presenter.saveImage(ImageExtractPreviewActivity.this, ImageExtractPreviewActivity.this.overlayLayout, ImageExtractPreviewActivity.this.segmentMenu, segments, ImageExtractPreviewActivity.this.originalBitmap);
                List<VisionObj> selectedSegmentList = ImageExtractPreviewActivity.this.overlayLayout.getSelectedSegmentList();
                if (!selectedSegmentList.isEmpty()) {
                    int type = selectedSegmentList.get(0).getType();
                    int size = selectedSegmentList.size();
                    AnalyticsReporter.reportSegmentOperation(ImageExtractPreviewActivity.this, OperationType.SAVE, type, size);
                }
            }

            @Override
            public void onShare(List<VisionObj> segments) {
                if (segments == null || segments.isEmpty() || BitmapUtils2.isInvalid(ImageExtractPreviewActivity.this.originalBitmap)) {
                    return;
                }
                ImageExtractPreviewActivity.this.presenter.shareWithOverlay(ImageExtractPreviewActivity.this, ImageExtractPreviewActivity.this.overlayLayout, segments, ImageExtractPreviewActivity.this.originalBitmap);
                List<VisionObj> selectedSegmentList = ImageExtractPreviewActivity.this.overlayLayout.getSelectedSegmentList();
                if (!selectedSegmentList.isEmpty()) {
                    int type = selectedSegmentList.get(0).getType();
                    int size = selectedSegmentList.size();
                    AnalyticsReporter.reportSegmentOperation(ImageExtractPreviewActivity.this, OperationType.SHARE, type, size);
                }
            }
        });
        String channel = ChannelType.getChannel(this);
        // Share is hidden on the cross-device pad and PC channels.
        this.segmentMenu.updateShareVisibility(!ChannelType.isCrossDevicePad(channel) && !ChannelType.isCrossDevicePc(channel));
        // The overlay survives configuration changes while the container is re-inflated. Android
        // throws if a view that still has a parent is added, so it is detached first.
        ViewParent parent = this.overlayLayout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.overlayLayout);
        }
        this.previewContainer.addView(this.overlayLayout);
        // Posted so the PhotoView has laid out its display rect before the draw matrix is
        // computed.
        this.overlayLayout.post(() -> updateDrawMatrix());
        setupToolbar();
    }

    public final void onViewTap(View view, float x, float y) {
        toggleSegmentAt(x, y);
    }

    /**
     * Realigns the overlay on every zoom or pan; the passed rect is not used because the matrix is
     * recomputed from the PhotoView.
     */
    public final void onMatrixChanged(RectF rectF) {
        this.overlayLayout.setDrawMatrix(computeDrawMatrix());
    }

    /**
     * Shows the up arrow without a title; the navigation click closes the activity with the
     * close-button reason.
     */
    public final void setupToolbar() {
        HwToolbar hwToolbar = (HwToolbar) findViewById(R.id.toolbar);
        setActionBar(hwToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        hwToolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    /**
     * Long-press handler. A hit on an unselected segment adds it to the selection first, so the
     * drag always carries the whole current selection. For example, with A selected, pressing
     * unselected B drags A and B. Afterward, a presenter task writes the selection's mask from the
     * original bitmap to the temp file. A miss does nothing.
     */
    public void selectSegmentAt(float x, float y) {
        VisionObj hitObj = this.overlayLayout.findVisionObjAt(x, y, new HitTestOptions());
        if (hitObj != null) {
            final List<VisionObj> selectedSegmentList = this.overlayLayout.getSelectedSegmentList();
            if (hitObj.isSelected()) {
                startSegmentDrag(selectedSegmentList, x, y, this.detectBitmap);
            } else {
                hitObj.setSelected(true);
                selectedSegmentList.add(hitObj);
                startSegmentDrag(selectedSegmentList, x, y, this.detectBitmap);
            }
            this.presenter.postTask(() -> saveSelectedSegments(selectedSegmentList));
        }
    }

    /**
     * Sends detectBitmap to the adjust page. When something is selected, it also sends the union
     * bounds of the selected SegmentObj paths; other object types are skipped. If no SegmentObj is
     * selected, the path is empty and the region collapses to a zero rectangle.
     */
    public void openAdjustPage() {
        if (BitmapUtils2.isInvalid(this.detectBitmap)) {
            return;
        }
        Intent intent = new Intent(this, ImageExtractAdjustPositionActivity.class);
        intent.putExtra("channel", ChannelType.getChannel(this));
        Bundle extras = BitmapBundleUtils.createBitmapBundle(this.detectBitmap);
        List<VisionObj> selectedSegmentList = this.overlayLayout.getSelectedSegmentList();
        if (!selectedSegmentList.isEmpty()) {
            Path path = new Path();
            RectF bounds = new RectF();
            for (VisionObj visionObj : selectedSegmentList) {
                if (visionObj instanceof SegmentObj) {
                    path.addPath(((SegmentObj) visionObj).getPath());
                }
            }
            path.computeBounds(bounds, true);
            // Corners of the selection bounds, clockwise from top-left
            extras.putFloatArray("KEY_CROP_REGION", new float[]{bounds.left, bounds.top, bounds.right, bounds.top, bounds.right, bounds.bottom, bounds.left, bounds.bottom});
        }
        extras.putString("lastPicImageExtractPreviewTemp", this.tempImagePath);
        intent.putExtras(extras);
        this.adjustLauncher.launch(intent);
    }

    /**
     * A null URI shows nothing. The snackbar action opens the saved image only after the device is
     * unlocked.
     */
    @Override
    @UiThread
    public void showSaveSuccessTip(final Uri uri) {
        if (uri == null) {
            return;
        }
        HnSnackBar snackBar = HnSnackBar.make(this.rootView, getString(R.string.image_extract_saved_to_gallery), -1);
        snackBar.setColumnNumber(4);
        // The action view may be absent from the snackbar layout, hence the null check before
        // disabling all-caps.
        TextView actionButton = (HwButton) snackBar.getView().findViewById(R.id.snackbar_action_first);
        if (actionButton != null) {
            actionButton.setAllCaps(false);
        }
        snackBar.setFirstAction(getString(R.string.image_extract_look), view -> onViewSavedClick(uri, view)).show();
    }

    /**
     * Opens the adjust page and then reports the click. The report is sent even when
     * openAdjustPage returns early on an invalid bitmap.
     */
    private void onAdjustClick(View view) {
        openAdjustPage();
        ArrayList<String> clickedItems = new ArrayList<>();
        clickedItems.add("adjust_extraction_area");
        AnalyticsReporter.reportClick(this, false, 0, clickedItems, "adjust_extraction_area");
    }

    public final void onViewSavedClick(final Uri uri, View view) {
        KeyguardUtils.runAfterUnlock(this, () -> openSavedImage(uri));
    }

    /**
     * The reason is set before finish so onDestroy reports a close-button exit.
     */
    public final void onNavigationClick(View view) {
        this.closeReason = OperationType.CLK_CLOSE_BTN;
        finish();
    }

    /**
     * Every finish call, including the navigation button and a failed unlock, also removes the
     * activity's task.
     */
    @Override
    public void finish() {
        finishAndRemoveTask();
    }

    /**
     * The reason is set after super. Destruction happens in a later callback, so onDestroy still
     * sees it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.closeReason = OperationType.SYSTEM_BEHAVIOUR;
    }

    /**
     * May be called from any thread. The UI side also hides the loading indicator, so error toasts
     * end a pending load.
     */
    @Override
    public void showToast(int resId) {
        runOnUiThread(() -> showToastOnUi(resId));
    }

    public final void showToastOnUi(int resId) {
        hideLoading();
        this.messageHelper.show(getString(resId));
    }

    /**
     * Re-inflates the layout for the new configuration and re-renders the mask on a presenter
     * task. The result is handed back to the UI thread, which realigns it to the new PhotoView.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        init();
        this.presenter.postTask(() -> renderResultBitmap());
    }

    /**
     * Only adjusts ConstraintLayout parameters. In phone mode portrait, the preview's top aligns
     * with the home component's viewfinder and the tip is padded below the status bar. Fold
     * screens get equal top and bottom margins, larger in portrait. Other cases keep their
     * margins, though the params are still reapplied.
     */
    public final void adjustLayoutForOrientation() {
        FrameLayout frameLayout = this.adjustLayout;
        if (frameLayout == null || this.previewContainer == null) {
            return;
        }
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int statusBarHeightValue = ScreenUtil.getStatusBarHeightValue(this);
        ViewGroup.LayoutParams layoutParams = this.previewContainer.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            boolean isPhoneMode = DeviceUtil2.isPhoneMode();
            boolean isFoldScreen = DeviceUtil2.isFoldScreen();
            if (isPhoneMode) {
                if (isPortrait) {
                    // Runs only when a home component is registered.
                    CompManager.getFirstComp(IHomeComp.class).ifPresent(comp -> applyViewFinderMargin(params, comp));
                    this.tipView.setPadding(0, statusBarHeightValue, 0, 0);
                }
            } else if (isFoldScreen) {
                int margin = isPortrait ? ScreenUtil.getDimenSizeSafe(this, R.dimen.ui_116_dp) : ScreenUtil.getDimenSizeSafe(this, R.dimen.ui_76_dp);
                params.topMargin = margin;
                params.bottomMargin = margin;
            }
            this.previewContainer.setLayoutParams(params);
        }
    }

    /**
     * Unsets the bottom constraint so the container hangs from the viewfinder's top instead of
     * being pinned at both ends. A null viewfinder rect leaves the params unchanged.
     */
    public final void applyViewFinderMargin(ConstraintLayout.LayoutParams layoutParams, IHomeComp iHomeComp) {
        Rect viewFinderRect = iHomeComp.getViewFinderRect(this);
        if (viewFinderRect != null) {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topMargin = viewFinderRect.top;
        }
    }

    /**
     * Null-checked because showToast can arrive before the overlay exists.
     */
    public final void showLoading() {
        VisionOverLayout visionOverLayout = this.overlayLayout;
        if (visionOverLayout != null) {
            visionOverLayout.setLoadingVisibility(View.VISIBLE);
        }
    }

    public final void hideLoading() {
        VisionOverLayout visionOverLayout = this.overlayLayout;
        if (visionOverLayout != null) {
            visionOverLayout.setLoadingVisibility(View.GONE);
        }
    }

    /**
     * The secure state is read once and captured in the callback, so later changes are not seen by
     * onSecureResult.
     */
    private void initSecureConfig() {
        boolean secureOpen = KeyguardUtils.isSecureOpen(this);
        Logger2.i(TAG, "isSecureOpen = " + secureOpen);
        if (!secureOpen) {
            KeyguardUtils.setupNonSecureWindow(this);
        }
        SecureRequester secureRequester = new SecureRequester();
        this.secureHelper = secureRequester;
        secureRequester.register(this, result -> onSecureResult(secureOpen, result));
    }

    /**
     * Nothing happens on unlock. If unlocking fails, a secure keyguard closes the activity;
     * otherwise only the segment component is destroyed.
     */
    public final void onSecureResult(boolean secureOpen, boolean unlocked) {
        if (unlocked) {
            return;
        }
        if (secureOpen) {
            finish();
        } else {
            this.presenter.destroySegmentComp();
        }
    }

    /**
     * Runs on a presenter task so mask rendering stays off the UI thread; only applying the bitmap
     * hops back.
     */
    public final void renderResultBitmap() {
        final Bitmap bitmap = ViewUtils.renderMask(this.resultVisionData, this.sourceVisionData);
        runOnUiThread(() -> showSegmentedBitmap(bitmap));
    }

    /**
     * The matrix is recomputed with the bitmap because the PhotoView may be new after a
     * configuration change.
     */
    public final void showSegmentedBitmap(Bitmap bitmap) {
        this.overlayLayout.setMaskedData(this.resultVisionData, bitmap);
        this.overlayLayout.setDrawMatrix(computeDrawMatrix());
    }

    /**
     * With null cropPoints, this is a full-image result that replaces resultVisionData. It is
     * sorted, its mask is rendered, and its first object is selected; an empty or null list yields
     * a null mask. With cropPoints, the cropped result is merged into the existing segments
     * instead.
     */
    @Override
    public void updateSegmentResult(SolutionSegmentResult solutionSegmentResult, List<Point> cropPoints) {
        Bitmap bitmap;
        if (cropPoints == null) {
            this.resultVisionData = VisionDataConverter.convert(solutionSegmentResult);
            if (this.resultVisionData.getVisionObjs() != null && !this.resultVisionData.getVisionObjs().isEmpty()) {
                // Sorting uses VisionObj's natural order, so it decides which object becomes the
                // preselected first one.
                Collections.sort(this.resultVisionData.getVisionObjs());
                bitmap = ViewUtils.renderMask(this.resultVisionData, this.sourceVisionData);
                runOnUiThread(this::updateDrawMatrix);
                this.resultVisionData.getVisionObjs().get(0).setSelected(true);
            } else {
                bitmap = null;
            }
        } else {
            // Cropped mode. Only the first point is used, as the top-left offset of the region;
            // the size is kept. For example, a 200x150 rect with point (40,60) becomes
            // (40,60)-(240,210).
            this.sourceVisionData = VisionDataConverter.convert(solutionSegmentResult);
            Point point = cropPoints.get(0);
            RectF rect = this.sourceVisionData.getRect();
            this.sourceVisionData.setRect(new RectF(point.x, point.y, point.x + rect.width(), point.y + rect.height()));
            VisionData visionData = this.resultVisionData;
            if (visionData != null) {
                // Objects from an earlier adjustment are dropped, so repeated adjustments replace
                // each other instead of stacking.
                visionData.getVisionObjs().removeIf(VisionObj::isAdjusted);
            } else {
                // No full-image result yet: start an empty one covering detectBitmap, which must
                // therefore be valid here.
                this.resultVisionData = new VisionData();
                this.resultVisionData.setVisionObjs(new ArrayList<>());
                this.resultVisionData.setRect(new RectF(0.0f, 0.0f, this.detectBitmap.getWidth(), this.detectBitmap.getHeight()));
            }
            // The cropped segments are merged into one before being applied to the existing
            // objects, and the mask is rendered from that state.
            SegmentObj mergedSegment = ViewUtils.mergeSegments(this.sourceVisionData.getVisionObjs());
            ViewUtils.updateWithSegment(this.resultVisionData.getVisionObjs(), mergedSegment);
            bitmap = ViewUtils.renderMask(this.resultVisionData, this.sourceVisionData);
            // After rendering, existing selections are cleared. The new objects are flagged as
            // adjusted, so the next adjustment can remove them, then selected and appended.
            for (VisionObj visionObj : this.resultVisionData.getVisionObjs()) {
                if (visionObj.isSelected()) {
                    visionObj.setSelected(false);
                }
            }
            for (VisionObj visionObj : this.sourceVisionData.getVisionObjs()) {
                visionObj.setAdjusted(true);
                visionObj.setSelected(true);
            }
            this.resultVisionData.getVisionObjs().addAll(this.sourceVisionData.getVisionObjs());
        }
        final Bitmap maskBitmap = bitmap;
        runOnUiThread(() -> showSegmentResult(maskBitmap));
    }

    /**
     * The guide flag is cleared only when the overlay reports that it showed the tip, so the guide
     * is retried until it has been shown once.
     */
    public final void showSegmentResult(Bitmap bitmap) {
        hideLoading();
        this.tipView.setText(R.string.image_extract_tip);
        this.overlayLayout.setMaskedData(this.resultVisionData, bitmap);
        if (MmkvStore.getInstance().getBoolean(this, "KEY_SHOW_GUIDE", Boolean.TRUE).booleanValue() && this.overlayLayout.showSegmentTip()) {
            MmkvStore.getInstance().putBoolean(this, "KEY_SHOW_GUIDE", Boolean.FALSE);
        }
    }

    public final void updateDrawMatrix() {
        this.overlayLayout.setDrawMatrix(computeDrawMatrix());
    }

    /**
     * Builds the mask from the full original bitmap. An invalid mask is skipped, leaving the
     * previous temp file in place.
     */
    public final void saveSelectedSegments(List<VisionObj> segments) {
        Bitmap maskBitmap = this.overlayLayout.createMaskBitmap(segments, this.originalBitmap);
        if (BitmapUtils2.isInvalid(maskBitmap)) {
            return;
        }
        BitmapUtils2.saveToFile(maskBitmap, this.presenter.getTempFile());
    }

    /**
     * The shadow is built in detectBitmap coordinates. The global flags let other apps receive the
     * drop and read the share URI. Every drag after the first loses the wave effect.
     */
    public final void startSegmentDrag(List<VisionObj> segments, float x, float y, Bitmap bitmap) {
        WaveDragShadow dragShadow = this.overlayLayout.buildDragShadow(segments, x, y, bitmap).setWaveEnabled(this.dragReady).attachTo(this.overlayLayout);
        ClipData clipData = ClipData.newUri(getContentResolver(), "lens", this.presenter.getShareUri(this));
        this.photoView.startDragAndDrop(clipData, dragShadow, null, View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ);
        this.dragReady = false;
        HapticUtils.performHaptic("haptic.common.click_keyboard_2");
    }

    public final void openSuggestPage() {
        fetchEditedBitmap();
    }

    /**
     * The provider calls back with the bitmap, then onBitmapReady moves to the UI thread before
     * the feedback page opens.
     */
    private void fetchEditedBitmap() {
        FeedbackBitmapProvider.getInstance().requestBitmap(this, bitmap -> onBitmapReady(bitmap));
    }

    public final void onBitmapReady(final Bitmap bitmap) {
        runOnUiThread(() -> onFeedbackBitmap(bitmap));
    }

    /**
     * Nothing opens when no third-party component is registered.
     */
    public final void onFeedbackBitmap(final Bitmap bitmap) {
        CompManager.getFirstComp(IThirdComp.class).ifPresent(comp -> openFeedbackPage(bitmap, comp));
    }

    /**
     * The feedback intent carries the provided bitmap followed by detectBitmap.
     */
    public final void openFeedbackPage(Bitmap bitmap, IThirdComp iThirdComp) {
        ActivityStarter.startActivity(this, iThirdComp.getFeedBackActivityIntent(this, getString(R.string.content_inaccurate, getString(R.string.image_extract)), Arrays.asList(bitmap, this.detectBitmap)));
    }

    /**
     * Returns false, so the event is reported as not consumed by this listener.
     */
    public final boolean onLongPress(View view, MotionEvent motionEvent) {
        selectSegmentAt(motionEvent.getX(), motionEvent.getY());
        return false;
    }

    /**
     * A hit toggles that segment. A miss clears the whole selection. Either way the mask is
     * redrawn.
     */
    public final void toggleSegmentAt(float x, float y) {
        VisionObj hitObj = this.overlayLayout.findVisionObjAt(x, y, new HitTestOptions());
        if (hitObj != null) {
            hitObj.setSelected(!hitObj.isSelected());
            this.overlayLayout.refreshMask();
        } else {
            for (VisionObj visionObj : this.overlayLayout.getSelectedSegmentList()) {
                visionObj.setSelected(false);
            }
            this.overlayLayout.refreshMask();
        }
    }

    /**
     * Only RESULT_OK with a non-empty points array starts a cropped detection. Entries that are
     * not Point instances are skipped.
     */
    @Override
    public void onActivityResult(ActivityResult activityResult) {
        Parcelable[] parcelables;
        List<Point> points;
        if (activityResult.getResultCode() == RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                parcelables = data.getParcelableArrayExtra("points");
            } else {
                parcelables = null;
            }
            if (parcelables == null || parcelables.length == 0) {
                return;
            }
            points = new ArrayList<>();
            for (Parcelable parcelable : parcelables) {
                if (parcelable instanceof Point) {
                    points.add((Point) parcelable);
                }
            }
            detectSegments(this.detectBitmap, points);
        }
    }

    /**
     * Reads the whole URI content in one read sized by available(); a short read returns null. The
     * bytes are unmarshalled into a Parcel and decoded as SegmentInfoResult. A result is built
     * only when edge points and mask are present and both sizes are positive; otherwise, or on an
     * I/O error, null is returned.
     */
    public final SolutionSegmentResult readSegmentResult(String uriString) {
        SolutionSegmentResult solutionSegmentResult = null;
        InputStream inputStream = null;
        try {
            inputStream = getApplicationContext().getContentResolver().openInputStream(Uri.parse(uriString));
            if (inputStream != null) {
                int available = inputStream.available();
                byte[] bytes = new byte[available];
                if (inputStream.read(bytes) != available) {
                    return null;
                }
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, available);
                parcel.setDataPosition(0);
                SegmentInfoResult segmentInfo = SegmentInfoResult.CREATOR.createFromParcel(parcel);
                // The Parcel is recycled only after the object is created from it.
                parcel.recycle();
                if (segmentInfo.getEdgePoints() != null && segmentInfo.getMask() != null
                        && segmentInfo.getWidth() > 0 && segmentInfo.getHeight() > 0) {
                    solutionSegmentResult = new SolutionSegmentResult();
                    solutionSegmentResult.setEdgePointList(segmentInfo.getEdgePoints());
                    SolutionOutImageResult solutionOutImageResult = new SolutionOutImageResult();
                    solutionOutImageResult.setByteImg(segmentInfo.getMask());
                    solutionOutImageResult.setWidth(segmentInfo.getWidth());
                    solutionOutImageResult.setHeight(segmentInfo.getHeight());
                    List<SolutionOutImageResult> outImageResults = new ArrayList<>();
                    outImageResults.add(solutionOutImageResult);
                    // The mask becomes the single output image, alongside the edge points.
                    solutionSegmentResult.setOutImageResults(outImageResults);
                }
            }
        } catch (FileNotFoundException e) {
            Logger2.e(TAG, "createSolutionSegmentResult_FileNotFoundException:" + e);
        } catch (IOException e) {
            Logger2.e(TAG, "createSolutionSegmentResult_IOException:" + e);
        } finally {
            // Closed in finally so early returns and exceptions both release the stream.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.e(TAG, "createSolutionSegmentResult_clost" + e);
                }
            }
        }
        return solutionSegmentResult;
    }

    /**
     * Maps detectBitmap bounds into the PhotoView's display rect, scaled to fit and centered. For
     * example, 864x648 into (0,100)-(1080,910) gives scale 1.25 and a 100 vertical offset. Without
     * a valid bitmap, it falls back to the view's image matrix.
     */
    public final Matrix computeDrawMatrix() {
        if (BitmapUtils2.isInvalid(this.detectBitmap)) {
            return this.photoView.getImageMatrix();
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0.0f, 0.0f, this.detectBitmap.getWidth(), this.detectBitmap.getHeight()), this.photoView.getDisplayRect(), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    /**
     * An invalid bitmap shows an error toast, which also hides the loading indicator.
     */
    public final void detectSegments(Bitmap bitmap, List<Point> cropPoints) {
        if (BitmapUtils2.isInvalid(bitmap)) {
            showToast(R.string.gallery_fetch_error);
            return;
        }
        this.presenter.startSegment(this, bitmap, cropPoints);
    }

    public final void retryDetect() {
        detectSegments(this.detectBitmap, null);
    }

    /**
     * Runs on a presenter task. When the saved file cannot be turned into a result, it falls back
     * to a fresh detection on the UI thread.
     */
    public final void loadSegmentResult(String uriString) {
        SolutionSegmentResult segmentResult = readSegmentResult(uriString);
        if (segmentResult != null) {
            updateSegmentResult(segmentResult, null);
        } else {
            runOnUiThread(() -> retryDetect());
        }
    }

    /**
     * Only a selection turns off the glow effect; deselection leaves it as is.
     */
    public final void onSegmentSelected(VisionObj visionObj, boolean selected) {
        if (selected) {
            this.overlayLayout.setGlowingEffectEnable(false);
        }
    }

    public final void openSavedImage(Uri uri) {
        BitmapFileUtils.openImage(this, uri);
    }

    public final void loadSegmentFromTemp(String segmentPath) {
        this.presenter.postTask(() -> loadSegmentResult(segmentPath));
    }

    /**
     * The suggestion item opens feedback only after unlock. Every item still goes to super.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, @NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.iv_suggest) {
            KeyguardUtils.runAfterUnlock(this, () -> openSuggestPage());
        }
        return super.onMenuItemSelected(featureId, menuItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The detect bitmap reference is dropped, not recycled. The secure callback is unregistered,
     * the segment component is destroyed only when closeAiPlugin was set, and the exit is reported
     * with the last close reason.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.detectBitmap != null) {
            this.detectBitmap = null;
        }
        SecureRequester secureRequester = this.secureHelper;
        if (secureRequester != null) {
            secureRequester.unregister(this);
        }
        if (this.closeAiPlugin) {
            this.presenter.destroySegmentComp();
        }
        AnalyticsReporter.reportExit(this, BusinessType2.IMAGE_EXTRACT.getName(), this.closeReason);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the current original, which is the rescaled one if that background step finished.
        // restoreBitmapFromBundle reads it back on recreation.
        BitmapBundleUtils.setBitmapBundle(bundle, "BitmapBinder", Collections.singletonList(this.originalBitmap));
    }

    /**
     * The order matters. The saved bitmap is moved into the intent before parseIntent reads it.
     * The presenter and overlay exist before parseIntent posts to them. init needs detectBitmap,
     * and loading is shown last, over the finished overlay.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        restoreBitmapFromBundle(bundle);
        this.presenter = new ImageExtractPreviewPresenter(this);
        bindViewToPresenter(this.presenter, this);
        this.messageHelper = new MessageHelper(this);
        this.adjustLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
        initOverlay();
        parseIntent();
        ViewInsetsHelper.applyInsets(findViewById(android.R.id.content));
        init();
        initSecureConfig();
        showLoading();
    }
}
