/*
 * Helpers around detected vision objects and camera bitmaps: choosing one object, removing
 * overlaps, cropping, bounding size to 1080, and launching other apps with an image. selectBestObj
 * splits objects with classifyByCenter, which relies on isInCenter, and then picks the top score
 * with findMaxScoreObj. removeOverlapping combines calculateIou and removeAt. The other methods
 * stand alone, several sharing only the BitmapUtils2 validity check.
 */
package utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.overlaynew.entity.VisionObj;

import crop.BitmapCropper;

import geometry.BitmapUtils2;

import logging.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class VisionBitmapUtils {
    /**
     * As a side effect, sets the object's area to its rect's width times height before the object
     * is filed into one list.
     */
    public static void classifyByCenter(Bitmap source, List<VisionObj> center, List<VisionObj> other, VisionObj obj) {
        RectF rect = obj.getRect();
        obj.setArea(rect.width() * rect.height());
        if (isInCenter(source, rect)) {
            center.add(obj);
        } else {
            other.add(obj);
        }
    }

    public static VisionObj selectBestObj(Bitmap source, List<VisionObj> visionObjs){
        // Returns null for an invalid bitmap or a null or empty list, before any object's area is
        // touched.
        if (BitmapUtils2.isInvalid(source) || visionObjs == null || visionObjs.isEmpty()){
            return null;
        }

        List<VisionObj> center = new ArrayList<>();
        List<VisionObj> other = new ArrayList<>();
        visionObjs.forEach(obj -> classifyByCenter(source, center, other, obj));

        // Centred objects win over all others regardless of score. The best of the rest is taken
        // only when none are centred.
        if (!center.isEmpty()){
            return findMaxScoreObj(center);
        }else {
            return findMaxScoreObj(other);
        }
    }

    public static void openThirdPreview(Bitmap bitmap, Context context) {
        Uri shareUri = ImageUriUtils.getImageUri(context, bitmap);
        ArrayList<Uri> scanList = new ArrayList<>();
        scanList.add(shareUri);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_scan_uri_list", scanList);
        bundle.putString("imgSourceType", "take_photos");
        bundle.putString("lensTab", "doc_scan");
        // With the single URI added above, this evaluates to 99.
        bundle.putInt("key_count_of_scanable", 100 - scanList.size());
        Intent intent = new Intent();
        intent.setAction("com.hihonor.docscan.action.ThirdPreview");
        intent.putExtras(bundle);
        intent.setPackage("com.hihonor.lens");
        context.startActivity(intent);
    }

    public static Bitmap scaleBitmap(Bitmap originalBitmap) {
        if (BitmapUtils2.isInvalid(originalBitmap)) {
            return null;
        }

        // A bitmap within 1080 on both sides is returned as the same instance, not copied.
        if (originalBitmap.getWidth() <= 1080 && originalBitmap.getHeight() <= 1080) {
            return originalBitmap;
        }
        return BitmapUtils2.scale(originalBitmap, 1080, 0);
    }

    /**
     * Example: a 2160x1080 bitmap has a long edge of 2160, giving a ratio of 0.5 and a rect of (0,
     * 0, 1080, 540). A bitmap within 1080 on both sides gives its own size, and an invalid one
     * gives an empty rect.
     */
    public static RectF getScaledRect(Bitmap originalBitmap) {
        if (BitmapUtils2.isInvalid(originalBitmap)) return new RectF();

        int maxwh = 1080;
        if (originalBitmap.getWidth() <= maxwh
                && originalBitmap.getHeight() <= maxwh) {
            return new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
        }
        int long_edge = Math.max(originalBitmap.getWidth(), originalBitmap.getHeight());
        float scaleRatio = 1.0f * maxwh / long_edge;
        float dstWidth = originalBitmap.getWidth() * scaleRatio;
        float dstHeight = originalBitmap.getHeight() * scaleRatio;
        return new RectF(0, 0, dstWidth, dstHeight);
    }

    public static void removeAt(List<VisionObj> list, Integer i) {
        // intValue() makes this List.remove(int), which removes by position; passing the Integer
        // itself would call remove(Object) and search for an equal element.
        list.remove(i.intValue());
    }

    /**
     * Example: a = (0,0,10,10) and b = (5,0,15,10) overlap in 5x10 = 50. The union is 100 + 100 -
     * 50 = 150, so the result is 50/150 ≈ 0.33.
     */
    public static float calculateIou(RectF a, RectF b) {
        float xLeft = Math.max(a.left, b.left);
        float yTop = Math.max(a.top, b.top);
        float xRight = Math.min(a.right, b.right);
        float yBottom = Math.min(a.bottom, b.bottom);
        float areaA = (a.right - a.left) * (a.bottom - a.top);
        float areaB = (b.right - b.left) * (b.bottom - b.top);
        // The max with 0 gives disjoint rects zero intersection. A union of 0 or less returns 0
        // instead of dividing.
        float intersectionArea = Math.max(0, xRight - xLeft) * Math.max(0, yBottom - yTop);
        float unionArea = areaA + areaB - intersectionArea;
        if (unionArea > 0) {
            return intersectionArea / unionArea;
        }
        return 0;
    }

    public static boolean isInCenter(Bitmap bitmap, RectF rect){

        if (rect == null || BitmapUtils2.isInvalid(bitmap)) {
            return false;
        }

        // The region is the middle half of the width, across a band whose height is half the
        // width, centred vertically. Example for 1000x2000: x runs 250..750 and y runs 750..1250.
        // Only the rect's centre point is tested, with strict bounds, so a centre on an edge
        // counts as outside.
        double center_left_r = 0.25;
        double center_left_x = bitmap.getWidth() * center_left_r;
        double center_top_y = (bitmap.getHeight() - bitmap.getWidth() * 0.5) / 2.0;
        double center_right_x = bitmap.getWidth() - center_left_x;
        double center_bot_y = center_top_y + bitmap.getWidth() * 0.5;
        double centerX = rect.centerX();
        double centerY = rect.centerY();

        if (centerX > center_left_x && centerX < center_right_x && centerY > center_top_y && centerY < center_bot_y){
            return true;
        }
        return false;
    }

    public static void openCalendarScan(Context context, Bitmap bitmap) {
        if (context == null) {
            Logger2.info("IdentifyClassifyUtil", "param is null");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        // An explicit class name targets the calendar scan screen. If that activity is missing,
        // the exception is logged and nothing else happens.
        intent.setClassName("com.hihonor.calendar",
                "com.hihonor.calendar.ocr.screenshot.smart.SmartScanActivity");
        intent.putExtra("content_type", "image/*");
        intent.putExtras(BitmapBundleUtils.createContentBundle(bitmap));
        intent.setType("image/*");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.info("IdentifyClassifyUtil", "ActivityNotFoundException");
        }
    }

    public static String getUserType() {
        int systemUserType = SystemPropertiesEx.getInt("ro.logsystem.usertype", -1);
        // An unset property reads as -1 and therefore yields "0".
        return (systemUserType == 5 || systemUserType == 3) ? "1" : "0";
    }

    public static VisionObj findMaxScoreObj(List<VisionObj> visionObjList){
        if (visionObjList == null || visionObjList.isEmpty()){
            return null;
        }
        int topscoreIdx = 0;
        // The strict greater-than keeps the earliest object when scores tie.
        for(int i = 1; i < visionObjList.size(); ++i) {
            if(visionObjList.get(i).getScore() > visionObjList.get(topscoreIdx).getScore()) {
                topscoreIdx = i;
            }
        }
        return visionObjList.get(topscoreIdx);
    }

    public static List<VisionObj> removeOverlapping(List<VisionObj> visionObjList){
        // The HashSet drops duplicates by VisionObj equality and loses the original order, so the
        // index-based choices below follow the set's iteration order.
        HashSet<VisionObj> visionObjHashSet = new HashSet<>(visionObjList);
        List<VisionObj> visionObjListAfterRm = new ArrayList<>(visionObjHashSet);
        Logger2.info("IdentifyClassifyUtil", "visionObj HashSet size: "+ visionObjListAfterRm.size());

        float OVERLAP_THRES = 0.7f;
        HashSet<Integer> overlap_idx_set = new HashSet<>();
        for(int i = 0; i < visionObjListAfterRm.size(); i++) {
            for(int j = i + 1; j < visionObjListAfterRm.size(); j++) {
                // For each i, the first later j with IoU above 0.7 marks i. From an overlapping
                // pair the earlier index is dropped and the later kept; for example, objects 0 and
                // 1 with IoU 0.8 lose index 0.
                float iou = calculateIou(visionObjListAfterRm.get(i).getRect(), visionObjListAfterRm.get(j).getRect());
                if(iou > OVERLAP_THRES) {
                    overlap_idx_set.add(i);
                    break;
                }
            }
        }
        // remove from the highest index down so earlier removals don't shift later indices
        overlap_idx_set.stream().sorted(Comparator.reverseOrder()).forEach(i -> removeAt(visionObjListAfterRm, i));
        return visionObjListAfterRm;
    }

    /**
     * Coordinates are truncated to int: (10.7, 5.2, 100.9, 50.5) becomes Rect(10, 5, 100, 50). An
     * invalid source or crop yields a reference whose get() is null, and the crop itself can be
     * collected once no strong reference holds it.
     */
    public static WeakReference<Bitmap> cropBitmap(RectF rect, Bitmap sourceBitmap) {
        if (BitmapUtils2.isInvalid(sourceBitmap)) {
            return new WeakReference<Bitmap>(null);
        }

        Bitmap dstBitmap = BitmapCropper.crop(sourceBitmap, new Rect((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom));
        if (BitmapUtils2.isInvalid(dstBitmap)) {
            return new WeakReference<Bitmap>(null);
        } else {
            return new WeakReference<Bitmap>(dstBitmap);
        }
    }
}
