package com.hihonor.magictext.utils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.ArraySet;

import androidx.annotation.Nullable;

import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.regulardata.LineInfo;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * BitmapUtil
 */
public class BitmapUtil {
    /**
     * when rotation is 0
     * means image is invalid
     */
    public static final int BITMAP_DB_ANGLE_INVALID = 0;
    private static final String TAG = LogTagBuilder.buildTag("HonorLens_MagicText_", "BitmapUtil");
    /**
     * Multiplied by a line direction to get the rotation. Direction 1 gives -90 degrees and
     * direction 2 gives -180.
     */
    private static final int ROTATION_MODULUS = -90;
    private static final float EPSILON = 1e-6F;

    private BitmapUtil() {
    }

    /**
     * Cut the bitmap based on the coordinates in the image content
     *
     * @param bitMap   the original picture
     * @param location Image content coordinates
     * @param rotation rotation
     * @return Cut pictures
     */
    public static Optional<Bitmap> clipBitMap(Bitmap bitMap, Rect location, int rotation) {
        // Clamps location in place, so the caller's Rect is modified. After clamping it must still
        // overlap the bitmap, because createBitmap rejects a zero or negative width or height.
        if (isEmptyBitmap(bitMap) || location == null) {
            Logger2.log(TAG, "clip bitMap param is error");
            return Optional.empty();
        }
        if (location.top < 0) {
            location.top = 0;
        }
        if (location.left < 0) {
            location.left = 0;
        }
        if (location.right > bitMap.getWidth()) {
            location.right = bitMap.getWidth();
        }
        if (location.bottom > bitMap.getHeight()) {
            location.bottom = bitMap.getHeight();
        }
        Bitmap originalBitmap = Bitmap.createBitmap(
            bitMap,
            location.left,
            location.top,
            location.width(),
            location.height()
        );
        // The crop is recycled once a rotated copy exists, unless it is the caller's bitmap itself.
        // A rotation that is a multiple of 360 returns the crop itself.
        return Optional.of(rotateBitmap(originalBitmap, rotation, originalBitmap != bitMap));
    }

    /**
     * Intercept entity area from picture through entity recognition information
     *
     * @param bitMap        original image
     * @param positions     entityInfo inner offsets
     * @param allLineInfoVc all lineinfos
     * @return Cut entity pictures
     */
    public static Optional<Bitmap> clipEntityZoneFromBitmap(
        Bitmap bitMap, Vector<EntityInfo.Position> positions, List<LineInfo> allLineInfoVc) {
        boolean paramsPositions = positions == null || positions.isEmpty();
        boolean paramsAllLineInfoVc = allLineInfoVc == null || allLineInfoVc.isEmpty();
        if (isEmptyBitmap(bitMap) || paramsPositions || paramsAllLineInfoVc) {
            return Optional.empty();
        }
        // A set, so a line referenced by several positions contributes its box once.
        Set<LineInfo> lineInfoSet = new ArraySet<>();
        // for each position, take the first line with the same line id
        positions.forEach(position -> {
            for (LineInfo lineInfo : allLineInfoVc) {
                if (lineInfo.getLineId() == position.getLinedId()) {
                    lineInfoSet.add(lineInfo);
                    break;
                }
            }
        });
        if (lineInfoSet.isEmpty()) {
            return Optional.empty();
        }
        // A one-element array and an AtomicInteger, because the lambdas cannot reassign captured
        // locals. If no box is found, oRet[0] stays null and clipBitMap returns empty.
        Rect[] oRet = new Rect[1];
        oRet[0] = null;
        AtomicInteger dire = new AtomicInteger();
        // Traverse lineinfo according to position information
        // And finally output the rectangular area
        lineInfoSet.forEach(lineInfo -> {
            Optional<Rect> optional = MagicUtils.getBoundingBox(lineInfo.getPoints());
            optional.ifPresent(rect -> {
                // The first box found fixes the rotation direction. Later boxes only enlarge the
                // rectangle.
                if (oRet[0] == null) {
                    oRet[0] = rect;
                    dire.set(lineInfo.getDirection());
                } else {
                    oRet[0].union(rect);
                }
            });
        });
        int rotation = dire.get() * ROTATION_MODULUS;
        return clipBitMap(bitMap, oRet[0], rotation);
    }

    /**
     * judge Bitmap is empty.
     *
     * @param bitmap bitmap
     * @return boolean
     */
    public static boolean isEmptyBitmap(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0;
    }

    @Nullable
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation, boolean recycleOri) {
        // Multiples of 360, including 0 and -360, return the same object even when recycleOri is
        // true. This check runs before the null check.
        if (rotation % 360 == 0) {
            return bitmap;
        }

        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // Recycles only when a distinct bitmap was produced; otherwise the returned bitmap itself
        // would be freed.
        if (recycleOri && bitmap != rotatedBitmap) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

    @Nullable
    public static Bitmap rotateBitmapByNative(Bitmap bitmap, int rotation, boolean recycleOri) {
        if (rotation % 360 == 0) {
            return bitmap;
        }

        // Stricter than rotateBitmap: zero-sized bitmaps also return null here.
        if (isEmptyBitmap(bitmap)) {
            return null;
        }

        MagictextNative magictextNative = new MagictextNative();
        Bitmap rotatedBitmap = magictextNative.rotateBitmapByNative(bitmap, rotation);
        if (recycleOri && bitmap != rotatedBitmap) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

    @Nullable
    public static Bitmap scaleBitmapByNative(Bitmap bitmap, float scaleX, float scaleY) {
        if (isEmptyBitmap(bitmap)) {
            return null;
        }
        MagictextNative magictextNative = new MagictextNative();
        return magictextNative.scaleBitmapByNative(bitmap, scaleX, scaleY);
    }
}
