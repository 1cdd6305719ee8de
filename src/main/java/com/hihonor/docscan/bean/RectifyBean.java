/*
 * Bundles one media item with the corner points, list position, filter type and the selection and
 * update flags used while rectifying it; all values come through setters and are held by
 * reference.
 */
package com.hihonor.docscan.bean;

import android.graphics.Point;

public class RectifyBean {
    private MediaItem mediaItem;

    /**
     * Stored as given, so changes the caller makes to the array after setPoints show through
     * getPoints.
     */
    private Point[] points;

    private boolean isSelect;

    private boolean isNeedUpdate;

    private int position;

    private int filterType;

    public int getFilterType() {
        return filterType;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public Point[] getPoints() {
        return points;
    }

    public int getPosition() {
        return position;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public void setPoints(Point[] points) {
        this.points = points;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
