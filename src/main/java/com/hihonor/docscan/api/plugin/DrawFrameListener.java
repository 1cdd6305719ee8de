package com.hihonor.docscan.api.plugin;

import android.graphics.Canvas;

/**
 * onDrawFrame draws each frame; interceptTileImageRender is asked before each tile so the listener
 * can take over that tile.
 */
public interface DrawFrameListener {
    /**
     * Called while rendering a frame.
     *
     * @param canvas the canvas to draw on
     */
    void onDrawFrame(Canvas canvas);

    /**
     * Called before the rendering of a tile.
     *
     * @return Whether this listener wants to intercept the rendering of the
     * tile.
     */
    boolean interceptTileImageRender();
}
