package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionExtraParameter;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionOutImageResult;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the vision kit's image segmentation (on-device vision engine, not served by any
 * registry). The objects are the connected groups of pixels that differ from the image's border
 * colour; with picked points only the groups under them are kept. The mask marks their pixels and
 * each outline is the group's own border, holes included (StandInImaging.outline).
 */
public class ImageSegmentSolution extends VisionBinderClient {
    private static final int MIN_REGION_SHARE = 500;

    private ImageSegmentSolution(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        super(context, keepAliveTime, callerKey, options);
    }

    public static FeatureAbility getAvailability(Context context) {
        return FeatureAbility.SUPPORT;
    }

    public static ImageSegmentSolution getClient(Context context, int keepAliveTime, String callerKey,
            Map<?, ?> options) {
        return new ImageSegmentSolution(context, keepAliveTime, callerKey, options);
    }

    /**
     * Segments the objects of the image.
     *
     * @param image image
     * @param parameter picked points (image pixels) and result type
     * @return code 0 with outlines and mask; the result's own code is 1 when no object is found
     */
    public VisionResult<SolutionSegmentResult> doImageSegment(VisionImage image, SolutionExtraParameter parameter) {
        Bitmap bitmap = image == null ? null : image.getBitmap();
        if (!isOpened() || bitmap == null) {
            return new VisionResult<>(101, null);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] labels = StandInImaging.labelRegions(StandInImaging.foregroundMask(bitmap), width, height);
        int[] sizes = new int[labels.length + 1];
        int maxLabel = 0;
        for (int label : labels) {
            sizes[label]++;
            maxLabel = Math.max(maxLabel, label);
        }
        int minSize = Math.max(16, labels.length / MIN_REGION_SHARE);
        Set<Integer> kept = new HashSet<>();
        List<Point> picked = parameter == null ? Collections.emptyList() : parameter.getPointList();
        for (Point point : picked) {
            if (point != null && point.x >= 0 && point.y >= 0 && point.x < width && point.y < height) {
                int label = labels[point.y * width + point.x];
                if (label != 0) {
                    kept.add(label);
                }
            }
        }
        if (kept.isEmpty()) {
            for (int label = 1; label <= maxLabel; label++) {
                if (sizes[label] >= minSize) {
                    kept.add(label);
                }
            }
        }
        SolutionSegmentResult result = new SolutionSegmentResult();
        List<Point> edges = new ArrayList<>();
        for (int label : kept) {
            List<Point> outline = StandInImaging.outline(labels, label, width, height);
            if (outline.size() >= 3) {
                edges.addAll(outline);
                edges.add(new Point(-1, -1));
            }
        }
        byte[] mask = new byte[labels.length];
        for (int i = 0; i < labels.length; i++) {
            mask[i] = kept.contains(labels[i]) ? (byte) 0xFF : 0;
        }
        SolutionOutImageResult outImage = new SolutionOutImageResult();
        outImage.setByteImg(mask);
        outImage.setWidth(width);
        outImage.setHeight(height);
        List<SolutionOutImageResult> outImages = new ArrayList<>();
        outImages.add(outImage);
        result.setEdgePointList(edges);
        result.setOutImageResults(outImages);
        result.setResultCode(edges.isEmpty() ? 1 : 0);
        return new VisionResult<>(0, result);
    }
}
