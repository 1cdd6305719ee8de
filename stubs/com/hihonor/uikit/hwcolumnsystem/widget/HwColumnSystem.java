package com.hihonor.uikit.hwcolumnsystem.widget;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the maker's UI kit column grid (com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem):
 * the window width, less a 24dp margin on each side, split into 4 columns below 600dp, 8 below
 * 840dp and 12 from there, with 16dp gutters between them. Column type 1 (buttons and menu items)
 * suggests half the columns; any other type the whole grid.
 */
public class HwColumnSystem {
    private static final float MARGIN_DP = 24f;

    private static final float GUTTER_DP = 16f;

    private static final int TYPE_BUTTON = 1;

    private int columnType;

    private int totalColumnCount;

    private int margin;

    private int gutter;

    private float singleColumnWidth;

    public HwColumnSystem(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        layOut(metrics.widthPixels, metrics.density);
    }

    public void setColumnType(int type) {
        columnType = type;
    }

    /**
     * Lays the grid out again for a window of this size.
     *
     * @param context the context
     * @param width the window width in pixels
     * @param height the window height in pixels; the grid depends on the width alone
     * @param density the display density
     */
    public void updateConfigation(Context context, int width, int height, float density) {
        layOut(width, density);
    }

    private void layOut(int width, float density) {
        float safeDensity = density > 0 ? density : 1f;
        float widthDp = width / safeDensity;
        totalColumnCount = widthDp < 600 ? 4 : (widthDp < 840 ? 8 : 12);
        margin = Math.round(MARGIN_DP * safeDensity);
        gutter = Math.round(GUTTER_DP * safeDensity);
        singleColumnWidth = Math.max(0f,
                (width - 2f * margin - (totalColumnCount - 1) * gutter) / totalColumnCount);
    }

    public float getSingleColumnWidth() {
        return singleColumnWidth;
    }

    public int getGutter() {
        return gutter;
    }

    public int getMargin() {
        return margin;
    }

    public int getTotalColumnCount() {
        return totalColumnCount;
    }

    /**
     * The width of this many columns with the gutters between them.
     */
    public int getColumnWidth(int count) {
        if (count <= 0) {
            return 0;
        }
        return Math.round(count * singleColumnWidth + (count - 1) * gutter);
    }

    /**
     * The width the current column type should take.
     */
    public int getSuggestWidth() {
        return getColumnWidth(columnType == TYPE_BUTTON ? totalColumnCount / 2 : totalColumnCount);
    }
}
