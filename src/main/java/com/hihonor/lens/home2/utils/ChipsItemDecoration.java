/*
 * Adds a trailing gap after every RecyclerView item except the last, on the right edge when the
 * layout manager scrolls horizontally and on the bottom edge when it scrolls vertically.
 */
package com.hihonor.lens.home2.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

// item 之间的间距装饰
public class ChipsItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public ChipsItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int position = parent.getChildLayoutPosition(view);
        // Index of the last item rather than the count: with 5 items this is 4, so only position 4
        // gets a zero offset.
        int itemCount = state.getItemCount() - 1;
        if (layoutManager != null && layoutManager.canScrollHorizontally()) {
            if (position == itemCount) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }
        }
        // When the layout manager scrolls both ways, this branch runs second and replaces the
        // horizontal offsets.
        if (layoutManager != null && layoutManager.canScrollVertically()) {
            if (position == itemCount) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, spacing);
            }
        }
    }
}
