package com.hihonor.lens.home.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.home.ModePageInfo;

/**
 * Pads the ends of the mode carousel so that its first and last modes can snap to the middle:
 * the first item gets half the free space before it, the last one after it. The item sizes come
 * from the modes (LensHomeActivity.measureModeItems).
 */
public abstract class ModeItemCenterDecoration extends RecyclerView.ItemDecoration {
    /**
     * @param position adapter position
     * @return the mode shown there, or null
     */
    public abstract ModePageInfo getModeForPosition(int position);

    /**
     * @param recyclerView the carousel
     * @param position adapter position
     * @param laidOutOnly true to return only a view that is laid out now
     * @return the item view at the position, or null when it has none
     */
    public static View findItemView(RecyclerView recyclerView, int position, boolean laidOutOnly) {
        RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        View view = layoutManager.findViewByPosition(position);
        if (view == null || (laidOutOnly && view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0)) {
            return null;
        }
        return view;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        ModePageInfo mode = position == RecyclerView.NO_POSITION ? null : getModeForPosition(position);
        if (adapter == null || mode == null) {
            return;
        }
        boolean horizontal = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
        int space = horizontal ? parent.getWidth() - mode.getItemWidth() : parent.getHeight() - mode.getItemHeight();
        int offset = Math.max(space / 2, 0);
        boolean first = position == 0;
        boolean last = position == adapter.getItemCount() - 1;
        if (horizontal) {
            outRect.left = first ? offset : 0;
            outRect.right = last ? offset : 0;
        } else {
            outRect.top = first ? offset : 0;
            outRect.bottom = last ? offset : 0;
        }
    }
}
