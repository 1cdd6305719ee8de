package convert;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.hihonor.lens.overlay.data.VisionData;
import com.hihonor.lens.overlay.entity.SegmentObj;
import com.hihonor.lens.overlay.entity.VisionObj;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionOutImageResult;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a segmentation result into the cut-out overlay's data: one {@link SegmentObj} per
 * outline (outlines are separated by a point with both coordinates negative; fewer than three
 * points make no outline), in the pixels of the segmented area, which is the mask's size.
 */
public final class VisionDataConverter {
    private VisionDataConverter() {
    }

    /**
     * Converts a segmentation result.
     *
     * @param result the result, may be null
     * @return the data; empty for a null or failed result
     */
    public static VisionData convert(SolutionSegmentResult result) {
        VisionData data = new VisionData();
        List<VisionObj> objects = new ArrayList<>();
        data.setVisionObjs(objects);
        if (result == null || result.getResultCode() != 0) {
            return data;
        }
        List<Point> points = result.getEdgePointList();
        if (points != null) {
            Path contour = new Path();
            int count = 0;
            for (Point point : points) {
                if (point.x < 0 && point.y < 0) {
                    addContour(objects, contour, count);
                    contour = new Path();
                    count = 0;
                    continue;
                }
                if (count == 0) {
                    contour.moveTo(point.x, point.y);
                } else {
                    contour.lineTo(point.x, point.y);
                }
                count++;
            }
            addContour(objects, contour, count);
        }
        data.setRect(areaOf(result, objects));
        return data;
    }

    private static void addContour(List<VisionObj> objects, Path contour, int count) {
        if (count < 3) {
            return;
        }
        contour.close();
        SegmentObj segment = new SegmentObj();
        segment.setPath(contour);
        segment.setId(objects.size());
        segment.setIndex(objects.size());
        objects.add(segment);
    }

    private static RectF areaOf(SolutionSegmentResult result, List<VisionObj> objects) {
        List<SolutionOutImageResult> masks = result.getOutImageResults();
        if (masks != null && !masks.isEmpty() && masks.get(0).getWidth() > 0) {
            return new RectF(0f, 0f, masks.get(0).getWidth(), masks.get(0).getHeight());
        }
        RectF area = new RectF();
        for (VisionObj object : objects) {
            area.union(object.getBounds());
        }
        area.set(0f, 0f, area.right, area.bottom);
        return area;
    }
}
