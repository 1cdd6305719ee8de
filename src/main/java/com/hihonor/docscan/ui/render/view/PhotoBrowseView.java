/*
 * Shows one decoded image (a ScreenNail) in a view that can zoom and pan. Two values hold the view
 * state: scaleCurrent, the number of view pixels per image pixel, and vTranslate, the view
 * position of the image's top-left corner; fitToBounds clamps both after every change.
 * setMediaItem records the item's size, rotation and filter, and may show a quick direct-show
 * bitmap through onImageLoaded before the full image arrives. The first draw at which both the
 * view size and the image size are known runs preDraw, which computes the fit, fill and limit
 * scales. Touches go first to the magic-text engine, then to a GestureDetector, then to
 * onTouchEventInternal; animations are held in anim and onDraw advances them.
 */
package com.hihonor.docscan.ui.render.view;

import logging.LensLogger;
import LensLogger.LogTagBuilder;

import curve.DynamicCurveRate;

import physics.Fling;
import physics.FlingCurve;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.math.MathUtils;

import com.hihonor.docscan.api.plugin.DrawFrameListener;
import com.hihonor.docscan.api.plugin.OnGestureCallBackListener;
import com.hihonor.docscan.api.plugin.ScreenNail;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.controller.DirectShowInfo;
import com.hihonor.docscan.utils.AnimatorUtils;
import com.hihonor.docscan.utils.DoScanUtils;
import com.hihonor.docscan.utils.DragViewManager;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.LayoutHelper;
import com.hihonor.docscan.utils.MathUtil;
import com.hihonor.docscan.utils.MultiWindowStatusHolder;
import com.hihonor.docscan.utils.NotchScreenManager;
import com.hihonor.docscan.utils.ProductShape;
import com.hihonor.docscan.utils.Utils;
import com.hihonor.lens.comp.magictext.ImagictextComp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 图片预览View
 */
public class PhotoBrowseView extends View {
    /**
     * 开启优化缩放时使用的缩放上限
     */
    private static final float OPTIMIZED_SCALE = 1.48F;
    /**
     * 缩放上限，不支持两倍放大时为1
     */
    private static final float SCALE_LIMIT = DoScanUtils.supportScale2X() ? 2.0f : 1.0f;
    /**
     * 过度放大系数
     */
    private static final BigDecimal SCALE_FACTOR = BigDecimal.valueOf(1.4);
    /**
     * 过度放大的最大比例系数
     */
    private static final float SCALE_MAX_EXTRA = SCALE_FACTOR.multiply(new BigDecimal(SCALE_LIMIT)).floatValue();
    /**
     * 近似相等判断的误差值
     */
    private static final float ALMOST_IGNORE_NUMBER = 0.02F;
    /**
     * 原始比例
     */
    public static final float ORIGINAL_SCALE = 1.0f;
    /**
     * Has two uses: mScaleMinExtra is this fraction of mScaleMin (a fit scale of 0.27 gives a
     * pinch floor of 0.135), and quick scaling multiplies each relative span change by it before
     * turning that change into a scale multiplier.
     */
    private static final float SCALE_THRESHOLD = 0.5f;
    /**
     * 图片长边与短边的比值不小于这个值时表示图片过长
     */
    private static final int LONG_IMAGE_RATIO = 5;
    private static final int MAX_SIDE_EXPAND = 6;
    /**
     * 双击放大的额外系数
     */
    private static final float EXTRA_SCALE = 1.333F;
    /**
     * 取半用的除数
     */
    private static final int HALF_OFF = 2;
    /**
     * 取半用的除数
     */
    private static final float HALF_OFF_F = 2.0f;
    /**
     * 缓动类型：惯性滑动
     */
    private static final int EASE_OUT_QUAD = 1;
    /**
     * 惯性滑动摩擦系数
     */
    private static final float TRANSLATE_FRICTION = 3f;
    /**
     * 惯性滑动的平移距离界限
     */
    private static final int TRANSLATE_THRESHOLD = 50;
    /**
     * 惯性滑动的平移速度界限
     */
    private static final int TRANSLATE_VELOCITY_THRESHOLD = 500;
    /**
     * 回弹动画时长
     */
    private static final long SNAP_BACK_ANIMATION_DURATION = 600L;
    /**
     * 缓动类型：回弹
     */
    private static final int EASE_SPRING_BACK = 3;
    /**
     * 缓动类型：默认
     */
    private static final int EASE_IN_OUT_QUAD = 2;
    /**
     * 用于判断旋转
     */
    public static final int ORIENTATION_0 = 0;
    public static final int ORIENTATION_90 = 90;
    public static final int ORIENTATION_180 = 180;
    public static final int ORIENTATION_270 = 270;
    /**
     * 控制图片最大可放大倍数的系数
     */
    public static final float MAX_SCALE_FACTOR = 1.5f;
    private static final String TAG = LogTagBuilder.build("ExampleApp_DocScan_", "PhotoBrowseView");
    /**
     * The running animation, or null. onDraw advances it on each frame and clears it once its
     * duration has passed. A touch down also clears it, and onTouchEvent drops it on any touch
     * unless it was built as non-interruptible.
     */
    protected Anim anim;
    /**
     * Affects only logging and the relayout requested by setActive.
     */
    protected boolean mIsActive;
    /**
     * Written inside the synchronized block of onImageLoaded and read while drawing, dragging and
     * measuring render sizes; null until an image is loaded or after reset(true).
     */
    protected volatile ScreenNail mScreenNail;
    /**
     * View pixels per pixel of the displayed image, not of the original item. It is 0 after reset,
     * and preDraw then replaces it with the fill-short scale or with the fill mode saved before a
     * configuration change.
     */
    protected float scaleCurrent;
    protected MediaItem mMediaItem;
    /**
     * 放大系数
     */
    private float scaleValue;
    /**
     * Scale at the start of the current pinch or quick scale. Translation during the gesture
     * scales the start offset by scaleCurrent / scaleStart, so this value must be rebased whenever
     * vTranslateStart and vCenterStart are.
     */
    private float scaleStart;
    /**
     * True while a pinch or quick scale is running. It blocks single-finger panning, fling and
     * single-tap clicks, and ACTION_UP clears it.
     */
    private boolean isZooming;
    /**
     * Set once a pan or pinch has taken over the gesture. After that the movement threshold and
     * edge-swipe handoff checks no longer apply.
     */
    private boolean isPanning;
    /**
     * Set when the gesture listener accepts a vertical drag, or when a snap-back starts. While it
     * is set, single-finger panning and fling stop and later moves are forwarded to
     * onBrowseViewScroll. Each down clears it.
     */
    private boolean mIsConsumeScrolloved;
    /**
     * 标示拖拽View是否处于弹起状态
     */
    public static boolean isActionUp = false;
    /**
     * Moves are ignored unless a down has been seen since the last up or cancel.
     */
    private boolean isActionDown;
    /**
     * 调试日志开关
     */
    private boolean isDebug = false;
    /**
     * Paint of the bitmap.
     */
    private Paint mBitmapPaint;
    /**
     * Current image source dimensions and rotation.
     */
    private int mImageWidth;
    private int mImageHeight;
    private int mRotation;
    /**
     * Three states: null when no image is loaded, true while the quick direct-show bitmap is
     * displayed, and false once the full image has arrived. In the false state a late direct-show
     * load is rejected.
     */
    private Boolean mIsDirectShowIsReady;
    /**
     * Set by correctRatio when the drawn height or width was stretched to the item's aspect ratio.
     * While it is set, onImageLoaded does not reset the view just because the new bitmap's raw
     * size differs from the stretched size.
     */
    private boolean mIsLongImageCorrected = false;
    /**
     * Together with mFilterType, mRotation and the item size, isNewImage compares this against the
     * incoming item to decide whether to reset.
     */
    private long mImgUpdateTime;
    private int mFilterType;
    /**
     * mScaleMin is the fit-inside scale and mScaleMax the zoom limit. During a pinch the scale may
     * go past these limits into the Extra bands, and on release it springs back into [mScaleMin,
     * mScaleMax].
     */
    private float mScaleMin;
    private float mScaleMax;
    /**
     * 最小尺寸
     */
    private float mScaleMinExtra;
    /**
     * 最大尺寸
     */
    private float mScaleMaxExtra;
    /**
     * 短边填充
     */
    private float mScaleFillShort;
    /**
     * 长边填充
     */
    private float mScaleFillLong;
    /**
     * 打开相册显示图片和原图大小比例
     */
    private float mThumbFactor;
    /**
     * 双击放大的自定义比例
     */
    private float mScaleCustom;
    /**
     * 上次双指距离
     */
    private float mLastDist;
    /**
     * 双击、惯性滑动和长按手势
     */
    private GestureDetector detector;
    /**
     * 单击手势，图片未就绪时使用
     */
    private GestureDetector singleDetector;
    /**
     * The translation for this view and the distance between the center of the view and the center of the image,
     * measured in pixels.
     */
    private PointF vTranslate;
    /**
     * A copy of the translation taken before each touch and each animation frame.
     */
    private PointF vTranslateBefore;
    /**
     * Set by onDoubleTap. While it is set, onTouchEvent bypasses the gesture detector and
     * single-finger moves go to the quick-scale branch until the finger lifts.
     */
    private boolean isQuickScaling;
    private boolean isQuickScaleMoved;
    /**
     * Scratch scale and translation pair reused by both fitToBounds overloads and
     * vTranslateForSCenter. The point that vTranslateForSCenter returns is this shared object, so
     * callers must read or copy it before the next fitToBounds call.
     */
    private ScaleAndTranslate satTemp;
    /**
     * -1 marks the first move after a double tap. That move then uses its own distance as the
     * reference, which gives a span change of zero.
     */
    private float quickScaleLastDistance;
    private PointF quickScaleSCenter;
    private PointF quickScaleVLastPoint;
    private PointF quickScaleVStart;
    private PointF vTranslateStart;
    private PointF vCenterStart;
    private boolean mIsTouching;
    /**
     * A copy of the latest down or pointer-down event. It is recycled before being replaced and
     * again on detach. Up, cancel and scroll callbacks measure raw finger displacement from it.
     */
    private MotionEvent mCurrentDownEvent;
    /**
     * Largest pointer count seen in the current touch. Zero means moves are not handled as zoom or
     * pan: this happens after a long press, after a horizontal swipe is handed to the parent, or
     * when zoom is disabled for a multi-finger down.
     */
    private int maxTouchCount;
    /*
     * 长按判断的Handler消息
     */
    private static final int MESSAGE_LONG_CLICK = 1;
    /**
     * Runs the delayed long-press message on the thread that built the view.
     */
    private final Handler handler;
    /**
     * A 20 dp quick-scale span offset in pixels (60 px at density 3). Adding it keeps the
     * quick-scale distance above zero, so the ratio between successive distances stays finite.
     */
    private final float quickScaleThreshold;
    /**
     * 设置对应图片的尺寸.
     */
    private int mItemWidth;
    private int mItemHeight;
    private OnLongClickListener onLongClickListener;
    private boolean isZoomEnabled = true;
    private DirectShowInfo mDirectShow;
    /**
     * 配置变化前保存的平移比例
     */
    private PointF mTranslateOffset = new PointF();
    /**
     * 配置变化前图片顶部是否超出视图
     */
    private boolean mIsFillTop = false;
    /**
     * List of the Draw call backs
     */
    private volatile List<DrawFrameListener> mDrawFrameListeners = new ArrayList<>();
    /**
     * the x notch offsets.
     */
    private int mNotchOffsetX;
    /**
     * the y notch offsets.
     */
    private int mNotchOffsetY;
    /**
     * Fill mode captured by refreshConfiguration before the limits change. preDraw puts the scale
     * back into the same mode after it recomputes the limits for the new size.
     */
    private boolean mIsWasFillShort = false;
    private boolean mIsWasFillLong = false;
    /**
     * Gates the one-time limit calculation in preDraw. reset and refreshConfiguration clear it so
     * the next ready draw recomputes the limits; onDoubleTap and onFling also require it.
     */
    private boolean mIsReadySent;
    /**
     * Source point and scale captured in onSizeChanged. The next preDraw applies them so that
     * point returns to the view center, then clears both.
     */
    private PointF mPendingCenter;
    private Float pendingScale;
    private OnGestureCallBackListener mOnGestureCallBackListener;
    private float mLastFocusX;
    private float mLastFocusY;
    private final float density;
    private ImagictextComp mMagicTextEngine;
    private String mMagicTextSessionId;
    private boolean mIsNeedMagicText;
    /**
     * Damping curves built in preDraw, sized to the overshoot bands above mScaleMax and below
     * mScaleMin. getCalculateNewDist uses them to make pinching resist more the farther the scale
     * goes past a limit.
     */
    private DynamicCurveRate mMaxCurveRate;
    private DynamicCurveRate mMinCurveRate;
    /**
     * 取消高性能模式，因存在点击图片空白区域翻页的触发事件，需继承父类的长按方法；
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public PhotoBrowseView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // reset runs before density and the handler are assigned and already builds the gesture
        // detectors through setGestureDetector; the next call builds them again.
        reset(true);
        density = getResources().getDisplayMetrics().density;
        setGestureDetector(context);
        // Handles the delayed long-press message, which a single-finger down posts and which is
        // removed when the touch moves, zooms, lifts, adds a finger or is cancelled. Zeroing
        // maxTouchCount stops later moves of the same touch from panning or zooming.
        handler = new Handler(msg -> {
            if (msg.what == MESSAGE_LONG_CLICK) {
                if (onLongClickListener != null) {
                    maxTouchCount = 0;
                    setOnLongClickListener(onLongClickListener);
                    performLongClick();
                    setOnLongClickListener(null);
                }
            }
            return true;
        });
        // Converts 20 dp to pixels using the display metrics of the context.
        quickScaleThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
    }

    public PhotoBrowseView(Context context) {
        this(context, null);
    }

    /**
     * Checks whether the ScreenNail can be used.
     *
     * @return true if it can be used
     */
    private boolean canDrawScreenNail() {
        return mScreenNail != null;
    }

    /**
     * Called at the beginning of each onDraw invocation to check the state.
     *
     * @return true if the view is ready to be drawn
     */
    private boolean checkReady() {
        // A view or image size of zero, or a missing screen nail, blocks drawing. The first call
        // that finds everything ready runs preDraw before setting mIsReadySent, so the limit
        // calculation inside preDraw runs once per ready cycle; the later preDraw call in onDraw
        // skips that part.
        boolean isReady = getWidth() > 0 && getHeight() > 0 && mImageWidth > 0 && mImageHeight > 0
            && mScreenNail != null;

        if (!mIsReadySent && isReady) {
            preDraw();
            mIsReadySent = true;
        }
        return isReady;
    }

    /**
     * 根据告知的手指触摸状态，检查手指状态
     *
     * @param event 用户触摸状态事件
     */
    private void checkTouchingState(@NonNull MotionEvent event) {
        // getAction is compared without masking, so only the primary down, up and cancel toggle
        // the flag; pointer downs and ups of extra fingers leave it unchanged.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mIsTouching = true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mIsTouching = false;
        }
    }

    /**
     * 判断图片是否是长宽比较大的长图，如果是长图，显示区域大小需要做校准
     */
    private void correctRatio() {
        // Uses the item's reported size, not the bitmap's. An aspect ratio below 5 leaves the
        // drawn size untouched, and a zero short side is logged and skipped so the division cannot
        // fail.
        int longSide = Math.max(mItemHeight, mItemWidth);
        int shortSide = Math.min(mItemHeight, mItemWidth);
        mIsLongImageCorrected = false;
        if (shortSide == 0) {
            LensLogger.w(TAG, "correctRatio: shortSide = 0");
            return;
        }
        float ratio = longSide / (float) shortSide;
        if (ratio < LONG_IMAGE_RATIO) {
            return;
        }
        LensLogger.i(TAG, "correctRatio: ratio = " + ratio + ", need correct");
        // Stretches the drawn long side to the item's aspect ratio using integer math. Example:
        // item 1000x6000 (ratio 6) and bitmap 200x600 gives mImageHeight = 200 * 6000 / 1000 =
        // 1200.
        if (mImageHeight > mImageWidth) {
            mImageHeight = mImageWidth * longSide / shortSide;
        } else {
            mImageWidth = mImageHeight * longSide / shortSide;
        }
        mIsLongImageCorrected = true;
    }

    /**
     * Initializes the objects used to draw the image.
     */
    private void createPaints() {
        // Created lazily on the first draw and again after recycle() sets it to null.
        if (mBitmapPaint == null) {
            mBitmapPaint = new Paint();
            mBitmapPaint.setAntiAlias(true);
            mBitmapPaint.setFilterBitmap(true);
            mBitmapPaint.setDither(true);
        }
    }

    /**
     * 非双指操作后进行放大缩小的处理
     */
    private void dealWithZoom() {
        // Runs on up and cancel. A scale left in an overshoot band springs back to the nearest
        // limit, and the touch is marked consumed so the parent pager does not move. A double tap
        // whose finger never moved far enough to quick-scale becomes a plain double-tap zoom
        // around the tapped source point.
        if (scaleCurrent > mScaleMax || scaleCurrent < mScaleMin) {
            // 缩放超出范围时,需要消耗touch事件停止操作viewPager
            mIsConsumeScrolloved = true;
            snapBackAnimation();
        }
        if (isQuickScaling) {
            isQuickScaling = false;
            if (!isQuickScaleMoved) {
                doubleTapZoom(quickScaleSCenter);
            }
        }
    }

    /**
     * Rotates the image about its own center. sWidth and sHeight describe the rotated box, so for
     * 90 and 270 degrees the center offset swaps the scaled sides. Example: a 400x300 bitmap at
     * scale 2, rotated 90, is translated by (300, 400), rotated, then drawn at (-400, -300) with
     * size 800x600, which fills the 600x800 on-screen box.
     */
    private void drawScreenNail(Canvas canvas) {
        canvas.save();
        int rotation = getRequiredRotation();

        float scaledWidth = mImageWidth * scaleCurrent;
        float scaledHeight = scaleCurrent * mImageHeight;

        canvas.translate(vTranslate.x, vTranslate.y);

        if (rotation == 90 || rotation == 270) {
            canvas.translate(scaledHeight / 2.0f, scaledWidth / 2.0f);
        } else {
            canvas.translate(scaledWidth / 2.0f, scaledHeight / 2.0f);
        }

        canvas.rotate(rotation);

        mScreenNail.draw(canvas, Math.round(-scaledWidth / 2.0f), Math.round(-scaledHeight / 2.0f),
            Math.round(scaledWidth), Math.round(scaledHeight));

        canvas.restore();
    }

    /**
     * b is the start value, c the total change and d the duration. The elapsed fraction time/d
     * goes through the default spring interpolator, so with an interpolated 0.5 and b = 1, c = 1
     * the result is 1.5. The animation's easing field is not read here.
     */
    private float ease(long time, float b, float c, long d) {
        return c * AnimatorUtils
            .getDefaultSpringInterpolator().getInterpolation((float) time / d) + b;
    }

    @UiThread
    private void executeOnDrawFrame(Canvas canvas) {
        // Listeners draw after the image, after drawScreenNail has restored its own transform, so
        // they work in view coordinates rather than image coordinates.
        Iterator<DrawFrameListener> iterator = mDrawFrameListeners.iterator();
        while (iterator.hasNext()) {
            DrawFrameListener next = iterator.next();
            next.onDrawFrame(canvas);
        }
    }

    /**
     * Clamps the scale first, then bounds the translation by that clamped scale. With center true
     * a smaller image is pinned: for a 1000 px view and a 600 px image, x is raised to 400 and
     * then capped at 400 * 0.5 = 200, which centers it. A larger image, for example 1500 px, keeps
     * x in [-500, 0] so no gap shows. With center false the image may drift until only its edge
     * stays inside the view.
     */
    private void fitToBounds(boolean center, ScaleAndTranslate sat) {
        PointF vTranslate = sat.vTranslate;
        float scale = limitedScale(sat.scale);
        float scaleWidth = scale * sWidth();
        float scaleHeight = scale * sHeight();
        if (center) {
            vTranslate.x = Math.max(vTranslate.x, getWidth() - scaleWidth);
            vTranslate.y = Math.max(vTranslate.y, getHeight() - scaleHeight);
        } else {
            vTranslate.x = Math.max(vTranslate.x, -scaleWidth);
            vTranslate.y = Math.max(vTranslate.y, -scaleHeight);
        }

        float xPaddingRatio = 0.5f;
        float yPaddingRatio = 0.5f;

        // Unequal padding shifts where a smaller image settles. Left 30 and right 10 give a ratio
        // of 0.75, so three quarters of the free space ends up on the left.
        if (getPaddingLeft() > 0 || getPaddingRight() > 0) {
            xPaddingRatio = (float) getPaddingLeft() / (float) (
                getPaddingLeft() + getPaddingRight());
        }
        if (getPaddingTop() > 0 || getPaddingBottom() > 0) {
            yPaddingRatio = (float) getPaddingTop() / (float) (
                getPaddingTop() + getPaddingBottom());
        }

        float maxTx;
        float maxTy;
        if (center) {
            maxTx = Math.max(0, (getWidth() - scaleWidth) * xPaddingRatio);
            maxTy = Math.max(0, (getHeight() - scaleHeight) * yPaddingRatio);
        } else {
            maxTx = Math.max(0, getWidth());
            maxTy = Math.max(0, getHeight());
        }

        vTranslate.x = Math.min(vTranslate.x, maxTx);
        vTranslate.y = Math.min(vTranslate.y, maxTy);
        sat.scale = scale;
    }

    private float getCalculateNewDist(@NonNull MotionEvent event) {
        float currScale;
        float pointCount;
        float newDist;
        // Inside the band above mScaleMax, finger distance changes are multiplied by a curve value
        // that depends on how far past the limit the scale already is; the band below mScaleMin
        // works the same way. Elsewhere the raw change passes through unchanged. mLastDist holds
        // the previous raw distance, so the damping applies to each move's change.
        if ((scaleCurrent > mScaleMax) && (scaleCurrent < mScaleMaxExtra)) {
            currScale = scaleCurrent - mScaleMax;
            pointCount = mMaxCurveRate.curveValue(currScale);
            newDist = mLastDist + ((MathUtil.distance(event) - mLastDist) * pointCount);
        } else if ((scaleCurrent < mScaleMin) && (scaleCurrent > mScaleMinExtra)) {
            currScale = mScaleMin - scaleCurrent;
            // 反向消耗量压缩
            pointCount = mMinCurveRate.curveValue(currScale);
            newDist = mLastDist + ((MathUtil.distance(event) - mLastDist) * pointCount);
        } else {
            newDist = mLastDist + (MathUtil.distance(event) - mLastDist);
        }
        return newDist;
    }

    /**
     * The maximum scale allowed. A value of 1 means 1:1 pixels at maximum scale.
     */
    private float getMaximalScale() {
        // Scales are relative to the displayed bitmap, and mThumbFactor converts 1:1 pixels of the
        // original item into that scale. If 2x zoom is unsupported and fill-long is below 1:1
        // original, the limit is 1:1 original. Otherwise, with a factor of 4 and a ratio of 2, the
        // limit is max(8, fillLong * 1.5).
        if (!DoScanUtils.supportScale2X() && mScaleFillLong < 1.0F * mThumbFactor) {
            return 1.0F * mThumbFactor;
        }
        float ratio = DoScanUtils.useOptimizedScale() ? OPTIMIZED_SCALE : SCALE_LIMIT;
        return Math.max(ratio * mThumbFactor, mScaleFillLong * MAX_SCALE_FACTOR);
    }

    /**
     * The minimum scale allowed. A value of 1 means 1:1 pixels at minimum scale.
     */
    private float getMinimalScale() {
        // Fit-inside scale for the padded area. Example: a 1080x2000 view without padding and a
        // 4000x3000 image give min(0.27, 0.667) = 0.27.
        int verticalPadding = getPaddingBottom() + getPaddingTop();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        return Math.min((getWidth() - horizontalPadding) / (float) sWidth(),
            (getHeight() - verticalPadding) / (float) sHeight());
    }

    /**
     * Return notch screen offset
     *
     * @return offset
     */
    private int getNotchScreenOffset() {
        if (!DoScanUtils.IS_NOTCH_PROP) {
            return 0;
        }

        NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();
        int notchHeight = 0;
        // A notch is counted only in the default notch mode, with an Activity context, outside the
        // checked multi-window and foldable states.
        if (notchScreenManager.isNotchSwitchDefaultMode() && getContext() instanceof Activity) {
            if (!(MultiWindowStatusHolder.isInNewMultiWindowMode((Activity) getContext())
                || ProductShape.isTahittFoldable())) {
                notchHeight = notchScreenManager.getNotchHeight();
            }
        }
        float imgScale;
        float scale;
        // Returns half the notch height when the image's aspect ratio matches the view with the
        // notch removed, as judged by Utils.equalForNotch. Example: a 1000x2100 view with a 100 px
        // notch gives 2000 / 1000 = 2, so a 1000x2000 image returns 50. Any other match result
        // returns 0.
        if (getHeight() > getWidth()) {
            imgScale = sHeight() * 1.0F / sWidth();
            scale = (getHeight() - notchHeight) * 1.0F / getWidth();
            if (Utils.equalForNotch(imgScale, scale)) {
                return notchHeight / HALF_OFF;
            }
        } else {
            imgScale = sWidth() * 1.0F / sHeight();
            scale = (getWidth() - notchHeight) * 1.0F / getHeight();
            if (Utils.equalForNotch(imgScale, scale)) {
                return notchHeight / HALF_OFF;
            }
        }
        return 0;
    }

    /**
     * Uses the same branches as getMaximalScale but always uses SCALE_LIMIT, never the optimized
     * ratio, and then multiplies by SCALE_MAX_EXTRA (1.4 times the limit, 2.8 with 2x support). A
     * base limit of 8 therefore allows pinching up to 22.4.
     */
    private float getScaleMaxExtra() {
        float scaleMax;
        if (!DoScanUtils.supportScale2X() && mScaleFillLong < 1.0F * mThumbFactor) {
            scaleMax = 1.0F * mThumbFactor;
        } else {
            scaleMax = Math.max(SCALE_LIMIT * mThumbFactor, mScaleFillLong * MAX_SCALE_FACTOR);
        }
        return SCALE_MAX_EXTRA * scaleMax;
    }

    /**
     * The tolerance is absolute, so at small scales 0.02 covers a larger share of the value than
     * at large scales.
     */
    private static boolean isAlmostEqual(float a, float b) {
        return Math.abs(a - b) < ALMOST_IGNORE_NUMBER;
    }

    @AnyThread
    private void isDebug(String format, Object... args) {
        if (isDebug) {
            LensLogger.d(TAG, String.format(Locale.ROOT, "current ? " + mIsActive + ", " + format, args) + " @" + this);
        }
    }

    /**
     * Add for screen rotation to get FillLong scale state
     *
     * @return is Full screen
     */
    private boolean isFillLongScale() {
        return (isAlmostEqual(scaleCurrent, mScaleFillLong));
    }

    private boolean isFillShortScale() {
        return (isAlmostEqual(scaleCurrent, mScaleFillShort));
    }

    private boolean isItemSizeChanged(MediaItem mediaItem) {
        return mItemWidth != mediaItem.getWidth() || mItemHeight != mediaItem.getHeight();
    }

    /**
     * A null item is logged and counts as not new. A different object counts as new. The same
     * object counts as new if its size, rotation, update time or filter type differs from the
     * values stored by the last setMediaItem.
     */
    private boolean isNewImage(Context context, MediaItem mediaItem) {
        if (mediaItem == null) {
            LensLogger.w(TAG, "MediaItem is null");
            return false;
        }
        if (mMediaItem != mediaItem) {
            return true;
        }

        if (isItemSizeChanged(mediaItem)) {
            return true;
        }

        int requiredRotation = mediaItem.getRotation(context);
        if (mRotation != requiredRotation) {
            return true;
        }

        if (mImgUpdateTime != mediaItem.getImgUpdateTime()) {
            return true;
        }

        return mFilterType != mediaItem.getFilterType(getContext());
    }

    @NonNull
    private PointF limitedSCenter(float sCenterX, float sCenterY, float scale, @NonNull PointF sTarget) {
        // Gets the strictly clamped translation that would center the requested source point, then
        // converts the padded view center back to source coordinates. The result is the closest
        // point to the request that can sit at the center without exposing a gap, and it is
        // written into sTarget.
        PointF vTranslate = vTranslateForSCenter(sCenterX, sCenterY, scale);
        int vxCenter = getPaddingLeft() + (getWidth() - getPaddingRight() - getPaddingLeft()) / 2;
        int vyCenter = getPaddingTop() + (getHeight() - getPaddingBottom() - getPaddingTop()) / 2;
        float sx = ((float) vxCenter - vTranslate.x) / scale;
        float sy = ((float) vyCenter - vTranslate.y) / scale;
        sTarget.set(sx, sy);
        return sTarget;
    }

    /**
     * Clamps into the overshoot bands [mScaleMinExtra, mScaleMaxExtra], not into [min, max]. If
     * the fit scale already exceeds the upper band, or the maximum is below the lower band, that
     * single value is returned instead.
     */
    private float limitedScale(float targetScale) {
        float newTargetScale = targetScale;
        float minimalScale = getMinimalScale();
        if (minimalScale > mScaleMaxExtra) {
            return minimalScale;
        }
        float maximalScale = getMaximalScale();
        if (maximalScale < mScaleMinExtra) {
            return maximalScale;
        }
        newTargetScale = MathUtils.clamp(newTargetScale, mScaleMinExtra, mScaleMaxExtra);
        return newTargetScale;
    }

    /**
     * The image has been retrieved.
     *
     * @param isDirectShow true 直接是快速出屏的图片 false 正式的的高清图片
     */
    private void onImageLoaded(ScreenNail sc, boolean isDirectShow) {
        synchronized (this) {
            LensLogger.d(TAG, "onImageLoaded @" + this);
            // Once the full image has arrived (flag false), a later direct-show load is rejected,
            // so the sharper image is not replaced by the quick preview.
            if (mIsDirectShowIsReady != null && !mIsDirectShowIsReady
                    && isDirectShow) {
                LensLogger.e(TAG, "screen is loaded already, don't change to direct show");
                return;
            }
            int imageWidth = sc.getWidth();
            int imageHeight = sc.getHeight();

            //  directShow is first show bitmap,getWidth!==mImageWidth
            if (imageWidth != mImageWidth || imageHeight != mImageHeight) {
                // only reset if image size changed.
                if (!mIsLongImageCorrected) {
                    reset(false);
                }
            }
            mScreenNail = sc;
            mIsDirectShowIsReady = isDirectShow;
            mImageWidth = mScreenNail.getWidth();
            mImageHeight = mScreenNail.getHeight();
            // The new bitmap's size may be stretched again for long images. requestLayout follows
            // because onMeasure derives its size from these dimensions.
            correctRatio();
            if (mIsActive) {
                LensLogger.d(TAG,
                    "imageSize(" + mImageWidth + "x" + mImageHeight + ") " + mRotation + ", direct show "
                        + isDirectShow);
            }
            invalidate();
            requestLayout();
        }
    }

    /**
     * reset sets these start points to null, and onTouchEventInternal writes into them without
     * checking. Allocating them here, before every internal touch handling, prevents a null
     * dereference.
     */
    private void onTouchEventCreateNewPoint() {
        if (vTranslateStart == null) {
            vTranslateStart = new PointF(0, 0);
        }
        if (vTranslateBefore == null) {
            vTranslateBefore = new PointF(0, 0);
        }
        if (vCenterStart == null) {
            vCenterStart = new PointF(0, 0);
        }
        vTranslateBefore.set(vTranslate);
    }

    private boolean onTouchEventInternal(@NonNull MotionEvent event) {
        boolean isDisableParentIntercept = false;
        float newDistance;
        int count = event.getPointerCount();
        // Screen coordinates, so mDx and mDy measure finger travel even if this view moves during
        // the drag.
        float curX = event.getRawX();
        float curY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (!isActionDown || mCurrentDownEvent == null) {
                    return false;
                }
                // Positive when the finger moved left or up since the previous event.
                float mDx = mLastFocusX - curX;
                float mDy = mLastFocusY - curY;
                boolean handled = false;
                boolean needConfirm = false;

                // With maxTouchCount at zero, no zoom or pan runs, but a consumed vertical drag is
                // still forwarded and the focus point still updates.
                if (maxTouchCount > 0) {
                    if (count >= 2) {
                        // Multi-finger touch
                        newDistance = getCalculateNewDist(event);
                        float x = (event.getX(0) + event.getX(1)) / 2;
                        float y = (event.getY(0) + event.getY(1)) / 2;

                        if (isZoomEnabled()) {
                            // Means that was pinch zoom
                            if (MathUtil.distance(vCenterStart.x, x, vCenterStart.y, y) > 5 || isPanning) {
                                handled = true;
                                isZooming = true;
                                isPanning = true;
                                float lastScale = scaleCurrent;
                                // Multiplies the scale by the ratio of the damped distance to the
                                // last raw distance. Example: a last distance of 200 and a new
                                // distance of 220 take scale 1 to 1.1, clamped to the overshoot
                                // bands.
                                scaleCurrent = MathUtils.clamp((newDistance / mLastDist) * scaleCurrent, mScaleMinExtra,
                                    mScaleMaxExtra);
                                // Here we will pan to keep the content under the user's fingers
                                vTranslate.x = x - (vCenterStart.x - vTranslateStart.x) * (scaleCurrent / scaleStart);
                                vTranslate.y = y - (vCenterStart.y - vTranslateStart.y) * (scaleCurrent / scaleStart);

                                // When the image grows from smaller than the view to filling it on
                                // either axis, fitToBounds switches from centering to edge limits.
                                // The start points are rebased here so the next move does not jump
                                // back to the unclamped position.
                                if ((lastScale * (sHeight()) < getHeight()
                                    && scaleCurrent * (sHeight()) >= getHeight()) || (lastScale * (sWidth()) < getWidth()
                                    && scaleCurrent * (sWidth())
                                    >= getWidth())) {
                                    fitToBounds(true);
                                    vCenterStart.set(x, y);
                                    vTranslateStart.set(vTranslate);
                                    scaleStart = scaleCurrent;
                                }

                                fitToBounds(true);
                                // 在多点Down情况下，disable掉父布局的滑动
                                isDisableParentIntercept = true;
                            }
                        }
                        mLastDist = MathUtil.distance(event);
                    } else if (isQuickScaling) {
                        // Quick scale
                        float dist = Math.abs(quickScaleVStart.y - event.getY()) * HALF_OFF_F + quickScaleThreshold;
                        if (quickScaleLastDistance == -1f) {
                            quickScaleLastDistance = dist;
                        }
                        boolean isScalingUp = false;

                        if (quickScaleVLastPoint != null) {
                            // Moving the finger down counts as scaling up.
                            isScalingUp = event.getY() > quickScaleVLastPoint.y;
                            quickScaleVLastPoint.set(0, event.getY());
                        }

                        // Relative span change, halved. Example: going from 260 to 280 gives |1 -
                        // 1.0769| * 0.5 = 0.0385, which passes the 0.03 threshold and multiplies
                        // the scale by 1.0385. Once a move has passed it, isQuickScaleMoved lets
                        // every later move scale.
                        float spanDiff = Math.abs(1 - (dist / quickScaleLastDistance)) * SCALE_THRESHOLD;
                        if (spanDiff > 0.03F || isQuickScaleMoved) {
                            isQuickScaleMoved = true;
                            float multiplier = ORIGINAL_SCALE;
                            if (quickScaleLastDistance > 0) {
                                multiplier = isScalingUp ? (ORIGINAL_SCALE + spanDiff) : (ORIGINAL_SCALE - spanDiff);
                            }

                            float lastScale = scaleCurrent;
                            scaleCurrent = Math.max(mScaleMinExtra, Math.min(mScaleMaxExtra, scaleCurrent * multiplier));
                            // Anchors the zoom at the double-tap point instead of at a moving
                            // midpoint.
                            vTranslate.x = vCenterStart.x - (vCenterStart.x - vTranslateStart.x) * (scaleCurrent
                                / scaleStart);
                            vTranslate.y = vCenterStart.y - (vCenterStart.y - vTranslateStart.y) * (scaleCurrent
                                / scaleStart);
                            if ((lastScale * (sHeight()) < getHeight()
                                && scaleCurrent * (sHeight()) >= getHeight()) || (lastScale * (sWidth()) < getWidth()
                                && scaleCurrent * (sWidth())
                                >= getWidth())) {
                                fitToBounds(true);
                                // Rebases on the bounds-mode switch, as pinching does. Setting
                                // dist to 0 stores 0 as the last distance, so on the next move the
                                // multiplier stays ORIGINAL_SCALE through the > 0 check, and that
                                // move only re-seeds the distance.
                                vCenterStart.set(sourceToViewCoord(quickScaleSCenter));
                                vTranslateStart.set(vTranslate);
                                scaleStart = scaleCurrent;
                                dist = 0;
                            }
                        }
                        quickScaleLastDistance = dist;
                        fitToBounds(true);
                        handled = true;
                    } else if (!isZooming) {
                        // Single-finger offsets are measured from the down point against a slop of
                        // 5 dp.
                        float orginalDx = Math.abs(event.getX() - vCenterStart.x);
                        float orginalDy = Math.abs(event.getY() - vCenterStart.y);
                        float offset = density * 5;
                        if (!mIsConsumeScrolloved && (orginalDx > offset || orginalDy > offset || isPanning)) {
                            handled = true;
                            // Moves by the finger offset, then clamps. Any difference the clamp
                            // made shows which axes hit an image edge.
                            vTranslate.x = vTranslateStart.x + (event.getX() - vCenterStart.x);
                            vTranslate.y = vTranslateStart.y + (event.getY() - vCenterStart.y);
                            float lastXTranslate = vTranslate.x;
                            float lastYTranslate = vTranslate.y;
                            fitToBounds(true);
                            boolean atXEdge = vTranslate.x != lastXTranslate;
                            boolean atYEdge = vTranslate.y != lastYTranslate;

                            // An edge swipe means an edge was hit on an axis the finger is mostly
                            // moving along, before panning has started. yPan means the vertical
                            // position was not clamped and the vertical travel exceeds three times
                            // the slop.
                            boolean edgeXSwipe = atXEdge && orginalDx > orginalDy && !isPanning;
                            boolean edgeYSwipe = atYEdge && orginalDy > orginalDx && !isPanning;
                            boolean yPan = lastYTranslate == vTranslate.y && orginalDy > offset * 3;
                            isDebug(
                                "!isZooming move event, edgeXSwipe is %s, edgeYSwipe is %s, atXEdge is %s, atYEdge is %s, yPan is %s, isPanning is %s",
                                edgeXSwipe, edgeYSwipe, atXEdge, atYEdge, yPan, isPanning);
                            // Keeps panning unless an edge swipe occurred or both axes are pinned.
                            // Otherwise an unzoomed, centered image offers the drag to the
                            // listener, which can claim it; if it does not claim it, the parent is
                            // allowed to intercept and the long press is cancelled, so the pager
                            // takes the horizontal swipe.
                            if (!edgeXSwipe && (!edgeYSwipe) && (!atXEdge || !atYEdge || yPan || isPanning)) {
                                isPanning = true;
                            } else if (!isZoomIn() && isCenter()
                                    && mOnGestureCallBackListener.onBrowseViewScroll(mDx, mDy,
                                    event.getRawX() - mCurrentDownEvent.getRawX(),
                                    event.getRawY() - mCurrentDownEvent.getRawY())) {
                                isDebug("check do sliding up or down operation.");
                                mIsConsumeScrolloved = true;
                                needConfirm = true;
                            } else if (orginalDx > offset || orginalDy > offset) {
                                isDebug(" now in dx > offset || dy > offset, goto viewpager sliding left or right.");
                                requestDisallowInterceptTouchEvent(false);
                                maxTouchCount = 0;
                                handler.removeMessages(MESSAGE_LONG_CLICK);
                            }
                        }
                    }
                    // Recomputes scaleValue after every move that reached the gesture branches.
                    calculateScale();
                }

                LensLogger.d(TAG, " mIsConsumeScrolloved is " + mIsConsumeScrolloved + ", needConfirm is "
                    + needConfirm + " isConsumed : " + handled + " maxTouchCount : " + maxTouchCount);
                // Once claimed, later moves are forwarded. needConfirm skips the move on which the
                // claim was made, because the condition above already made that call.
                if (mIsConsumeScrolloved && !needConfirm) {
                    mOnGestureCallBackListener.onBrowseViewScroll(mDx, mDy,
                        event.getRawX() - mCurrentDownEvent.getRawX(),
                        event.getRawY() - mCurrentDownEvent.getRawY());
                }

                if (handled) {
                    isDisableParentIntercept = true;
                    handler.removeMessages(MESSAGE_LONG_CLICK);
                }
            }
            mLastFocusX = curX;
            mLastFocusY = curY;
            // Only handled moves return true and redraw. Other moves return false, so onTouchEvent
            // falls back to View's own handling.
            if (isDisableParentIntercept) {
                invalidate();
                return true;
            }
            break;
            // getAction is not masked, so a pointer up matches only for the first or second
            // pointer index.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:// 多点抬起时,优化两指放大移动交替出现的情况支持多点操作
            case MotionEvent.ACTION_POINTER_2_UP: {
                LensLogger.d(TAG, "on pointer up, current scale is " + scaleCurrent);
                // If translate on, there will not be a pointer to support pinch zoom, but if the user still
                // wants to zoom,
                // they may touch again, so give them a chance to zoom.
                isActionUp = true;
                if (DragViewManager.isAddForeground()) {
                    DragViewManager.foregroundCancel(this);
                }
                isActionDown = false;
                if (mCurrentDownEvent == null) {
                    return false;
                }

                LensLogger.d(TAG,
                    "up event maxTouchCount is " + maxTouchCount + ", isZooming is " + isZooming + ", isPanning is "
                        + isPanning);
                handler.removeMessages(MESSAGE_LONG_CLICK);
                dealWithZoom();
                if (maxTouchCount > 0 && (isZooming || isPanning)) {
                    // When one of two fingers lifts during a pinch, the gesture continues as a pan
                    // from the remaining finger. Index 1 lifting means pointer 0 remains, and the
                    // pan is rebased on that pointer.
                    if (isZooming && count == 2) {
                        isPanning = true;
                        vTranslateStart.set(vTranslate.x, vTranslate.y);
                        if (event.getActionIndex() == 1) {
                            vCenterStart.set(event.getX(0), event.getY(0));
                        } else {
                            vCenterStart.set(event.getX(1), event.getY(1));
                        }
                    }
                    // count still includes the lifting pointer: 2 means one finger remains, so
                    // zooming stops; 1 means the last finger lifted, so the whole gesture ends.
                    if (count < 3) {
                        isZooming = false;
                    }
                    if (count < 2) {
                        isPanning = false; // 当触摸点小于2时，不允许进行移动操作
                        maxTouchCount = 0;
                        isDebug("up event and touch count min 2.");
                    }
                    // Raw displacement is measured from the most recent down or pointer-down, not
                    // necessarily from the first finger's down.
                    mOnGestureCallBackListener.onBrowseViewUp(event.getRawX() - mCurrentDownEvent.getRawX(),
                        event.getRawY() - mCurrentDownEvent.getRawY());
                    return true;
                }
                if (count == 1) { // 当触摸点为1时，不允许执行缩放或者移动操作
                    isZooming = false;
                    isPanning = false;
                    maxTouchCount = 0;
                }
                mOnGestureCallBackListener.onBrowseViewUp(event.getRawX() - mCurrentDownEvent.getRawX(),
                    event.getRawY() - mCurrentDownEvent.getRawY());
                return true;
            }
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN: {
                isActionUp = false;
                isActionDown = true;
                // Recycles the previous copy before taking a new one, so at most one copy is held.
                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                mCurrentDownEvent = MotionEvent.obtain(event);
                mIsConsumeScrolloved = false;
                mLastFocusX = curX;
                mLastFocusY = curY;

                // Any new touch drops the running animation. Non-interruptible animations never
                // get here because onTouchEvent returns early for them.
                anim = null;
                // Keeps the parent from intercepting until the gesture is known. Later a pager
                // swipe releases this.
                requestDisallowInterceptTouchEvent(true);
                maxTouchCount = Math.max(maxTouchCount, count);
                if (count >= 2) {
                    // Start multi-finger gesture
                    // 当图片预览时，可以在多点处于down状态下执行放大和移动操作
                    if (isZoomEnabled()) {
                        // Records the pinch start: the distance between fingers, the midpoint, the
                        // translation and the scale.
                        float distance = MathUtil
                            .distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
                        scaleStart = scaleCurrent;
                        mLastDist = distance;
                        vTranslateStart.set(vTranslate.x, vTranslate.y);
                        vCenterStart.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    } else {
                        maxTouchCount = 0;
                    }
                    handler.removeMessages(MESSAGE_LONG_CLICK);
                } else if (!isQuickScaling) {
                    vTranslateStart.set(vTranslate.x, vTranslate.y);
                    vCenterStart.set(event.getX(), event.getY());
                    // Start one-finger gesture
                    // perform long click
                    handler.sendEmptyMessageDelayed(MESSAGE_LONG_CLICK, SNAP_BACK_ANIMATION_DURATION);
                }

                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                isActionDown = false;
                if (mCurrentDownEvent == null) {
                    return false;
                }
                // A cancelled touch still springs back from overshoot and reports its
                // displacement, but returns false.
                dealWithZoom();
                mOnGestureCallBackListener.onBrowseViewUp(event.getRawX() - mCurrentDownEvent.getRawX(),
                    event.getRawY() - mCurrentDownEvent.getRawY());
                return false;
            }
            default: {
                return false;
            }
        }
        return false;
    }

    /**
     * The block guarded by mIsReadySent runs once per ready cycle. It computes the limits,
     * restores the saved fill mode (fill-short wins when both flags are set because it is checked
     * last), starts a fresh image at fill-short, builds the damping curves and restores the saved
     * vertical offset.
     */
    private void preDraw() {
        if (!mIsReadySent) {
            updateScaleMinAndMax();
            if (mIsWasFillLong) {
                scaleCurrent = mScaleFillLong;
            }
            if (mIsWasFillShort) {
                scaleCurrent = mScaleFillShort;
            }
            if (scaleCurrent == 0) {
                scaleCurrent = mScaleFillShort;
            }
            mMaxCurveRate = AnimatorUtils.getDynamicCurveRate(mScaleMaxExtra - mScaleMax);
            mMinCurveRate = AnimatorUtils.getDynamicCurveRate(mScaleMin - mScaleMinExtra);
            if (mIsFillTop) {
                updateTranslate();
            }
        }
        if (mPendingCenter != null && pendingScale != null) {
            scaleCurrent = pendingScale;
            if (vTranslate == null) {
                vTranslate = new PointF();
            }
            // Puts the pending source point at the view center: x = W/2 - scale * sx. Example: W
            // 1000, scale 0.5 and sx 800 give 100. A strict clamp follows.
            vTranslate.x = (getWidth() / 2.0F) - (scaleCurrent * mPendingCenter.x);
            vTranslate.y = (getHeight() / 2.0F) - (scaleCurrent * mPendingCenter.y);
            mPendingCenter = null;
            pendingScale = null;
            fitToBounds(true);
        }
        // A loose clamp runs on every draw. If no translation exists yet, it creates one with the
        // image centered at the current scale.
        fitToBounds(false);
    }

    /**
     * Sets whether this view's parent should intercept its touch events.
     */
    private void requestDisallowInterceptTouchEvent(boolean isDisable) {
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(isDisable);
        }
    }

    /**
     * Height of the image as displayed, with the sides swapped for 90 and 270 degree rotations.
     * sWidth does the same for width.
     */
    private int sHeight() {
        int rotation = getRequiredRotation();
        if (rotation == 90 || rotation == 270) {
            return mImageWidth;
        } else {
            return mImageHeight;
        }
    }

    private int sWidth() {
        int rotation = getRequiredRotation();
        if (rotation == 90 || rotation == 270) {
            return mImageHeight;
        } else {
            return mImageWidth;
        }
    }

    private void saveTranslateOffset() {
        if (vTranslate == null) {
            LensLogger.d(TAG, "saveTranslateOffset vTranslate is null.");
            return;
        }
        // If the image top lies inside the view, the translation is dropped so the next
        // fitToBounds centers the image again. Otherwise the top offset is stored as a fraction of
        // the scaled height: -300 at scale 0.5 with height 2000 gives -0.3.
        if (vTranslate.y > 0) {
            vTranslate = null;
            mIsFillTop = false;
            return;
        }
        mIsFillTop = true;
        LensLogger.d(TAG, "before translate y: " + vTranslate.y);
        mTranslateOffset.y = vTranslate.y / (scaleCurrent * sHeight());
    }

    private void setGestureDetector(Context context) {
        // detector handles double tap, fling, long press and confirmed single tap. singleDetector
        // handles single taps only and is used before any translation exists. Replacing them
        // discards whatever tracking state the old detectors held.
        detector = new GestureDetector(context, new CustomGestureDetector(context));
        singleDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                isDebug("singleDetector onSingleTapConfirmed enter", e);
                performClick();
                return true;
            }
        });
    }

    /**
     * Starts the spring back animation to the allowed scale range.
     */
    private void snapBackAnimation() {
        LensLogger.d(TAG, "snapBackAnimation begin");
        // Springs back to the nearest limit around the current center. EASE_SPRING_BACK is not
        // EASE_OUT_QUAD, so the frames between start and finish use the loose clamp.
        float targetScale = MathUtils.clamp(scaleCurrent, mScaleMin, mScaleMax);
        new AnimationBuilder(targetScale)
            .withEasing(EASE_SPRING_BACK)
            .withDuration(SNAP_BACK_ANIMATION_DURATION)
            .start();
        this.invalidate();
    }

    /**
     * Converts a source point to view coordinates.
     */
    @Nullable
    private PointF sourceToViewCoord(PointF sxy) {
        return sourceToViewCoord(sxy.x, sxy.y, new PointF());
    }

    /**
     * Convert source to view x coordinate.
     */
    private float sourceToViewX(float sx) {
        // Forward mapping is view = source * scale + translate; NaN is returned before any
        // translation exists.
        if (vTranslate == null) {
            return Float.NaN;
        }
        return (sx * scaleCurrent) + vTranslate.x;
    }

    /**
     * Convert source to view y coordinate.
     */
    private float sourceToViewY(float sy) {
        if (vTranslate == null) {
            return Float.NaN;
        }
        return (sy * scaleCurrent) + vTranslate.y;
    }

    /**
     * w and h are the scales at which the image matches the view's width and height, with the
     * notch offset added. Example: a 1080x2340 view and a 1000x1000 image give w = 1.08 and h =
     * 2.34, so fill-short is 1.08 and fill-long is 2.34.
     */
    private void updateScaleFillShortAndLong() {
        float w;
        float h;
        if (LayoutHelper.isPort(getContext())) {
            mNotchOffsetY = getNotchScreenOffset();
            mNotchOffsetX = 0;
            w = (getWidth() + mNotchOffsetX) * 1.0F / sWidth();
            h = (getHeight() + mNotchOffsetY) * 1.0F / sHeight();
        } else {
            mNotchOffsetY = 0;
            // if is land mode, need x offset to adjust center
            if (getContext() instanceof Activity &&
                NotchScreenManager.getInstance().getLeftCutOutSize((Activity) getContext()) != 0) {
                mNotchOffsetX = getNotchScreenOffset();
            } else {
                mNotchOffsetX = -getNotchScreenOffset();
            }
            w = (getWidth() + mNotchOffsetX) * 1.0F / sWidth();
            h = getHeight() * 1.0F / sHeight();
        }

        mScaleFillShort = Math.min(w, h);
        mScaleFillLong = Math.max(w, h);
        // When Utils.needCenterCrop reports true, fill-short is raised to fill-long, so the image
        // starts filling the view.
        if (Utils.needCenterCrop(sWidth(), sHeight(),
                getWidth() + mNotchOffsetX, getHeight() + mNotchOffsetY)) {
            mScaleFillShort = mScaleFillLong;
        }
        // Dividing by mThumbFactor expresses fill-long relative to the original item. At or above
        // 1:1, the custom double-tap scale is 1:1 original. Below it, calculateScale gives an
        // original-relative zoom, which is clamped between fill-long and 1 and converted back to a
        // bitmap scale.
        if (mScaleFillLong / mThumbFactor >= 1.0F) {
            // 使用1作为最大系数
            mScaleCustom = 1.0F * mThumbFactor;
        } else {
            mScaleCustom = MathUtils.clamp(calculateScale(mMediaItem.getWidth(), mMediaItem.getHeight()),
                    mScaleFillLong / mThumbFactor, 1.0F);
            // 双指放大时使用用原图的大小系数
            mScaleCustom = mScaleCustom * mThumbFactor;
        }
    }

    private void updateScaleMinAndMax() {
        // Ratio of the item's size to the bitmap's. Example: item 4000x3000 and bitmap 1000x750
        // give 4. preDraw calls this only after checkReady has seen positive image sizes, so these
        // divisions are never by zero.
        mThumbFactor = Math.min(
            mMediaItem.getWidth() / ((float) mImageWidth),
            mMediaItem.getHeight() / ((float) mImageHeight));
        mScaleMin = getMinimalScale();

        // Runs before getMaximalScale, which reads mScaleFillLong and mThumbFactor.
        updateScaleFillShortAndLong();

        mScaleMax = getMaximalScale();
        LensLogger.d(TAG, "mScaleMax: " + mScaleMax);
        mScaleMinExtra = SCALE_THRESHOLD * mScaleMin;
        mScaleMaxExtra = getScaleMaxExtra();
    }

    private void updateThumb(Bitmap bmp) {
        // A live bitmap is loaded as a direct show on the main thread, and a recycled one is
        // cleared. With no bitmap yet, a receiver is registered that calls this method again with
        // the delivered bitmap.
        if (bmp != null) {
            LensLogger.d(TAG, "use direct show as thumb ");
            if (bmp.isRecycled()) {
                LensLogger.d(TAG, "direct show is recycled, will be clear");
                mDirectShow.setBitmap(null);
            } else {
                HandlerThreadUtil
                        .runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                onImageLoaded(new BitmapScreenNail(bmp), true);
                            }
                        });
            }
        } else {
            mDirectShow.setReceiver(bitmap -> updateThumb(bitmap));
        }
    }

    private void updateTranslate() {
        if (vTranslate == null) {
            LensLogger.d(TAG, "updateTranslate vTranslate is null.");
            return;
        }
        // Applies the new configuration's limits, then converts the stored fraction back into
        // pixels: -0.3 at scale 0.4 with height 2000 gives -240.
        scaleCurrent = limitedScale(scaleCurrent);
        int viewTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        float tempTranslateY = mTranslateOffset.y * scaleCurrent * sHeight();
        LensLogger.d(TAG, "before tempTranslateY: " + tempTranslateY);
        // A short image is centered vertically in the padded area. If the stored offset would lift
        // the image's bottom above the view's bottom, the bottom is pinned instead; otherwise the
        // top position is kept. Horizontal position is always recentered.
        if (sHeight() * scaleCurrent < getHeight()) {
            tempTranslateY = viewTop - (sHeight() * scaleCurrent) / HALF_OFF_F;
        } else if (getHeight() - tempTranslateY > sHeight() * scaleCurrent) {
            tempTranslateY = getHeight() - sHeight() * scaleCurrent;
        } else {
            LensLogger.d(TAG, "maintain the top position.");
        }
        LensLogger.d(TAG, "after tempTranslateY: " + tempTranslateY);
        vTranslate.y = tempTranslateY;
        // Translate center point
        int viewCenterX = getPaddingLeft() + (getWidth() - getPaddingRight() - getPaddingLeft()) / 2;
        vTranslate.x = viewCenterX - sWidth() / HALF_OFF_F * scaleCurrent;
        LensLogger.d(TAG, "after translate: " + vTranslate);
    }

    private void useDirectShow() {
        if (mMediaItem == null) {
            return;
        }
        if (mDirectShow == null) {
            return;
        }
        Uri uri = mMediaItem.getCurrentUri();
        Uri directShowUri = mDirectShow.getUri();
        // The direct-show bitmap is used only when its URI equals the current item's URI.
        if (uri == null || directShowUri == null) {
            return;
        }
        if (!uri.equals(directShowUri)) {
            return;
        }
        updateThumb(mDirectShow.getBitmap());
    }

    /**
     * vTransForSCenter 定义
     * 将以缩放比为scenter的点变换到View中心点所需要移动的点
     *
     * @return the translation that moves the source center to the view center
     */
    @NonNull
    private PointF vTranslateForSCenter(float sCenterX, float sCenterY, float scale) {
        // Places the source point at the padded view center and then clamps strictly. Example: a
        // view center x of 540, source x 1000 and scale 0.5 give 40 before clamping. The returned
        // point is the shared satTemp translation.
        int viewCenterX = getPaddingLeft() + (getWidth() - getPaddingRight() - getPaddingLeft()) / 2;
        int viewCenterY = getPaddingTop() + (getHeight() - getPaddingBottom() - getPaddingTop()) / 2;
        if (satTemp == null) {
            satTemp = new ScaleAndTranslate(0, new PointF(0, 0));
        }
        satTemp.scale = scale;
        satTemp.vTranslate.set(viewCenterX - (sCenterX * scale), viewCenterY - (sCenterY * scale));
        fitToBounds(true, satTemp);
        return satTemp.vTranslate;
    }

    @Nullable
    private PointF viewToSourceCoord(PointF vxy) {
        if (vxy == null) {
            LensLogger.e(TAG, "error PointF is null");
            return null;
        }
        return viewToSourceCoord(vxy.x, vxy.y, new PointF());
    }

    @Nullable
    private PointF viewToSourceCoord(float vx, float vy) {
        return viewToSourceCoord(vx, vy, new PointF());
    }

    /**
     * 将一个以View为坐标体系的点转换为其在源坐标系中的点
     *
     * @return PointF VtoS point value null if image view not layout
     * @param vx view x
     * @param vy view y
     * @param sTarget point receiving the result
     */
    @Nullable
    private PointF viewToSourceCoord(float vx, float vy, PointF sTarget) {
        // Inverse of the forward mapping: source = (view - translate) / scale. Null is returned
        // before any translation exists.
        if (vTranslate == null || sTarget == null) {
            return null;
        }
        float sx = (vx - vTranslate.x) / scaleCurrent;
        float sy = (vy - vTranslate.y) / scaleCurrent;
        sTarget.set(sx, sy);
        return sTarget;
    }

    @UiThread
    public void addDrawFrameLister(DrawFrameListener mDrawFrameLister) {
        this.mDrawFrameListeners.add(mDrawFrameLister);
    }

    /**
     * Scale relative to the fit scale, never below 1. Example: min 0.27 and current 0.54 give 2.
     * While mScaleMin is 0, the previous scaleValue is returned unchanged.
     */
    public float calculateScale() {
        float curScale = getScale();
        if (curScale < mScaleMin) {
            curScale = mScaleMin;
        }
        // 当最小比例不为0时，才计算稀疏.
        if (mScaleMin != 0) {
            scaleValue = curScale / mScaleMin;
        }
        return scaleValue;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public void doubleTapZoom(PointF sCenter) {
        // Non-interruptible 300 ms animation to the next target in the double-tap cycle. start
        // clamps the target to [min, max] and moves the center within the pan limits.
        float finalScale = getDoubleTapTargetScale();
        new AnimationBuilder(finalScale, sCenter)
                .withInterruptible(false)
                .withDuration(300)
                .start();
        invalidate();
    }

    @NonNull
    public Rect getBitmapRenderRect() {
        Rect mRect = new Rect();
        // Uses the translation as the top-left. The render sizes are unrotated, so for 90 and 270
        // degrees they are swapped to match the rotated on-screen box. All values are truncated to
        // int.
        float left = getTranslate() == null ? 0 : getTranslate().x;
        float top = getTranslate() == null ? 0 : getTranslate().y;
        mRect.top = (int) top;
        mRect.left = (int) left;

        float height;
        float width;
        if ((getRequiredRotation() == 90) || (getRequiredRotation() == 270)) {
            height = getRenderWidth();
            width = getRenderHeight();
        } else {
            height = getRenderHeight();
            width = getRenderWidth();
        }
        mRect.bottom = (int) (mRect.top + height);
        mRect.right = (int) (mRect.left + width);
        return mRect;
    }

    /**
     * 返回当前中心的源坐标系中的点值
     *
     * @return PointF center
     */
    @Nullable
    public final PointF getCenter() {
        // Source point at the unpadded view center, or null before any translation exists.
        return viewToSourceCoord(getWidth() / 2, getHeight() / 2);
    }

    public float getDoubleTapTargetScale() {
        // Cycles between fill-short, fill-long and the custom scale. Example: short 1.08, long
        // 2.34 and custom 4 go short to long, long to 4, and 4 back to short. When short and long
        // match and custom is not larger than long, the target is short * 1.333.
        if (isAlmostEqual(scaleCurrent, mScaleFillShort)) {
            // 短边填充与长边填充相同时
            if (isAlmostEqual(mScaleFillShort, mScaleFillLong)) {
                // 自定义的系数不大于长边填充时，按额外系数放大
                if (mScaleCustom < mScaleFillLong || isAlmostEqual(mScaleFillLong, mScaleCustom)) {
                    return (mScaleFillShort * EXTRA_SCALE);
                } else {
                    return mScaleCustom;
                }
            }
            return mScaleFillLong;
        } else { // 如果当前图片不是短边填充
            if (isAlmostEqual(scaleCurrent, mScaleFillLong)) { // 如果当前是长边填充
                if (isAlmostEqual(mScaleFillLong, mScaleCustom)) { // 如果当前的长边填充和自定义的是同一大小
                    return mScaleFillShort;
                }
                return mScaleCustom;
            } else {
                return mScaleFillShort;
            }
        }
    }

    public String getMagicTextSessionId() {
        return mMagicTextSessionId;
    }

    public final float getRenderHeight() {
        if (mScreenNail != null) {
            // Unrotated bitmap height times the current scale; 0 before any image is loaded.
            return (mScreenNail.getHeight()) * scaleCurrent;
        }
        return 0;
    }

    public final float getRenderWidth() {
        if (mScreenNail != null) {
            return (mScreenNail.getWidth()) * scaleCurrent;
        }
        return 0;
    }

    @AnyThread
    public int getRequiredRotation() {
        return mRotation;
    }

    /**
     * 获得当前的缩放比例
     * important: mScaleMax 和 mScaleMaxExtra的概念需要区分；
     * <p>
     * 当前图片的缩放比例
     *
     * @return float scale,1.0 means 1:1 pixels
     */
    public final float getScale() {
        return scaleCurrent;
    }

    @NonNull
    public Rect getTargetRect() {
        Rect mRect = new Rect();
        getLocalVisibleRect(mRect);
        return mRect;
    }

    public PointF getTranslate() {
        return vTranslate;
    }

    public boolean isCenter() {
        // The image counts as centered when its middle is within 6 px of the unpadded view center
        // on both axes; with no translation it does not count.
        if (vTranslate == null) {
            return false;
        }
        // 偏移上的threshold, 带缩放平移后的效果
        float threshold = 6f;
        float x = (vTranslate.x) + sWidth() * scaleCurrent / 2f;
        float y = (vTranslate.y) + sHeight() * scaleCurrent / 2f;
        return Math.abs(x - getWidth() / 2f) < threshold && Math.abs(y - getHeight() / 2f) < threshold;
    }

    public final boolean isReady() {
        return mIsReadySent;
    }

    public boolean isTouching() {
        return mIsTouching;
    }

    public boolean isZoomEnabled() {
        return isZoomEnabled;
    }

    public boolean isZoomIn() {
        // The image counts as zoomed in when the scale is more than 0.02 above fill-short.
        return !isFillShortScale() && scaleCurrent > mScaleFillShort;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only stores state here. The recalculation happens on the next ready draw, through
        // checkReady and preDraw.
        refreshConfiguration();
    }

    @Override
    public void onDetachedFromWindow() {
        LensLogger.d(TAG, "onDetachedFromWindow ");
        super.onDetachedFromWindow();
        // Releases the stored down event. The session id is cleared before the session is
        // destroyed.
        if (mCurrentDownEvent != null) {
            mCurrentDownEvent.recycle();
            mCurrentDownEvent = null;
        }
        if (mMagicTextEngine != null) {
            String sessionId = getMagicTextSessionId();
            mMagicTextSessionId = null;
            mMagicTextEngine.destroySession(sessionId);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        createPaints();

        // Nothing is drawn until the view size, the image size and a screen nail are all present.
        if (!checkReady()) {
            LensLogger.e(TAG, "not ready. no draw");
            return;
        }
        canvas.save();
        preDraw();

        // Animations without a start focus (started before any translation existed) are not
        // advanced. The scale eases from start to end, and the focus point moves from where the
        // target source point was on screen toward the view center.
        if (anim != null && anim.vFocusStart != null) {
            if (vTranslateBefore == null) {
                vTranslateBefore = new PointF(0, 0);
            }
            vTranslateBefore.set(vTranslate);

            long scaleElapsed = System.currentTimeMillis() - anim.time;
            final boolean finished = scaleElapsed > anim.duration;
            scaleElapsed = Math.min(scaleElapsed, anim.duration);
            scaleCurrent = (float) (ease(scaleElapsed, anim.scaleStart, anim.scaleEnd - anim.scaleStart,
                anim.duration));

            // Apply required animation to the focal point
            float vFocusNowX = (float) (ease(scaleElapsed, anim.vFocusStart.x,
                anim.vFocusEnd.x - anim.vFocusStart.x, anim.duration));
            float vFocusNowY = (float) (ease(scaleElapsed, anim.vFocusStart.y,
                anim.vFocusEnd.y - anim.vFocusStart.y, anim.duration));
            // Find out where the focal point is at this scale and adjust its position to follow the animation
            // path
            vTranslate.x -= sourceToViewX(anim.centerEnd.x) - vFocusNowX;
            vTranslate.y -= sourceToViewY(anim.centerEnd.y) - vFocusNowY;

            // For translate anims, showing the image non-centered is never allowed, for scaling anims it is
            // during the animation
            fitToBounds(finished || (Math.abs(anim.scaleStart - anim.scaleEnd) < 0.00000001)
                    || anim.easing == EASE_OUT_QUAD);
            if (finished) {
                LensLogger.d(TAG, "snapBackAnimation end");
                anim = null;
            }
            // Schedules the next frame while the animation runs.
            invalidate();
        }

        if (canDrawScreenNail()) {
            drawScreenNail(canvas);
        }

        executeOnDrawFrame(canvas);
    }

    /**
     * Determines image size based on the number of source pixels and the zoom level. This
     * will be called by the implementing framework.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Any mode other than EXACTLY counts as wrapped. With both sides wrapped the view takes
        // the image's rotated pixel size; with one side wrapped it keeps the aspect ratio.
        // Example: an exact width of 1080 and a 4000x3000 image give a height of 810.
        boolean isWidthWrappered = widthMode != MeasureSpec.EXACTLY;
        boolean isHeightWrappered = heightMode != MeasureSpec.EXACTLY;
        if (mImageWidth > 0 && mImageHeight > 0) {
            if (isWidthWrappered && isHeightWrappered) {
                widthSize = sWidth();
                heightSize = sHeight();
            } else {
                if (isHeightWrappered) {
                    heightSize = (int) ((double) sHeight() / ((double) sWidth()) * widthSize);
                } else if (isWidthWrappered) {
                    widthSize = (int) ((double) sWidth() / ((double) sHeight()) * heightSize);
                }
            }
        }
        widthSize = Math.max(widthSize, getSuggestedMinimumWidth());
        heightSize = Math.max(heightSize, getSuggestedMinimumHeight());
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        isDebug("onSizeChanged %dx%d -> %dx%d", oldw, oldh, w, h);
        // Once ready, remembers the source point currently at the view center and the current
        // scale, and stops any animation, so the next preDraw keeps that point centered at the new
        // size.
        PointF sourceCenter = getCenter();
        if (mIsReadySent && sourceCenter != null) {
            anim = null;
            pendingScale = scaleCurrent;
            mPendingCenter = sourceCenter;
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // 魔法文字引擎对触摸事件进行消费时返回true,不再向下处理
        if (mMagicTextEngine != null && mIsNeedMagicText) {
            mMagicTextEngine.handleOnTouchEvent(mMagicTextSessionId, event);
            if (mMagicTextEngine.isNeedInterruption(mMagicTextSessionId, event)) {
                return true;
            }
        }
        LensLogger.d(TAG, "onTouchEvent event is " + event.toString());
        float positionX = event.getX();
        float positionY = event.getY();
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        // Invalid coordinates are logged. Among such events only moves are dropped; downs and ups
        // continue so the gesture state can still end.
        if (MathUtil.isInValid(positionX) || MathUtil.isInValid(positionY)
            || MathUtil.isInValid(rawX) || MathUtil.isInValid(rawY)) {
            int action = event.getAction();
            LensLogger.d(TAG, String.format(Locale.ENGLISH,
                "invalid event:%s positionX:%s, positionY:%s, rawX:%s, rawY:%s",
                MotionEvent.actionToString(action),
                positionX, positionY, rawX, rawY));
            if (action == MotionEvent.ACTION_MOVE) {
                return false;
            }
        }
        checkTouchingState(event);
        // A non-interruptible animation keeps the parent from intercepting and swallows every
        // touch. Any other animation is dropped.
        if (anim != null && !anim.interruptible) {
            requestDisallowInterceptTouchEvent(true);
            LensLogger.d(TAG, "now is in animation, ignore all touch events.");
            return true;
        } else {
            anim = null;
        }

        // Before any translation exists, only single taps are recognized.
        if (vTranslate == null) {
            if (singleDetector != null) {
                singleDetector.onTouchEvent(event);
            }
            return true;
        }

        if (!isQuickScaling) {
            // When the detector consumes an event, for example a fling that started an animation,
            // the zoom and pan state is cleared and internal handling is skipped.
            if (detector == null || detector.onTouchEvent(event)) {
                isZooming = false;
                isPanning = false;
                maxTouchCount = 0;
                return true;
            }
        }
        onTouchEventCreateNewPoint();
        boolean handled = onTouchEventInternal(event);
        // Unhandled events go to View's own handling, and false is returned only if that also
        // declines.
        if (!handled && !super.onTouchEvent(event)) {
            return false;
        }
        return true;
    }

    public void recycle() {
        // 1. 回收图片资源
        reset(true);
        // 2. 图片显示对象相关资源回收
        mBitmapPaint = null;
    }

    public void refreshConfiguration() {
        // mIsReadySent is cleared first so preDraw recomputes the limits. The offset and fill
        // flags are captured now, while scale, height and limits still belong to the old
        // configuration.
        mIsReadySent = false;
        saveTranslateOffset();
        mIsWasFillShort = isFillShortScale();
        mIsWasFillLong = isFillLongScale();
    }

    @UiThread
    public void removeDrawFrameListener(DrawFrameListener mDrawFrameLister) {
        this.mDrawFrameListeners.remove(mDrawFrameLister);
    }

    /**
     * Reset all image properties to default values.
     */
    public final void reset(boolean isClearImage) {
        // Clears scale, translation, gesture state and any animation. pendingScale becomes 0, but
        // with mPendingCenter null the pending step in preDraw is skipped. With isClearImage false
        // the current nail and its size are kept.
        scaleCurrent = 0.0f;
        scaleStart = 0.0f;
        vTranslate = null;
        vTranslateStart = null;
        vTranslateBefore = null;
        pendingScale = 0.0f;
        mPendingCenter = null;
        isZooming = false;
        isPanning = false;
        isQuickScaling = false;
        maxTouchCount = 0;
        vCenterStart = null;
        mLastDist = 0f;
        quickScaleLastDistance = 0f;
        isQuickScaleMoved = false;
        quickScaleSCenter = null;
        quickScaleVLastPoint = null;
        quickScaleVStart = null;
        anim = null;
        satTemp = null;
        mIsReadySent = false;
        mIsLongImageCorrected = false;
        if (isClearImage) {
            mImageWidth = 0;
            mImageHeight = 0;
            mScreenNail = null;
            // Synchronized with onImageLoaded so the direct-show flag is not cleared in the middle
            // of a load.
            synchronized (this) {
                mIsDirectShowIsReady = null;
            }
        }
        setGestureDetector(getContext());
    }

    public void setActive(boolean isActive) {
        // Repeated calls with the same value do nothing.
        if (mIsActive == isActive) {
            return;
        }
        mIsActive = isActive;
        LensLogger.d(TAG, ("setCurrent " + isActive) + " @" + this);
        requestLayout();
    }

    /**
     * Direct show
     *
     * @param info direct show info
     */
    public void setDirectShowInfo(DirectShowInfo info) {
        // A null info is ignored and the previous direct-show info is kept.
        if (info == null) {
            return;
        }
        mDirectShow = info;
        useDirectShow();
    }

    public void setIsNeedMagicText(boolean isNeedMagicText) {
        mIsNeedMagicText = isNeedMagicText;
    }

    public void setMagicTextEngine(ImagictextComp magicTextComp) {
        mMagicTextEngine = magicTextComp;
    }

    public void setMagicTextSessionId(String sessionId) {
        mMagicTextSessionId = sessionId;
    }

    public void setMediaItem(MediaItem mediaItem) {
        // isNewImage is computed against the old item's values before they are overwritten below.
        boolean isNewImage = isNewImage(getContext(), mediaItem);
        LensLogger.d(TAG, "isNewImage: " + isNewImage);
        if (isNewImage) {
            // The image is cleared only when the item object differs. The same object with a new
            // size, rotation, update time or filter keeps its current bitmap until a new one
            // loads.
            reset(mMediaItem != mediaItem);
        }
        mMediaItem = mediaItem;
        if (mMediaItem != null) {
            mRotation = mMediaItem.getRotation(getContext());
            mImgUpdateTime = mMediaItem.getImgUpdateTime();
            mFilterType = mMediaItem.getFilterType(getContext());
            mItemWidth = mMediaItem.getWidth();
            mItemHeight = mMediaItem.getHeight();
        }
        if (mMediaItem != null) {
            // reset方法会释放掉direct show图片，需要先调用reset
            if (isNewImage || mScreenNail == null) {
                useDirectShow();
            }
        }
        invalidate();
    }

    public void setOnGestureCallBackListener(OnGestureCallBackListener onGestureCallBackListener) {
        this.mOnGestureCallBackListener = onGestureCallBackListener;
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener onKeyLongPressListener) {
        this.onLongClickListener = onKeyLongPressListener;
    }

    /**
     * 100 ms non-interruptible return to the fit-short scale around the current center; nothing
     * happens before any translation exists.
     */
    public void setToFillShort() {
        PointF sourceCenter = getCenter();
        if (sourceCenter != null) {
            new AnimationBuilder(mScaleFillShort, sourceCenter).withInterruptible(false).withDuration(100).start();
        }
    }

    public void setZoomable(boolean zoomable) {
        this.isZoomEnabled = zoomable;
    }

    private float calculateScale(int imageWidth, int imageHeight) {
        // Compares the original image's short side with the screen's short side s. Example with s
        // = 1080: a short side of 540 or less gives 2; 1000 gives 1080 * 5 / 6000 + 0.33333334 ≈
        // 1.233; 3000 or more gives 0.5 + 540 / 3000 = 0.68.
        float screenWidthAndHeight = Math.min(DoScanUtils.getWidthPixels(), DoScanUtils.getHeightPixels());
        float minImg = Math.min(imageWidth, imageHeight);

        if (minImg <= (screenWidthAndHeight / HALF_OFF_F)) {
            return HALF_OFF_F;
        }
        if (minImg < (HALF_OFF_F * screenWidthAndHeight)) {
            return screenWidthAndHeight * 5.0F / (minImg * 6.0F) + 0.33333334F;
        }
        return 0.5F + screenWidthAndHeight * 0.5F / minImg;
    }

    /**
     * Converts source coordinates to view coordinates. Returns null if the translation is not ready.
     */
    @Nullable
    private PointF sourceToViewCoord(float sx, float sy, @NonNull PointF vTarget) {
        if (vTranslate == null) {
            return null;
        }
        vTarget.set(sourceToViewX(sx), sourceToViewY(sy));
        return vTarget;
    }

    /**
     * Adjusts the current scale and translation to the bounds; an image without translation yet is centered.
     */
    private void fitToBounds(boolean center) {
        // Copies the current scale and translation into satTemp, clamps them and copies them back.
        // On first use the image is then centered at the clamped scale, which uses satTemp again
        // only after its values were copied out.
        boolean isInit = false;
        if (vTranslate == null) {
            vTranslate = new PointF(0, 0);
            isInit = true;
        }
        if (satTemp == null) {
            satTemp = new ScaleAndTranslate(0, new PointF(0, 0));
        }
        satTemp.scale = scaleCurrent;
        satTemp.vTranslate.set(vTranslate);
        fitToBounds(center, satTemp);
        scaleCurrent = satTemp.scale;
        vTranslate.set(satTemp.vTranslate);
        if (isInit) {
            vTranslate.set(vTranslateForSCenter(sWidth() / 2.0f, sHeight() / 2.0f, scaleCurrent));
        }
    }

    /**
     * Builds an animation toward a target scale and source center, by default 500 ms,
     * interruptible, with default easing and a pan-limited center. start clamps the scale to
     * [mScaleMin, mScaleMax], not to the overshoot bands.
     */
    public final class AnimationBuilder {
        private final float targetScale;
        private final PointF targetSCenter;
        private long duration = 500;
        private boolean interruptible = true;
        private int easing = EASE_IN_OUT_QUAD;
        private boolean panLimited = true;

        /**
         * Keeps the current scale; onFling uses this to pan only.
         */
        private AnimationBuilder(PointF sCenter) {
            this(scaleCurrent, sCenter);
        }

        /**
         * Uses the source point at the view center as the target, so only the scale changes.
         */
        private AnimationBuilder(float scale) {
            this(scale, getCenter());
        }

        private AnimationBuilder(float scale, PointF sCenter) {
            this.targetScale = scale;
            this.targetSCenter = sCenter;
        }

        /**
         * Only for internal use. When set to true, the animation proceeds towards the actual end point - the nearest
         * point to the center allowed by pan limits. When false, animation is in the direction of the passed scale
         * and center.
         */
        @NonNull
        private AnimationBuilder withPanLimited(boolean panLimited) {
            this.panLimited = panLimited;
            return this;
        }

        public void start() {
            float targetScale = MathUtils.clamp(this.targetScale, mScaleMin, mScaleMax);
            // When pan-limited, the center is moved to the nearest point that strict bounds allow.
            // Fling turns this off and leaves limiting to the clamps run on each frame.
            PointF targetSCenter = panLimited
                    ? limitedSCenter(this.targetSCenter.x, this.targetSCenter.y, targetScale, new PointF())
                    : this.targetSCenter;
            anim = new Anim();
            anim.scaleStart = scaleCurrent;
            anim.scaleEnd = targetScale;
            anim.centerEnd = targetSCenter;
            // The target's current view position, null when no translation exists yet.
            anim.vFocusStart = sourceToViewCoord(targetSCenter);
            int vxCenter = getPaddingLeft()
                    + (getWidth() - getPaddingRight() - getPaddingLeft()) / 2;
            int vyCenter = getPaddingTop()
                    + (getHeight() - getPaddingBottom() - getPaddingTop()) / 2;
            anim.vFocusEnd = new PointF(vxCenter, vyCenter);
            anim.duration = duration;
            anim.interruptible = interruptible;
            anim.easing = easing;
            anim.time = System.currentTimeMillis();

            // Start animating
            invalidate();
        }

        @NonNull
        public AnimationBuilder withDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Controls easing of the animation.
         *
         * @param easing easing
         * @return the builder to allow chaining
         */
        @NonNull
        public AnimationBuilder withEasing(int easing) {
            this.easing = easing;
            return this;
        }

        /**
         * When set to false, touch events are ignored until the animation is complete.
         *
         * @param interruptible interruptible
         * @return this builder for easy chaining
         */
        @NonNull
        public AnimationBuilder withInterruptible(boolean interruptible) {
            this.interruptible = interruptible;
            return this;
        }
    }

    /**
     * Animation state read by onDraw. start overwrites every field, so these defaults apply only
     * to an instance that start has not filled in.
     */
    public static class Anim {

        /**
         * duration 默认为300
         * interruptible设计动画过程中是否可以打断
         */
        private long duration = 300;
        private boolean interruptible = true;
        private int easing = EASE_IN_OUT_QUAD;

        // Scale start point
        private float scaleStart;
        private float scaleEnd;
        private long time = System.currentTimeMillis();

        // View start point
        private PointF vFocusStart;

        // View end point
        private PointF vFocusEnd;

        // Source center end point
        private PointF centerEnd;

        private Anim() {
        }
    }

    /**
     * A mutable scale and translation pair that fitToBounds clamps in place.
     */
    public static class ScaleAndTranslate {

        private final PointF vTranslate;
        private float scale;

        private ScaleAndTranslate(float scale, PointF vTranslate) {
            this.scale = scale;
            this.vTranslate = vTranslate;
        }
    }

    public class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {
        private Context mContext;

        public CustomGestureDetector(Context context) {
            this.mContext = context;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (e == null) {
                LensLogger.e(TAG, "error MotionEvent is null");
                return false;
            }
            isDebug("detector GestureDetector onDoubleTap, MotionEvent is ", e);
            if (isZoomEnabled() && mIsReadySent && vTranslate != null) {
                isDebug("detector GestureDetector onDoubleTap setGestureDetector.");
                detector.setIsLongpressEnabled(false);
                setGestureDetector(mContext);
                vCenterStart = new PointF(e.getX(), e.getY());
                vTranslateStart = new PointF(vTranslate.x, vTranslate.y);
                scaleStart = scaleCurrent;
                isQuickScaling = true;
                isZooming = true;
                quickScaleLastDistance = -1f;
                quickScaleSCenter = viewToSourceCoord(vCenterStart);
                quickScaleVStart = new PointF(e.getX(), e.getY());
                if (quickScaleSCenter != null) {
                    quickScaleVLastPoint = new PointF(quickScaleSCenter.x, quickScaleSCenter.y);
                }
                isQuickScaleMoved = false;
                return false;
            }
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onFling(@Nullable MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!mIsConsumeScrolloved && mIsReadySent && vTranslate != null && (e1 != null && e2 != null)) {
                // Requires more than 50 px of travel on at least one axis and more than 500 px/s
                // of speed on at least one axis, outside a zoom and a claimed vertical drag.
                if ((Math.abs(e1.getX() - e2.getX()) > TRANSLATE_THRESHOLD
                        || Math.abs(e1.getY() - e2.getY()) > TRANSLATE_THRESHOLD)
                        && (Math.abs(velocityX) > TRANSLATE_VELOCITY_THRESHOLD
                        || Math.abs(velocityY) > TRANSLATE_VELOCITY_THRESHOLD)) {
                    if (!isZooming) {
                        // The fling curves, with friction 3, give the distance the image would
                        // coast. The source point that would then sit at the view center becomes
                        // the target of a pan animation at the current scale, with fling easing
                        // and no pan limits.
                        Fling<FlingCurve> xFling = new FlingCurve(velocityX, TRANSLATE_FRICTION);
                        Fling<FlingCurve> yFling = new FlingCurve(velocityY, TRANSLATE_FRICTION);
                        // 按惯性偏移计算平移终点
                        PointF finishVTranslate = new PointF(vTranslate.x + xFling.getOffset(),
                            vTranslate.y + yFling.getOffset());
                        float sCenterX = (getWidth() / 2f - finishVTranslate.x) / scaleCurrent;
                        float sCenterY = (getHeight() / 2f - finishVTranslate.y) / scaleCurrent;
                        new AnimationBuilder(new PointF(sCenterX, sCenterY)).withEasing(EASE_OUT_QUAD)
                            .withPanLimited(false).start();
                        return true;
                    }
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            isDebug("detector GestureDetector onLongPress, MotionEvent is ", e);
            // 长按触发拖动，回调传入bitmap对象
            if (mOnGestureCallBackListener != null && getContext() instanceof Activity
                && DragViewManager.isSupportDrag((Activity) getContext())
                && mScreenNail != null) {
                mOnGestureCallBackListener.startDragBigImage(PhotoBrowseView.this, mScreenNail.getBitmap());
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            isDebug("detector GestureDetector onSingleTapConfirmed setGestureDetector..., MotionEvent is ", e);
            // 只有非缩放时才触发点击
            if (!isZooming) {
                performClick();
            }
            return true;
        }
    }
}
