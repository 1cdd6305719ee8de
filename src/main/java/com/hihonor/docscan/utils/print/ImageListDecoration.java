/*
 * Item decoration that gives each grid cell a fixed gap above it and to its right, with both gaps
 * set once in the constructor.
 */
package com.hihonor.docscan.utils.print;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ImageListDecoration extends RecyclerView.ItemDecoration {
    private int colSpace;

    private int rowSpace;

    public ImageListDecoration(int rowSpace, int colSpace) {
        this.rowSpace = rowSpace;
        this.colSpace = colSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Only grids get spacing; other layout managers keep the base offsets. Every grid item
        // receives the same gap, edge items included.
        if (layoutManager instanceof GridLayoutManager) {
            outRect.top = rowSpace;
            outRect.right = colSpace;
        }
    }

}
