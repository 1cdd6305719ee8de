package com.hihonor.lens.overlay.entity;

import android.graphics.RectF;

import java.util.Observable;

/**
 * One object found in a picture, as the cut-out overlay shows it: where it is, its outline index
 * in the overlay, and its selection and visibility. Observers hear of each selection change with
 * the new selected state; larger objects sort first.
 */
public class VisionObj extends Observable implements Comparable<VisionObj> {
    private int id;

    private int index;

    private int type;

    private RectF bounds = new RectF();

    private boolean selected;

    private boolean hidden;

    private boolean visible = true;

    private boolean disabled;

    private boolean excluded;

    private boolean adjusted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Gets the index of the object's outline in the overlay's outline list.
     *
     * @return the outline index
     */
    public int getPathId() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Gets the object's category as the segmentation gave it.
     *
     * @return the category
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selects or deselects the object and tells the observers when that changes it.
     *
     * @param selected the new state
     */
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            notifyObservers(selected);
        }
    }

    /**
     * Hidden objects get no outline at all.
     *
     * @return true when hidden
     */
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Disabled objects cannot be picked.
     *
     * @return true when disabled
     */
    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Excluded objects are left out of the unselected outlines.
     *
     * @return true when excluded
     */
    public boolean isExcluded() {
        return excluded;
    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }

    /**
     * Whether the object came from the user adjusting the cut-out area.
     *
     * @return true for an adjusted object
     */
    public boolean isAdjusted() {
        return adjusted;
    }

    public void setAdjusted(boolean adjusted) {
        this.adjusted = adjusted;
    }

    /**
     * Tells the observers, also when nothing has changed since the last call.
     *
     * @param arg what to tell them, e.g. the selected state
     */
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }

    @Override
    public int compareTo(VisionObj other) {
        return Float.compare(area(other.bounds), area(bounds));
    }

    private static float area(RectF rect) {
        return rect == null ? 0f : rect.width() * rect.height();
    }
}
