package com.hihonor.lens.overlay.entity;

import android.graphics.Path;

/**
 * A segmented object: its outline in mask pixels.
 */
public class SegmentObj extends VisionObj {
    private Path path = new Path();

    public Path getPath() {
        return path;
    }

    /**
     * Sets the outline; the bounds follow it.
     *
     * @param path the outline in mask pixels
     */
    public void setPath(Path path) {
        this.path = path;
        path.computeBounds(getBounds(), true);
    }
}
