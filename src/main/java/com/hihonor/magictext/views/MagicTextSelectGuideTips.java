/*
 * Runs a one-time guide that teaches text selection on top of an AbsMaskView: it animates a
 * highlight growing across one text line and shows an HnBubblePop tip anchored near that line.
 * initTipsStatus loads a persisted flag into the static sIsShowedGuideTips, and both
 * selectGuideAnimation and showMagictextGuideTips do nothing unless that flag is true. The
 * animator writes mGuideAnimScale from 0 to 1 and invalidates the mask view. Each
 * drawSelectTextGuide call reads that scale to draw a partial quadrilateral, a rounded backdrop, a
 * handle circle and, at full scale, two hand bitmaps. Closing the bubble through handleCloseBubble
 * stores false, so later initTipsStatus calls turn the guide off.
 */
package com.hihonor.magictext.views;

import operation.OperationType;

import SYLELIA.ScreenUtil;

import app.lens.tracking.MagicTextReporter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.utils.ResourcesUtil;
import com.hihonor.magictext.views.texticon.MagicTextIcon;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop.OnBubbleDismissListener;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;

public class MagicTextSelectGuideTips {
    private static final String MAGICTEXT_GUIDE_CONFIGURE = "magictext_guide_configure";

    private static final int INT_TWO = 2;

    /**
     * Static, so it is shared by every instance; it gates both the animation and the bubble and is
     * cleared when the bubble closes.
     */
    public static boolean sIsShowedGuideTips;

    /**
     * Set to true by handleCloseBubble and not read in this class.
     */
    public static boolean sIsShowedSelectTips;

    /**
     * Set from outside through setCallDismiss to mark the next dismissal as a close-button exit;
     * the dismiss listener clears it after use.
     */
    private boolean mCallDismiss;

    /**
     * Set by the bubble window's touch interceptor; it makes the dismiss listener skip the
     * system-dismiss path.
     */
    private boolean bubbleTouched;

    private Path mGuideSelectPath = new Path();

    /**
     * Current animation progress in [0, 1]; 0 before the animator starts and exactly 1 once it
     * ends, which is when the hands are drawn.
     */
    private float mGuideAnimScale = 0f;

    /**
     * Base unit, in pixels, for every margin, offset and radius below: the value ScreenUtil.dpToPx
     * returns for 2.0.
     */
    private int lrmargin2;

    private Context mContext;

    private AbsMaskView mMaksView;

    public Paint mRectPaint;

    protected Paint mCirclePaint;

    protected Paint mRoundRectPaint;

    private HnBubblePop hnBubblePop;

    private String tipText;

    /**
     * Both are written by showMagictextGuideTips and read later by getPosition to pick the anchor
     * point.
     */
    private boolean isIconRange, isPreGuideHubble;

    protected LineInfo mSelectTextGuideLine;

    protected MagicTextHandView guideHand;

    public MagicTextSelectGuideTips(AbsMaskView maksview, Context context, LineInfo selectTextGuideLine) {
        this.mContext = context;
        this.mMaksView = maksview;
        this.mSelectTextGuideLine = selectTextGuideLine;
        guideHand = new MagicTextHandView(context);
        lrmargin2 = ScreenUtil.dpToPx(context, 2.0F);
        tipText = ResourcesUtil.getInstance().getString(context, "first_guide_select_tips");
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        int activeColor = ResourcesUtil.getSystemColorId(context, android.R.attr.colorAccent);
        mCirclePaint.setColor(activeColor);
        mRoundRectPaint = new Paint();
        mRoundRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        int maskColor = ResourcesUtil.getInstance().getColor(context, "mask_view_bg_color");
        mRoundRectPaint.setColor(maskColor);
        mRectPaint = new Paint();
        mRectPaint.setColor(ResourcesUtil.getInstance()
                .getColor(context, "ocr_highlight_select_color"));
        mRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Returns the bubble anchor {x, y} in window coordinates: horizontally centred on the line,
     * and one line height below its centre. Example: window offset (0, 100), left 40, right 240,
     * top 300, bottom 340, centre y 320 gives x = 0 + 40 + 100 = 140 and y = 100 + 320 + 40 = 460.
     */
    private int[] getPosition(LineInfo selectLine) {
        Point pointLeftTop = selectLine.getPoints().get(0);
        Point pointRightTop = selectLine.getPoints().get(1);
        Point pointLeftBottom = selectLine.getPoints().get(3);
        Point centerPoint = selectLine.getCenterPoint();
        Point posRightTop = mMaksView.coordinatePoint.scalePointAndTransVertex(pointRightTop);
        Point posLeftTop = mMaksView.coordinatePoint.scalePointAndTransVertex(pointLeftTop);
        Point posCenter = mMaksView.coordinatePoint.scalePointAndTransVertex(centerPoint);
        Point posLeftbottom = mMaksView.coordinatePoint.scalePointAndTransVertex(pointLeftBottom);
        float left = posLeftTop.x;
        float right = posRightTop.x;
        float top = posLeftTop.y;
        float bottom = posLeftbottom.y;
        int[] screenLocation = new int[2];
        mMaksView.getLocationInWindow(screenLocation);
        int x = (int) (screenLocation[0] + left + (int) (right - left) / 2);
        int y = screenLocation[1] + posCenter.y + (int) (bottom - top);
        // Clamps y to the mask view's top and bottom; showWindowAt compares against these same
        // values to decide whether to shift the bubble.
        if (y > mMaksView.getBottom()) {
            y = mMaksView.getBottom();
        } else if (y < mMaksView.getTop()) {
            y = mMaksView.getTop();
        }
        // When the line reaches the icon area, the anchor moves to the line's left edge and centre
        // height, via scalePoint without the vertex translation or the window offset, to fit the
        // RIGHT arrow set in showMagictextGuideTips.
        if (isIconRange && !isPreGuideHubble) {
            x = mMaksView.coordinatePoint.scalePoint(pointLeftTop).x;
            y = mMaksView.coordinatePoint.scalePoint(centerPoint).y;
        }
        int[] locations = new int[2];
        locations[0] = x;
        locations[1] = y;
        return locations;
    }

    /**
     * Restores the normal mask drawing, marks the tip as done and persists false, so the next
     * initTipsStatus keeps the guide hidden.
     */
    private void handleCloseBubble() {
        mMaksView.setClearCanvas(false);
        mMaksView.setShowMask(true);
        mMaksView.invalidate();
        sIsShowedSelectTips = true;
        sIsShowedGuideTips = false;
        // The same string is used as both the preferences file name and the boolean key.
        SharedPreferences config =
                mContext.getSharedPreferences(MAGICTEXT_GUIDE_CONFIGURE, Context.MODE_PRIVATE);
        config.edit().putBoolean(MAGICTEXT_GUIDE_CONFIGURE, false).apply();
    }

    /**
     * Anchors the bubble at the computed location and shows it only when the mask view's context
     * is an Activity that is neither finishing nor destroyed; otherwise nothing is shown.
     */
    private void showWindowAt(int[] locations, LineInfo selectLine) {
        if (hnBubblePop == null) {
            return;
        }
        Point pointLeftTop = selectLine.getPoints().get(0);
        Point pointLeftBottom = selectLine.getPoints().get(3);
        Point posLeftbottom = mMaksView.coordinatePoint.scalePointAndTransVertex(pointLeftBottom);
        Point posLeftTop = mMaksView.coordinatePoint.scalePointAndTransVertex(pointLeftTop);
        float top = posLeftTop.y;
        float bottom = posLeftbottom.y;
        // Shift of 1.2 line heights; for a 40 px tall line this is 0.2 * 40 + 40 = 48 px, applied
        // upward.
        int extraOffY = (int) (0.2f * (bottom - top) + (bottom - top));
        hnBubblePop.setAnchorView(mMaksView);
        hnBubblePop.setAnchorLocation(locations[0], locations[1]);
        if (mMaksView.getContext() instanceof Activity) {
            Activity activity = (Activity) mMaksView.getContext();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            hnBubblePop.show();
            // The direction is read after show(), so it reflects the direction the bubble actually
            // resolved to when AUTO was requested. A bottom arrow is shifted up unless y was
            // clamped to the bottom edge; a top arrow is shifted only when y was clamped to the
            // top edge.
            if (hnBubblePop.getArrowDirection() == HnBubbleStyle.ArrowDirection.BOTTOM && mMaksView
                    .getBottom() != locations[1]) {
                hnBubblePop.updateBubble(0, -extraOffY);
            }
            if (hnBubblePop.getArrowDirection() == HnBubbleStyle.ArrowDirection.TOP && mMaksView
                    .getTop() == locations[1]) {
                hnBubblePop.updateBubble(0, -extraOffY);
            }
        }
    }

    /**
     * Draws the rounded backdrop behind the growing highlight, rotated to the line's tilt. The
     * caller wraps this call in save/restore so the rotation does not affect later drawing.
     * Nothing is drawn at scale 0 or at full scale.
     */
    public void drawRoundRect(Canvas canvas, LineInfo lineInfo, double scale) {
        if (lineInfo == null) {
            return;
        }
        Point pointLeftTop = lineInfo.getPoints().get(0);
        Point pointLeftBottom = lineInfo.getPoints().get(3);
        Point pointRightTop = lineInfo.getPoints().get(1);
        Point pointRightBottom = lineInfo.getPoints().get(2);
        Point posLeftTop = mMaksView.coordinatePoint.scalePointAndTransVertex(pointLeftTop);
        Point posLeftBottom = mMaksView.coordinatePoint.scalePointAndTransVertex(pointLeftBottom);
        Point posRightTop = mMaksView.coordinatePoint.scalePointAndTransVertex(pointRightTop);
        Point posRightBottom = mMaksView.coordinatePoint.scalePointAndTransVertex(pointRightBottom);
        // Linear interpolation of the right edge from the left edge by mGuideAnimScale; at 0.5
        // with left x 40 and right x 240, x becomes 140.
        Point currentRightBottom = new Point(
                (int) (posLeftBottom.x + (posRightBottom.x - posLeftBottom.x) * mGuideAnimScale),
                (int) (posLeftBottom.y + (posRightBottom.y - posLeftBottom.y) * mGuideAnimScale));
        Point currentRightTop = new Point(
                (int) (posLeftTop.x + (posRightTop.x - posLeftTop.x) * mGuideAnimScale),
                (int) (posLeftTop.y + (posRightTop.y - posLeftTop.y) * mGuideAnimScale));
        int right = (currentRightBottom.x + currentRightTop.x) / INT_TWO;
        int roundRectleft = (posLeftBottom.x + posLeftTop.x) / INT_TWO;
        int top = (posLeftTop.y + posLeftBottom.y) / INT_TWO;
        int bottom = (posLeftTop.y + posLeftBottom.y) / INT_TWO;
        float degree = 0.0f;
        // Tilt angle of the top edge in degrees; a right corner 20 px lower across a 200 px width
        // gives atan(0.1), about 5.71 degrees. A zero-width edge keeps 0 to avoid dividing by
        // zero.
        if (posRightTop.x - posLeftTop.x != 0) {
            degree = (float) ((180 * Math.atan((double) (posRightTop.y - posLeftTop.y) / (double) (
                    posRightTop.x - posLeftTop.x))) / Math.PI);
        }
        // A bottom edge below the top edge means an upright line. The else branch handles an
        // upside-down line by mirroring every vertical and horizontal offset.
        if (posLeftBottom.y - posLeftTop.y > 0) {
            // The rect stops being drawn once the scale reaches the threshold computed in
            // drawSelectTextGuide, just before the highlight covers the full width.
            if (mGuideAnimScale > 0 && mGuideAnimScale < scale) {
                canvas.rotate(degree, roundRectleft, top);
                RectF rectF = new RectF();
                // Arabic lines mirror the horizontal offsets.
                if (lineInfo.getLanguageType() == LineInfo.LANGUAGE_ARABIC) {
                    // The rect extends 3 units before the left edge, 15 units past the current
                    // right edge and 9 units above and below the line's mid height.
                    rectF.set(roundRectleft + lrmargin2 * 3, top - lrmargin2 * 9,
                            right - lrmargin2 * 15, bottom + lrmargin2 * 9);
                } else {
                    rectF.set(roundRectleft - lrmargin2 * 3, top - lrmargin2 * 9,
                            right + lrmargin2 * 15, bottom + lrmargin2 * 9);
                }
                canvas.drawRoundRect(rectF, 100f, 100f, mRoundRectPaint);
            }

        } else {
            if (mGuideAnimScale != 1 && mGuideAnimScale != 0) {
                canvas.rotate(degree, roundRectleft, top);
                RectF rectF = new RectF();
                if (lineInfo.getLanguageType() == LineInfo.LANGUAGE_ARABIC) {
                    rectF.set(roundRectleft - lrmargin2 * 3, top + lrmargin2 * 9,
                            right + lrmargin2 * 15, bottom - lrmargin2 * 9);
                } else {
                    rectF.set(roundRectleft + lrmargin2 * 3, top + lrmargin2 * 9,
                            right - lrmargin2 * 15, bottom - lrmargin2 * 9);
                }
                canvas.drawRoundRect(rectF, 100f, 100f, mRoundRectPaint);
            }
        }
    }

    /**
     * At full scale only, draws the hand drawable twice: flipped 180 degrees and shifted up by its
     * height at one end, and upright at the other. Which end gets the flipped copy depends on
     * whether point2 lies below point1, that is, on whether the line is upright.
     */
    public void drawSelectHand(Canvas canvas, Point point1, Point point2, Point point3) {
        if (mGuideAnimScale == 1) {
            Drawable handDrawable = guideHand.getDrawable();
            int width = handDrawable.getIntrinsicWidth();
            int height = handDrawable.getIntrinsicHeight();
            handDrawable.setFilterBitmap(true);
            int activeColor = ResourcesUtil.getSystemColorId(mContext, android.R.attr.colorAccent);
            handDrawable.setTint(activeColor);
            // A transparent drawable needs an alpha channel; only an opaque one can use the
            // smaller RGB_565 format.
            Bitmap.Config config =
                    handDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565;
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            Canvas handCanvas = new Canvas(bitmap);
            handDrawable.setBounds(0, 0, width, height);
            handDrawable.draw(handCanvas);
            Paint handPaint = new Paint();
            handPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.save();
            // Upright line: the flipped hand is drawn above the left-top corner by translating up
            // one bitmap height. restore undoes that translation before the upright hand is drawn
            // at the right-bottom corner.
            if (point2.y - point1.y > 0) {
                canvas.translate(0, -height);
                Matrix matrix = new Matrix();
                Bitmap changeBitmap = null;
                // Rotates about the bitmap centre so the flipped copy keeps the same width and
                // height.
                matrix.setRotate(180, width / 2f, height / INT_TWO);
                changeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                canvas.drawBitmap(changeBitmap, point1.x - width / 2, point1.y, handPaint);
                canvas.restore();
                canvas.drawBitmap(bitmap, point3.x - width / 2, point3.y, handPaint);
            } else {
                canvas.drawBitmap(bitmap, point1.x - width / 2, point1.y, handPaint);
                canvas.translate(0, -height);
                Bitmap changeBitmap = null;
                Matrix matrix = new Matrix();
                matrix.setRotate(180, width / 2f, height / INT_TWO);
                changeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                canvas.drawBitmap(changeBitmap, point3.x - width / 2, point3.y, handPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Draws one frame of the guide from mGuideAnimScale: the backdrop, then the highlight
     * quadrilateral from the left edge to the interpolated right edge, then the handle circle at
     * that edge, then the hands.
     */
    public void drawSelectTextGuide(Canvas canvas, LineInfo lineInfo) {
        if (lineInfo == null) {
            return;
        }
        Point pointLeftBottom = lineInfo.getPoints().get(3);
        Point pointRightBottom = lineInfo.getPoints().get(2);
        Point posLeftBottom = mMaksView.coordinatePoint.scalePointAndTransVertex(pointLeftBottom);
        Point posRightBottom = mMaksView.coordinatePoint.scalePointAndTransVertex(pointRightBottom);
        int lineWidth = Math.abs(posRightBottom.x - posLeftBottom.x);
        double scale = 0;
        if (lineWidth != 0) {
            // Threshold at which the backdrop and circle stop being drawn on upright lines.
            // Example: width 300 and lrmargin2 6 give (300 - 36) / 300 = 0.88. A zero width leaves
            // 0, so neither is drawn.
            scale = (double) (lineWidth - 6 * lrmargin2) / lineWidth;
        }
        canvas.save();
        drawRoundRect(canvas, lineInfo, scale);
        canvas.restore();
        // The path is a reused field, so it must be reset before each frame adds its four corners.
        mGuideSelectPath.reset();
        Point pointLeftTop = lineInfo.getPoints().get(0);
        Point pointRightTop = lineInfo.getPoints().get(1);
        Point posLeftTop = mMaksView.coordinatePoint.scalePointAndTransVertex(pointLeftTop);
        Point posRightTop = mMaksView.coordinatePoint.scalePointAndTransVertex(pointRightTop);
        Point currentRightBottom = new Point(
                (int) (posLeftBottom.x + (posRightBottom.x - posLeftBottom.x)
                        * mGuideAnimScale),
                (int) (posLeftBottom.y + (posRightBottom.y - posLeftBottom.y)
                        * mGuideAnimScale));
        Point currentRightTop = new Point(
                (int) (posLeftTop.x + (posRightTop.x - posLeftTop.x) * mGuideAnimScale),
                (int) (posLeftTop.y + (posRightTop.y - posLeftTop.y) * mGuideAnimScale));
        mGuideSelectPath.moveTo(posLeftTop.x, posLeftTop.y);
        mGuideSelectPath.lineTo(currentRightTop.x, currentRightTop.y);
        mGuideSelectPath.lineTo(currentRightBottom.x, currentRightBottom.y);
        mGuideSelectPath.lineTo(posLeftBottom.x, posLeftBottom.y);
        mGuideSelectPath.close();
        canvas.drawPath(mGuideSelectPath, mRectPaint);
        // Mid point of the current right edge, used as the circle centre before the horizontal
        // offset.
        int roundRectleft = (currentRightTop.x + currentRightBottom.x) / INT_TWO;
        int top = (currentRightTop.y + currentRightBottom.y) / INT_TWO;
        if (posLeftBottom.y - posLeftTop.y > 0) {
            if (mGuideAnimScale > 0 && mGuideAnimScale < scale) {
                if (lineInfo.getLanguageType() == LineInfo.LANGUAGE_ARABIC) {
                    // The circle, of radius 6 units, is pushed 6 units outward from the right
                    // edge; the direction flips for Arabic and for upside-down lines.
                    canvas.drawCircle(roundRectleft - 6 * lrmargin2, top, 6 * lrmargin2,
                            mCirclePaint);
                } else {
                    canvas.drawCircle(roundRectleft + 6 * lrmargin2, top, 6 * lrmargin2,
                            mCirclePaint);
                }
            }
        } else {
            if (mGuideAnimScale != 1 && mGuideAnimScale != 0) {
                if (lineInfo.getLanguageType() == LineInfo.LANGUAGE_ARABIC) {
                    canvas.drawCircle(roundRectleft + 6 * lrmargin2, top, 6 * lrmargin2,
                            mCirclePaint);
                } else {
                    canvas.drawCircle(roundRectleft - 6 * lrmargin2, top, 6 * lrmargin2,
                            mCirclePaint);
                }
            }
        }
        // Arguments are left-top, left-bottom and right-bottom; drawSelectHand compares the first
        // two to detect orientation.
        drawSelectHand(canvas, posLeftTop, posLeftBottom, posRightBottom);
    }

    /**
     * Returns null until showMagictextGuideTips has created the bubble.
     */
    public HnBubblePop getHnBubblePop() {
        return hnBubblePop;
    }

    /**
     * Does nothing if the bubble has never been created.
     */
    public void hiddenBubblePop() {
        if (hnBubblePop != null) {
            hnBubblePop.dismiss();
        }
    }

    /**
     * Defaults to true when no value is stored, so the guide runs until a close is persisted.
     */
    public void initTipsStatus() {
        sIsShowedGuideTips = mContext.getSharedPreferences(MAGICTEXT_GUIDE_CONFIGURE,
                Context.MODE_PRIVATE).getBoolean(MAGICTEXT_GUIDE_CONFIGURE, true);
    }

    /**
     * Reports the guide as shown once per call, then animates mGuideAnimScale from 0 to 1 over
     * 1600 ms after a 200 ms delay. Each frame invalidates the mask view so it can redraw the
     * guide at the new scale.
     */
    public void selectGuideAnimation() {
        if (sIsShowedGuideTips) {
            MagicTextReporter.reportGuideViewShown(mContext,
                    mMaksView.getReportIntent(), "SelectTips");
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mGuideAnimScale = (float) animation.getAnimatedValue();
                    mMaksView.invalidate();
                }
            });
            AnimatorSet guideAnimatorSet = new AnimatorSet();
            guideAnimatorSet.setStartDelay(200);
            guideAnimatorSet.play(valueAnimator);
            // Duration set on the AnimatorSet applies to its child animator, overriding the
            // ValueAnimator's default.
            guideAnimatorSet.setDuration(1600);
            guideAnimatorSet.start();
        }
    }

    /**
     * Should be called before a programmatic dismiss so the listener reports a close-button exit
     * and skips handleCloseBubble.
     */
    public void setCallDismiss(boolean callDismiss) {
        this.mCallDismiss = callDismiss;
    }

    /**
     * Builds the bubble once and reuses it, replacing its arrow, message and listeners on every
     * call, then positions and shows it. Returns early when the guide is disabled, the line is
     * null or there is no context.
     */
    public void showMagictextGuideTips(LineInfo selectLine, MagicTextIcon icon,
                                       boolean isPreGuideHubble) {
        if (!sIsShowedGuideTips || selectLine == null || mContext == null) {
            return;
        }
        if (hnBubblePop == null) {
            hnBubblePop = new HnBubblePop(mContext, 258);
        }
        int iconMinY = 0;
        int iconMinX = 0;
        if (icon != null) {
            iconMinY = icon.getTop();
            iconMinX = icon.getLeft();
        }
        // 判断当前行是否进入图标区域
        Point currentCenter =
                mMaksView.coordinatePoint.scalePoint(selectLine.getCenterPoint());
        Point rightTop =
                mMaksView.coordinatePoint.scalePoint(selectLine.getPoints().get(1));
        // False whenever icon is null; otherwise true when the line's right-top is below the
        // icon's top and its centre is right of the icon's left.
        isIconRange = icon != null && rightTop.y > iconMinY && currentCenter.x > iconMinX;
        this.isPreGuideHubble = isPreGuideHubble;
        if (isIconRange && !isPreGuideHubble) {
            hnBubblePop.setArrowDirection(
                            HnBubbleStyle.ArrowDirection.RIGHT).
                    setMessage(tipText);
        } else {
            hnBubblePop.setArrowDirection(
                    HnBubbleStyle.ArrowDirection.AUTO).setMessage(tipText);
        }
        hnBubblePop.setBubbleFocusable(true);
        hnBubblePop.setOutsideTouchable(true);
        // A dismissal that follows a touch or a flagged programmatic call is reported as a
        // close-button exit; the touch path has already run handleCloseBubble. Any other dismissal
        // is treated as system behaviour, which closes and persists here.
        hnBubblePop.setOnBubbleDismissListener(new OnBubbleDismissListener() {
            @Override
            public void onDismissed() {
                if (mCallDismiss || bubbleTouched) {
                    MagicTextReporter.reportGuideViewExit(mContext, mMaksView.getReportIntent(),
                            "SelectTips", OperationType.CLK_CLOSE_BTN.getName());
                } else {
                    handleCloseBubble();
                    MagicTextReporter.reportGuideViewExit(mContext, mMaksView.getReportIntent(),
                            "SelectTips", OperationType.SYSTEM_BEHAVIOUR.getName());
                }
                if (mCallDismiss) {
                    mCallDismiss = false;
                }
            }
        });
        hnBubblePop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hnBubblePop.dismiss();
                // Reports only when no touch was seen, since a touch already marked bubbleTouched.
                if (!bubbleTouched) {
                    MagicTextReporter.reportGuideViewExit(mContext, mMaksView.getReportIntent(),
                            "SelectTips", OperationType.CLK_CLOSE_BTN.getName());
                }
            }
        });
        if (hnBubblePop.getBubbleWindow() instanceof PopupWindow) {
            // Closes the guide on the first touch reaching the bubble window; returning false lets
            // the event continue to normal handling.
            hnBubblePop.getBubbleWindow().setTouchInterceptor((v, event) -> {
                this.bubbleTouched = true;
                handleCloseBubble();

                return false;
            });
        }
        // getPosition must run after isIconRange and isPreGuideHubble are set above, because it
        // reads both.
        int[] locations = getPosition(selectLine);
        showWindowAt(locations, selectLine);
    }
}
