/*
 * Finds text in an image and opens an animated preview of it, or reports only a text outline. A
 * vision block detector finds text blocks, and the four corner points of the first block are used
 * to crop the image through ImagesUtil. On the main thread, an anchor view is then placed in the
 * caller's container and the preview page is opened through MagicPreviewHelper. A single instance
 * holds the detector client and an init flag, and both are shared by tasks on BackgroundExecutor.
 * Detection runs off the main thread, and view work is posted back through a main-looper handler.
 * The client is opened lazily when the flag is false, and destroy closes it and clears the flag.
 */
package com.hihonor.magictext.presdk;

import executor.BackgroundExecutor;
import executor.BackgroundTask;

import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.hihonor.magictext.presdk.util.ImagesUtil;
import com.hihonor.mcs.intelligence.visionkit.api.BlockDetector;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.aipluginengine.vision.visionkit.text.TextBlock;

import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class MagicTextPreviewManager {
    /**
     * A block is usable only with exactly this many corner points: dealTextResult and
     * doBlockDetect reject any other count, while detectTextOutLine rejects only fewer.
     */
    private static final int TEXT_POINTS_LONG = 4;

    /**
     * Delay in milliseconds before the preview page is opened; the open call goes onto the anchor
     * view's queue instead of running in the same main-thread pass that placed the view.
     */
    private static final int DELAY_MILLIS_START_ACTIVITY = 5;

    private static final String TAG = "MagicTextPreviewManager";

    private static final int DEFAULT_TIME_OUT = 300;

    /**
     * Lets createShareView find an anchor view added by an earlier call, so repeated scenes move
     * one view instead of stacking new ones.
     */
    private static final String TAG_SHARE_VIEW = "shareView";

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile MagicTextPreviewManager sInstance;

    private static final Object SINGLE_LOCK = new Object();

    /**
     * True only after open() on the client returned 0; set false on every failure path and by
     * destroy, and exeBlockDetector refuses to run while it is false.
     */
    private final AtomicBoolean mHasInit = new AtomicBoolean(false);

    /**
     * Built once by initVisionClient and reused; destroy closes and nulls it so a later init
     * builds a new client.
     */
    private BlockDetector mBlockDetector;

    /**
     * Main-looper handler for view work and PixelCopy callbacks; destroy clears only messages
     * posted through it.
     */
    private Handler mUIHandler;

    private MagicTextPreviewManager() {
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Must run on the main thread. It looks up the tagged anchor anywhere under the container,
     * including inside a wrapper from an earlier call. The anchor is sized to the cropped bitmap,
     * with margins taken from the given point, e.g. a 300x120 crop at point (40,200) gives a
     * 300x120 view at left 40, top 200. It returns null only when the container is null.
     */
    @Nullable
    private View createShareView(@NonNull ViewGroup previewZoneContainer,
            Bitmap bitmap, android.graphics.Point point) {
        View shareView = null;
        if (previewZoneContainer != null) {
            shareView = previewZoneContainer.findViewWithTag(TAG_SHARE_VIEW);
            if (shareView == null) {
                // 创建动画预览使用的 View
                shareView = new View(previewZoneContainer.getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(),
                        bitmap.getHeight());
                // 创建的View用于定位在 进场动画时第一个要缩放动画在位置中心
                // 并且大小为背景截图剪裁后的图像在原图上的大小
                params.leftMargin = point.x;
                params.topMargin = point.y;
                shareView.setTag(TAG_SHARE_VIEW);
                shareView.setLayoutParams(params);
                // Margins only take effect under a FrameLayout, so a FrameLayout container takes
                // the view directly.
                if (previewZoneContainer instanceof FrameLayout) {
                    previewZoneContainer.addView(shareView);
                } else {
                    // Any other container gets a full-size FrameLayout wrapper, so the FrameLayout
                    // margins still position the anchor.
                    FrameLayout frameLayout = new FrameLayout(previewZoneContainer.getContext());
                    frameLayout.setLayoutParams(
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                    previewZoneContainer.addView(frameLayout);
                    frameLayout.addView(shareView);
                }
            } else {
                // Reused anchor: only its size and margins are replaced, and it stays under
                // whatever parent it was first attached to.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(),
                        bitmap.getHeight());
                params.leftMargin = point.x;
                params.topMargin = point.y;
                shareView.setLayoutParams(params);
            }
        }
        return shareView;
    }

    /**
     * Runs on a background thread after detection. onError(1) means no block with four corners,
     * and onError(2) means the crop failed. Both are reported on the calling thread, while the
     * view and navigation work is posted to the main thread.
     */
    private void dealTextResult(Text textModel,
            ViewGroup previewZoneContainer,
            Bitmap bitmap,
            Rect rect,
            int screenOrientation,
            final TextBlockDetectorResultCallback callBack) {
        final android.graphics.Point[] blockPoints = parseTextResult(textModel);
        if (blockPoints == null || blockPoints.length != TEXT_POINTS_LONG) {
            callBack.onError(1);
            Logger2.e(TAG, "detect err blockPoints points null or not TEXT_POINTS_LONG");
            return;
        }
        // Cropping uses all four corner points on the full preview bitmap; the container's context
        // is passed along for ImagesUtil.
        Bitmap clipBitMap = ImagesUtil.getClipBitMap(previewZoneContainer.getContext(), bitmap,
                blockPoints);

        if (clipBitMap == null) {
            Logger2.d(TAG, "detectMagicText.bitmap or mCurrentBlockInfo is null");
            callBack.onError(2);
            return;
        }

        // Looking up, adding and measuring views must happen on the main thread, hence the post.
        mUIHandler.post(
                () -> {
                    if (previewZoneContainer != null) {
                        final Rect previewZoneRect = new Rect();
                        // The container's visible area in screen coordinates becomes the preview
                        // zone handed to the preview page.
                        previewZoneContainer.getGlobalVisibleRect(previewZoneRect);
                        // 用于创建进场动画预览的动画View
                        View shareElementView =
                                createShareView(previewZoneContainer, clipBitMap, blockPoints[0]);
                        // 用于跳转到动画预览界面的参数集
                        ParamsOption options =
                                new ParamsOption.Creator()
                                        .setBitmap(clipBitMap)
                                        .setPreviewZone(previewZoneRect)
                                        .setIconLocation(rect)
                                        .setShareElementView(shareElementView)
                                        .setScreenOrientation(screenOrientation)
                                        .create();
                        // The page opens only when the container's context is an Activity;
                        // otherwise neither onSuccess nor onError is called by this path.
                        shareElementView.postDelayed(
                                () -> {
                                    if (previewZoneContainer.getContext() instanceof Activity) {
                                        MagicPreviewHelper.openPreviewDetectorPage(
                                                (Activity) previewZoneContainer.getContext(),
                                                options, callBack);
                                    }
                                },
                                DELAY_MILLIS_START_ACTIVITY);
                    }
                });
    }

    /**
     * Invoked from asyDetectTextOutLine's task. A null callback makes it return silently;
     * otherwise the callback receives either null or the first block's corner points. A missing or
     * recycled bitmap, a missing context, or an IllegalArgumentException all lead to null.
     */
    private void detectTextOutLine(Bitmap bitMap, Context context,
            TextOutLineDetectCallBack textOutLineDetectCallBack) {
        if (textOutLineDetectCallBack == null) {
            Logger2.e(TAG, "text out line call back is null");
            return;
        }

        if (bitMap == null || bitMap.isRecycled() || context == null) {
            Logger2.e(TAG, "bitMap or context is null");
            textOutLineDetectCallBack.onResult(null);
            return;
        }
        try {
            // Lazy client setup on first use; this blocks the current background thread.
            if (!mHasInit.get()) {
                initVisionClient(context);
            }
            // An immutable copy is handed to the detector, so the caller's bitmap object is not
            // the one wrapped into the VisionImage.
            Bitmap copy = bitMap.copy(bitMap.getConfig(), false);
            Text textModel = exeBlockDetector(copy);

            Point[] textOutLine =
                    Optional.ofNullable(textModel)
                            .map(Text::getBlocks)
                            .filter(blocks -> !blocks.isEmpty())
                            .map(blocks -> blocks.get(0))
                            .map(TextBlock::getCornerPoints)
                            .orElse(null);
            // Fewer than four points count as no outline; arrays of four or more pass through
            // unchanged.
            if (textOutLine != null && textOutLine.length < TEXT_POINTS_LONG) {
                textOutLine = null;
            }
            textOutLineDetectCallBack.onResult(textOutLine);
        } catch (IllegalArgumentException e) {
            Logger2.e(TAG, "IllegalArgumentException");
            textOutLineDetectCallBack.onResult(null);
        }
    }

    /**
     * Camera counterpart of dealTextResult: the bitmap is a pixel copy of the SurfaceView, the
     * preview zone is the surface's visible rect, and the anchor goes into the surface's parent.
     * Error codes match dealTextResult.
     */
    private void doBlockDetect(SurfaceView surfaceView,
            Bitmap bitmap,
            Rect rect,
            int cameraOrientation,
            final TextBlockDetectorResultCallback callBack) {
        android.graphics.Point[] blockPoints = Optional.ofNullable(exeBlockDetector(bitmap))
                .map(Text::getBlocks)
                .filter(blocks -> !blocks.isEmpty())
                .map(blocks -> blocks.get(0))
                .map(TextBlock::getCornerPoints)
                .orElse(null);

        if (blockPoints == null || blockPoints.length != TEXT_POINTS_LONG) {
            callBack.onError(1);
            Logger2.e(TAG, "detect err blockPoints points null or not TEXT_POINTS_LONG");
            return;
        }

        Bitmap clipBitMap = ImagesUtil.getClipBitMap(surfaceView.getContext(), bitmap, blockPoints);
        if (clipBitMap == null) {
            Logger2.d(TAG, "detectMagicText.bitmap or mCurrentBlockInfo is null");
            callBack.onError(2);
            return;
        }
        mUIHandler.post(
                () -> {
                    // Nothing happens, and no callback fires, if the surface is detached or its
                    // parent is not a ViewGroup.
                    if (surfaceView != null && surfaceView.getParent() instanceof ViewGroup) {
                        final Rect previewZoneRect = new Rect();
                        surfaceView.getGlobalVisibleRect(previewZoneRect);
                        // 用于创建进场动画预览的动画View
                        View shareElementView =
                                createShareView((ViewGroup) surfaceView.getParent(), clipBitMap,
                                        blockPoints[0]);
                        // 用于跳转到动画预览界面的参数集
                        ParamsOption options =
                                new ParamsOption.Creator()
                                        .setBitmap(clipBitMap)
                                        .setPreviewZone(previewZoneRect)
                                        .setIconLocation(rect)
                                        .setShareElementView(shareElementView)
                                        .setScreenOrientation(cameraOrientation)
                                        .create();
                        shareElementView.postDelayed(
                                () -> {
                                    if (surfaceView.getContext() instanceof Activity) {
                                        MagicPreviewHelper.openPreviewDetectorPage(
                                                (Activity) surfaceView.getContext(),
                                                options, callBack);
                                    }
                                },
                                DELAY_MILLIS_START_ACTIVITY);
                    }
                });
    }

    /**
     * Corner points of the first text block the block detector found, or null when there is no
     * text or no block.
     */
    @Nullable
    private Point[] parseTextResult(Text textModel) {
        // Each check guards the next call, so a null or empty block list, or a null first block,
        // gives null instead of an exception.
        if (textModel == null || textModel.getBlocks() == null || textModel.getBlocks().isEmpty()
                || textModel.getBlocks().get(0) == null) {
            return null;
        }
        return textModel.getBlocks().get(0).getCornerPoints();
    }

    /**
     * Returns null when the client is not open, the bitmap is null or recycled, or the detector
     * returns no result.
     */
    @Nullable
    private Text exeBlockDetector(Bitmap blockBitmap) {
        if (!mHasInit.get()) {
            Logger2.e(TAG, "client hasn't init.");
            return null;
        }
        if (blockBitmap == null || blockBitmap.isRecycled()) {
            Logger2.e(TAG, "bitmap is null or recycled");
            return null;
        }
        // 这里将Bitmap封装为VisionImage
        VisionImage image = VisionImage.fromBitmap(blockBitmap);
        // 执行实际检测识别, 等待结果
        VisionResult<Text> visionResult = mBlockDetector.textBlockDetect(image);
        // 抽取接口返回结果中实际的数据
        if (visionResult == null) {
            Logger2.e(TAG, "detect result is null!");
            return null;
        }
        // A non-zero result code is only logged, and whatever result object came back is still
        // returned; callers treat a null Text as no block.
        if (visionResult.getResultCode() == 0) {
            Logger2.d(TAG, "succeed get result text");
        } else {
            Logger2.e(TAG, "detect fail, error code:" + visionResult.getResultCode());
        }
        return visionResult.getResult();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two threads from both constructing one.
     */
    public static MagicTextPreviewManager getInstance() {
        if (sInstance == null) {
            synchronized (SINGLE_LOCK) {
                if (sInstance == null) {
                    sInstance = new MagicTextPreviewManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Blocking setup, called only from background tasks. It checks engine availability, builds the
     * client if none exists, then opens it and sets mHasInit from the open() result. It does not
     * check mHasInit itself, so each call repeats the availability check and open().
     */
    private void initVisionClient(@NonNull Context context) {
        Logger2.d(TAG, "initVisionClient");
        FeatureAbility blockDetectorAvailable = BlockDetector.getAvailability(context);
        if (blockDetectorAvailable != FeatureAbility.SUPPORT) {
            Logger2.e(TAG, "block detector engine is unavailable.");
            mHasInit.set(false);
            return;
        }
        // An existing client is reused, so only the first successful call constructs one.
        if (mBlockDetector == null) {
            // create engine
            mBlockDetector =
                    BlockDetector.getClient(
                            context,
                            60000,
                            "HonorLens_blockDetector",
                            new HashMap<>());
        }
        if (mBlockDetector == null) {
            Logger2.e(TAG, "mBlockDetector is null.");
            mHasInit.set(false);
            return;
        }

        // 引擎初始化即创建所用的资源，执行耗时操作请放在子线程
        long openRes = mBlockDetector.open();
        if (openRes == 0) {
            mHasInit.set(true);
            Logger2.d(TAG, "block detector open success.");
        } else {
            Logger2.e(TAG, "block detector open fail.");
            mHasInit.set(false);
        }
    }

    /**
     * 异步调用
     *
     * @param textBitmap                 textBitmap
     * @param context                    context
     * @param textOutLineDetectCallBack callback
     */
    public void asyDetectTextOutLine(
            Bitmap textBitmap,
            Context context,
            TextOutLineDetectCallBack textOutLineDetectCallBack) {
        // Returns at once. The callback is invoked later on an executor thread, not the main
        // thread.
        BackgroundExecutor.getInstance()
                .execute(
                        new BackgroundTask() {
                            @Override
                            public String getTag() {
                                return TAG;
                            }

                            @Override
                            public int getTaskType() {
                                return 0;
                            }

                            @Override
                            public void run() {
                                detectTextOutLine(textBitmap, context, textOutLineDetectCallBack);
                            }
                        });
    }

    /**
     * Queued on the executor, so the close happens after this method returns. Pending mUIHandler
     * messages are removed, but a delayed open already posted on an anchor view is not, because
     * that was posted through the view.
     */
    public void destroy() {
        Logger2.d(TAG, "destroy");
        BackgroundExecutor.getInstance()
                .execute(
                        new BackgroundTask() {
                            @Override
                            public String getTag() {
                                return TAG;
                            }

                            @Override
                            public int getTaskType() {
                                return 1;
                            }

                            @Override
                            public void run() {
                                mUIHandler.removeCallbacksAndMessages(null);
                                // Resetting the flag and nulling the client makes the next init or
                                // scene build and open a fresh client.
                                if (mBlockDetector != null) {
                                    mBlockDetector.close();
                                    mHasInit.set(false);
                                    mBlockDetector = null;
                                }
                            }
                        });
    }

    /**
     * A null context is logged and ignored. Otherwise the client is opened on the executor, so a
     * scene started right after may still find mHasInit false and open it itself.
     */
    public void init(Context context) {
        Logger2.d(TAG, "init");
        if (context == null) {
            Logger2.e(TAG, "init error, context is null");
            return;
        }
        BackgroundExecutor.getInstance()
                .execute(
                        new BackgroundTask() {
                            @Override
                            public String getTag() {
                                return TAG;
                            }

                            @Override
                            public int getTaskType() {
                                return 1;
                            }

                            @Override
                            public void run() {
                                initVisionClient(context);
                            }
                        });
    }

    /**
     * @param previewZoneContainer      主要用于创建预览动画画布的View
     * @param previewBitmap             预览时候的图片
     * @param iconRect                  进场动画收缩到的矩形位置
     * @param screenOrientation         屏幕的旋转角度
     * @param blockDetectorResultCallback 识别结果回调
     */
    public void openMagicTextScene(
            ViewGroup previewZoneContainer,
            Bitmap previewBitmap,
            Rect iconRect,
            int screenOrientation,
            TextBlockDetectorResultCallback blockDetectorResultCallback) {
        // Without a callback there is nowhere to report errors, so the call is dropped.
        if (blockDetectorResultCallback == null) {
            Logger2.e(TAG, "block detector callBack is null");
            return;
        }
        // Bad input is reported as onError(1) on the caller's thread before any background work
        // starts.
        if (previewBitmap == null
                || previewBitmap.isRecycled()
                || iconRect == null
                || previewZoneContainer == null) {
            blockDetectorResultCallback.onError(1);
            return;
        }
        BackgroundExecutor.getInstance()
                .execute(
                        new BackgroundTask() {
                            @Override
                            public String getTag() {
                                return TAG;
                            }

                            @Override
                            public int getTaskType() {
                                return 1;
                            }

                            @Override
                            public void run() {
                                // The flag check here lets a caller skip init(); the first scene
                                // then pays for opening the client.
                                if (!mHasInit.get()) {
                                    initVisionClient(previewZoneContainer.getContext());
                                }
                                Text textBlock = exeBlockDetector(previewBitmap);
                                // The full preview bitmap goes along because dealTextResult crops
                                // from it using the detected corners.
                                dealTextResult(
                                        textBlock,
                                        previewZoneContainer,
                                        previewBitmap,
                                        iconRect,
                                        screenOrientation,
                                        blockDetectorResultCallback);
                            }
                        });
    }

    /**
     * 适用于相机界面
     *
     * @param surfaceView   主要用这个View 截图背景图片
     * @param iconRect      进场动画收缩到的矩形位置
     * @param cameraOrientation    屏幕的旋转角度
     * @param blockDetectorResultCallback 识别结果回调
     */
    public void openMagicTextScene(
            SurfaceView surfaceView,
            Rect iconRect,
            int cameraOrientation,
            TextBlockDetectorResultCallback blockDetectorResultCallback) {
        if (blockDetectorResultCallback == null) {
            Logger2.e(TAG, "block detector callBack is null");
            return;
        }
        BackgroundExecutor.getInstance()
                .execute(
                        new BackgroundTask() {
                            @Override
                            public String getTag() {
                                return TAG;
                            }

                            @Override
                            public int getTaskType() {
                                return 1;
                            }

                            @Override
                            public void run() {
                                // A null surface ends the task without calling the callback.
                                if (surfaceView == null) {
                                    Logger2.d(TAG, "openMagicTextScene: SurfaceView is null.");
                                    return;
                                }
                                try {
                                    // Unlike the other entry points, this path opens the client on
                                    // every call, regardless of mHasInit.
                                    initVisionClient(surfaceView.getContext());
                                    // Sized to the surface's current layout; createBitmap rejects
                                    // a zero width or height, so the surface must already be laid
                                    // out.
                                    Bitmap bitmap =
                                            Bitmap.createBitmap(
                                                    surfaceView.getWidth(),
                                                    surfaceView.getHeight(),
                                                    Bitmap.Config.ARGB_8888);
                                    // PixelCopy delivers its result on mUIHandler's main thread,
                                    // so this background thread waits on the latch for the copy to
                                    // finish.
                                    CountDownLatch countDownLatch = new CountDownLatch(1);

                                    // The copy result code is not inspected; detection runs on
                                    // whatever the bitmap holds once the callback fires.
                                    PixelCopy.request(surfaceView, bitmap, copyResult -> {
                                        countDownLatch.countDown();
                                    }, mUIHandler);
                                    // Blocking here is only possible off the main thread; on the
                                    // main thread the PixelCopy callback could never run and the
                                    // wait would not end.
                                    countDownLatch.await();
                                    doBlockDetect(surfaceView, bitmap, iconRect, cameraOrientation,
                                            blockDetectorResultCallback);
                                } catch (InterruptedException e) {
                                    // An interrupted wait is reported as onError(2), the same code
                                    // used for a failed crop.
                                    Logger2.d(TAG, "openMagicTextScene: thread InterruptedException.");
                                    blockDetectorResultCallback.onError(2);
                                }
                            }
                        });
    }

    /**
     * onError receives 1 for bad input or no four-corner block, and 2 for a failed crop or an
     * interrupted pixel copy. onSuccess is not called in this class; the callback is passed on to
     * MagicPreviewHelper.
     */
    public interface TextBlockDetectorResultCallback {
        void onSuccess(Intent intent, ActivityOptionsCompat options);

        void onError(int errorCode);
    }

    /**
     * Receives null, or the first block's corner points with at least four entries, on an executor
     * thread.
     */
    public interface TextOutLineDetectCallBack {
        void onResult(android.graphics.Point[] textOutLine);
    }
}
