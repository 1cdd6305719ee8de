package com.hihonor.lens.home.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Centres the camera actions in the action bar when their widths do not fill it (the actions
 * are sized to share the bar, so only a rounding remainder or a short list leaves room).
 */
public class CameraActionItemDecoration extends RecyclerView.ItemDecoration {
    public CameraActionItemDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        if (adapter == null || position != 0) {
            return;
        }
        int itemWidth = view.getLayoutParams() == null ? 0 : view.getLayoutParams().width;
        if (itemWidth <= 0) {
            return;
        }
        int free = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()
                - itemWidth * adapter.getItemCount();
        if (free > 0) {
            outRect.left = free / 2;
        }
    }
}
