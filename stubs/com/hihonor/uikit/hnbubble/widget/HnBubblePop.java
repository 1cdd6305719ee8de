package com.hihonor.uikit.hnbubble.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI kit bubble tip (com.hihonor.uikit.hnbubble.widget.HnBubblePop): a
 * rounded white bubble with an arrow, shown in a PopupWindow next to a point on the screen. The
 * bubble holds either the children its layout gives it or a message set with setMessage. The point
 * is set with setAnchorLocation (screen coordinates); without one, the anchor view's edge on the
 * arrow's side is used. The anchor view also lends the window its token.
 */
public class HnBubblePop extends FrameLayout {
    private static final float PADDING_DP = 12f;

    private static final float ARROW_SIZE_DP = 8f;

    private static final float CORNER_DP = 16f;

    private static final int BUBBLE_COLOR = 0xFFFFFFFF;

    private static final int MESSAGE_COLOR = 0xE6000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path shape = new Path();

    private final float density;

    private HnBubbleStyle.ArrowDirection arrowDirection = HnBubbleStyle.ArrowDirection.AUTO;

    private HnBubbleStyle.ArrowDirection shownDirection = HnBubbleStyle.ArrowDirection.TOP;

    private View anchorView;

    private boolean hasAnchorLocation;

    private int anchorX;

    private int anchorY;

    private float arrowOffset = -1f;

    private boolean isArrowInCenter;

    private boolean isBubbleFocusable;

    private boolean isOutsideTouchable = true;

    private boolean isShowAnim = true;

    private TextView messageView;

    private PopupWindow bubbleWindow;

    private OnBubbleDismissListener dismissListener;

    /**
     * Told when the bubble has been dismissed, by a call or by a touch outside it.
     */
    public interface OnBubbleDismissListener {
        void onDismissed();
    }

    public HnBubblePop(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Creates a bubble in code.
     *
     * @param context the context
     * @param style the kit's style flags; the stand-in draws its one style for all of them
     */
    public HnBubblePop(Context context, int style) {
        this(context, (AttributeSet) null);
    }

    public HnBubblePop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnBubblePop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(BUBBLE_COLOR);
        setWillNotDraw(false);
        applyPadding();
    }

    public HnBubblePop setAnchorView(View view) {
        anchorView = view;
        return this;
    }

    /**
     * Sets the point the arrow points at, in screen coordinates.
     */
    public void setAnchorLocation(int x, int y) {
        hasAnchorLocation = true;
        anchorX = x;
        anchorY = y;
    }

    public HnBubblePop setArrowDirection(HnBubbleStyle.ArrowDirection direction) {
        arrowDirection = direction;
        shownDirection = direction == HnBubbleStyle.ArrowDirection.AUTO ? shownDirection : direction;
        applyPadding();
        return this;
    }

    /**
     * The side the arrow is on; after AUTO has been shown, the side it resolved to.
     */
    public HnBubbleStyle.ArrowDirection getArrowDirection() {
        return arrowDirection == HnBubbleStyle.ArrowDirection.AUTO && !isShowing() ? arrowDirection : shownDirection;
    }

    /**
     * Shows this text in the bubble, in a text view the bubble adds on first use.
     */
    public HnBubblePop setMessage(CharSequence message) {
        if (messageView == null) {
            messageView = new TextView(getContext());
            messageView.setTextColor(MESSAGE_COLOR);
            addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        messageView.setText(message);
        return this;
    }

    /**
     * Puts the arrow in the middle of its side instead of at the point it points at.
     */
    public void setArrowInCenter(boolean inCenter) {
        isArrowInCenter = inCenter;
        invalidate();
    }

    public void setBubbleFocusable(boolean focusable) {
        isBubbleFocusable = focusable;
        if (bubbleWindow != null) {
            bubbleWindow.setFocusable(focusable);
        }
    }

    public void setOutsideTouchable(boolean touchable) {
        isOutsideTouchable = touchable;
        if (bubbleWindow != null) {
            bubbleWindow.setOutsideTouchable(touchable);
        }
    }

    public void setIsShowAnim(boolean showAnim) {
        isShowAnim = showAnim;
        if (bubbleWindow != null) {
            bubbleWindow.setAnimationStyle(showAnim ? -1 : 0);
        }
    }

    public void setOnBubbleDismissListener(OnBubbleDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * The window the bubble shows in, created on first use.
     */
    public PopupWindow getBubbleWindow() {
        if (bubbleWindow == null) {
            bubbleWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, isBubbleFocusable);
            bubbleWindow.setOutsideTouchable(isOutsideTouchable);
            bubbleWindow.setAnimationStyle(isShowAnim ? -1 : 0);
            bubbleWindow.setOnDismissListener(() -> {
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }
            });
        }
        return bubbleWindow;
    }

    public boolean isShowing() {
        return bubbleWindow != null && bubbleWindow.isShowing();
    }

    /**
     * Shows the bubble next to its point. Nothing happens without an anchor view attached to a
     * window, since the bubble's window needs one.
     */
    public void show() {
        if (anchorView == null || anchorView.getWindowToken() == null) {
            return;
        }
        int[] position = computePosition(0, 0);
        getBubbleWindow().showAtLocation(anchorView, Gravity.NO_GRAVITY, position[0], position[1]);
    }

    /**
     * Moves a shown bubble to its point again, after the point or the anchor has moved.
     */
    public void updateBubble() {
        updateBubble(0, 0);
    }

    /**
     * Moves a shown bubble to its point, shifted by the given offsets in pixels.
     */
    public void updateBubble(int offsetX, int offsetY) {
        if (!isShowing()) {
            return;
        }
        int[] position = computePosition(offsetX, offsetY);
        bubbleWindow.update(position[0], position[1], -1, -1);
    }

    public void dismiss() {
        if (isShowing()) {
            bubbleWindow.dismiss();
        }
    }

    private int[] computePosition(int offsetX, int offsetY) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int pointX;
        int pointY;
        Rect anchorRect = new Rect();
        if (anchorView != null) {
            anchorView.getGlobalVisibleRect(anchorRect);
        }
        shownDirection = arrowDirection;
        if (shownDirection == HnBubbleStyle.ArrowDirection.AUTO) {
            int middleY = hasAnchorLocation ? anchorY : anchorRect.centerY();
            shownDirection = middleY < metrics.heightPixels / 2
                    ? HnBubbleStyle.ArrowDirection.TOP : HnBubbleStyle.ArrowDirection.BOTTOM;
        }
        applyPadding();
        if (hasAnchorLocation) {
            pointX = anchorX;
            pointY = anchorY;
        } else {
            switch (shownDirection) {
                case BOTTOM:
                    pointX = anchorRect.centerX();
                    pointY = anchorRect.top;
                    break;
                case LEFT:
                    pointX = anchorRect.right;
                    pointY = anchorRect.centerY();
                    break;
                case RIGHT:
                    pointX = anchorRect.left;
                    pointY = anchorRect.centerY();
                    break;
                default:
                    pointX = anchorRect.centerX();
                    pointY = anchorRect.bottom;
                    break;
            }
        }
        measure(MeasureSpec.makeMeasureSpec(metrics.widthPixels, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(metrics.heightPixels, MeasureSpec.AT_MOST));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int x;
        int y;
        switch (shownDirection) {
            case BOTTOM:
                x = pointX - width / 2;
                y = pointY - height;
                break;
            case LEFT:
                x = pointX;
                y = pointY - height / 2;
                break;
            case RIGHT:
                x = pointX - width;
                y = pointY - height / 2;
                break;
            default:
                x = pointX - width / 2;
                y = pointY;
                break;
        }
        x = Math.max(0, Math.min(x + offsetX, metrics.widthPixels - width));
        y = Math.max(0, Math.min(y + offsetY, metrics.heightPixels - height));
        boolean isVertical = shownDirection == HnBubbleStyle.ArrowDirection.TOP
                || shownDirection == HnBubbleStyle.ArrowDirection.BOTTOM;
        arrowOffset = isArrowInCenter ? -1f : (isVertical ? pointX - x : pointY - y);
        invalidate();
        return new int[] {x, y};
    }

    private void applyPadding() {
        int padding = (int) (PADDING_DP * density);
        int arrow = (int) (ARROW_SIZE_DP * density);
        HnBubbleStyle.ArrowDirection side = shownDirection;
        setPadding(padding + (side == HnBubbleStyle.ArrowDirection.LEFT ? arrow : 0),
                padding + (side == HnBubbleStyle.ArrowDirection.TOP ? arrow : 0),
                padding + (side == HnBubbleStyle.ArrowDirection.RIGHT ? arrow : 0),
                padding + (side == HnBubbleStyle.ArrowDirection.BOTTOM ? arrow : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float arrow = ARROW_SIZE_DP * density;
        float corner = CORNER_DP * density;
        RectF body = new RectF(0, 0, getWidth(), getHeight());
        shape.reset();
        float along;
        switch (shownDirection) {
            case BOTTOM:
                body.bottom -= arrow;
                along = clampArrow(body.left, body.right, corner, arrow);
                shape.moveTo(along - arrow, body.bottom);
                shape.lineTo(along, body.bottom + arrow);
                shape.lineTo(along + arrow, body.bottom);
                break;
            case LEFT:
                body.left += arrow;
                along = clampArrow(body.top, body.bottom, corner, arrow);
                shape.moveTo(body.left, along - arrow);
                shape.lineTo(body.left - arrow, along);
                shape.lineTo(body.left, along + arrow);
                break;
            case RIGHT:
                body.right -= arrow;
                along = clampArrow(body.top, body.bottom, corner, arrow);
                shape.moveTo(body.right, along - arrow);
                shape.lineTo(body.right + arrow, along);
                shape.lineTo(body.right, along + arrow);
                break;
            default:
                body.top += arrow;
                along = clampArrow(body.left, body.right, corner, arrow);
                shape.moveTo(along - arrow, body.top);
                shape.lineTo(along, body.top - arrow);
                shape.lineTo(along + arrow, body.top);
                break;
        }
        shape.close();
        shape.addRoundRect(body, corner, corner, Path.Direction.CW);
        canvas.drawPath(shape, paint);
        super.onDraw(canvas);
    }

    private float clampArrow(float start, float end, float corner, float arrow) {
        float along = arrowOffset < 0 ? (start + end) / 2f : arrowOffset;
        return Math.max(start + corner + arrow, Math.min(along, end - corner - arrow));
    }
}
