package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's UI kit bottom sheet (com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet):
 * a FrameLayout whose last child is the sheet and whose other children are the page behind it.
 * After inflation the sheet is put in a panel under a drag bar with an indicator. The panel is
 * the given share of the width, centred, and reaches from its top to the bottom; its top is at
 * the height gap when EXPANDED, the anchor height above the bottom when ANCHORED, the drag bar's
 * height (the minibar) above the bottom when COLLAPSED, and the bottom when HIDDEN. It follows a
 * vertical drag (DRAGGING) and slides to the nearest of those states when let go; a set state
 * is taken at once. Listeners hear each slide and state change.
 */
public class HwBottomSheet extends FrameLayout {
    private static final float DRAG_BAR_HEIGHT_DP = 24f;

    private static final float INDICATOR_WIDTH_DP = 48f;

    private static final float INDICATOR_HEIGHT_DP = 4f;

    private static final float CORNER_DP = 16f;

    private static final float DEFAULT_ANCHOR_POINT = 0.5f;

    /**
     * Where the sheet stands.
     */
    public enum SheetState {
        EXPANDED,
        ANCHORED,
        COLLAPSED,
        HIDDEN,
        DRAGGING
    }

    /**
     * Told of the sheet's moves. The offset is 0 at the collapsed place and 1 at the expanded one.
     */
    public interface SheetSlideListener {
        void onSheetSlide(View sheet, float slideOffset);

        void onSheetStateChanged(View sheet, SheetState oldState, SheetState newState);
    }

    private final List<SheetSlideListener> slideListeners = new ArrayList<>();

    private final ViewDragHelper dragHelper;

    private final FrameLayout dragOuterLayout;

    private final View indicateView;

    private final GradientDrawable panelBackground = new GradientDrawable();

    private final GradientDrawable indicatorBackground = new GradientDrawable();

    private final float density;

    private LinearLayout sheetPanel;

    private SheetState sheetState = SheetState.COLLAPSED;

    private float sheetWidthPercent = 1f;

    private int anchorHeight = -1;

    private float anchorPoint = DEFAULT_ANCHOR_POINT;

    private int heightGap;

    private boolean isEnableMinibar = true;

    private int scrollableViewId = View.NO_ID;

    private boolean isTouchOnSheet;

    public HwBottomSheet(Context context) {
        this(context, null);
    }

    public HwBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        float corner = CORNER_DP * density;
        panelBackground.setCornerRadii(new float[] {corner, corner, corner, corner, 0, 0, 0, 0});
        panelBackground.setColor(0xFFFFFFFF);
        indicatorBackground.setCornerRadius(INDICATOR_HEIGHT_DP * density / 2f);
        indicatorBackground.setColor(0x33000000);
        dragOuterLayout = new FrameLayout(context);
        indicateView = new View(context);
        indicateView.setBackground(indicatorBackground);
        dragOuterLayout.addView(indicateView, new FrameLayout.LayoutParams((int) (INDICATOR_WIDTH_DP * density),
                (int) (INDICATOR_HEIGHT_DP * density), Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(getChildCount() - 1);
        int contentHeight = content.getLayoutParams() == null ? LayoutParams.MATCH_PARENT : content.getLayoutParams().height;
        removeView(content);
        sheetPanel = new LinearLayout(getContext());
        sheetPanel.setOrientation(LinearLayout.VERTICAL);
        sheetPanel.setBackground(panelBackground);
        sheetPanel.setClickable(true);
        sheetPanel.addView(dragOuterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (DRAG_BAR_HEIGHT_DP * density)));
        sheetPanel.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                contentHeight == LayoutParams.WRAP_CONTENT ? LayoutParams.WRAP_CONTENT : 0,
                contentHeight == LayoutParams.WRAP_CONTENT ? 0f : 1f));
        addView(sheetPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getIndicateView() {
        return indicateView;
    }

    public View getDragOuterLayoutView() {
        return dragOuterLayout;
    }

    public SheetState getSheetState() {
        return sheetState;
    }

    /**
     * Moves the sheet to this state at once; only a released drag slides.
     */
    public void setSheetState(SheetState state) {
        if (state == null || state == SheetState.DRAGGING) {
            return;
        }
        SheetState oldState = sheetState;
        sheetState = state;
        dragHelper.abort();
        if (sheetPanel != null && isLaidOut()) {
            sheetPanel.offsetTopAndBottom(topOf(state) - sheetPanel.getTop());
        }
        requestLayout();
        notifyStateChanged(oldState, state);
    }

    public void addSheetSlideListener(SheetSlideListener listener) {
        if (listener != null && !slideListeners.contains(listener)) {
            slideListeners.add(listener);
        }
    }

    /**
     * Sets the sheet's width as a share of this layout's width, 1 being the full width.
     */
    public void setSheetWidthPercent(float percent) {
        sheetWidthPercent = Math.max(0f, Math.min(1f, percent));
        requestLayout();
    }

    /**
     * Sets how far above the bottom the anchored sheet's top stands, in pixels.
     */
    public void setAnchorHeight(int height) {
        anchorHeight = height;
        requestLayout();
    }

    public int getAnchorHeight() {
        return getHeight() - topOf(SheetState.ANCHORED);
    }

    /**
     * Sets the anchored height as a share of the expanded height; this replaces a set anchor
     * height.
     */
    public void setAnchorPoint(float point) {
        anchorPoint = point;
        anchorHeight = -1;
        requestLayout();
    }

    /**
     * Sets the room left above the expanded sheet, in pixels.
     */
    public void setHeightGap(int gap) {
        heightGap = Math.max(0, gap);
        requestLayout();
    }

    public int getHeightGap() {
        return heightGap;
    }

    private boolean isSafeBottom = true;

    private boolean isSafeHorizontal = true;

    private boolean isKeyboardListen = true;

    /**
     * Collapses the sheet at once, even in the middle of a drag.
     */
    public void collapseByForce() {
        setSheetState(SheetState.COLLAPSED);
    }

    /**
     * Lays the sheet out again for a new configuration (size, orientation).
     */
    public void notifyConfigurationChanged(Configuration configuration) {
        requestLayout();
    }

    /**
     * Sets whether the sheet keeps its content above the navigation bar.
     */
    public void setEnableSafeBottom(boolean enable) {
        isSafeBottom = enable;
        requestApplyInsets();
    }

    /**
     * Sets whether the sheet keeps its content clear of side cut-outs and bars.
     */
    public void setEnableSafeHorizontal(boolean enable) {
        isSafeHorizontal = enable;
        requestApplyInsets();
    }

    /**
     * Sets whether the sheet moves up over a shown keyboard.
     */
    public void setEnableKeyboardListen(boolean enable) {
        isKeyboardListen = enable;
        requestApplyInsets();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int types = WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout();
        android.graphics.Insets bars = insets.getInsets(types);
        int bottom = isSafeBottom ? bars.bottom : 0;
        if (isKeyboardListen) {
            bottom = Math.max(bottom, insets.getInsets(WindowInsets.Type.ime()).bottom);
        }
        setPadding(isSafeHorizontal ? bars.left : 0, getPaddingTop(), isSafeHorizontal ? bars.right : 0, bottom);
        return super.onApplyWindowInsets(insets);
    }

    /**
     * Sets whether the collapsed sheet keeps its drag bar in sight (true) or leaves the screen.
     */
    public void setEnableMinibar(boolean enable) {
        isEnableMinibar = enable;
        requestLayout();
    }

    public boolean isEnableMinibar() {
        return isEnableMinibar;
    }

    /**
     * Names the view in the sheet that scrolls its content; while it can scroll up, a downward
     * drag on the expanded sheet scrolls it instead of moving the sheet.
     */
    public void setScrollableViewId(int id) {
        scrollableViewId = id;
    }

    public void setDragViewBackgroundColor(int color) {
        panelBackground.setColor(color);
        if (sheetPanel != null) {
            sheetPanel.invalidate();
        }
    }

    public void setIndicatorColor(int color) {
        indicatorBackground.setColor(color);
        indicateView.invalidate();
    }

    private int topOf(SheetState state) {
        int height = getHeight();
        int expandedTop = Math.min(heightGap, height);
        int collapsedTop = height - (isEnableMinibar ? (int) (DRAG_BAR_HEIGHT_DP * density) : 0);
        switch (state) {
            case EXPANDED:
                return expandedTop;
            case ANCHORED:
                int anchor = anchorHeight >= 0 ? anchorHeight : (int) (anchorPoint * (height - expandedTop));
                return Math.max(expandedTop, Math.min(collapsedTop, height - anchor));
            case HIDDEN:
                return height;
            default:
                return collapsedTop;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sheetPanel != null) {
            int width = (int) (getMeasuredWidth() * sheetWidthPercent);
            int height = Math.max(0, getMeasuredHeight() - heightGap);
            sheetPanel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int oldTop = sheetPanel == null ? 0 : sheetPanel.getTop();
        super.onLayout(changed, left, top, right, bottom);
        if (sheetPanel == null) {
            return;
        }
        boolean isMoving = dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
        int panelTop = isMoving ? oldTop : topOf(sheetState);
        int panelLeft = (getWidth() - sheetPanel.getMeasuredWidth()) / 2;
        sheetPanel.layout(panelLeft, panelTop, panelLeft + sheetPanel.getMeasuredWidth(),
                panelTop + sheetPanel.getMeasuredHeight());
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (sheetPanel == null || isContentScrollable()) {
            dragHelper.cancel();
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isTouchOnSheet = dragHelper.isViewUnder(sheetPanel, (int) event.getX(), (int) event.getY());
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sheetPanel == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isTouchOnSheet = dragHelper.isViewUnder(sheetPanel, (int) event.getX(), (int) event.getY());
        }
        if (!isTouchOnSheet) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    private boolean isContentScrollable() {
        if (sheetState != SheetState.EXPANDED || scrollableViewId == View.NO_ID) {
            return false;
        }
        View scrollable = sheetPanel.findViewById(scrollableViewId);
        return scrollable != null && scrollable.canScrollVertically(-1);
    }

    private void notifyStateChanged(SheetState oldState, SheetState newState) {
        if (oldState == newState) {
            return;
        }
        for (SheetSlideListener listener : new ArrayList<>(slideListeners)) {
            listener.onSheetStateChanged(sheetPanel, oldState, newState);
        }
    }

    private SheetState nearestState(int top, float yvel) {
        SheetState[] candidates = {SheetState.EXPANDED, SheetState.ANCHORED, SheetState.COLLAPSED};
        SheetState nearest = SheetState.COLLAPSED;
        int best = Integer.MAX_VALUE;
        for (SheetState candidate : candidates) {
            int candidateTop = topOf(candidate);
            boolean isWithFling = yvel == 0 || (yvel < 0 ? candidateTop <= top : candidateTop >= top);
            int distance = Math.abs(candidateTop - top);
            if (isWithFling && distance < best) {
                best = distance;
                nearest = candidate;
            }
        }
        return best == Integer.MAX_VALUE ? (yvel < 0 ? SheetState.EXPANDED : SheetState.COLLAPSED) : nearest;
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == sheetPanel && sheetState != SheetState.HIDDEN;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return getHeight();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return Math.max(topOf(SheetState.EXPANDED), Math.min(top, topOf(SheetState.COLLAPSED)));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING && sheetState != SheetState.DRAGGING) {
                SheetState oldState = sheetState;
                sheetState = SheetState.DRAGGING;
                notifyStateChanged(oldState, SheetState.DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            int collapsedTop = topOf(SheetState.COLLAPSED);
            int range = collapsedTop - topOf(SheetState.EXPANDED);
            float offset = range == 0 ? 0f : (collapsedTop - top) / (float) range;
            for (SheetSlideListener listener : new ArrayList<>(slideListeners)) {
                listener.onSheetSlide(changedView, offset);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            SheetState target = nearestState(releasedChild.getTop(), yvel);
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topOf(target));
            SheetState oldState = sheetState;
            sheetState = target;
            notifyStateChanged(oldState, target);
            postInvalidateOnAnimation();
        }
    }
}
