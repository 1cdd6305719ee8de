package com.hihonor.mcs.intelligence.visionkit.api.imagesegment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;

import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.api.StandInImaging;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagesegment.SegmentResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagesegment.imageinstancesegment.PromptSegResult;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vision kit's box-prompted instance segmenter (on-device vision engine, not
 * served by any registry). Inside the box, the object is the largest connected group of pixels
 * that differ from the box's border colour; its outline is the group's convex hull.
 */
public class ImageInstanceSegmenter extends VisionBinderClient {
    private ImageInstanceSegmenter(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        super(context, keepAliveTime, callerKey, options);
    }

    public static FeatureAbility getAvailability(Context context) {
        return FeatureAbility.SUPPORT;
    }

    public static ImageInstanceSegmenter getClient(Context context, int keepAliveTime, String callerKey,
            Map<?, ?> options) {
        return new ImageInstanceSegmenter(context, keepAliveTime, callerKey, options);
    }

    /**
     * Segments the object inside the box.
     *
     * @param image image
     * @param box box in image pixels
     * @param options post-processing options
     * @return code 0 with the object (null result when the box holds none); 101 for bad input
     */
    public VisionResult<PromptSegResult> promptSegmentBox(VisionImage image, Rect box, Bundle options) {
        Bitmap bitmap = image == null ? null : image.getBitmap();
        if (!isOpened() || bitmap == null || box == null) {
            return new VisionResult<>(101, null);
        }
        Rect clipped = new Rect(box);
        if (!clipped.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || clipped.width() < 2
            || clipped.height() < 2) {
            return new VisionResult<>(101, null);
        }
        int width = clipped.width();
        int height = clipped.height();
        int[] crop = new int[width * height];
        bitmap.getPixels(crop, 0, width, clipped.left, clipped.top, width, height);
        int[] labels = StandInImaging.labelRegions(StandInImaging.foregroundMask(crop, width, height), width, height);
        int[] sizes = new int[labels.length + 1];
        int best = 0;
        for (int label : labels) {
            if (label != 0 && ++sizes[label] > sizes[best]) {
                best = label;
            }
        }
        if (best == 0) {
            return new VisionResult<>(0, new PromptSegResult(null));
        }
        List<Point> outline = StandInImaging.hull(labels, best, width, height);
        int left = width;
        int top = height;
        int right = 0;
        int bottom = 0;
        for (Point point : outline) {
            left = Math.min(left, point.x);
            top = Math.min(top, point.y);
            right = Math.max(right, point.x + 1);
            bottom = Math.max(bottom, point.y + 1);
            point.offset(clipped.left, clipped.top);
        }
        outline.add(new Point(-1, -1));
        int[] maskPixels = new int[(right - left) * (bottom - top)];
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                maskPixels[(y - top) * (right - left) + x - left] = labels[y * width + x] == best ? 0xFFFFFFFF : 0;
            }
        }
        Bitmap mask = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
        mask.setPixels(maskPixels, 0, right - left, 0, 0, right - left, bottom - top);
        Rect rect = new Rect(left + clipped.left, top + clipped.top, right + clipped.left, bottom + clipped.top);
        return new VisionResult<>(0, new PromptSegResult(new SegmentResult(mask, outline, rect)));
    }
}
