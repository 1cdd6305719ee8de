package com.hihonor.lens.vision.presenter;

import LensLogger.LogTagBuilder;
import SYLELIA.IntentParams;
import app.channel.CallerKeyUtils;
import detect.DetectResult2;
import geometry.BitmapUtils2;
import logging.Logger2;
import overlay.MultiObjectInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.lens.vision.VisionConfig;
import com.hihonor.mcs.intelligence.visionkit.api.ImageSegmentSolution;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionExtraParameter;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Finds the separate objects of an image with the vision engine's segmentation: each outline the
 * engine gives becomes one object, its bounding box as four corners (top-left, top-right,
 * bottom-right, bottom-left). Also judges whether the objects found are worth cutting out.
 */
public class MultiObjPresenter {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_", "MultiObjPresenter");

    private static final int KEEP_ALIVE_TIME = 5000;

    /**
     * An object worth cutting out covers at least this share of the image...
     */
    private static final float MIN_AREA_SHARE = 0.01f;

    /**
     * ...and less than this share (an object as big as the image is the background).
     */
    private static final float MAX_AREA_SHARE = 0.9f;

    private final IntentParams intentParams;

    @Nullable
    private ImageSegmentSolution segmentSolution;

    public MultiObjPresenter(Context context, IntentParams intentParams) {
        this.intentParams = intentParams;
        segmentSolution = ImageSegmentSolution.getClient(context.getApplicationContext(), KEEP_ALIVE_TIME,
                CallerKeyUtils.buildChannelKey(context), new HashMap<>());
    }

    /**
     * Detects the objects of the bitmap.
     *
     * @param context context
     * @param bitmap image
     * @param params recognition parameters of the page
     * @return code 0 with the objects (empty when none), or a negative code when the engine failed
     */
    @WorkerThread
    public DetectResult2<List<MultiObjectInfo>> detect(Context context, Bitmap bitmap,
            VisionConfig.RecognizeParams params) {
        long start = System.currentTimeMillis();
        if (BitmapUtils2.isInvalid(bitmap) || segmentSolution == null) {
            return new DetectResult2<>(-1, false, null, 0L);
        }
        Logger2.info(TAG, "detect objects, channel " + (intentParams == null ? null : intentParams.getString("channel")));
        int openCode = segmentSolution.open();
        if (openCode != 0) {
            Logger2.error(TAG, "segment engine not opened: " + openCode);
            return new DetectResult2<>(-1, false, null, System.currentTimeMillis() - start);
        }
        VisionResult<SolutionSegmentResult> result = segmentSolution.doImageSegment(VisionImage.fromBitmap(bitmap),
                new SolutionExtraParameter.Builder().build());
        if (result == null || result.getResultCode() != 0 || result.getResult() == null) {
            Logger2.error(TAG, "segment failed: " + (result == null ? null : result.getResultCode()));
            return new DetectResult2<>(-1, false, null, System.currentTimeMillis() - start);
        }
        List<MultiObjectInfo> objects = new ArrayList<>();
        List<Point> outline = new ArrayList<>();
        List<Point> edges = result.getResult().getEdgePointList();
        if (edges != null) {
            for (Point point : edges) {
                // A (-1, -1) point ends one outline.
                if (point.x < 0 && point.y < 0) {
                    addObject(objects, outline);
                    outline = new ArrayList<>();
                } else {
                    outline.add(point);
                }
            }
            addObject(objects, outline);
        }
        return new DetectResult2<>(0, false, objects, System.currentTimeMillis() - start);
    }

    private static void addObject(List<MultiObjectInfo> objects, List<Point> outline) {
        if (outline.size() < 3) {
            return;
        }
        Rect box = new Rect(outline.get(0).x, outline.get(0).y, outline.get(0).x, outline.get(0).y);
        for (Point point : outline) {
            box.union(point.x, point.y);
        }
        MultiObjectInfo info = MultiObjectInfo.fromPoints(Arrays.asList(new Point(box.left, box.top),
                new Point(box.right, box.top), new Point(box.right, box.bottom), new Point(box.left, box.bottom)));
        if (info != null) {
            info.setRegionIndex(objects.size());
            objects.add(info);
        }
    }

    /**
     * Lets the engine go.
     */
    public void detachView() {
        if (segmentSolution != null) {
            segmentSolution.close();
            segmentSolution = null;
        }
    }

    /**
     * Whether one of the objects can be cut out of the image: its box covers at least 1 % and less
     * than 90 % of the image.
     *
     * @param objects objects found
     * @param bitmap image
     * @return true when an object is worth cutting out
     */
    public static boolean canExtractImage(@Nullable List<MultiObjectInfo> objects, @Nullable Bitmap bitmap) {
        if (objects == null || objects.isEmpty() || BitmapUtils2.isInvalid(bitmap)) {
            return false;
        }
        float imageArea = (float) bitmap.getWidth() * bitmap.getHeight();
        for (MultiObjectInfo object : objects) {
            if (object == null || object.getRegionPoints() == null || object.getRegionPoints().size() < 3) {
                continue;
            }
            Rect box = object.getBoundingRect();
            float share = Math.abs((float) box.width() * box.height()) / imageArea;
            if (share >= MIN_AREA_SHARE && share < MAX_AREA_SHARE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the image offers the cut-out service (the vision service's SEGMENTATION answer).
     */
    public static boolean hasSegmentableObjects(@Nullable List<MultiObjectInfo> objects, @Nullable Bitmap bitmap) {
        return canExtractImage(objects, bitmap);
    }
}
