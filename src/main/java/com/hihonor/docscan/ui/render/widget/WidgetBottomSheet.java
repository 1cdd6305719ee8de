/*
 * A bottom sheet on HwBottomSheet that exposes its drag handle to screen readers and decides
 * whether vertical drags move the sheet or scroll a registered grid. Each addView reapplies the
 * accessibility setup on the indicator and drag layout views. registerRecycleView keeps the grid's
 * GridLayoutManager. onInterceptTouchEvent reads the first and last completely visible positions
 * from it on every event, and in the expanded state it declines to intercept until the grid
 * reaches the edge in the drag direction.
 */
package com.hihonor.docscan.ui.render.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.docscan.R;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

/**
 * 通用底部弹窗，弹窗拖动条按钮可被屏幕阅读器感知。
 *
 */
public class WidgetBottomSheet extends HwBottomSheet {
    private static final String TAG = "WidgetBottomSheet";
    /**
     * This is set only by registerRecycleView and cleared by unRegisterRecycleView. While it is
     * null, both edge flags in onInterceptTouchEvent stay false.
     */
    private GridLayoutManager mRecycleViewManager;
    /**
     * This holds the raw Y of the previous touch event. It is overwritten on every move, so each
     * dy is a per-event delta.
     */
    private float mDispatchTouchDownY;

    public WidgetBottomSheet(@NonNull Context context) {
        this(context, null);
    }

    public WidgetBottomSheet(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetBottomSheet(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The indicator is hidden from accessibility, and the outer drag layout becomes a single
     * screen-reader stop with a spoken description. Either view may still be null, so each is
     * checked.
     */
    private void initIndicateDesc() {
        View indicateView = getIndicateView();
        if (indicateView != null) {
            indicateView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        View dragOuterLayoutView = getDragOuterLayoutView();
        if (dragOuterLayoutView != null) {
            dragOuterLayoutView.setScreenReaderFocusable(true);
            dragOuterLayoutView.setContentDescription(
                getContext().getString(R.string.txt_drawer_panel_button_desc));
        }
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        super.addView(view, params);
        initIndicateDesc();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 展开状态下，内容未到达对应边界时，滑动事件交给RecycleView处理。
        boolean isTopVisible = false;
        boolean isBottomVisible = false;
        if (mRecycleViewManager != null) {
            // The top counts as reached only when item 0 is fully visible. For an empty grid this
            // returns RecyclerView.NO_POSITION (-1), so the flag stays false.
            int first = mRecycleViewManager.findFirstCompletelyVisibleItemPosition();
            isTopVisible = (first == 0);
            int last = mRecycleViewManager.findLastCompletelyVisibleItemPosition();
            // For an empty grid, both sides equal -1, so the flag is true.
            isBottomVisible = (last == mRecycleViewManager.getItemCount() - 1);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the delta is not skewed as the sheet itself
                // moves under the finger.
                mDispatchTouchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a previous Y of 500 and a current Y of 520 give dy = -20, which
                // means the finger moved down.
                float dy = mDispatchTouchDownY - event.getRawY();
                mDispatchTouchDownY = event.getRawY();
                if (dy < 0) {
                    // <0 手指下滑
                    if (getSheetState() == SheetState.EXPANDED && !isTopVisible) {
                        return false; // 不拦截，将消息下发给RecycleView
                    }
                } else {
                    // >=0 手指上滑
                    if (getSheetState() == SheetState.EXPANDED && !isBottomVisible) {
                        return false; // 不拦截，将消息下发给RecycleView
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }

        // In every other case, such as a non-expanded sheet or a grid already at the matching
        // edge, HwBottomSheet decides whether to capture the drag.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * register RecycleView, in order to judge the position of the RecycleView item.
     *
     * @param recyclerView the RecycleView need to judge the position.
     */
    public void registerRecycleView(RecyclerView recyclerView) {
        // Layout managers other than GridLayoutManager are ignored, and any earlier registration
        // is left in place.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            mRecycleViewManager = (GridLayoutManager) layoutManager;
        }
    }

    /**
     * unRegister RecycleView .
     */
    public void unRegisterRecycleView() {
        // After this call, an expanded sheet treats the grid as being at neither edge.
        mRecycleViewManager = null;
    }
}
