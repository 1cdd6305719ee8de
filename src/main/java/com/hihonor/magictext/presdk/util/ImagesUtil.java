/*
 * Crops the area around a tapped selection out of a bitmap, and rotates bitmaps. getClipBitMap
 * turns the selection's corner points into an integer bounding box. clipBitMap then widens that
 * box by a density-scaled margin, clamps it to the bitmap and copies those pixels into a new
 * bitmap. rotationBitmap does not take part in the crop path.
 */
package com.hihonor.magictext.presdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import java.util.Optional;

/**
 * click选区照片裁剪工具
 *
 */
public class ImagesUtil {
    /**
     * Margin in dp that is added on every side of the crop box before clamping.
     */
    public static final int DEFAULT_CLIP_ZONE_EXTEND_VALUE = 4;
    private static final String TAG = "ImagesUtil";

    private ImagesUtil() {

    }

    /**
     * 裁剪图片
     *
     * @param context context
     * @param bitMap  原始图片
     * @param rect    选区大小
     * @return 裁剪后的图片
     */
    public static Optional<Bitmap> clipBitMap(Context context, Bitmap bitMap, Rect rect) {
        if (context == null || bitMap == null || rect == null) {
            Log.e(TAG, "clip bitMap param is error");
            return Optional.empty();
        }
        DisplayMetrics dm = new DisplayMetrics();
        Object windowService = context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the display density is unknown, so no crop is attempted and the
        // result is empty.
        if (!(windowService instanceof WindowManager)) {
            return Optional.empty();
        }
        WindowManager windowManager = (WindowManager) windowService;
        windowManager.getDefaultDisplay().getMetrics(dm);
        int borderWidth = DEFAULT_CLIP_ZONE_EXTEND_VALUE;
        // Converts dp to pixels with the display density and truncates the result; at density 2.75
        // the 4 dp margin becomes 11 px.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, dm);
        // The caller's Rect is changed in place, so after the call it holds the widened and
        // clamped box.
        rect.left = rect.left - borderWidth;
        rect.top = rect.top - borderWidth;
        rect.right = rect.right + borderWidth;
        rect.bottom = rect.bottom + borderWidth;
        // Clamping keeps the region inside the bitmap for createBitmap. For example, box
        // (5,10,100,50) with an 11 px margin becomes (-6,-1,111,61), and on a 100x60 bitmap it
        // ends as (0,0,100,60).
        if (rect.top < 0) {
            rect.top = 0;
        }
        if (rect.left < 0) {
            rect.left = 0;
        }
        if (rect.right > bitMap.getWidth()) {
            rect.right = bitMap.getWidth();
        }
        if (rect.bottom > bitMap.getHeight()) {
            rect.bottom = bitMap.getHeight();
        }
        return Optional.of(Bitmap.createBitmap(bitMap, rect.left, rect.top, rect.width(), rect.height()));
    }

    /**
     * Returns null for a null or empty array. Otherwise the points are traced as one path, and the
     * path's float bounds are cast to int, which truncates toward zero.
     */
    private static Rect getBoundingBox(Point[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        Path path = new Path();
        int length = points.length;
        for (int i = 0; i < length; i++) {
            Point point = points[i];
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        Rect rect = new Rect();
        rect.left = (int) rectF.left;
        rect.right = (int) rectF.right;
        rect.top = (int) rectF.top;
        rect.bottom = (int) rectF.bottom;
        return rect;
    }

    /**
     * 根据区域对图片进行裁剪
     *
     * @param context context
     * @param bitMap  原始图片
     * @param points  选区四点，为drop层View时为非必须传参，标识点击位置的选区
     * @return 裁剪后的Bitmap对象
     */
    public static Bitmap getClipBitMap(Context context, Bitmap bitMap, Point[] points) {
        // Wraps the bounding box in a new Rect so that the in-place widening in clipBitMap works
        // on a copy. An empty crop result is turned into null.
        return clipBitMap(context, bitMap, new Rect(getBoundingBox(points))).orElse(null);
    }

    /**
     * 旋转bitmap
     *
     * @param bitmap 原始图片
     * @param angel  旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotationBitmap(Bitmap bitmap, int angel) {
        Matrix matrix = new Matrix();
        // Rotation is in degrees. createBitmap with a matrix sizes the result to hold the rotated
        // image, so 90 degrees on a 200x100 bitmap gives 100x200.
        matrix.setRotate(angel);
        Bitmap tempBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        return Bitmap.createBitmap(tempBmp, 0, 0, tempBmp.getWidth(), tempBmp.getHeight(), matrix, true);
    }
}
