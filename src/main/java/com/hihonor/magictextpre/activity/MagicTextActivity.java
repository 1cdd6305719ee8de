/*
 * Shows a still image handed over by a caller and runs on-screen text detection over it through a
 * preview engine. onCreate reads the screen rotation and the intent (a bitmap fetched over a
 * binder or a content uri, plus a preview rect and icon bounds), then init builds the layout and
 * posts engine setup and detection until the image view has been laid out. Gestures on the image
 * send fresh mask rects to the engine's current session. Configuration changes and sensor jumps
 * between the two side-on orientations rebuild the screen through init. A change in device status
 * closes the activity.
 */
package com.hihonor.magictextpre.activity;

import app.agreement.AgreementCallback;
import app.agreement.AgreementManager;

import analytics.BusinessType2;
import operation.OperationType;

import app.channel.CommonIntentParams;
import app.channel.ChannelType;

import SYLELIA.DeviceUtil2;
import SYLELIA.GalleryUtils;
import SYLELIA.IntentParams;
import util.PeriodicTask;
import SYLELIA.RectUtil;
import common.RegionUtil;
import SYLELIA.ScreenUtil;

import tracking.TrackingUtil;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import config.RotationConfig;
import executor.BackgroundExecutor;
import geometry.BitmapUtils2;
import toast.ToastHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.lens.common.activity.BaseActionbarActivity;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.app.IAppComp;
import com.hihonor.lens.photoview.PhotoView;
import com.hihonor.magictext.presdk.IBitmapIntentInterface;
import com.hihonor.magictextpre.MagicTextPreviewEngine;
import com.hihonor.magictextpre.R;
import com.hihonor.magictextpre.db.CacheOcrData;
import com.hihonor.magictextpre.receiver.ScreenBroadcastReceiver;
import com.hihonor.magictextpre.utils.MagicTextPreUtil;
import com.hihonor.magictextpre.utils.TipManager;

import java.util.Optional;

/**
 * All session state lives in these fields: intent parsing in onCreate fills them before the first
 * init, and later inits reuse them.
 */
public class MagicTextActivity extends BaseActionbarActivity {
    private static final String TAG_PAGE_NAME = "MagicTextActivity";
    /**
     * Every log call in this class uses this tag, built from a fixed prefix and the page name.
     */
    private static final String TAG = LogTagBuilder.build(
            "HonorLens_preview_", MagicTextActivity.TAG_PAGE_NAME);
    /**
     * Only used to turn the bitmap byte count into kilobytes for the size log.
     */
    private static final int ONE_THOUSAND_TWENTY_FOUR = 1024;
    /**
     * Added, in dp, below the icon's bottom edge when the caller's preview rect is rebuilt in
     * getIntentFromCamera.
     */
    private static final float PREVIEW_ZONE_BOTTOM_SPACE = 15;
    /**
     * Left and right insets, in dp, of the default preview rect built when the intent carries
     * none.
     */
    private static final float PREVIEW_ZONE_LEFT = 5;
    private static final float PREVIEW_ZONE_RIGHT = 5;
    /**
     * Top offset, in dp, of the default preview rect.
     */
    private static final float PREVIEW_ZONE_TOP = 145;
    /**
     * The same instance is passed as both cache arguments to detectWithUi, on both detection
     * paths.
     */
    private final CacheOcrData mCacheOcrData = new CacheOcrData();
    private ConstraintLayout mConstraintLayoutRoot;
    /**
     * Icon bounds from the intent; its size and left edge place the back button, and its bottom
     * anchors a rebuilt preview rect.
     */
    private Rect mMagicIconLocation;
    private Bitmap mOriginBitmap;
    /**
     * Preview zone in screen pixels, taken from the intent or built by initDefaultPreviewRect;
     * getIntentFromCamera may rewrite its top and bottom.
     */
    private Rect mPreviewRect;
    private OrientationEventListenerImpl mOrientationEventListenerImpl;
    /**
     * Degrees from getScreenOrientation; rotateBitmap rotates by it, unless the camera orientation
     * triggers its 180 case.
     */
    private int mScreenOrientation;
    private int mCameraOrientation;
    private ToastHelper mToast;
    private MagicTextPreviewEngine mMagicTextEngine;
    private PhotoView mRoundImageView;
    private FrameLayout mCtlContainer;
    /**
     * A timestamp string replaced each time rotateBitmap produces a new bitmap; it is passed to
     * detectWithUi alongside the bitmap.
     */
    private String mBitmapHash;
    /**
     * Null until doOcr runs, and replaced on every doOcr call; onTouchEvent forwards events only
     * while it is non-empty.
     */
    private String mSessionId;
    private ScreenBroadcastReceiver screenBroadcastReceiver;
    /**
     * Intent ints that default to 0; getBitmapByUri divides them by the decoded size to get its
     * fit scale.
     */
    private float photoViewHeight;
    private float photoViewWidth;
    /**
     * Set only when the screen-off receiver is registered, so onDestroy unregisters it only in
     * that case.
     */
    private boolean isScreenLocked = false;
    /**
     * Written by onConfigurationChanged with 0/90/180/270 and by the orientation listener with raw
     * sensor angles; the listener's band checks compare against it.
     */
    private int orientationWhenScreenLastChange;
    /**
     * 1 on fold screens and 2 otherwise; init refreshes it, and both the configuration and sensor
     * paths close the activity when a fresh value differs.
     */
    private int currentDeviceStatus = 2;
    /**
     * Set only when the intent has a non-empty "uri" string; the bitmap is then decoded later, in
     * doOcr, if none came over the binder.
     */
    private Uri uri = null;
    /**
     * Reported on exit by onDestroy; onBackPressed switches it from the close-button value to
     * system behaviour.
     */
    OperationType mBackOperation = OperationType.CLK_CLOSE_BTN;

    /**
     * Accepting the agreement recreates the activity so the whole setup runs again; cancelling
     * closes it; plain OK does nothing.
     */
    private final AgreementCallback mAgreementCallback = new AgreementCallback() {
        @Override
        public void onAgreementOK() {
        }

        @Override
        public void onAgreementResultOK() {
            recreate();
        }

        @Override
        public void onAgreementResultCanceled() {
            finish();
        }
    };

    private AgreementManager mAgreementManager;

    /**
     * Needs the engine and both rects, so it does nothing before initImageView has found the
     * views. Each call opens a new session and then sends the mask rects and channel against that
     * id. With a uri and no bitmap, decoding runs on the background executor and detection follows
     * from getBitmapByUri with isLongPress false. Otherwise detection runs at once with the given
     * flag.
     */
    private void doOcr(boolean isLongPress) {
        if (mMagicTextEngine != null) {
            Optional<Rect> targetViewRect = getMagicTextTargetRect();
            Optional<Rect> previewTargetViewRect = getMagicTextOriginBitMapRenderRect();
            if (targetViewRect.isPresent() && previewTargetViewRect.isPresent()) {
                mSessionId = mMagicTextEngine.createSession(mConstraintLayoutRoot);
                Logger2.info(TAG, "sessionId=" + mSessionId);
                mMagicTextEngine.updateMaskViewRect(mSessionId,
                        targetViewRect.get(), previewTargetViewRect.get());
                mMagicTextEngine.putExtraInfo(mSessionId, "channel", ChannelType.getChannel(this));
                // Reset before every detection run, including the deferred run from
                // getBitmapByUri.
                mMagicTextEngine.setAnimationCompleted(false);
                if (uri != null && mOriginBitmap == null) {
                    BackgroundExecutor.getInstance().execute(() -> getBitmapByUri(uri));
                } else {
                    mMagicTextEngine.detectWithUi(mSessionId, mOriginBitmap, mBitmapHash,
                            0, mCacheOcrData, mCacheOcrData, isLongPress);
                }
            }

        }
    }

    /**
     * Runs on a background thread. Example: a 1080x1920 view and a 3000x4000 image at rotation 0
     * give min(1080/3000, 1920/4000) = 0.36, so the image is 1080x1440. At rotation 90 the view
     * sides are swapped: min(1920/3000, 1080/4000) = 0.27. A failed decode only logs, so no
     * detection runs.
     */
    private void getBitmapByUri(Uri uri) {
        int rotation = GalleryUtils.getImageRotation(getApplicationContext(), uri);
        Bitmap bitmap = BitmapUtils2.decodeFromUri(getApplicationContext(), uri);
        if (bitmap == null) {
            Logger2.warn(TAG, "tranPicFromGallery failed");
            return;
        }
        float bWidth = bitmap.getWidth();
        float bHeight = bitmap.getHeight();
        float fitScale;
        if (rotation % 180 == 0) {
            fitScale = Math.min(photoViewWidth / bWidth, photoViewHeight / bHeight);
        } else {
            fitScale = Math.min(photoViewHeight / bWidth, photoViewWidth / bHeight);
        }
        // The scale is posted before the rotation, so it applies to the unrotated image; the net
        // turn is the image rotation minus the configured base rotation.
        int baseRotation = RotationConfig.rotation;
        Matrix matrix = new Matrix();
        matrix.postScale(fitScale, fitScale);
        matrix.postRotate(rotation - baseRotation);
        mOriginBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Applies the screen-orientation turn on top and refreshes mBitmapHash before detection
        // uses it.
        rotateBitmap();
        // View and engine calls must run on the UI thread; the null check skips them if onDestroy
        // has already released the engine.
        runOnUiThread(() -> {
            if (mMagicTextEngine == null || mRoundImageView == null) {
                return;
            }
            mRoundImageView.setImageBitmap(mOriginBitmap);
            mMagicTextEngine.detectWithUi(mSessionId, mOriginBitmap, mBitmapHash,
                    0, mCacheOcrData, mCacheOcrData, false);
            // The display rect changes with the new bitmap, so the engine gets new mask rects
            // after the image is set.
            updateMaskViewRect();
        });
    }

    private int getDeviceStatus() {
        return DeviceUtil2.isFoldScreen() ? 1 : 2;
    }

    /**
     * Forces the camera-auto channel before the common params are filled. Missing ints default to
     * 0, and missing rects leave their fields null.
     */
    private void getIntentFromCamera() {
        IntentParams intentParams = new IntentParams(getIntent());
        intentParams.putString("channel", ChannelType.CAMERA_AUTO.getName());
        CommonIntentParams.fillCommonParams(this, intentParams, "MagicTextActivity", "non_lens_page");
        if (!TextUtils.isEmpty(intentParams.getString("uri"))) {
            uri = Uri.parse(intentParams.getString("uri"));
        }
        photoViewHeight = intentParams.getInt("photoViewHeight", 0);
        photoViewWidth = intentParams.getInt("photoViewWidth", 0);
        mCameraOrientation = intentParams.getInt("key_bundle_screen_orientation", 0);
        Object iconLocation = intentParams.getBundle().getParcelable("key_bundle_icon_location");
        if (iconLocation instanceof Rect) {
            mMagicIconLocation = (Rect) iconLocation;
        }
        Object previewRectObj = intentParams.getBundle().getParcelable("key_bundle_preview_rect");
        if (previewRectObj instanceof Rect) {
            mPreviewRect = (Rect) previewRectObj;
        }
        IBitmapIntentInterface bitmapInterface = IBitmapIntentInterface
                .Stub.asInterface(intentParams.getBundle().getBinder("bitmap"));
        Logger2.info(TAG, "mScreenOrientation: " + mScreenOrientation + ",camera orientation:"
                + mCameraOrientation + " iconLocation: " + mMagicIconLocation
                + " previewRect: " + mPreviewRect);
        // Keeps a caller rect that is already 3 wide by 4 tall: width 1080 and height 1440 give
        // |4320 - 4320| = 0, which is below 12. A 1080x1920 rect gives 5760 - 4320 = 1440, so it
        // is rebuilt: its bottom becomes the icon bottom plus 15dp, and its top becomes that
        // bottom minus 1080 / 0.75 = 1440 px.
        if (mPreviewRect != null && mMagicIconLocation != null) {
            int width = mPreviewRect.width();
            int height = mPreviewRect.height();
            if (Math.abs(height * 3 - width * 4) < 12) {
                Logger2.info(TAG, "camera param don't changed");
            } else {
                mPreviewRect.bottom = mMagicIconLocation.bottom
                        + ScreenUtil.dpToPx(this, PREVIEW_ZONE_BOTTOM_SPACE);
                mPreviewRect.top = (int) (mPreviewRect.bottom - width / 0.75f);
            }
        }

        // Without a binder the bitmap stays null here, and initImageView then proceeds only if a
        // uri was given.
        if (bitmapInterface == null) {
            return;
        }
        try {
            // A RemoteException is only logged, so mOriginBitmap keeps whatever value it had.
            mOriginBitmap = bitmapInterface.getIntentBitmap();
            rotateBitmap();
            TrackingUtil.reportBitmapInfo(this, mOriginBitmap);
        } catch (RemoteException e) {
            Logger2.error(TAG, "get bitMap error");
        }
    }

    /**
     * getDisplayRect gives where the bitmap is drawn inside the view, following zoom and pan.
     * Adding the container's position and padding moves it into the container parent's
     * coordinates; the int casts truncate. Empty until the views exist or while the view has no
     * display rect.
     */
    private Optional<Rect> getMagicTextOriginBitMapRenderRect() {
        if (mCtlContainer == null || mRoundImageView == null) {
            return Optional.empty();
        }
        RectF rectF = mRoundImageView.getDisplayRect();
        if (rectF == null) {
            return Optional.empty();
        }
        Rect targetViewRect = new Rect();
        targetViewRect.left = (int) (mCtlContainer.getLeft()
                + rectF.left + mCtlContainer.getPaddingLeft());
        targetViewRect.top = (int) (mCtlContainer.getTop()
                + rectF.top + mCtlContainer.getPaddingTop());
        targetViewRect.right = (int) (mCtlContainer.getLeft()
                + rectF.right + mCtlContainer.getPaddingLeft());
        targetViewRect.bottom = (int) (mCtlContainer.getTop()
                + rectF.bottom + mCtlContainer.getPaddingTop());
        return Optional.of(targetViewRect);
    }

    /**
     * The view's own bounds in the same coordinates as the render rect. The view's left and top
     * already count the container padding, so it is not added again; empty until both views are
     * found.
     */
    private Optional<Rect> getMagicTextTargetRect() {
        if (mCtlContainer == null || mRoundImageView == null) {
            return Optional.empty();
        }
        Rect targetViewRect = new Rect();
        targetViewRect.left = mCtlContainer.getLeft() + mRoundImageView.getLeft();
        targetViewRect.top = mCtlContainer.getTop() + mRoundImageView.getTop();
        targetViewRect.right = mCtlContainer.getLeft() + mRoundImageView.getRight();
        targetViewRect.bottom = mCtlContainer.getTop() + mRoundImageView.getBottom();
        return Optional.of(targetViewRect);
    }

    private int getScreenOrientation() {
        int originalOrientation;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // ROTATION_90 and ROTATION_270 are swapped to 270 and 90, ROTATION_180 gives 180 and any
        // other value gives 0.
        // The result is also stored where the orientation listener compares it with sensor angles
        // in its 90 and 270 bands.
        switch (rotation) {
            case Surface.ROTATION_90:
                originalOrientation = 270;
                break;
            case Surface.ROTATION_180:
                originalOrientation = 180;
                break;
            case Surface.ROTATION_270:
                originalOrientation = 90;
                break;
            default:
                originalOrientation = 0;
        }
        return originalOrientation;
    }

    /**
     * setContentView replaces every view, so each call rebinds the fields and the tip view. Engine
     * setup and detection are posted to the image view so they run after layout, when view
     * positions and the display rect are valid. Every call therefore opens a new session, but the
     * engine itself is created only once.
     */
    private void init(int orientation) {
        currentDeviceStatus = getDeviceStatus();
        initInflaterLayout();
        initView(orientation);
        TipManager.getInstance().bindTipView(findViewById(R.id.txt_toast_view));
        if (mRoundImageView != null) {
            mRoundImageView.post(() -> {
                initOcrEngine();
                doOcr(false);
                Logger2.info(TAG, "previewRect: " + mPreviewRect);
            });
        }
    }

    /**
     * Example at density 3 on a 1080 px portrait screen: top 435, left 15, right 15, width 1080 -
     * 15 = 1065, bottom (1065 - 15) / 0.75 + 435 = 1835, giving a 1050x1400 (3:4) rect. In
     * landscape the available screen height takes the place of the width.
     */
    private void initDefaultPreviewRect() {
        int top = ScreenUtil.dpToPx(this, PREVIEW_ZONE_TOP);
        int left = ScreenUtil.dpToPx(this, PREVIEW_ZONE_LEFT);
        int right = ScreenUtil.dpToPx(this, PREVIEW_ZONE_RIGHT);
        int screenWidth;
        int configOrientation = getResources().getConfiguration().orientation;
        if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = ScreenUtil.getScreenWidth(getApplicationContext());
        } else {
            screenWidth = ScreenUtil.getAvailableScreenHeight(getApplicationContext());
        }
        screenWidth -= right;
        int bottom = (int) ((screenWidth - left) / 0.75f + top);
        mPreviewRect = new Rect(left, top, screenWidth, bottom);
    }

    /**
     * Returns early without listeners when there is no preview rect or no image source. With only
     * a uri, the view first gets a null bitmap until getBitmapByUri sets one.
     */
    private void initImageView() {
        if (mPreviewRect == null || (mOriginBitmap == null && uri == null)) {
            Logger2.error(TAG, "preview zone or bitMap is null");
            return;
        }
        mRoundImageView = findViewById(R.id.magic_text_pre_photo_img_view);
        if (mRoundImageView == null) {
            Logger2.error(TAG, "photo view isn't init");
            return;
        }

        mRoundImageView.setTransitionName("magicText:outLine");
        mRoundImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mRoundImageView.setImageBitmap(mOriginBitmap);
        // Zoom and drag move the drawn image, so the engine's mask must follow; a fling counts
        // only when both events are null.
        mRoundImageView.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> updateMaskViewRect());
        mRoundImageView.setOnViewDragListener((dx, dy) -> updateMaskViewRect());
        mRoundImageView.setOnSingleFlingListener((e1, e2, velocityX, velocityY) -> {
            if (e1 == null && e2 == null) {
                updateMaskViewRect();
            }
            return false;
        });
        // The engine gets a copy whose location is set to the raw screen coordinates; its
        // interruption answer decides whether the event is consumed.
        mRoundImageView.setOnTouchEventListener((view, event) -> {
            if (mMagicTextEngine == null) {
                return false;
            }
            MotionEvent motionEvent = MotionEvent.obtain(event);
            motionEvent.setLocation(event.getRawX(), event.getRawY());
            mMagicTextEngine.handleOnTouchEvent(mSessionId, motionEvent);
            return mMagicTextEngine.isNeedInterruption(mSessionId, motionEvent);
        });
        // A long press reruns detection with the long-press flag only while no result is shown,
        // and always consumes the press.
        mRoundImageView.setOnLongClickListener(view -> {
            if (!mMagicTextEngine.isOcrResultShowed()) {
                doOcr(true);
            }
            return true;
        });
    }

    /**
     * Fold screens are checked before tablets; only the default layout in portrait moves the tips
     * below the status bar.
     */
    private void initInflaterLayout() {
        if (DeviceUtil2.isFoldScreen()) {
            setContentView(R.layout.activity_magic_text_fold);
        } else if (DeviceUtil2.isTablet()) {
            setContentView(R.layout.activity_magic_text_pad);
        } else {
            setContentView(R.layout.activity_magic_text);
            if (!DeviceUtil2.isLandscape(MagicTextActivity.this)) {
                setTipsTopMargin();
            }
        }
    }

    /**
     * The button always closes the activity. On phones with known icon bounds it copies the icon's
     * size. In portrait it drops the end constraint and uses the icon's left edge as a left
     * margin. In landscape it pins to the root's top at 90 degrees or to its bottom at 270, with
     * that same value as the margin. Any other orientation leaves the constraints as they are.
     */
    private void initMagicIcon(int currentScreenOrientation) {
        ImageButton magicIcon = findViewById(R.id.back_icon_img_btn);
        magicIcon.setVisibility(View.VISIBLE);
        magicIcon.setOnClickListener(view -> finish());
        if (!(DeviceUtil2.isFoldScreen() || DeviceUtil2.isTablet())
                && mMagicIconLocation != null) {
            ViewGroup.LayoutParams params = magicIcon.getLayoutParams();
            params.width = mMagicIconLocation.width();
            params.height = mMagicIconLocation.height();
            if (params instanceof ConstraintLayout.LayoutParams) {
                int configOrientation = getResources().getConfiguration().orientation;
                if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    ((ConstraintLayout.LayoutParams) params).endToEnd = ConstraintLayout.LayoutParams.UNSET;
                    ((ConstraintLayout.LayoutParams) params).horizontalBias = -1;
                    ((ConstraintLayout.LayoutParams) params).leftMargin = mMagicIconLocation.left;
                    magicIcon.setLayoutParams(params);
                } else {
                    if (currentScreenOrientation == 90) {
                        ((ConstraintLayout.LayoutParams) params).topToTop
                                = R.id.magic_text_pre_root_layout;
                        ((ConstraintLayout.LayoutParams) params).bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                        ((ConstraintLayout.LayoutParams) params).topMargin
                                = mMagicIconLocation.left;
                        magicIcon.setLayoutParams(params);
                    } else if (currentScreenOrientation == 270) {
                        ((ConstraintLayout.LayoutParams) params).bottomToBottom
                                = R.id.magic_text_pre_root_layout;
                        ((ConstraintLayout.LayoutParams) params).topToTop = ConstraintLayout.LayoutParams.UNSET;
                        ((ConstraintLayout.LayoutParams) params).bottomMargin
                                = mMagicIconLocation.left;
                        magicIcon.setLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * The engine is created only once, so later init calls keep the same engine and callback. The
     * result callback posts to the UI thread: an empty result shows the no-text tip and a failure
     * toast, and any other result shows the long-press hint.
     */
    private void initOcrEngine() {
        if (mMagicTextEngine == null) {
            mMagicTextEngine = new MagicTextPreviewEngine();
            mMagicTextEngine.init(this, "1.0.0");
            mMagicTextEngine.setOcrResultFunction((result) -> runOnUiThread(
                    () -> {
                        int resourceId;
                        if (TextUtils.isEmpty(result)) {
                            resourceId = R.string.txt_magic_pre_tip_no_text;
                            if (mToast != null) {
                                mToast.show(getString(R.string.magic_text_ocr_failed));
                            }
                        } else {
                            resourceId = R.string.magic_text_pre_long_press_select_text;
                        }
                        String tip = getResources().getString(resourceId);
                        TextView txtView = findViewById(R.id.txt_note_view);
                        if (txtView != null) {
                            txtView.setText(tip);
                        }
                    }));
        }
    }

    /**
     * Fills in a default preview rect first, so later steps can rely on mPreviewRect. Fold and
     * tablet layouts keep their own sizing. In landscape the rect is rotated by the given
     * orientation, and an empty result leaves the layout untouched. The left inset is reused as
     * the right margin, the bottom margin is 0, and the ratio is cleared so the explicit width and
     * height apply.
     */
    private void initPreviewContainer(int orientation) {
        mCtlContainer = findViewById(R.id.magic_text_pre_zone_container);
        if (mPreviewRect == null) {
            initDefaultPreviewRect();
        }
        if (DeviceUtil2.isFoldScreen() || DeviceUtil2.isTablet()) {
            return;
        }

        Rect rect = new Rect(mPreviewRect);
        int configOrientation = getResources().getConfiguration().orientation;
        if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            Optional<Rect> landScreenRect = RectUtil.rotateRect(rect, orientation);
            if (!landScreenRect.isPresent()) {
                return;
            }
            rect = landScreenRect.get();
        }
        ViewGroup.LayoutParams params = mCtlContainer.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) params).setMargins(
                    rect.left, rect.top, rect.left, 0);
            ((ConstraintLayout.LayoutParams) params).width = rect.width();
            ((ConstraintLayout.LayoutParams) params).height = rect.height();
            ((ConstraintLayout.LayoutParams) params).dimensionRatio = null;
            mCtlContainer.setLayoutParams(params);
        }
    }

    /**
     * The order matters: the container step guarantees a preview rect, which initImageView
     * requires.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView(int orientation) {
        mConstraintLayoutRoot = findViewById(R.id.magic_text_pre_root_layout);
        initPreviewContainer(orientation);
        initMagicIcon(orientation);
        initImageView();
    }

    /**
     * Rotates by the screen orientation, except on non-tablets when the screen is at 0 and the
     * camera reported 180, where the bitmap is turned 180. The rotated copy replaces the field and
     * gets a new hash; a recycled bitmap is left as is.
     */
    private void rotateBitmap() {
        if (mOriginBitmap != null) {
            if (mOriginBitmap.isRecycled()) {
                Logger2.warn(TAG, "The bitmap is recycled");
                return;
            }
            Logger2.info(TAG, "originBitmap size:"
                    + mOriginBitmap.getByteCount() / ONE_THOUSAND_TWENTY_FOUR
                    + " kboriginBitmap wight=" + mOriginBitmap.getWidth()
                    + ",height=" + mOriginBitmap.getHeight() + ",rotation="
                    + mScreenOrientation);

            int rotation = mScreenOrientation;
            if (!DeviceUtil2.isTablet() && mScreenOrientation == 0
                    && mCameraOrientation == 180) {
                Logger2.info(TAG, "reset originBitmap rotation");
                rotation = 180;
            }
            mOriginBitmap = BitmapUtils2.rotate(mOriginBitmap, rotation, false);
            mBitmapHash = String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * Registers the screen-off receiver only when the activity starts over a locked screen;
     * otherwise it stops showing over the lock screen.
     */
    private void safeModeRegisterReceiver() {
        if (MagicTextPreUtil.isScreenLocked(MagicTextActivity.this)) {
            isScreenLocked = true;
            screenBroadcastReceiver = new ScreenBroadcastReceiver(MagicTextActivity.this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            setShowWhenLocked(false);
        }
    }

    /**
     * Places the tip layout 4dp below the status bar; its layout params are cast to the constraint
     * type.
     */
    private void setTipsTopMargin() {
        int statusBarHeight = ScreenUtil.getStatusBarHeightValue(MagicTextActivity.this);
        View magicTextPreFinalRoot = findViewById(R.id.magic_text_pre_tip_msg_layout);
        ((ConstraintLayout.LayoutParams) magicTextPreFinalRoot.getLayoutParams())
                .topMargin = statusBarHeight + ScreenUtil.dpToPx(this, 4);
    }

    /**
     * Same rects as doOcr but sent to the current session without opening a new one; it does
     * nothing until the engine and views exist.
     */
    private void updateMaskViewRect() {
        Optional<Rect> targetViewRect = getMagicTextTargetRect();
        Optional<Rect> previewTargetViewRect = getMagicTextOriginBitMapRenderRect();
        if (mMagicTextEngine == null
                || !targetViewRect.isPresent() || !previewTargetViewRect.isPresent()) {
            return;
        }
        mMagicTextEngine.updateMaskViewRect(mSessionId,
                targetViewRect.get(), previewTargetViewRect.get());
    }

    /**
     * True only when the screen was locked at creation and the screen-off receiver was registered.
     */
    public boolean isScreenLocked() {
        return isScreenLocked;
    }

    /**
     * The exit reason is set before finish so the report in onDestroy carries it.
     */
    @Override
    public void onBackPressed() {
        mBackOperation = OperationType.SYSTEM_BEHAVIOUR;
        finish();
        Logger2.info(TAG, "onBackPressed()");
    }

    /**
     * A changed device status hides the root and goes back through the superclass, which leaves
     * the exit reason unchanged. Otherwise the select guide is dismissed and the screen is rebuilt
     * for the new rotation, which is also recorded for the sensor listener.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newDeviceStatus = getDeviceStatus();
        // confirm new device status
        if (newDeviceStatus != currentDeviceStatus) {
            mConstraintLayoutRoot.setVisibility(View.GONE);
            super.onBackPressed();
            return;
        }
        if (mMagicTextEngine != null) {
            mMagicTextEngine.dismissMagicTextSelectGuide();
        }
        orientationWhenScreenLastChange = getScreenOrientation();
        init(orientationWhenScreenLastChange);
    }

    /**
     * The screen orientation is read before the intent because rotateBitmap uses it. The toast
     * exists before init so the result callback can show it. The orientation listener is enabled
     * only when the sensor can report angles.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate start");
        mAgreementManager = new AgreementManager(this);
        PeriodicTask.getInstance(getApplicationContext())
                .enable();
        mOrientationEventListenerImpl = new OrientationEventListenerImpl(this);
        if (mOrientationEventListenerImpl.canDetectOrientation()) {
            mOrientationEventListenerImpl.enable();
        } else {
            mOrientationEventListenerImpl.disable();
        }
        mScreenOrientation = getScreenOrientation();
        getIntentFromCamera();
        mToast = new ToastHelper(this);
        init(mScreenOrientation);
        safeModeRegisterReceiver();
        Logger2.info(TAG, "onCreate end");
    }

    /**
     * The session is destroyed before the engine is released. Clearing the engine field also makes
     * the deferred UI callback in getBitmapByUri return early. The periodic task is disabled to
     * match its enable in onCreate, and the exit report uses the reason recorded by the close
     * path.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info(TAG, "onDestroy()");
        if (isScreenLocked) {
            unregisterReceiver(screenBroadcastReceiver);
        }
        if (mOriginBitmap != null) {
            mOriginBitmap = null;
        }
        if (mMagicTextEngine != null) {
            mMagicTextEngine.destroySession(mSessionId);
            mMagicTextEngine.release();
            mMagicTextEngine = null;
        }
        TipManager.getInstance().unBindTipView();
        PeriodicTask.getInstance(getApplicationContext())
                .disable();
        if (mOrientationEventListenerImpl != null) {
            mOrientationEventListenerImpl.disable();
        }
        TrackingUtil.reportPageExit(this, BusinessType2.MAGIC_TEXT.getName(), mBackOperation);
    }

    /**
     * The agreement check runs only when RegionUtil.isNotChinaRegion() returns false, an IAppComp
     * is present, and the agreement has not been accepted. The immersive and fullscreen flags are
     * ORed into the current flags on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!RegionUtil.isNotChinaRegion()) {
            CompManager.getFirstComp(IAppComp.class).ifPresent(app -> {
                boolean lensServiceSwitchState = AgreementManager.isAgreementAccepted(this);
                Logger2.info(TAG, " lensServiceSwitchState " + lensServiceSwitchState);
                if (!lensServiceSwitchState && mAgreementManager != null) {
                    mAgreementManager.checkAgreement(this, mAgreementCallback);
                }
            });
        }
        int oldUi = getWindow().getDecorView().getWindowSystemUiVisibility();
        int newUi = oldUi | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(newUi);
    }

    /**
     * Touches that reach the activity go to the engine, as a copy at raw screen coordinates, once
     * a session exists.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!TextUtils.isEmpty(mSessionId)) {
            MotionEvent motionEvent = MotionEvent.obtain(event);
            motionEvent.setLocation(event.getRawX(), event.getRawY());
            mMagicTextEngine.handleOnTouchEvent(mSessionId, motionEvent);
            return mMagicTextEngine.isNeedInterruption(mSessionId, motionEvent);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sensor angles count only inside two bands, 69 to 111 and 249 to 291, each within 21 degrees
     * of 90 or 270. A rebuild happens only on a jump straight from one band to the other: last 100
     * and new 260 returns true, while new 95 after 100 returns false but is stored. Angles outside
     * both bands are never stored, so a pass through 180 still counts as a jump.
     */
    public class OrientationEventListenerImpl extends OrientationEventListener {
        public OrientationEventListenerImpl(Context context) {
            super(context);
        }

        private boolean isScreenStatusNeedRefresh(int currentOrientation) {
            if (currentOrientation >= 69 && currentOrientation <= 111) {
                if (orientationWhenScreenLastChange >= 249
                        && orientationWhenScreenLastChange <= 291) {
                    orientationWhenScreenLastChange = currentOrientation;
                    return true;
                }
                orientationWhenScreenLastChange = currentOrientation;
            } else if (currentOrientation >= 249
                    && currentOrientation <= 291) {
                if (orientationWhenScreenLastChange >= 69
                        && orientationWhenScreenLastChange <= 111) {
                    orientationWhenScreenLastChange = currentOrientation;
                    return true;
                }
                orientationWhenScreenLastChange = currentOrientation;
            }
            return false;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Skips readings the sensor marks as unknown, such as when the device lies flat.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            }
            if (!isScreenStatusNeedRefresh(orientation)) {
                return;
            }
            int newDeviceStatus = getDeviceStatus();
            // Goes through the overridden back handler, so the exit is reported as system
            // behaviour.
            if (newDeviceStatus != currentDeviceStatus) {
                onBackPressed();
                return;
            }
            if (mMagicTextEngine != null) {
                mMagicTextEngine.dismissMagicTextSelectGuide();
            }
            // Only the two bands reach here, so the angle maps to 270 or 90.
            int direction = orientation >= 249 ? 270 : 90;
            init(direction);
        }
    }
}
