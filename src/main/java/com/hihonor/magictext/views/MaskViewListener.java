package com.hihonor.magictext.views;

import SYLELIA.IntentParams;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;

import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.views.funcInterface.ICoordinatePoint;

/**
 * Callbacks a mask view makes to its host. PicMaskView calls onMaskDoubleClick on every double
 * tap, whether or not the tap is inside text.
 */
public interface MaskViewListener {
    /**
     * get source bitmap
     *
     * @return bitmap
     */
    Bitmap getSourceBitmap();

    /**
     * unZoom
     */
    void unZoom();

    /**
     * clearSelectedState
     */
    void clearSelectedState();

    /**
     * onClickEntityInfo
     *
     * @param info          info
     * @param isQrCode      isQrCode
     * @param pointFRunnable pointFRunnable
     * @param isLone        isLone
     */
    void onClickEntityInfo(EntityInfo info, boolean isQrCode, ICoordinatePoint pointFRunnable, boolean isLone);

    /**
     * onDragSelectArea
     *
     * @param path           rect
     * @param selectText     drawText
     * @param startPoint     startPoint
     * @param textViewHeight textViewHeight
     */
    void onDragSelectArea(Path path, String selectText, Point startPoint, float textViewHeight);

    /**
     * isShowActionBar
     *
     * @return true if show actionbar
     */
    boolean isShowActionBar();

    /**
     * getSessionId
     *
     * @return session id
     */
    String getSessionId();

    /**
     * selectTextAreaOutSide
     */
    void selectTextAreaOutSide();

    /**
     * onMaskDoubleClick
     */
    void onMaskDoubleClick();

    /**
     * getReportIntent
     *
     * @return intent
     */
    IntentParams getReportIntent();

    /**
     * saveImageToCloud
     */
    void saveImageToCloud();
}
