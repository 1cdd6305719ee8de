package com.dorbebex.hnphotoeffect;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.List;

/**
 * The outlines a {@link CutoutEffectsView} draws around cut-out objects: each outline's path, its
 * style, and its fade state.
 */
public final class CutoutPaths {
    private CutoutPaths() {
    }

    /**
     * What a caller asks an outline to become.
     */
    public enum PathState {
        VISIBLE,
        VISIBLE_STREAM,
        VISIBLE_SOLID,
        VISIBLE_SOLID_WITH_FADE_IN,
        VISIBLE_DASH,
        INVISIBLE,
        INVISIBLE_WITH_FADE_OUT
    }

    /**
     * How an outline is drawn: a moving highlight, a solid line, or dashes.
     */
    public enum PathStyle {
        STREAM,
        SOLID,
        DASH
    }

    /**
     * One outline. Its index is its id, which is also its position in the view's list. The path
     * is given in mask pixels; the view sets the render path in its own pixels, and the points
     * are sampled along that every {@link #POINT_SPACING} pixels.
     */
    public static class CutoutPath {
        /**
         * Distance in view pixels between two sampled points.
         */
        public static final float POINT_SPACING = 4f;

        private final int index;

        private final Path path;

        private final List<float[]> points = new ArrayList<>();

        private PathStyle style = PathStyle.SOLID;

        private boolean visible;

        private boolean solidFade = true;

        private boolean fadingIn;

        private boolean fadingOut;

        private long startTime;

        private long fadeOutTime;

        private int offset;

        public CutoutPath(int index, Path path) {
            this.index = index;
            this.path = path;
        }

        public int getIndex() {
            return index;
        }

        public Path getPath() {
            return path;
        }

        /**
         * Samples the points of the outline along the path in view pixels.
         */
        public void setRenderPath(Path renderPath) {
            points.clear();
            PathMeasure measure = new PathMeasure(renderPath, true);
            float[] position = new float[2];
            do {
                float length = measure.getLength();
                for (float distance = 0f; distance < length; distance += POINT_SPACING) {
                    if (measure.getPosTan(distance, position, null)) {
                        points.add(new float[] {position[0], position[1]});
                    }
                }
            } while (measure.nextContour());
            offset = 0;
        }

        public List<float[]> getPoints() {
            return points;
        }

        public int getPointCount() {
            return points.size();
        }

        public PathStyle getStyle() {
            return style;
        }

        public void setStyle(PathStyle style) {
            this.style = style;
        }

        /**
         * A selected outline shows at once, without a fade.
         */
        public void setSelected(boolean selected) {
            visible = selected;
            fadingIn = false;
            fadingOut = false;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        /**
         * Whether a solid outline fades in when it appears (else it shows at full strength).
         */
        public void setSolidFade(boolean solidFade) {
            this.solidFade = solidFade;
        }

        /**
         * true makes a hidden outline appear and start its fade-in now; false makes a shown
         * outline disappear and start its fade-out now. Asking for what the outline already is
         * changes nothing.
         */
        public void setFading(boolean fadeIn) {
            long now = System.currentTimeMillis();
            if (fadeIn && !visible) {
                visible = true;
                fadingIn = style != PathStyle.SOLID || solidFade;
                fadingOut = false;
                startTime = now;
            } else if (!fadeIn && visible) {
                visible = false;
                fadingIn = false;
                fadingOut = true;
                fadeOutTime = now;
                if (startTime == 0L) {
                    startTime = now;
                }
            }
        }

        public boolean isFadingIn() {
            return fadingIn;
        }

        public boolean isFadingOut() {
            return fadingOut;
        }

        /**
         * When the outline last appeared (0 before it ever did).
         */
        public long getStartTime() {
            return startTime;
        }

        public long getFadeOutTime() {
            return fadeOutTime;
        }

        /**
         * The first point of the moving highlight.
         */
        public int getStartIndex() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
