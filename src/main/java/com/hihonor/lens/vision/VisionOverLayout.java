/*
 * Hosts up to two child overlays, one for detected objects and one for recognized text, and drives
 * recognition of a single bitmap for them. recognize runs five tasks in parallel on a worker
 * thread: text, objects, QR codes, layout/privacy, and a blur plus picked color. It waits for them
 * with a timeout, then merges the results in onAllTasksDone and showResult into one
 * RecognitionResult. That result is handed to the children and the ResultListener, and the UI-side
 * part is finished in applyResultOnUi through post. The children exist only after
 * applyVisionConfig creates them, so most delegating methods check them for null first.
 * highlightPath, rebuilt from the children's highlight paths, and highlightAlpha, animated on
 * attach, together decide how dispatchDraw dims the image around highlighted regions.
 */
package com.hihonor.lens.vision;

import detect.DetectResult2;

import SYLELIA.IntentParams;
import SYLELIA.RectUtil;
import SYLELIA.ScreenUtil;

import app.lens.tracking.ReportUtils;

import app.vision.VisionBottomSheetWrap;

import panel.Boundary;

import overlay.DetectedObject;
import overlay.MultiObjectInfo;
import overlay.RecognitionResult;

import callback.VisionCallback2;

import geometry.GeometryMapper;

import geometry.BitmapUtils2;

import logging.Logger2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.android.hwcolorpicker.HwColorPicker;
import com.hihonor.android.view.HnStaticBlurParamsEx;
import com.hihonor.android.widget.effect.engine.HwBlurEngine;
import com.hihonor.lens.home.R;
import com.hihonor.lens.vision.presenter.VisionOverlayPresenter;
import com.hihonor.lens.vision.view.VisionBaseView;
import com.hihonor.lens.vision.view.VisionBaseViewGroup;
import com.hihonor.lens.vision.widget.MultiObjOverlayView;
import com.hihonor.lens.vision.widget.OcrOverlayView;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import overlay.RecognitionResult.Insets2;

/**
 * Implements the callback interfaces of both child overlays, so the children report back here and
 * the calls are forwarded to ResultListener.
 */
public class VisionOverLayout extends VisionBaseViewGroup implements VisionCallback2, OcrOverlayView.OnOcrResultListener, MultiObjOverlayView.SelectObjListener {
    /**
     * Color of the blurred outline that drawMask paints around highlighted regions; the dim fill
     * itself is drawn with highlightAlpha, not with this color.
     */
    public static final int MASK_COLOR = Color.parseColor("#2F000000");
    /**
     * Created in applyVisionConfig only when multiObjEnabled is set; stays null otherwise and is
     * set back to null by release.
     */
    public MultiObjOverlayView multiObjOverlay;
    /**
     * Created in applyVisionConfig only when ocrEnabled is set; stays null otherwise and is set
     * back to null by release.
     */
    public OcrOverlayView ocrOverlay;
    /**
     * notifyTimeout, showResult and applyResultOnUi call this without a null check, so it must be
     * set before recognize can reach a result or timeout.
     */
    public ResultListener resultListener;
    /**
     * Created in the constructor through initPresenter, so it is non-null for the life of the
     * view.
     */
    public VisionOverlayPresenter presenter;
    /**
     * End color of the fade-in, read from the highLightBgColor attribute with a default of
     * #66666666.
     */
    public final int highLightBgColor;
    /**
     * Holds a full ARGB color, not only an alpha value, because startFadeIn animates it with
     * ofArgb; drawMask passes it straight to drawColor.
     */
    public int highlightAlpha;
    /**
     * Recreated on each attach by startFadeIn and cancelled on detach.
     */
    public ValueAnimator highlightAnimator;
    /**
     * Written on a worker thread by updateHighlightPath and read on the UI thread by drawMask.
     * Each update swaps in a new Path object, so a draw sees either the old or the new outline.
     */
    @NonNull
    public volatile Path highlightPath;
    /**
     * Set up in the constructor with MASK_COLOR and an OUTER blur, so drawing a path with it
     * paints only a soft glow outside the path's edge.
     */
    @NonNull
    public Paint highlightPaint;
    /**
     * Clip area that updateHighlightPath uses when turning paths into regions. It is computed
     * once, from the view size mapped through the draw matrix, and recomputed only while it is
     * null or empty; setDrawMatrix does not reset it.
     */
    public Region clipRegion;

    /**
     * The thread annotations show where each callback is expected to arrive: onObjClicked,
     * onSelectionState and onTypeChanged come from UI callbacks, and the others come from the
     * recognition path.
     */
    public interface ResultListener {
        @UiThread
        void onObjClicked(MultiObjectInfo multiObjectInfo);

        @UiThread
        void onSelectionState(Insets2 selection);

        @WorkerThread
        void onResultApplied();

        @WorkerThread
        void onResultReady(@NonNull RecognitionResult result, Bitmap bitmap, boolean isNewResult);

        @UiThread
        void onTypeChanged(boolean selected, @Nullable Boundary boundary);

        @WorkerThread
        void onTimeout();
    }

    /**
     * Runs as one of the five recognize tasks on a common pool thread. The first element of the
     * pair is the picked color and the second is the blurred copy, sized to the input bitmap.
     * onAllTasksDone later stores them into the RecognitionResult in the opposite order.
     */
    public static Pair<HwColorPicker.PickedColor, Bitmap> blurAndPickColor(Bitmap bitmap) {
        HwColorPicker.PickedColor pickedColor = HwColorPicker.processBitmap(bitmap, HwColorPicker.ClientType.Extend);
        HnStaticBlurParamsEx hnStaticBlurParamsEx = new HnStaticBlurParamsEx(106);
        return new Pair<>(pickedColor, HwBlurEngine.blur(bitmap, bitmap.getWidth(), bitmap.getHeight(), hnStaticBlurParamsEx));
    }

    /**
     * Null-safe accessor used for every DetectResult2 here; a null wrapper and a wrapper with null
     * data both give null.
     */
    @Nullable
    public static <T> T unwrapResult(DetectResult2<T> detectResult2) {
        return detectResult2 != null ? detectResult2.getData() : null;
    }

    /**
     * Ors the cloud flags of whichever overlays exist, so it is false when neither exists.
     * recognize uses it to choose between the 7000 ms and 5000 ms wait.
     */
    private boolean isCloudDetect() {
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        boolean cloudDetect = multiObjOverlayView != null ? false | multiObjOverlayView.isCloudDetect() : false;
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        if (ocrOverlayView != null) {
            cloudDetect |= ocrOverlayView.isCloudDetect();
        }
        Logger2.debug("VisionConfig", "isCloudDetect::" + cloudDetect);
        return cloudDetect;
    }

    /**
     * The animator produces Integer ARGB values. invalidate makes dispatchDraw call drawMask again
     * with the new color, so the dim fades in frame by frame.
     */
    public final void onHighlightAnimUpdate(ValueAnimator valueAnimator) {
        this.highlightAlpha = (Integer) valueAnimator.getAnimatedValue();
        invalidate();
    }

    /**
     * Reached only after allOf has completed inside the timeout, so every getNow(null) returns the
     * task's own value (possibly null) without blocking. The detectors are released first because
     * no more detection is needed for this bitmap. Nothing is shown when no listener is set.
     */
    public final void onAllTasksDone(CompletableFuture<DetectResult2<RegularTextInfo>> ocrFuture, CompletableFuture<DetectResult2<List<MultiObjectInfo>>> multiObjFuture, Bitmap bitmap, CompletableFuture<List<DetectedObject>> qrCodeFuture, CompletableFuture<VisionLayoutInfo> privacyFuture, CompletableFuture<Pair<HwColorPicker.PickedColor, Bitmap>> colorFuture, Void done) {
        DetectResult2<List<MultiObjectInfo>> multiObjResult;
        pauseOverlays();
        if (this.resultListener != null) {
            DetectResult2<RegularTextInfo> ocrResult = ocrFuture.getNow(null);
            RegularTextInfo regularTextInfo = unwrapResult(ocrResult);
            Logger2.info("VisionConfig", "VisionOverLayout::ocrTask::result::" + regularTextInfo);
            DetectResult2<List<MultiObjectInfo>> multiObjNow = multiObjFuture.getNow(null);
            List<MultiObjectInfo> multiObjs = unwrapResult(multiObjNow);
            // The fallback applies only when no object came back and the scene is SHOPPING or
            // THING. In other scenes an empty or null list is passed on as it is.
            if ((multiObjs == null || multiObjs.isEmpty()) && (getVisionConfig().sceneType == Boundary.SHOPPING || getVisionConfig().sceneType == Boundary.THING)) {
                // nothing detected: treat the whole bitmap as a single object
                multiObjs = new ArrayList<>(Collections.singletonList(createFullRegion(0, 0, bitmap.getWidth(), bitmap.getHeight())));
                // A 1080x1920 bitmap gives one object with corners (0,0), (1080,0), (1080,1920)
                // and (0,1920). It is marked as the max object, so showResult treats it as the
                // object to select.
                multiObjResult = new DetectResult2<>(0, false, multiObjs, 0L);
            } else {
                multiObjResult = multiObjNow;
            }
            Logger2.info("VisionConfig", "VisionOverLayout::multiObjTask::result::" + multiObjs);
            List<DetectedObject> qrCodes = qrCodeFuture.getNow(null);
            Logger2.info("VisionConfig", "VisionOverLayout::multiObjQrCodeTask::result::" + qrCodes);
            // Edits multiObjs in place, dropping objects that a QR code covers and nudging the
            // centers of others, before the result object is built.
            removeQrCoveredObjs(qrCodes, multiObjs);
            VisionLayoutInfo privacyInfo = privacyFuture.getNow(null);
            Logger2.info("VisionConfig", "VisionOverLayout::privacyTask::result::" + privacyInfo);
            Pair<HwColorPicker.PickedColor, Bitmap> colorPair = colorFuture.getNow(null);
            // A null color pair leaves both the blurred bitmap and the picked color null in the
            // result.
            showResult(bitmap, new RecognitionResult(ocrResult, multiObjResult, qrCodes, privacyInfo, colorPair == null ? null : colorPair.second, colorPair == null ? null : colorPair.first), true);
        }
    }

    /**
     * Text task body for recognize. It gives null when there is no text overlay, so ocrFuture
     * completes with null instead of failing.
     */
    public final DetectResult2<RegularTextInfo> runOcr(Bitmap bitmap) {
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        return ocrOverlayView != null ? ocrOverlayView.recognize(bitmap) : null;
    }

    /**
     * Object task body; it gives null when there is no object overlay.
     */
    public final DetectResult2<List<MultiObjectInfo>> detectLightObj(Bitmap bitmap) {
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView != null) {
            return multiObjOverlayView.detectObjects(bitmap);
        }
        return null;
    }

    /**
     * Runs the object overlay's QR code detection; its list feeds qrCodeFuture and
     * removeQrCoveredObjs.
     */
    public final List<DetectedObject> detectMultiObjs(Bitmap bitmap) {
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView != null) {
            return multiObjOverlayView.detectQrCodes(bitmap);
        }
        return null;
    }

    /**
     * Layout/privacy task body. It passes the intent params, which are null when the context is
     * not an Activity.
     */
    public final VisionLayoutInfo detectPrivacy(Bitmap bitmap, IntentParams intentParams) {
        VisionOverlayPresenter visionOverlayPresenter = this.presenter;
        if (visionOverlayPresenter != null) {
            return visionOverlayPresenter.recognize(getContext(), bitmap, intentParams);
        }
        return null;
    }

    public VisionOverLayout(Context context) {
        this(context, null);
    }

    public VisionOverLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The presenter is created here, before applyVisionConfig, because that method calls
     * initPrivacyDetector on it. The attribute array is recycled right after its one read.
     */
    public VisionOverLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.highlightPath = new Path();
        this.highlightPaint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.VisionOverLayout);
        this.highLightBgColor = typedArray.getColor(R.styleable.VisionOverLayout_highLightBgColor, Color.parseColor("#66666666"));
        typedArray.recycle();
        initPresenter();
        this.highlightPaint.setColor(MASK_COLOR);
        this.highlightPaint.setMaskFilter(new BlurMaskFilter(24.0f, BlurMaskFilter.Blur.OUTER));
    }

    /**
     * Fades the mask color from fully transparent 0 to highLightBgColor over 150 ms with an
     * ease-out curve. Each call builds a new animator, so every attach starts the fade from
     * transparent again.
     */
    public final void startFadeIn() {
        this.highlightAnimator = ValueAnimator.ofArgb(0, this.highLightBgColor);
        this.highlightAnimator.setInterpolator(new FastOutSlowInInterpolator());
        this.highlightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                VisionOverLayout.this.onHighlightAnimUpdate(valueAnimator);
            }
        });
        this.highlightAnimator.setDuration(150L);
        this.highlightAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        Logger2.debug("VisionConfig", "onAttachedToWindow()");
        super.onAttachedToWindow();
        startFadeIn();
    }

    /**
     * bindPresenter ties the presenter to this view; detectPrivacy, getPrivacyResult and drawMask
     * rely on it.
     */
    public final void initPresenter() {
        this.presenter = new VisionOverlayPresenter();
        bindPresenter(this.presenter, this);
    }

    /**
     * Builds a rectangle object whose corners run clockwise from top-left. One corner list serves
     * as both region and border points. The vertex offset is the top-left corner, and both center
     * points are the midpoint of top-left and bottom-right.
     */
    public final MultiObjectInfo createFullRegion(int left, int top, int right, int bottom) {
        Point topLeft = new Point(left, top);
        Point topRight = new Point(right, top);
        Point bottomRight = new Point(right, bottom);
        Point bottomLeft = new Point(left, bottom);
        ArrayList<Point> corners = new ArrayList<>();
        corners.add(topLeft);
        corners.add(topRight);
        corners.add(bottomRight);
        corners.add(bottomLeft);
        MultiObjectInfo multiObjectInfo = new MultiObjectInfo();
        multiObjectInfo.setRegionPoints(corners);
        multiObjectInfo.setBorderPoints(corners);
        multiObjectInfo.setMaxObjRect(true);
        multiObjectInfo.setVertexOffsetX(topLeft.x);
        multiObjectInfo.setVertexOffsetY(topLeft.y);
        multiObjectInfo.setRegionCenterPoint(RectUtil.midPoint(topLeft, bottomRight));
        multiObjectInfo.setCenterPoint(RectUtil.midPoint(topLeft, bottomRight));
        multiObjectInfo.setVisionLeftTopPoint(topLeft);
        return multiObjectInfo;
    }

    /**
     * Each enabled ability adds its child. The object overlay is added before the text overlay, so
     * the text overlay draws above it and comes later in child order. The config is passed to the
     * children only after both may exist.
     */
    @Override
    public void applyVisionConfig(@NonNull VisionConfig visionConfig) {
        super.applyVisionConfig(visionConfig);
        if (visionConfig.abilities.multiObjEnabled) {
            this.multiObjOverlay = new MultiObjOverlayView(getContext());
            this.multiObjOverlay.setSelectObjListener(this);
            addView(this.multiObjOverlay);
        }
        if (visionConfig.abilities.ocrEnabled) {
            this.ocrOverlay = new OcrOverlayView(getContext());
            this.ocrOverlay.setOnOcrResultListener(this);
            addView(this.ocrOverlay);
        }
        if (visionConfig.abilities.privacyEnabled) {
            this.presenter.initPrivacyDetector();
        }
        VisionBaseView visionBaseView = this.ocrOverlay;
        if (visionBaseView != null) {
            visionBaseView.setVisionConfig(visionConfig);
        }
        VisionBaseView visionBaseView2 = this.multiObjOverlay;
        if (visionBaseView2 != null) {
            visionBaseView2.setVisionConfig(visionConfig);
        }
    }

    /**
     * Enables or disables whichever children exist; when neither exists it does nothing.
     */
    public void setViewsEnabled(boolean enabled) {
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView != null) {
            multiObjOverlayView.setEnabled(enabled);
        }
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        if (ocrOverlayView != null) {
            ocrOverlayView.setEnabled(enabled);
        }
    }

    public void setOnResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Hands the Activity to the text overlay to handle an external intent; nothing happens without
     * a text overlay.
     */
    public void attachActivity(Activity activity) {
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        if (ocrOverlayView != null) {
            ocrOverlayView.handleExternalIntent(activity);
        }
    }

    /**
     * Must run off the UI thread because it blocks on the tasks. supplyAsync without an executor
     * runs the five tasks on the common fork-join pool, so they run in parallel with each other
     * and with this thread.
     */
    @WorkerThread
    public void recognize(@NonNull Bitmap bitmap) {
        IntentParams intentParams;
        CompletableFuture<DetectResult2<RegularTextInfo>> ocrFuture = CompletableFuture.supplyAsync(() -> runOcr(bitmap));
        CompletableFuture<DetectResult2<List<MultiObjectInfo>>> multiObjFuture = CompletableFuture.supplyAsync(() -> detectLightObj(bitmap));
        CompletableFuture<List<DetectedObject>> qrCodeFuture = CompletableFuture.supplyAsync(() -> detectMultiObjs(bitmap));
        Context context = getContext();
        if (context instanceof Activity) {
            intentParams = new IntentParams(((Activity) context).getIntent());
        } else {
            intentParams = null;
        }
        CompletableFuture<VisionLayoutInfo> privacyFuture = CompletableFuture.supplyAsync(() -> detectPrivacy(bitmap, intentParams));
        CompletableFuture<Pair<HwColorPicker.PickedColor, Bitmap>> colorFuture = CompletableFuture.supplyAsync(() -> blurAndPickColor(bitmap));
        try {
            CompletableFuture<Void> allOf = CompletableFuture.allOf(ocrFuture, multiObjFuture, qrCodeFuture, privacyFuture, colorFuture);
            // Waits on this worker thread for up to 7000 ms when either overlay uses cloud
            // detection, and 5000 ms otherwise. A timeout does not cancel the five tasks; they
            // keep running and their results are dropped. If any task throws, the error is
            // logged and the listener is told through onTimeout, as for a timeout.
            allOf.get(isCloudDetect() ? 7000L : 5000L, TimeUnit.MILLISECONDS);
            // allOf has already completed here, so this non-async thenAccept runs onAllTasksDone
            // right away on this same worker thread.
            allOf.thenAccept(done -> onAllTasksDone(ocrFuture, multiObjFuture, bitmap, qrCodeFuture, privacyFuture, colorFuture, done));
        } catch (ExecutionException | InterruptedException e) {
            // Posted so the listener is called on the view's UI thread queue rather than on this
            // worker thread.
            post(() -> notifyTimeout());
            Logger2.error("VisionConfig", "VisionOverLayout::recognize::error::" + e.getLocalizedMessage());
        } catch (TimeoutException e) {
            post(() -> notifyTimeout());
            Logger2.error("VisionConfig", "VisionOverLayout::recognize::TimeoutException::" + e.getLocalizedMessage());
        }
    }

    /**
     * Calls the listener without a null check, so one must be set before a timeout or error can
     * occur.
     */
    public final void notifyTimeout() {
        this.resultListener.onTimeout();
    }

    /**
     * Runs on the recognize worker thread when called from onAllTasksDone. The children's data,
     * the highlight path and onResultReady are handled on this thread, and the view updates are
     * posted to the UI thread. maxObj is a one-element array so the posted runnable can read the
     * object found here.
     */
    public void showResult(@NonNull Bitmap bitmap, RecognitionResult result, boolean isNewResult) {
        RegularTextInfo regularTextInfo = unwrapResult(result.getTextInfo());
        List<MultiObjectInfo> multiObjs = unwrapResult(result.getMultiObjects());
        final MultiObjectInfo[] maxObj = {null};
        if (multiObjs != null) {
            Iterator<MultiObjectInfo> it = multiObjs.iterator();
            while (it.hasNext()) {
                MultiObjectInfo next = it.next();
                // Only the first object flagged as max rect is kept, such as the full-bitmap
                // object built in onAllTasksDone.
                if (next.isMaxObjRect()) {
                    maxObj[0] = next;
                    break;
                }
            }
        }
        if (this.ocrOverlay != null) {
            this.ocrOverlay.onOcrResult(regularTextInfo, result.getDetectedObjects());
            Context context = getContext();
            if (context instanceof Activity) {
                DetectResult2<RegularTextInfo> textInfo = result.getTextInfo();
                // A missing text result reports code -1. Code 0 is reported as "success" and any
                // other code as "data_error_<code>", for example "data_error_3".
                int code = textInfo != null ? textInfo.getCode() : -1;
                ReportUtils.reportOcrRegularResult((Activity) context, "foreground-enforce", bitmap.getWidth(), bitmap.getHeight(), "bmp", code == 0 ? "success" : "data_error_" + code, "client_algorithm", textInfo);
            }
        }
        if (this.multiObjOverlay != null) {
            this.multiObjOverlay.setMultiObjPojoList(multiObjs);
            this.multiObjOverlay.setQrCodeLabelPojoList(result.getDetectedObjects());
        }
        // Rebuilt after the children get their new data, because it reads their highlight paths.
        updateHighlightPath();
        this.resultListener.onResultReady(result, bitmap, isNewResult);
        post(new Runnable() {
            @Override
            public final void run() {
                VisionOverLayout.this.applyResultOnUi(regularTextInfo, multiObjs, result, maxObj, isNewResult, bitmap);
            }
        });
    }

    /**
     * Does nothing unless both lists are non-empty. The 10 dp padding and 42 dp radius are divided
     * by the draw-matrix scale to turn screen sizes into bitmap pixels. For example, if dpToPx
     * gives 30 and the scale is 2, padding becomes 15. Each object is checked against the QR codes
     * in order. The first code that covers it removes it through the iterator, which avoids a
     * concurrent modification error. Each code before that one may move its center point.
     */
    public final void removeQrCoveredObjs(List<DetectedObject> qrCodes, List<MultiObjectInfo> multiObjs) {
        if (qrCodes == null || multiObjs == null || qrCodes.isEmpty() || multiObjs.isEmpty()) {
            return;
        }
        float scale = GeometryMapper.getScale(getDrawMatrix(), 0);
        float padding = ScreenUtil.dpToPx(getContext(), 10.0f) / scale;
        float radius = ScreenUtil.dpToPx(getContext(), 42.0f) / scale;
        Iterator<MultiObjectInfo> it = multiObjs.iterator();
        while (it.hasNext()) {
            MultiObjectInfo obj = it.next();
            for (DetectedObject detectedObject : qrCodes) {
                if (isObjCoveredByQr(obj, detectedObject, padding)) {
                    Logger2.debug("VisionConfig", obj + " is in qrcode region x: " + detectedObject.getCorners().get(0).x + " y: " + detectedObject.getCorners().get(0).y + " rightbottom" + detectedObject.getCorners().get(2).x + " " + detectedObject.getCorners().get(2).y);
                    it.remove();
                    break;
                } else {
                    adjustPointForQrCode(detectedObject, obj, radius, padding);
                }
            }
        }
    }

    /**
     * Only centerPoint is changed; regionCenterPoint is used just to test whether the object sits
     * inside the circle of the given radius around the QR center. Objects whose region center lies
     * outside that circle are left alone.
     */
    public final void adjustPointForQrCode(DetectedObject detectedObject, MultiObjectInfo multiObjectInfo, float radius, float padding) {
        Rect boundingRect = multiObjectInfo.getBoundingRect();
        Point centerPoint = multiObjectInfo.getCenterPoint();
        Point regionCenterPoint = multiObjectInfo.getRegionCenterPoint();
        if (centerPoint == null || regionCenterPoint == null) {
            return;
        }
        Path path = new Path();
        Point center = detectedObject.getCenter();
        path.addCircle(center.x, center.y, radius, Path.Direction.CW);
        RectF circleBounds = new RectF();
        path.computeBounds(circleBounds, true);
        Region region = new Region();
        // The circle's bounds serve as the clip, so the region holds exactly the circle's pixels
        // for the integer contains test.
        region.setPath(path, new Region((int) circleBounds.left, (int) circleBounds.top, (int) circleBounds.right, (int) circleBounds.bottom));
        if (region.contains(regionCenterPoint.x, regionCenterPoint.y)) {
            // A region center within a 10-pixel box around the QR center has no usable direction
            // to push along. With a QR center of (200,300), that box is x 195 to 204 and y 295 to
            // 304, because Rect.contains includes left and top but excludes right and bottom.
            if (new Rect(center.x - 5, center.y - 5, center.x + 5, center.y + 5).contains(regionCenterPoint.x, regionCenterPoint.y)) {
                snapPointToEdge(padding, circleBounds, boundingRect, centerPoint);
                return;
            }
            // The returned point is used as the new center only when it is non-null and still
            // inside the object's bounding rect; otherwise the point is snapped to a side of the
            // circle bounds.
            Point pushedPoint = RectUtil.extendPointToward(center, radius, regionCenterPoint);
            Logger2.debug("VisionConfig", "compareAndRest intersectPoint = " + pushedPoint);
            if (pushedPoint != null && boundingRect.contains(pushedPoint.x, pushedPoint.y)) {
                centerPoint.set(pushedPoint.x, pushedPoint.y);
            } else {
                snapPointToEdge(padding, circleBounds, boundingRect, centerPoint);
            }
        }
    }

    /**
     * Moves one coordinate of the point onto a side of the circle bounds. It tries top, then
     * right, then bottom, taking the first side where the object rect has more than padding of room
     * beyond the circle. Left is the fallback and is taken without checking room.
     */
    public static void snapPointToEdge(float padding, RectF circleBounds, Rect objRect, Point point) {
        // With padding 15, a circle top of 100 and an object top of 60, the room is 40, which is
        // more than 15, so y becomes 100 and x is kept.
        if (circleBounds.top - objRect.top > padding) {
            point.y = (int) circleBounds.top;
        } else if (objRect.right - circleBounds.right > padding) {
            point.x = (int) circleBounds.right;
        } else if (objRect.bottom - circleBounds.bottom <= padding) {
            point.x = (int) circleBounds.left;
        } else {
            point.y = (int) circleBounds.bottom;
        }
    }

    /**
     * The object counts as covered when its bounding rect extends at most twice the padding beyond
     * the QR code's bounds on all four sides; an object smaller than the code gives negative gaps,
     * which also pass. With padding 15, the tolerance is 30, so an object spanning 100 to 400
     * around a code spanning 120 to 380 has gaps of 20 and is covered.
     */
    public final boolean isObjCoveredByQr(MultiObjectInfo multiObjectInfo, DetectedObject detectedObject, float padding) {
        Path cornerPath = detectedObject.getCornerPath();
        if (cornerPath == null) {
            return false;
        }
        RectF qrBounds = new RectF();
        cornerPath.computeBounds(qrBounds, true);
        Rect boundingRect = multiObjectInfo.getBoundingRect();
        int leftGap = (int) (qrBounds.left - boundingRect.left);
        int topGap = (int) (qrBounds.top - boundingRect.top);
        int rightGap = (int) (boundingRect.right - qrBounds.right);
        int bottomGap = (int) (boundingRect.bottom - qrBounds.bottom);
        int tolerance = (int) (padding * 2.0f);
        return leftGap <= tolerance && topGap <= tolerance && rightGap <= tolerance && bottomGap <= tolerance;
    }

    @Override
    @UiThread
    public void onSelectionChanged(Insets2 selection) {
        ResultListener resultListener = this.resultListener;
        if (resultListener != null) {
            resultListener.onSelectionState(selection);
        }
        if (selection == null) {
            return;
        }
        if (selection.getType() != 2 && this.multiObjOverlay != null) {
            this.multiObjOverlay.setObjViewsVisible(true);
        }
    }

    @Override
    public void onSelectResult(boolean selected, @Nullable Boundary boundary) {
        ResultListener resultListener = this.resultListener;
        if (resultListener != null) {
            resultListener.onTypeChanged(selected, boundary);
        }
    }

    @Override
    public void onObjSelected(MultiObjectInfo multiObjectInfo) {
        ResultListener resultListener = this.resultListener;
        if (resultListener != null) {
            resultListener.onObjClicked(multiObjectInfo);
        }
    }

    /**
     * When isNewResult is true, the max object is selected automatically and a saved selected
     * object is not restored. When it is false, the saved object is reselected with its bitmap, flag and extra.
     */
    public final void applyResultOnUi(RegularTextInfo regularTextInfo, List<MultiObjectInfo> multiObjs, RecognitionResult result, MultiObjectInfo[] maxObj, boolean isNewResult, Bitmap bitmap) {
        // Text marks are refreshed only when text was recognized; otherwise the text overlay keeps
        // its current marks.
        if (this.ocrOverlay != null && regularTextInfo != null) {
            this.ocrOverlay.refreshEntityMarks();
            this.ocrOverlay.setEntities(regularTextInfo.getEntityResult());
            this.ocrOverlay.invalidate();
        }
        if (this.multiObjOverlay != null) {
            if (multiObjs != null) {
                this.multiObjOverlay.updateObjViews(multiObjs);
            }
            if (result.getDetectedObjects() != null) {
                this.multiObjOverlay.showQrCodeLabels(result.getDetectedObjects());
            }
            // Selecting the max object happens only for a new result; an older result relies on
            // the saved selected object below.
            if (maxObj[0] != null) {
                this.multiObjOverlay.prepareMaxObj();
                this.multiObjOverlay.refreshObjViews();
                if (isNewResult) {
                    this.multiObjOverlay.selectObj(maxObj[0], false, null);
                }
            } else {
                this.multiObjOverlay.invalidate();
            }
        }
        invalidate();
        // Called here from the posted runnable, after the children have been refreshed and the
        // view invalidated.
        this.resultListener.onResultApplied();
        Insets2 selection = result.getInsets();
        // A saved text range in the result is selected again, and its handles are shown, whenever
        // a text overlay exists.
        if (selection != null && this.ocrOverlay != null) {
            this.ocrOverlay.selectRange(selection.getLeft(), selection.getTop(), selection.getRight(), selection.getBottom());
            this.ocrOverlay.showHands();
            this.resultListener.onSelectionState(selection);
        }
        // The saved object is restored only for results that are not new. The object overlay
        // receives the bitmap before the selection.
        if (result.getSelectedObject() == null || isNewResult || this.multiObjOverlay == null) {
            return;
        }
        this.multiObjOverlay.setBitmapInMultiObjPresenter(bitmap);
        this.multiObjOverlay.selectObj(result.getSelectedObject(), result.isHighlighted(), result.getBoundary());
    }

    /**
     * Returns the presenter's stored layout info, not the value from the most recent
     * privacyFuture.
     */
    public VisionLayoutInfo getPrivacyResult() {
        return this.presenter.getLayoutInfo();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        if (ocrOverlayView != null) {
            ocrOverlayView.layout(0, 0, getWidth(), getHeight());
        }
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView != null) {
            multiObjOverlayView.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
    }

    @Override
    public void setDrawMatrix(Matrix matrix) {
        super.setDrawMatrix(matrix);
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        if (ocrOverlayView != null) {
            ocrOverlayView.setDrawMatrix(matrix);
        }
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView != null) {
            multiObjOverlayView.setDrawMatrix(matrix);
        }
    }

    @WorkerThread
    public void refreshHighlightAsync() {
        updateHighlightPath();
        postInvalidate();
    }

    public void refreshOcrView() {
        // Only dismisses the text overlay's guide; the object overlay is untouched.
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        if (ocrOverlayView != null) {
            ocrOverlayView.dismissGuide();
        }
    }

    /**
     * Called at the start of onAllTasksDone, once detection for the bitmap is finished, to release
     * the children's presenters and detectors.
     */
    public final void pauseOverlays() {
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        if (ocrOverlayView != null) {
            ocrOverlayView.releasePresenters();
        }
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView != null) {
            multiObjOverlayView.releaseDetectors();
        }
    }

    /**
     * Capture mode hides the text marks and object views and clears the object touch state;
     * leaving it shows the marks and views again.
     */
    public void setCaptureMode(boolean captureMode) {
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        if (ocrOverlayView != null) {
            if (captureMode) {
                ocrOverlayView.hideMarks();
            } else {
                ocrOverlayView.showMarks();
            }
        }
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView != null) {
            multiObjOverlayView.setObjViewsVisible(!captureMode);
            if (captureMode) {
                this.multiObjOverlay.resetTouchState();
            }
        }
    }

    /**
     * Only the object overlay reacts to bottom sheet state changes.
     */
    public void onSheetStateChanged(VisionBottomSheetWrap visionBottomSheetWrap, View view, HwBottomSheet.SheetState oldState, HwBottomSheet.SheetState newState) {
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView != null) {
            multiObjOverlayView.onSheetStateChanged(visionBottomSheetWrap, view, oldState, newState);
        }
    }

    /**
     * The object overlay gets the event first. The text overlay sees it only when the object
     * overlay exists but did not handle it, or when there is no object overlay. The return value
     * is whether either of them handled it.
     */
    public boolean dispatchTouchToViews(View view, MotionEvent motionEvent) {
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        boolean handled = multiObjOverlayView != null ? multiObjOverlayView.handleTouch(view, motionEvent) : false;
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        return (ocrOverlayView == null || handled) ? handled : ocrOverlayView.dispatchTouch(view, motionEvent);
    }

    /**
     * The text overlay is tried only when the object overlay is missing or declined the event. If
     * that touch leaves text selected, the object views are hidden and their touch state is reset,
     * so a text selection and object marks never show together after this call.
     */
    public void onTouchEvent2(MotionEvent motionEvent) {
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView == null || !multiObjOverlayView.processTouch(motionEvent)) {
            OcrOverlayView ocrOverlayView = this.ocrOverlay;
            if (ocrOverlayView != null) {
                ocrOverlayView.handleTouch(motionEvent);
                if (this.ocrOverlay.isTextSelected() && this.multiObjOverlay != null) {
                    this.multiObjOverlay.setObjViewsVisible(false);
                    this.multiObjOverlay.resetTouchState();
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Clears text marks and resets the object overlay, then redraws; the listener is not notified.
     */
    public void resetResults() {
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        if (ocrOverlayView != null) {
            ocrOverlayView.refreshEntityMarks();
        }
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView != null) {
            multiObjOverlayView.resetOverlay();
        }
        invalidate();
    }

    @WorkerThread
    public void updateHighlightPath() {
        Region region;
        // highlightRegion starts from a fresh empty path, leaving the shared path untouched.
        // highlightPath is then replaced by a new path object rather than rebuilt in place.
        Path emptyPath = new Path();
        if (this.clipRegion == null || this.clipRegion.isEmpty()) {
            this.clipRegion = new Region();
            float[] size = GeometryMapper.mapPoints(new float[]{getWidth(), getHeight()}, getDrawMatrix(), true);
            this.clipRegion.set(0, 0, (int) size[0], (int) size[1]);
        }
        Region highlightRegion = new Region();
        highlightRegion.setPath(emptyPath, this.clipRegion);
        if (this.ocrOverlay != null) {
            region = new Region();
            region.setPath(this.ocrOverlay.getHighlightPath(), this.clipRegion);
            highlightRegion.op(region, Region.Op.UNION);
        }
        if (this.multiObjOverlay != null) {
            region = new Region();
            Path lightObjPath = this.multiObjOverlay.getLightObjPath();
            // When no object is lit, the path of the touched object is used instead, so touching
            // an object still cuts it out of the mask.
            if (lightObjPath.isEmpty()) {
                lightObjPath = this.multiObjOverlay.getTouchObjPath();
            }
            region.setPath(lightObjPath, this.clipRegion);
            highlightRegion.op(region, Region.Op.UNION);
        }
        // drawMask reads this field; an empty union leaves an empty path, which switches drawMask
        // to a full dim.
        this.highlightPath = highlightRegion.getBoundaryPath();
    }

    /**
     * Clears only the object selection; any text selection is kept.
     */
    public void clearSelection() {
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView != null) {
            multiObjOverlayView.clearSelection();
        }
    }

    /**
     * A tap on the image (view coordinates) goes to the text overlay, which selects or clears text
     * there; object taps arrive through dispatchTouchToViews.
     */
    public void onTap(float x, float y) {
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        if (ocrOverlayView != null) {
            ocrOverlayView.handleTap(x, y);
        }
    }

    /**
     * A long press selects the word under the finger in the text overlay.
     */
    public void onLongPress(MotionEvent motionEvent) {
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        if (ocrOverlayView != null) {
            ocrOverlayView.handleLongPress(motionEvent);
        }
    }

    /**
     * Selects all recognized text, or with false drops the text selection and shows the object
     * views again.
     */
    public void selectAll(boolean select) {
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        if (ocrOverlayView == null) {
            return;
        }
        if (select) {
            ocrOverlayView.selectAll();
        } else {
            ocrOverlayView.notifySelectionChanged();
            if (this.multiObjOverlay != null) {
                this.multiObjOverlay.setObjViewsVisible(true);
            }
        }
    }

    /**
     * Shows the marks, object views and mask while the config's highlight is on, and hides them
     * (as capture mode does) while it is off.
     */
    public void updateHighlight() {
        boolean highlight = getVisionConfig().highlight;
        // showMask follows highlight, so dispatchDraw draws the mask only while highlight is on.
        getVisionConfig().showMask = highlight;
        setCaptureMode(!highlight);
        invalidate();
    }

    /**
     * After this, methods that delegate to the children do nothing, and methods that call them
     * directly without a check, such as onOcrResult and setEntities inside showResult and
     * applyResultOnUi, are guarded by their null checks. The presenter and listener are kept.
     */
    public void release() {
        this.highlightPath.reset();
        removeAllViewsInLayout();
        this.ocrOverlay = null;
        this.multiObjOverlay = null;
    }

    /**
     * Moves both children's content by the same offset so they stay aligned.
     */
    public void translateViews(float dx, float dy) {
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView != null) {
            multiObjOverlayView.translateBy(dx, dy);
        }
        OcrOverlayView ocrOverlayView = this.ocrOverlay;
        if (ocrOverlayView != null) {
            ocrOverlayView.translateBy(dx, dy);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling stops animator callbacks that would invalidate a detached view; the next
        // attach starts a new fade.
        ValueAnimator valueAnimator = this.highlightAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.onDetachedFromWindow();
        Logger2.debug("VisionConfig", "onDetachedFromWindow()");
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // The mask is drawn before super draws the children, so the object and text marks appear
        // on top of the dim.
        if (getVisionConfig().showMask) {
            drawMask(canvas);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Draws in bitmap coordinates through the draw matrix, clipped to the presenter's last bitmap
     * when it is valid. An empty highlight path or fullMask dims the whole image. Otherwise
     * everything outside the highlight path is dimmed, and a blurred MASK_COLOR glow is drawn just
     * outside its edge. Each branch pairs save with restore, so the matrix and clip never leak
     * into the children's drawing.
     */
    public final void drawMask(Canvas canvas) {
        if (this.highlightPath.isEmpty() || getVisionConfig().fullMask) {
            canvas.save();
            // setMatrix replaces the canvas matrix rather than combining it with the current one,
            // so the mask lines up with the children, which get the same matrix.
            canvas.setMatrix(getDrawMatrix());
            if (this.presenter != null) {
                Bitmap bitmap = this.presenter.getLastBitmap();
                if (!BitmapUtils2.isInvalid(bitmap)) {
                    canvas.clipRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
            }
            canvas.drawColor(this.highlightAlpha);
            canvas.restore();
            return;
        }
        canvas.save();
        canvas.setMatrix(getDrawMatrix());
        if (this.presenter != null) {
            Bitmap bitmap = this.presenter.getLastBitmap();
            if (!BitmapUtils2.isInvalid(bitmap)) {
                canvas.clipRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
        // dim everything except the highlighted regions, then draw their soft outline
        canvas.clipOutPath(this.highlightPath);
        canvas.drawColor(this.highlightAlpha);
        canvas.drawPath(this.highlightPath, this.highlightPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    @Nullable
    public MultiObjectInfo getLightObj() {
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView != null) {
            return multiObjOverlayView.getLightObj();
        }
        return null;
    }

    /**
     * Returns the object overlay's count, or 0 when there is no object overlay.
     */
    public int getMultiObjPojoSize() {
        MultiObjOverlayView multiObjOverlayView = this.multiObjOverlay;
        if (multiObjOverlayView != null) {
            return multiObjOverlayView.getMultiObjPojoSize();
        }
        return 0;
    }
}
