package com.hihonor.lens.common.view.drag;

import geometry.GeometryUtils;

import SYLELIA.ScreenUtil;
import SYLELIA.SdkVersionUtil;
import SYLELIA.DragShadowHelper;

import drag.DragCallback;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.lang.ref.WeakReference;

/**
 * Drag source that lifts a clipped part of a bitmap as a drag shadow; it scales the shadow down
 * once the pointer has moved a short way, and fades it on Android 14 and later.
 */
@SuppressLint("AppCompatCustomView")
public class DragImageView extends ImageView implements View.OnDragListener {
    private static final int ALPHA_ANIM_TIME = 250;
    /**
     * Distances are in pixels of the drag event coordinates and are measured from startPoint.
     * Android 14 and later uses the lower threshold.
     */
    private static final double MIN_DRAG_DISTANCE_14 = 5.0;
    private static final double MIN_DRAG_DISTANCE = 10.0;

    /**
     * Scale the shadow animates to once the drag moves, set by setClippedBitmap: 0.85 on Android
     * 14 and later, otherwise computeScale.
     */
    public float targetScale;
    /**
     * True from startDrag until the first move past the threshold, so the scale animation starts
     * only once per drag.
     */
    public boolean dragPending;
    public Point startPoint;
    public DragShadowHelper dragShadowHelper;
    public DragEvent lastDragEvent;

    public DragCallback dragCallBack;

    public DragAnimatorListener scaleListener;
    public DragAnimatorListener alphaListener;

    public Rect selectRectInScreen;

    /**
     * Instantiates a new Drag image view.
     *
     * @param context the context
     */
    public DragImageView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Drag image view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public DragImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Drag image view.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the def style attr
     */
    public DragImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Start drag for CharSequence types
     *
     * @param rootView the view that starts the drag
     * @param type the dragged text, also used as the clip label
     * @param startPoint Point for drag listener
     */
    public void startDrag(View rootView, String type, Point startPoint) {
        // With no drawable there is nothing to show as a shadow, so no drag starts.
        if (getDrawable() == null) {
            return;
        }
        ClipData.Item item = new ClipData.Item(type);
        String[] mimeTypes = {"text/plain"};
        ClipData dragData = new ClipData(type, mimeTypes, item);

        // A new shadow helper is built for each drag and starts out not animating. animateScale
        // turns animating on later.
        dragShadowHelper = new DragShadowHelper(this, startPoint, selectRectInScreen);
        dragShadowHelper.setAnimating(false);
        dragPending = true;
        this.startPoint = startPoint;

        // DRAG_FLAG_GLOBAL lets the drag leave this window, so other apps can receive the
        // plain-text clip.
        rootView.startDragAndDrop(dragData, dragShadowHelper, null, View.DRAG_FLAG_GLOBAL);
        rootView.setOnDragListener(this);
        // FLAG_IGNORE_GLOBAL_SETTING makes the long-press haptic fire even when the system haptic
        // setting is off.
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    /**
     * Animates the shadow alpha (0..255) from start to end over time ms. Listener type 1 means
     * alpha. Each call replaces alphaListener.
     */
    public final void animateAlpha(int time, int start, int end, DragCallback callback) {
        ValueAnimator shadowAnim = ValueAnimator.ofInt(start, end);
        alphaListener = new DragAnimatorListener(dragShadowHelper, callback, shadowAnim, 1);
        shadowAnim.addUpdateListener(alphaListener);
        shadowAnim.setDuration(time);
        shadowAnim.setInterpolator(new FastOutSlowInInterpolator());
        shadowAnim.start();
    }

    /*
     * Chooses the shadow scale from the size of the clip relative to the source bitmap.
     */
    public final float computeScale(RectF clip, Bitmap src) {
        // The clip size is truncated to whole pixels before converting to dp.
        int width = (int) clip.width();
        int height = (int) clip.height();
        int dpWidth = ScreenUtil.pxToDp(getContext(), width);
        int dpHeight = ScreenUtil.pxToDp(getContext(), height);
        int srcDpHeight = ScreenUtil.pxToDp(getContext(), src.getHeight());
        int srcDpWidth = ScreenUtil.pxToDp(getContext(), src.getWidth());

        // The largest share reached by either dimension picks the scale: 80% gives 0.25, 60% gives
        // 0.4, 30% gives 0.6. For example, a 120dp-wide clip of
        // a 400dp-wide bitmap returns 0.6. Smaller clips fall through to 1.0.
        if (dpHeight >= 0.8 * srcDpHeight || dpWidth >= 0.8 * srcDpWidth) {
            return 0.25F;
        } else if (dpHeight >= 0.6 * srcDpHeight || dpWidth >= 0.6 * srcDpWidth) {
            return 0.4F;
        } else if (dpHeight >= 0.3 * srcDpHeight || dpWidth >= 0.3 * srcDpWidth) {
            return 0.6F;
        }
        return 1.0F;
    }

    /**
     * Layout centered.
     *
     * @param dragRect The background frame of the drag image
     */
    public void layoutCentered(Rect dragRect) {
        if (dragRect == null) {
            return;
        }
        int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(measureSpec, measureSpec);

        // Lays the view out at twice dragRect's size around the same centre. For example,
        // (100,100,200,160) is 100x60 and becomes (50,70,250,190).
        int left = dragRect.left - dragRect.width() / 2;
        int top = dragRect.top - dragRect.height() / 2;
        int right = dragRect.right + dragRect.width() / 2;
        int bottom = dragRect.bottom + dragRect.height() / 2;

        layout(left, top, right, bottom);
        invalidate();
    }

    public final void animateScale(float end, DragCallback callback) {
        // Always starts at full size (1.0) and runs for 250 ms. Listener type 0 means scale.
        // Requires startDrag to have created dragShadowHelper.
        ValueAnimator shadowAnim = ValueAnimator.ofFloat(1.0f, end);
        dragShadowHelper.setAnimating(true);
        scaleListener = new DragAnimatorListener(dragShadowHelper, callback, shadowAnim, 0);
        shadowAnim.addUpdateListener(scaleListener);
        shadowAnim.setDuration(250);
        shadowAnim.setInterpolator(new FastOutSlowInInterpolator());
        shadowAnim.start();
    }

    /**
     * Places the view over the selected text: its bounds become the rect, in the coordinates of
     * its parent, so the drag starts where the text is.
     *
     * @param selectRect bounds of the selected text; null is ignored
     */
    public void setSelectRect(Rect selectRect) {
        if (selectRect == null) {
            return;
        }
        layout(selectRect.left, selectRect.top, selectRect.right, selectRect.bottom);
    }

    /**
     * set clipped Bitmap for drag image view.
     *
     * @param clip the clip area in bitmap
     * @param path the path for clip
     * @param src the origin bitmap
     */
    public void setClippedBitmap(RectF clip, Path path, Bitmap src) {
        // Any null argument leaves the current image and targetScale unchanged.
        if (clip == null || path == null || src == null) {
            return;
        }
        Paint paint = new Paint();
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        // Pixels outside the path stay transparent in the ARGB_8888 copy before the crop.
        canvas.clipPath(path);
        canvas.drawBitmap(src, 0.0F, 0.0F, paint);
        canvas.restore();
        // This changes the caller's RectF. The crop needs at least 1 px width and height after
        // truncation, otherwise createBitmap throws.
        clip.intersect(new RectF(0.0F, 0.0F, (float) src.getWidth(), (float) src.getHeight()));
        Bitmap clippedBitmap = Bitmap.createBitmap(bitmap, (int) clip.left, (int) clip.top, (int) clip.width(), (int) clip.height());
        bitmap.recycle();
        setImageBitmap(clippedBitmap);
        if (SdkVersionUtil.isAndroid14OrLater()) {
            targetScale = 0.85F;
        } else {
            targetScale = computeScale(clip, src);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Events arrive on the root view passed to startDrag, so the coordinates are in that
        // view's space.
        switch (event.getAction()) {
            // Returning true here is what keeps this listener receiving the later drag events. On
            // Android 14 and later the shadow fades in from 0 to 255 over 200 ms.
            case DragEvent.ACTION_DRAG_STARTED:
                lastDragEvent = event;
                if (dragCallBack != null) {
                    dragCallBack.onActionDragStarted();
                }
                if (SdkVersionUtil.isAndroid14OrLater()) {
                    animateAlpha(200, 0, 255, dragCallBack);
                }
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                Point currentPoint = new Point((int) event.getX(), (int) event.getY());
                double distance = GeometryUtils.distance(startPoint, currentPoint);
                double copyMinDragDistance = SdkVersionUtil.isAndroid14OrLater() ? MIN_DRAG_DISTANCE_14 : MIN_DRAG_DISTANCE;
                // dragPending makes this fire once. On Android 14 and later the alpha also eases
                // to 242 as the scale starts.
                if (distance > copyMinDragDistance && dragPending) {
                    dragPending = false;
                    animateScale(targetScale, dragCallBack);
                    if (SdkVersionUtil.isAndroid14OrLater()) {
                        animateAlpha(ALPHA_ANIM_TIME, 255, 242, dragCallBack);
                    }
                }
                return true;
            case DragEvent.ACTION_DROP:
                break;
            // Drops the per-drag state so the next startDrag begins fresh. Only the scale animator
            // is cancelled here.
            case DragEvent.ACTION_DRAG_ENDED:
                if (dragCallBack != null) {
                    dragCallBack.onActionDragEnded();
                    dragCallBack.onDragListenerSet(null);
                }
                if (dragShadowHelper != null) {
                    dragShadowHelper = null;
                }
                if (lastDragEvent != null) {
                    lastDragEvent = null;
                }
                if (scaleListener != null) {
                    scaleListener.cancelAnimation();
                    scaleListener = null;
                }
                return false;
            default:
                return false;
        }
        return false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * set DragCallback callback for drag action.
     *
     * @param callback the drag callback
     */
    public void setDragCallBack(DragCallback callback) {
        this.dragCallBack = callback;
    }

    /**
     * Set the bounding box of the preselected picture in the screen
     *
     * @param destRectInScreen rectangular frame of the selected area
     */
    public void setSelectRectInScreen(final Rect destRectInScreen) {
        this.selectRectInScreen = destRectInScreen;
    }

    /** The type Drag animator listener. */
    public static class DragAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        public int animType;

        /**
         * Weak references keep a running animator from holding the helper or callback alive. Once
         * they are collected, updates do nothing.
         */
        public WeakReference<ValueAnimator> animatorRef;

        public WeakReference<DragCallback> callbackRef;

        public WeakReference<DragShadowHelper> shadowHelperRef;

        /**
         * Instantiates a new Drag animator listener.
         *
         * @param dragShadowHelper The shadow creation helper class in the drag operation
         * @param dragCallback the drag callback
         * @param dragAnimator the drag animator
         * @param animType animType
         */
        public DragAnimatorListener(final DragShadowHelper dragShadowHelper, final DragCallback dragCallback, final ValueAnimator dragAnimator,
                             int animType) {
            this.shadowHelperRef = new WeakReference<>(dragShadowHelper);
            this.callbackRef = new WeakReference<>(dragCallback);
            this.animatorRef = new WeakReference<>(dragAnimator);
            this.animType = animType;
        }

        /**
         * Cancel animation.
         */
        public void cancelAnimation() {
            if (animatorRef.get() != null) {
                animatorRef.get().cancel();
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            switch (animType) {
                case 0:
                    float scale = 0.0F;
                    // A non-Float value falls back to scale 0. The alpha branch falls back to 255
                    // instead.
                    if (animation.getAnimatedValue() != null && animation.getAnimatedValue() instanceof Float) {
                        scale = (float) animation.getAnimatedValue();
                    }
                    if (shadowHelperRef.get() != null) {
                        shadowHelperRef.get().setScale(scale);
                    }
                    break;
                case 1:
                    int alpha = 255;
                    if (animation.getAnimatedValue() != null && animation.getAnimatedValue() instanceof Integer) {
                        alpha = (int) animation.getAnimatedValue();
                    }
                    if (shadowHelperRef.get() != null) {
                        shadowHelperRef.get().setAlpha(alpha);
                    }
                    break;
                case 2:
                    float translation = 0.0F;
                    if (animation.getAnimatedValue() != null && animation.getAnimatedValue() instanceof Float) {
                        translation = (float) animation.getAnimatedValue();
                    }
                    if (shadowHelperRef.get() != null) {
                        shadowHelperRef.get().setTranslation(translation);
                    }
                    break;
                default:
                    break;
            }
            // Called on every frame whatever animType is. It may pass null if the helper has been
            // collected.
            if (callbackRef.get() != null) {
                callbackRef.get().onDragShadowUpdate(shadowHelperRef.get());
            }
        }
    }
}
