/*
 * Sets the spacing around thumbnails in a RecyclerView strip. Horizontally scrolling layouts get
 * left and right gaps; all others get top and bottom gaps. The first item gets a wider end margin,
 * and the last item gets one only while setShowAddImage has not been set to true. Horizontal
 * offsets mirror under a right-to-left layout.
 */
package com.hihonor.docscan.view;

import SYLELIA.ScreenUtil;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PreviewThumbDecoration extends RecyclerView.ItemDecoration {
    /**
     * False by default, and read on every offset query, so a change applies to offsets computed
     * afterwards.
     */
    private boolean isShowAddImage;

    /**
     * 设置item offsets
     *
     * @param outRect   outRect
     * @param view      item view
     * @param parent    RecyclerView
     * @param state     RecyclerView.State
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Without an adapter or layout manager, outRect is left untouched.
        if (adapter == null || manager == null) {
            return;
        }
        Context context = parent.getContext();
        int itemCount = adapter.getItemCount();
        // A view being removed can report NO_POSITION (-1), which usually falls into the
        // middle-item branch.
        int position = parent.getChildAdapterPosition(view);
        // A horizontally scrolling manager is treated as the portrait layout.
        if (manager.canScrollHorizontally()) {
            getPortraitOffsets(context, outRect, position, itemCount);
        } else {
            getLandscapeOffsets(context, outRect, position, itemCount);
        }
    }

    /**
     * 获取竖屏offsets
     */
    private void getPortraitOffsets(Context context, Rect outRect, int position, int itemCount) {
        final boolean isLayoutRtl = ScreenUtil.isRtlLayout(context);
        int middleMarginDp = 8;
        int endMarginDp = 16;
        final int middleMargin = ScreenUtil.dpToPx(context, middleMarginDp);
        final int endMargin = ScreenUtil.dpToPx(context, endMarginDp);
        // In RTL, position 0 takes the fixed end margin on the right and the last item takes the
        // add-image-dependent margin on the left, mirroring LTR.
        if (isLayoutRtl) {
            // With a single item the position-0 branch wins, so the last-item rule never applies
            // to it.
            if (position == 0) {
                outRect.set(middleMargin, 0, endMargin, 0);
            } else if (position == itemCount - 1) {
                int left = isShowAddImage ? 0 : endMargin;
                outRect.set(left, 0, 0, 0);
            } else {
                outRect.set(middleMargin, 0, 0, 0);
            }
        } else {
            if (position == 0) {
                outRect.set(endMargin, 0, 0, 0);
            } else if (position == itemCount - 1) {
                int right = isShowAddImage ? 0 : endMargin;
                outRect.set(middleMargin, 0, right, 0);
            } else {
                outRect.set(middleMargin, 0, 0, 0);
            }
        }
    }

    /**
     * 获取横屏offsets
     */
    private void getLandscapeOffsets(Context context, Rect outRect, int position, int itemCount) {
        int middleMarginDp = 8;
        int endMarginDp = 12;
        final int middleMargin = ScreenUtil.dpToPx(context, middleMarginDp);
        final int endMargin = ScreenUtil.dpToPx(context, endMarginDp);

        // The first item gets only a top gap; at density 2 that is 24 px.
        if (position == 0) {
            outRect.set(0, endMargin, 0, 0);
        } else if (position == itemCount - 1) {
            // When the add-image item follows, the list's own last thumbnail gets no bottom end
            // margin.
            int bottom = isShowAddImage ? 0 : endMargin;
            outRect.set(0, middleMargin, 0, bottom);
        } else {
            outRect.set(0, middleMargin, 0, 0);
        }
    }

    /**
     * 设置结尾是否显示添加图片项
     */
    public void setShowAddImage(boolean showAddImage) {
        isShowAddImage = showAddImage;
    }
}
