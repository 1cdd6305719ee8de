/*
 * One-time guide for selecting text: given a run of points, it animates a highlight along them,
 * shows a tip bubble at the path's midpoint and ends with two hand images at the path's ends.
 * updateGuidePath builds the path and the hand matrices, then calls startGuideAnimation, which
 * measures the path, shows the bubble (loading the hand bitmap) and starts a two-second progress
 * animator. On each frame updateAnimatedPath cuts out the drawn segment and moves the leading dot.
 * When the animation ends, the guide key is stored as true in MMKV and onDraw switches from the
 * moving stroke and dot to the hand images. Dismissing the bubble removes the view from its
 * parent.
 */
package com.hihonor.lens.vision.widget.guide;

import app.mmkv.MmkvStore;

import bitmaputil.BitmapHelper;

import SYLELIA.ScreenUtil;
import SYLELIA.ThemeColorUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.magictext.IMagicUtilComp;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;

import java.util.List;

public class OcrSelectGuideView extends View {
    /**
     * Stored as true once the animation ends; this class only writes it.
     */
    public static String MAGIC_TEXT_GUIDE_KEY = "hi_touch_magic_text_guide_key";
    public static String STROKE_COLOR = "#66666666";
    public static String PATH_COLOR = "#33256FFF";

    /**
     * Runs from 0 to 1 over 2000 ms; its value is the fraction of pathLength that is drawn.
     */
    public ValueAnimator progressAnimator;

    public PathMeasure pathMeasure;
    public Paint fillPaint;
    public Paint strokePaint;
    public Paint pathPaint;
    public Paint bitmapPaint;
    public int dotRadius;
    public int handSize;
    public Bitmap handBitmap;

    public Matrix startMatrix;
    public Matrix endMatrix;

    public HnBubblePop guideBubble;
    /**
     * Position of the animated head; it starts at 0,0, which drawAnchorDot treats as not yet
     * placed.
     */
    public float[] anchorPos = {0, 0};
    /**
     * Set when the animator ends; it switches drawing from the stroke and dot to the two hand
     * bitmaps.
     */
    public boolean animationFinished;

    public Path guidePath;
    public Path animatedPath;
    public float pathLength;

    public OcrSelectGuideView(Context context) {
        this(context, null);
    }

    public OcrSelectGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcrSelectGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGuide();
    }

    /**
     * 判断是否可以绘制
     *
     * @param fromPoints 绘制点数组
     * @return true or false
     */
    public final boolean isSpanSufficient(@NonNull List<Point> fromPoints) {
        if (fromPoints == null || fromPoints.isEmpty()) {
            return false;
        }
        // Only the horizontal distance between the first and last point counts. Example at density
        // 3: 144 dp is 432 px, so points at x 100 and 600 differ by 500 and pass.
        return Math.abs(fromPoints.get(fromPoints.size() - 1).x - fromPoints.get(0).x) > ScreenUtil.dpToPx(getContext(), 144);
    }

    public final void initGuide() {
        guidePath = new Path();
        animatedPath = new Path();
        pathMeasure = new PathMeasure();

        guideBubble = new HnBubblePop(getContext(), 258);
        // Dismissing the bubble also takes this view out of its parent.
        guideBubble.setOnBubbleDismissListener(() -> removeFromParent());

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(ThemeColorUtil.getThemeColor(getContext(), android.R.attr.colorAccent));
        pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pathPaint.setColor(Color.parseColor(PATH_COLOR));
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(Color.parseColor(STROKE_COLOR));
        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        startMatrix = new Matrix();
        endMatrix = new Matrix();
        handSize = ScreenUtil.dpToPx(getContext(), 20.0f);
        dotRadius = ScreenUtil.dpToPx(getContext(), 12.0f);
        progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        progressAnimator.setDuration(2000);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after cancel(), so a cancelled guide is
                // recorded as shown too.
                MmkvStore.putBoolean(getContext(), MAGIC_TEXT_GUIDE_KEY, Boolean.TRUE);
                animationFinished = true;
                invalidate();
            }
        });
        progressAnimator.addUpdateListener(animation -> updateAnimatedPath(animation));
    }

    public final void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Removes itself and dismisses the bubble only while attached to a ViewGroup; a view with
        // no such parent keeps its bubble.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            dismissBubble();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        drawGuide(canvas);
        drawAnchorDot(canvas);
    }

    public final void drawGuide(Canvas canvas) {
        // The thin path is drawn in every state; the wide round-capped stroke goes on top only
        // while animating, and the hands replace it once the animation has finished.
        canvas.drawPath(animatedPath, pathPaint);

        if (animationFinished) {
            if (startMatrix != null && endMatrix != null && handBitmap != null) {
                canvas.drawBitmap(handBitmap, startMatrix, bitmapPaint);
                canvas.drawBitmap(handBitmap, endMatrix, bitmapPaint);
            }
            return;
        }
        canvas.drawPath(animatedPath, strokePaint);
    }

    public final void drawAnchorDot(Canvas canvas) {
        // Both coordinates must be positive, so the dot is hidden before the first frame and also
        // when the head lies on the view's left or top edge.
        if (!animationFinished && anchorPos[0] > 0 && anchorPos[1] > 0) {
            canvas.drawCircle(anchorPos[0], anchorPos[1], dotRadius, fillPaint);
        }
    }

    /**
     * 更新引导路径
     *
     * @param fromPoints  引导点数组
     * @param strokeWidth 笔画宽度
     * @param right       边界大小
     */
    public void updateGuidePath(@NonNull List<Point> fromPoints,
                                float strokeWidth, int right) {
        // Too few points, or too short a span, leaves the previous path, matrices and animation
        // untouched.
        if (fromPoints == null || fromPoints.isEmpty()) {
            return;
        }
        if (!isSpanSufficient(fromPoints)) {
            return;
        }

        pathPaint.setStrokeWidth(strokeWidth);
        // The moving stroke is 2.5 times the path width; for example, an 8 px path gives a 20 px
        // stroke.
        strokePaint.setStrokeWidth(strokeWidth * 2.5f);
        guidePath.reset();

        for (int i = 0; i < fromPoints.size(); i++) {
            Point point = fromPoints.get(i);
            if (i == 0) {
                // preRotate applies the 180-degree turn about the bitmap's top-left before
                // translating, so the start hand extends left and up from the translated point;
                // adding handSize shifts it back to the right, and the y sits half a stroke above
                // the first point.
                startMatrix.setTranslate(clampX(point.x - handSize / 2, right) + handSize, (int) (point.y - strokeWidth / 2.0f));
                //旋转180
                startMatrix.preRotate(180, 0, 0);
                guidePath.moveTo(point.x, point.y);
            } else {
                guidePath.lineTo(point.x, point.y);
            }
            if (i == fromPoints.size() - 1) {
                // The end hand is not rotated and hangs right and down from a point half a stroke
                // below the last point.
                endMatrix.setTranslate(clampX(point.x - handSize / 2, right), (int) (point.y + strokeWidth / 2.0f));
            }
        }

        startGuideAnimation(guidePath);
    }

    public final void startGuideAnimation(@NonNull Path guideLine) {
        if (guideLine == null || guideLine.isEmpty()) {
            return;
        }
        // 更新路径
        pathMeasure.setPath(guideLine, false);
        pathLength = pathMeasure.getLength();

        float[] midPoint = new float[2];
        // 把中间作为气泡定位点传入
        pathMeasure.getPosTan(pathLength / 2, midPoint, null);
        // showBubble is also where handBitmap is loaded; when it returns early, the finished guide
        // draws no hands.
        showBubble(midPoint);
        // 启动动画
        progressAnimator.start();
    }

    public final int clampX(int x, int right) {
        // Keeps a handSize-wide image within 0..right. Example with handSize 60 and right 1080:
        // -10 becomes 0, 1050 becomes 1020, and 500 stays as it is.
        if (x < 0) {
            x = 0;
        } else if (right - x < handSize) {
            x = right - handSize;
        }
        return x;
    }

    public final void updateAnimatedPath(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        // Example: progress 0.25 on an 800 px path gives 200 px; the head moves there and the
        // drawn segment becomes 0..200, starting with a moveTo.
        float currentLength = progress * pathLength;
        // 将点复制给anchorPos
        pathMeasure.getPosTan(currentLength, anchorPos, null);
        animatedPath.reset();
        pathMeasure.getSegment(0, currentLength, animatedPath, true);
        invalidate();
    }

    /**
     * 消失气泡
     */
    public void dismissBubble() {
        if (guideBubble != null) {
            guideBubble.dismiss();
            // Nulling the bubble makes later showBubble calls do nothing.
            guideBubble = null;
        }
    }

    public final void showBubble(float[] midPoint) {
        /*
            如果传入的上下文为activity，并且活动已经销毁/结束，则不显示引导气泡
         */
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }

        if (guideBubble != null) {
            // Without an IMagicUtilComp, the bubble is not shown and no hand bitmap is made.
            IMagicUtilComp magicUtilComp = CompManager.getFirstComp(IMagicUtilComp.class).orElse(null);
            if (magicUtilComp != null) {
                int[] locationInWindow = new int[2];
                this.getLocationInWindow(locationInWindow);
                guideBubble.setAnchorView(this);
                guideBubble.setArrowDirection(HnBubbleStyle.ArrowDirection.AUTO)
                        .setMessage(this.getResources().getString(magicUtilComp.getMagicTextGuideTipsResId()));
                guideBubble.setBubbleFocusable(true);
                guideBubble.setOutsideTouchable(true);

                // midPoint is in view coordinates; adding the view's window offset gives the
                // window position the bubble anchors to.
                guideBubble.setAnchorLocation((int) midPoint[0] + locationInWindow[0], (int) midPoint[1] + locationInWindow[1]);
                guideBubble.show();

                Drawable handDrawable =
                        ContextCompat.getDrawable(getContext(), magicUtilComp.getMagicTextHandDrawableId());

                // When the drawable exists, it is tinted with the theme accent, like the dot,
                // before being converted to a bitmap.
                if (null != handDrawable) {
                    handDrawable.setFilterBitmap(true);
                    handDrawable.setTint(ThemeColorUtil.getThemeColor(getContext(), android.R.attr.colorAccent));
                }
                handBitmap = BitmapHelper.toBitmap(handDrawable);
            }
        }
    }
}
