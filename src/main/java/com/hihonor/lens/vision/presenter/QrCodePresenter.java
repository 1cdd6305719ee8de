/*
 * Detects QR and bar codes in a bitmap, turns each one into a DetectedObject that carries a
 * routing result from the router component, and shows that route when the user touches a code on
 * the image. The constructor looks up the detector and router components, and the detector's init
 * listener opens initLatch. recognize waits on that latch, then stores its bitmap in lastBitmap.
 * getTouchResult reads lastBitmap to crop codes that have no decoded text, and showTouchRoute
 * captures it for sharing. detachView clears lastBitmap and releases the detector.
 */
package com.hihonor.lens.vision.presenter;

import share.ImageShareHelper;

import SYLELIA.IntentParams;
import SYLELIA.ListUtils;

import overlay.DetectedObject;

import view.QrCodeView;

import executor.BackgroundExecutor;

import logging.Logger2;

import geometry.BitmapUtils2;

import com.hihonor.lens.vision.VisionConfig;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.aolens.RouterResult;
import com.hihonor.lens.comp.aolens.beans.CodeScanExtras;
import com.hihonor.lens.comp.codescan.ICodeDetectorComp;
import com.hihonor.lens.comp.codescan.IcodeScanComp;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class QrCodePresenter extends VisionBasePresenter<QrCodeView> {
    /**
     * Has a count of one and is counted down by the detector's init listener. recognize blocks on
     * it, so detection cannot start before the detector reports that it is ready.
     */
    public final CountDownLatch initLatch = new CountDownLatch(1);
    public ICodeDetectorComp<PreLoadCodeInfo> codeDetector;
    /**
     * Written by recognize on a worker thread and read from the thread that calls showTouchRoute,
     * hence volatile.
     */
    public volatile Bitmap lastBitmap;
    public AoLensRouterComp routerComp;
    public QrCodeView attachedView;

    /**
     * The router is looked up only when a detector exists. With no detector the latch is never
     * counted down, so every recognize call times out after 5 s and returns null.
     */
    public QrCodePresenter(Context context, VisionConfig visionConfig) {
        codeDetector = CompManager.getFirstComp(ICodeDetectorComp.class).orElse(null);
        if (codeDetector != null) {
            // The listener is registered before init, so a completion signalled during the init
            // call itself still opens the latch.
            codeDetector.setInitListener(initLatch::countDown);
            codeDetector.init(context);
            routerComp = CompManager.getFirstComp(AoLensRouterComp.class).orElse(null);
            if (routerComp != null) {
                routerComp.init(context.getApplicationContext());
            }
        }
    }

    /**
     * Reports only when the context is an Activity, and takes the image Uri and lens tab from its
     * launching intent. codes.size() counts every decoded code, while result.size() counts only
     * the kept ones. For example, 3 decoded codes with one routing result of null report 3 and 2.
     */
    public static void reportScanResult(Context context, long recognizedCost, Bitmap bitmap,
            List<PreLoadCodeInfo> codes, ArrayList<DetectedObject> result,
            IcodeScanComp icodeScanComp) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            IntentParams intentParams = new IntentParams(activity.getIntent());
            Bundle extras = intentParams.getExtras();
            Uri imageUri = null;
            if (extras != null) {
                imageUri = extras.getParcelable("intent_key_image_uri");
            }
            icodeScanComp.reportDetectScanCodeResult(activity,
                    intentParams.getString("lensTab"), recognizedCost,
                    bitmap.getWidth(), bitmap.getHeight(), imageUri,
                    "success", codes.size(), result.size(), codes);

        }
    }

    /**
     * Shifts a point that is relative to the view by the view's offset in the window. For example,
     * a view at (0, 200) and a touch at (50, 60) give (50, 260).
     */
    @NonNull
    public static Point toWindowPoint(View imgView, Point contentPoint) {
        int[] location = {0, 0};
        imgView.getLocationInWindow(location);
        int offsetX = location[0];
        int offsetY = location[1];
        return new Point(contentPoint.x + offsetX, contentPoint.y + offsetY);
    }

    @Override
    public void attachView(QrCodeView view) {
        super.attachView(view);
        attachedView = view;
    }

    /**
     * showTouchRoute
     *
     * @param imgView    view showing the image
     * @param touchPoint touch point relative to the view
     */
    public void showTouchRoute(Context context, View imgView, Point touchPoint,
            DetectedObject detectedObject, boolean isToMt,
            CodeScanExtras codeScanExtras) {
        // Does nothing when there is no router or no object, so the touch shows no route.
        if (routerComp != null && detectedObject != null) {
            Point windowPoint = toWindowPoint(imgView, touchPoint);
            // Fixes the bitmap at the moment the route is shown, so a share still uses this frame
            // after a newer recognize call.
            final Bitmap visionBitmap = lastBitmap;
            AoLensRouterComp.ShareCallBack shareCallBack = new AoLensRouterComp.ShareCallBack() {
                @Override
                public void doShare() {
                    // Clipping, saving and sharing run on the background executor instead of the
                    // calling thread.
                    BackgroundExecutor.getInstance()
                            .execute(() -> shareWith(detectedObject, context));
                }

                public final void shareWith(DetectedObject detectedObject, Context context) {
                    Bitmap bitmap = getVisionBitmap();
                    if (attachedView != null && bitmap != null) {
                        ImageShareHelper shareHelper = attachedView.getImageShareHelper();
                        Uri uri = detectedObject.getUri();
                        Path scaledPath = detectedObject.getScaledPath();
                        Rect region = detectedObject.getClippedBounds(bitmap.getWidth(),
                                bitmap.getHeight());
                        // The saved clip's Uri is stored on the object, so later shares of the
                        // same code reuse it instead of clipping and saving again.
                        if (uri == null) {
                            Bitmap clipBitmap = shareHelper
                                    .clipBitmap(bitmap, scaledPath,
                                            region);
                            uri = shareHelper.saveToUri(context, clipBitmap);
                            detectedObject.setUri(uri);
                        }
                        shareHelper.shareImage(context, attachedView,
                                bitmap, scaledPath, region, uri);
                    }
                }

                @Override
                public Bitmap getVisionBitmap() {
                    // Returns the bitmap that was current when the route was shown, so a later
                    // recognition or detachView does not change it.
                    return visionBitmap;
                }
            };
            routerComp
                    .touchShowRouteResult(context, imgView, windowPoint,
                            detectedObject.getRouterResult(), isToMt,
                            codeScanExtras, shareCallBack);
        }
    }

    @Nullable
    @WorkerThread
    public ArrayList<DetectedObject> recognize(Context context, Bitmap bitmap,
            VisionConfig.RecognizeParams params) {
        // Stored before the empty check, so even an empty bitmap replaces the previous frame.
        // getTouchResult reads this field for image-based routing later in this same call.
        lastBitmap = bitmap;
        Logger2.info("VisionConfig", "QrCodePresenter recognize ");
        if (BitmapUtils2.isEmpty(bitmap)) {
            return null;
        }
        boolean result = false;
        try {
            // wait until the code detector has finished initializing
            Logger2.warn("VisionConfig", "QrCodePresenter::recognize::mQrCodeLatch.await::5000ms");
            result = initLatch.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger2.warn("VisionConfig",
                    "QrCodePresenter::recognize::mQrCodeLatch.await::error::" + e
                            .getLocalizedMessage());
            return null;
        }
        // A false result means the 5 s wait timed out before the detector finished init.
        if (!result) {
            return null;
        }
        Logger2.info("VisionConfig", "QrCodePresenter recognize2");
        // The timing covers only the detector call. It excludes the latch wait and routing, and it
        // is the cost that gets reported.
        long recognizedCodeStart = System.currentTimeMillis();
        List<PreLoadCodeInfo> codes = codeDetector.getQrCodeResult(bitmap);
        long recognizedCost = System.currentTimeMillis() - recognizedCodeStart;
        if (codes == null || ListUtils.isEmpty(codes)) {
            return null;
        }
        ArrayList<DetectedObject> detectedObjectList = new ArrayList<>();
        for (PreLoadCodeInfo codeInfo : codes) {
            String content = codeInfo.getDecodeStr();
            DetectedObject detectedObject = new DetectedObject();
            int kind = codeInfo.getCodeType();
            detectedObject.setKind(kind);
            detectedObject.setContent(content);
            // When a router exists, a code whose routing result is null is dropped from the list.
            // Without a router, every decoded code is kept, with no routing result.
            if (routerComp != null) {
                RouterResult routerResult = getTouchResult(context, codeInfo, content, detectedObject,
                        kind);
                if (routerResult == null) {
                    continue;
                }
                detectedObject.setRouterResult(routerResult);
            }
            // The detector's zoom value is used as the confidence.
            detectedObject.setConfidence(codeInfo.getZoomValue());
            detectedObject.setCorners(codeInfo.getMTopLeft(), codeInfo.getMTopRight(),
                    codeInfo.getMBottomRight(), codeInfo.getMBottomLeft());

            // Reads indices 0 to 3, which rely on the four corners that were set just above.
            List<?> regionPoints = detectedObject.getCorners();
            Logger2.info("VisionConfig",
                    "QrCodePresenter regionPoints " + regionPoints.get(0) + regionPoints.get(1)
                            + regionPoints.get(2) + regionPoints.get(3));
            detectedObjectList.add(detectedObject);
        }
        // Reporting happens only if an IcodeScanComp is available. It passes every decoded code
        // alongside the filtered list.
        CompManager.getFirstComp(IcodeScanComp.class).ifPresent(icodeScanComp ->
                reportScanResult(context, recognizedCost, bitmap, codes, detectedObjectList,
                        icodeScanComp));
        return detectedObjectList;
    }

    /**
     * Releases the detector but keeps lastBitmap and the view, unlike detachView.
     */
    public void releaseDetector() {
        if (codeDetector != null) {
            codeDetector.release();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Routes that were already shown keep the bitmap they captured, so clearing this field
        // does not affect their sharing.
        lastBitmap = null;
        if (codeDetector != null) {
            codeDetector.release();
        }
    }

    /**
     * Builds an axis-aligned box from two corners only, widens it by 10% on each side, and clamps
     * it to the bitmap. For example, a code from (100,100) to (300,200) in a 1000x1000 bitmap
     * gives left 80, top 90, width 240 and height 120.
     */
    public final Bitmap cropCodeRegion(Point topLeft, Point bottomRight, Bitmap bitmap) {
        int maxWidth = bitmap.getWidth();
        int maxHeight = bitmap.getHeight();

        // 二维码/条形码区域
        int left = topLeft.x;
        int top = topLeft.y;
        int codeWidth = bottomRight.x - left;
        int codeHeight = bottomRight.y - top;

        // 向外扩展10%的边距，并限制在图像范围内
        int cropLeft = Math.max(left - (int) (codeWidth * 0.1F), 0);
        int cropTop = Math.max(top - (int) (codeHeight * 0.1F), 0);
        int cropWidth = (int) Math.min(codeWidth * 1.2F, maxWidth - cropLeft);
        int cropHeight = (int) Math.min(codeHeight * 1.2F, maxHeight - cropTop);

        return Bitmap.createBitmap(bitmap, cropLeft, cropTop, cropWidth, cropHeight);
    }

    /**
     * Routes by image rather than by text. It crops the code's area and hands the crop to the
     * router. It returns null when there is no router or the crop is empty.
     */
    @Nullable
    public final RouterResult getCircleCodeResult(Context context, PreLoadCodeInfo codeInfo,
            Bitmap bitmap) {
        if (routerComp != null) {
            Bitmap croppedBitmap = cropCodeRegion(codeInfo.getMTopLeft(),
                    codeInfo.getMBottomRight(), bitmap);
            if (BitmapUtils2.isEmpty(croppedBitmap)) {
                return null;
            }

            return routerComp.getCircleCodeRouterResult(context,
                    codeInfo.getCodeType(), croppedBitmap);
        }
        return null;
    }

    /**
     * Decoded text is routed as text. An empty text with kind 1 or 2 is routed from a crop of
     * lastBitmap. Any other case returns null, which makes recognize drop the code. routerComp is
     * used without a null check, so callers must ensure it exists, as recognize does.
     */
    @Nullable
    public final RouterResult getTouchResult(Context context, PreLoadCodeInfo codeInfo, String content,
            DetectedObject detectedObject, int kind) {
        if (!TextUtils.isEmpty(content)) {
            return routerComp
                    .getTouchRouterResult(context, kind, content, 1003);
        } else if (kind == 1 || kind == 2) {
            return getCircleCodeResult(context, codeInfo, lastBitmap);
        }
        return null;
    }


}
