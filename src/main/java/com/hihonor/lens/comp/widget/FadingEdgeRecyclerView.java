/*
 * RecyclerView whose four fading-edge strength getters always return 1, so whenever edge fading is
 * turned on for this view the fade is drawn at full strength on every side, however far the list
 * is scrolled.
 */
package com.hihonor.lens.comp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 边框淡出RecycleView
 */
public class FadingEdgeRecyclerView extends RecyclerView {

    public FadingEdgeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FadingEdgeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The default strength shrinks toward 0 as the list nears that end; returning 1f keeps the
     * fade fully visible even at the first or last item.
     */
    @Override
    public float getLeftFadingEdgeStrength() {
        return 1f;
    }

    @Override
    public float getRightFadingEdgeStrength() {
        return 1f;
    }

    @Override
    public float getTopFadingEdgeStrength() {
        return 1f;
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        return 1f;
    }
}
