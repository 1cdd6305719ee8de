package mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.hihonor.lens.overlay.data.VisionData;
import com.hihonor.lens.overlay.entity.SegmentObj;
import com.hihonor.lens.overlay.entity.VisionObj;

import java.util.List;

/**
 * Builds the cut-out mask: the picture-sized bitmap in which the pixels of the segmented objects
 * are opaque white and all others transparent, and merges an area the user adjusted into the
 * objects found before.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Draws the mask of the objects found in the whole picture and of those found in the area the
     * user adjusted, which is placed at its offset in the picture.
     *
     * @param result objects of the whole picture; its rect is the picture size
     * @param source objects of the adjusted area, may be null; its rect is where the area lies
     * @return the mask, or null when there is no picture size
     */
    public static Bitmap renderMask(VisionData result, VisionData source) {
        VisionData frame = result != null ? result : source;
        if (frame == null || frame.getRect() == null || frame.getRect().width() < 1
                || frame.getRect().height() < 1) {
            return null;
        }
        RectF rect = frame.getRect();
        Bitmap mask = Bitmap.createBitmap(Math.round(rect.width()), Math.round(rect.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        if (result != null) {
            for (VisionObj obj : result.getVisionObjs()) {
                // Adjusted objects are drawn from the adjusted area below.
                if (obj instanceof SegmentObj && !obj.isHidden() && !obj.isAdjusted()) {
                    canvas.drawPath(((SegmentObj) obj).getPath(), paint);
                }
            }
        }
        if (source != null && source != result) {
            canvas.save();
            canvas.translate(source.getRect().left, source.getRect().top);
            for (VisionObj obj : source.getVisionObjs()) {
                if (obj instanceof SegmentObj && !obj.isHidden()) {
                    canvas.drawPath(((SegmentObj) obj).getPath(), paint);
                }
            }
            canvas.restore();
        }
        return mask;
    }

    /**
     * Merges the outlines of several objects into one object.
     *
     * @param objects the objects
     * @return one object whose outline covers all of theirs
     */
    public static SegmentObj mergeSegments(List<VisionObj> objects) {
        Path merged = new Path();
        if (objects != null) {
            for (VisionObj obj : objects) {
                if (obj instanceof SegmentObj) {
                    merged.op(((SegmentObj) obj).getPath(), Path.Op.UNION);
                }
            }
        }
        SegmentObj segment = new SegmentObj();
        segment.setPath(merged);
        return segment;
    }

    /**
     * Cuts an adjusted area out of the objects found before, so no pixel belongs to two objects;
     * an object left with nothing is hidden.
     *
     * @param objects the objects found before
     * @param segment the adjusted area
     */
    public static void updateWithSegment(List<VisionObj> objects, SegmentObj segment) {
        if (objects == null || segment == null) {
            return;
        }
        for (VisionObj obj : objects) {
            if (!(obj instanceof SegmentObj)) {
                continue;
            }
            Path rest = new Path(((SegmentObj) obj).getPath());
            rest.op(segment.getPath(), Path.Op.DIFFERENCE);
            if (rest.isEmpty()) {
                obj.setHidden(true);
            } else {
                ((SegmentObj) obj).setPath(rest);
            }
        }
    }
}
