/*
 * Holds document-scan helpers around cached screen facts and detected page corners. initialize
 * stores the real screen size with the long side as height, and checkLayoutRTL stores the layout
 * direction; the matching getters only return whatever those calls last cached, so they read 0 or
 * false until the calls have run. The corner helpers treat an array of eight floats as four x,y
 * points: isErrorDetections rejects unusable results and handlingOutBounds clamps points into the
 * bitmap. The remaining methods read feature flags or build the note-pad data bean from a scan's
 * classification.
 */
package com.hihonor.docscan.utils;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.feature.FeatureFlags;

import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.notepadmodule.BeanDataToNotePad;

public class DoScanUtils {
    /**
     * Evaluated once at class load from the feature flags, so later flag changes are not seen.
     */
    public static final boolean IS_NOTCH_PROP = !TextUtils.equals(FeatureFlags.getInstance().
            getNotchSize(), "");
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "DoScanUtils");
    private static final int TWO_MEGA = 2048;
    private static boolean sLayoutRTL = false;
    private static int sWidthPixels;
    private static int sHeightPixels;

    /**
     * 判断系统是否为RTL布局
     *
     * @param context 上下文
     * @return RTL 布局返回 true, LTR 布局返回false
     */
    public static boolean checkLayoutRTL(Context context) {
        if (context == null) {
            return false;
        }

        // Masks the layout-direction bits of screenLayout; a null context returns false without
        // updating the cached value read by isLayoutRTL.
        sLayoutRTL = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL;
        Logger2.debug(TAG, "Current is Rtl or not:" + sLayoutRTL);
        return sLayoutRTL;
    }

    /**
     *
     * 获取写备忘录的数据类
     * @param title 扫描文件标题
     * @param mode 模式
     * @param fileId 文档id
     * @param ocrContent OCR提取多文字
     * @param classify 分类
     *
     * @return 传给备忘录的模型类：BeanDataToNotePad
     */
    public static BeanDataToNotePad getBeanDataToNotePad(String title, int mode, int fileId, String ocrContent,
                                                         String classify) {
        BeanDataToNotePad beanDataToNotePad;
        // Text-only results build the bean from the file id alone; other classifications also
        // carry title and mode.
        if (TextExtractionResultHelper.getInstance().isOnlyText(classify)) {
            beanDataToNotePad = new BeanDataToNotePad(fileId);
        } else {
            beanDataToNotePad = new BeanDataToNotePad(title, mode, fileId);
        }
        // OCR text is attached for every classification except the one reported as containing no
        // text.
        if (!TextExtractionResultHelper.getInstance().isNoneText(classify)) {
            beanDataToNotePad.setOcrContent(ocrContent);
        }
        return beanDataToNotePad;
    }

    public static int getHeightPixels() {
        return sHeightPixels;
    }

    public static int getWidthPixels() {
        return sWidthPixels;
    }

    /**
     * 边缘检测结果处理
     *
     * @param dstBmp  ocr分割图
     * @param corners 边缘检测结果
     */
    public static void handlingOutBounds(Bitmap dstBmp, float[] corners) {
        // 遍历坐标点信息
        for (int i = 0; i < corners.length; i++) {
            // 相邻两个值为一组（一个坐标点）
            if (corners[i] < 0) {
                // Works in place on the caller's array: negatives become 0 and each coordinate is
                // capped at the bitmap edge; with width 1000, x = 1012 becomes 1000 and y = -3
                // becomes 0.
                corners[i] = 0;
            }
            // 偶数位为width坐标
            if ((i % 2) == 0 && corners[i] > dstBmp.getWidth()) {
                corners[i] = dstBmp.getWidth();
            }
            // 奇数位为height坐标
            if ((i % 2) == 1 && corners[i] > dstBmp.getHeight()) {
                corners[i] = dstBmp.getHeight();
            }
        }
    }

    public static void initialize(Context context) {
        initializeScreenSize(context);
    }

    /**
     * 返回屏幕尺寸
     *
     * @param context context
     * @return DisplayMetrics
     */
    public static DisplayMetrics initializeScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // 获取屏幕尺寸
        if (context != null) {
            Object windowObj = context.getSystemService(Context.WINDOW_SERVICE);
            if (windowObj instanceof WindowManager) {
                ((WindowManager) windowObj).getDefaultDisplay().getRealMetrics(metrics);
            }
        }
        int hPixels = metrics.heightPixels;
        int wPixels = metrics.widthPixels;

        // Stores the larger side as height and the smaller as width whatever the current
        // orientation; with a null context both stay 0.
        if (hPixels > wPixels) {
            sHeightPixels = hPixels;
            sWidthPixels = wPixels;
        } else {
            sHeightPixels = wPixels;
            sWidthPixels = hPixels;
        }

        // The returned metrics keep the current orientation and are not swapped like the cached
        // values.
        return metrics;
    }

    /**
     * 标注坐标是否无效
     *
     * @param corners 顶点坐标信息
     * @return true 无效；false 有效
     */
    public static boolean isErrorDetections(float[] corners) {
        if (corners == null) {
            return true;
        }

        // 检测顶点数量是否正确，同时四边形边长及高的长度检测
        boolean validFlag = corners.length == 8 && corners[0] != corners[2] && corners[3] != corners[5]
                && corners[4] != corners[6];
        // 首值为-1或-2 表示无检测到的轮廓
        if ((corners[0] == -1.0f) || (corners[0] == -2.0f) || (!validFlag)) {
            return true;
        }

        return false;
    }

    public static boolean isLayoutRTL() {
        return sLayoutRTL;
    }

    /**
     * 是否支持用户自己放大
     *
     * @return true 支持
     */
    public static boolean supportScale2X() {
        // Read from the feature flags on every call rather than cached.
        return FeatureFlags.getInstance().isEnlargePicture();
    }

    /**
     * 是否用优化的缩放方式
     *
     * @return true 支持
     */
    public static boolean useOptimizedScale() {
        return FeatureFlags.getInstance().isPhotoScaleMaxOptimization();
    }
}
