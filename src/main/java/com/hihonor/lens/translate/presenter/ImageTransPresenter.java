/*
 * Runs image translation for a TransView: a full-screen bitmap, or the slices of a long
 * screenshot, goes to the translate component on background threads. Each result becomes a
 * TranslateItem in the shared translateResults list, translated slices are stacked into one
 * bitmap, and that bitmap is posted back to the view. The presenter also writes the translated
 * picture with a white margin to the public Pictures folder or to a reusable share file, and
 * launches the share chooser. translateResults is shared across threads, so every add, copy and
 * clear takes the presenter's lock; detachIView nulls it, after which late background results are
 * dropped. attachIView must run before any result arrives, because the result callbacks call the
 * view field directly.
 */
package com.hihonor.lens.translate.presenter;

import files.TempFileFactory;

import executor.BackgroundExecutor;

import format.ImageFormat;

import util.ActivityCleaner;
import util.BitmapSplitter;
import util.UiThreadExecutor;

import keyguard.KeyguardUtils;

import logging.LensLogger;

import app.channel.CommonIntentParams;

import mvp.TransView;

import common.NetworkUtils;
import SYLELIA.ListUtils;
import SYLELIA.SerialExecutor;

import app.lens.tracking.TranslateTracker;

import model.TranslateItem;

import task.MultiPartTranslateTask;

import geometry.BitmapUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.util.ArrayMap;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.translate.ItranslateComp;
import com.hihonor.lens.comp.translate.data.PicTranslateData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ImageTransPresenter extends BasePresenter<TransView> {
    private static final String TAG = "ImageTransPresenter";

    /**
     * Seconds restartTranslateTask waits on its latch when not in scroll mode.
     */
    private static final int RESTART_TIMEOUT = 15;

    /**
     * Seconds to wait for all slices of a long picture, also used by restartTranslateTask in
     * scroll mode.
     */
    private static final int START_TIMEOUT = 25;

    private static final String ERROR_CODE = "data_error_";

    private static final String SUCCESS = "success";

    /**
     * Ordered results, one per full screen or per slice; guarded by the presenter's monitor and
     * set to null by detachIView.
     */
    public List<TranslateItem> translateResults;

    public ItranslateComp translateComp;

    public Context appContext;

    /**
     * Queue for PNG writes from saveImage and shareImage; shut down in detachIView.
     */
    public SerialExecutor taskQueue = new SerialExecutor("ImageTransPresenter");

    /**
     * Pictures written by saveBitmapToPictures, added only after a successful save.
     */
    public List<File> savedFiles = new ArrayList<>();

    /**
     * 分享功能，临时文件路径
     */
    public File shareFile;

    /**
     * Set in attachIView; the result-delivery methods dereference it without a null check.
     */
    public TransView view;

    /**
     * 构造函数
     *
     * @param results 翻译结果
     * @param context Context
     */
    public ImageTransPresenter(List<TranslateItem> results, Context context) {
        this.appContext = context;
        translateResults = results;
        // translateComp stays null when CompManager has no ItranslateComp, and translatePic then
        // returns empty for every call.
        CompManager.getFirstComp(ItranslateComp.class).ifPresent(itranslateComp ->
                initComp(context, itranslateComp));
        // One share file is created per presenter and reused by every shareImage call, which
        // deletes and rewrites it.
        shareFile = TempFileFactory.createFile(context, CommonIntentParams.getCallingPackage(context),
                TempFileFactory.generateFileName(ImageFormat.PNG));
    }

    /**
     * 重新翻译
     *
     * @param context Context
     * @param isScroll 是否长截屏
     * @param from 源语种
     * @param to 目标语种
     */
    public void restartTranslateAsync(Context context, boolean isScroll, String from,
            String to) {
        // Runs on the background pool because restartTranslateTask calls the translate component
        // synchronously for every item.
        BackgroundExecutor.getPool().execute(
                () -> restartTranslateTask(isScroll, context, from, to));
    }

    @UiThread
    public void saveImage(Bitmap bitmap, Runnable onSaved) {
        if (BitmapUtils2.isInvalid(bitmap)) {
            LensLogger.info(TAG, "saveImage bitmap is null");
        } else {
            // Runs on the serial queue because encoding and writing the PNG is too slow for the UI
            // thread. onSaved runs on the UI thread once the picture is written.
            taskQueue.execute(() -> saveBitmapToPictures(bitmap, onSaved));
        }
    }

    public static void appendOriginalLine(StringBuilder result, String line) {
        result.append(line);
        result.append(System.lineSeparator());
    }

    /**
     * Joins the original lines of all items, each followed by the platform line separator; null
     * items and items with no lines add nothing. translateResults must not be null, so call it
     * before detachIView.
     */
    public String getOriginalContent() {
        StringBuilder originalStrBuilder = new StringBuilder();

        for (TranslateItem result : translateResults) {
            List<String> originalLines = Optional.ofNullable(result)
                    .map(TranslateItem::getOriginalLines)
                    .orElse(new ArrayList<>());
            if (!originalLines.isEmpty()) {
                originalLines.forEach(line -> appendOriginalLine(originalStrBuilder, line));
            }
        }
        LensLogger.info(TAG, "get original content, length is : " + originalStrBuilder.length());
        return originalStrBuilder.toString();
    }

    public void translateFullScreenAsync(Context context, Bitmap bitmap,
            String from, String to) {
        // Invalid bitmaps are ignored silently, so the view receives no callback.
        if (BitmapUtils2.isInvalid(bitmap)) {
            return;
        }
        BackgroundExecutor.getPool().execute(() -> translateFullScreen(bitmap, context, from, to));
    }

    public void translateLongPicture(Context context, Bitmap bitmap, String from,
            String to) {
        if (context == null || BitmapUtils2.isInvalid(bitmap)) {
            LensLogger.warn(TAG, "context is null or bitmap is unavailable.");
            return;
        }
        BackgroundExecutor.getPool().execute(() -> {
            translateLongPictureSegments(context, bitmap, from, to);
        });
    }

    public static void appendTranslateLine(StringBuilder result, String line) {
        result.append(line);
        result.append(System.lineSeparator());
    }

    /**
     * Same as getOriginalContent but for the translated lines.
     */
    public String getTranslateContent() {
        StringBuilder translateStrBuilder = new StringBuilder();
        for (TranslateItem result : translateResults) {
            List<String> translateLines = Optional.ofNullable(result)
                    .map(TranslateItem::getTranslateLines)
                    .orElse(new ArrayList<>());
            if (!translateLines.isEmpty()) {
                translateLines.forEach(line -> appendTranslateLine(translateStrBuilder, line));
            }
        }
        LensLogger.info(TAG, "get translate content, length is : " + translateStrBuilder.length());
        return translateStrBuilder.toString();
    }

    public final void initComp(Context context, ItranslateComp itranslateComp) {
        translateComp = itranslateComp;
        itranslateComp.init(context);
    }

    @UiThread
    public void shareImage(FragmentActivity context, Bitmap bitmap) {
        if (context == null || BitmapUtils2.isInvalid(bitmap)) {
            LensLogger.info(TAG, "shareImage context or Bitmap is null");
            return;
        }
        // Removes the previous share output before the URI is built, so a failed write cannot
        // leave an older picture to share.
        shareFile.delete();
        // The URI is built on the UI thread, but the file behind it is written later on taskQueue.
        Uri shareFileUri = FileProvider.getUriForFile(context.getApplicationContext(),
                "com.hihonor.lens.provider", shareFile);
        // The file is written on the queue first. The share intent, which waits for the keyguard
        // to unlock, is launched only after the write.
        taskQueue.execute(() -> {
            // The write must finish before the chooser starts; otherwise the receiving app could
            // read a missing or partial file.
            saveShareBitmap(bitmap);
            UiThreadExecutor.post(() -> KeyguardUtils.runAfterUnlock(context,
                    () -> startShareIntent(shareFileUri, context)));
        });
    }

    /**
     * releaseActivity sleeps for 600 ms, so it runs on the pool rather than on the caller's
     * thread.
     */
    public void releaseActivityAsync(Activity activity) {
        BackgroundExecutor.getPool().execute(() -> releaseActivity(activity));
    }

    public final Optional<PicTranslateData> translatePic(Context context, String from,
            String to, Bitmap resizedBitmap, boolean isScroll) {
        // Empty means nothing was translated: either there is no component or the bitmap fails the
        // isInvalid check.
        if (translateComp == null || BitmapUtils2.isInvalid(resizedBitmap)) {
            return Optional.empty();
        }
        return translateComp.translatePic(context, resizedBitmap, from, to, isScroll);
    }

    public final Bitmap addBitmapMargin(Bitmap resultBitmap) {
        if (BitmapUtils2.isInvalid(resultBitmap)) {
            LensLogger.info(TAG, "outwardBitmap Bitmap is null");
            return null;
        }
        // Adds a 16 px white border on each side; for example, a 1080×2000 result becomes
        // 1112×2032, with the original drawn at (16, 16).
        Bitmap bitmapWithWhiteBackground = Bitmap.createBitmap(resultBitmap.getWidth() + 32,
                resultBitmap.getHeight() + 32, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithWhiteBackground);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(resultBitmap, 16, 16, null);
        return bitmapWithWhiteBackground;
    }

    /**
     * Writes to shareFile without checking the save result, unlike saveBitmapToPictures.
     */
    public final void saveShareBitmap(Bitmap resultBitmap) {
        Bitmap outwardBitmap = addBitmapMargin(resultBitmap);
        if (!BitmapUtils2.isInvalid(outwardBitmap)) {
            BitmapUtils2.saveBitmap(outwardBitmap, shareFile);
        } else {
            LensLogger.info(TAG, "outwardBitmap is null");
        }
    }

    public final void saveBitmapToPictures(Bitmap resultBitmap, Runnable onSaved) {
        // Each save gets a fresh generated name in the public Pictures directory, so repeated
        // saves do not overwrite each other.
        File file = TempFileFactory.getPublicFile(Environment.DIRECTORY_PICTURES,
                TempFileFactory.generateFileName(ImageFormat.PNG));
        Bitmap outwardBitmap = addBitmapMargin(resultBitmap);
        // onSaved is posted only when both the margin step and the write succeed; on failure
        // nothing is posted, and the caller gets only a log line.
        if (!BitmapUtils2.isInvalid(outwardBitmap) && BitmapUtils2.saveBitmap(outwardBitmap, file)) {
            // Asks the media scanner to index the new file so gallery apps can see it.
            MediaScannerConnection.scanFile(appContext,
                    new String[]{file.toString()}, null, null);
            savedFiles.add(file);
            UiThreadExecutor.post(onSaved);
        } else {
            LensLogger.info(TAG, "outwardBitmap is null or not saved");
        }
    }

    public final void translateFullScreen(Bitmap bitmap, Context context, String from, String to) {
        LensLogger.info(TAG, "start full screen translate.");
        // The item is created before translation so it keeps the source bitmap even if
        // translatePic returns empty.
        TranslateItem result = new TranslateItem(bitmap);
        long curTime = System.currentTimeMillis();
        Optional<PicTranslateData> picTranslateDataItem = translatePic(context, from, to,
                bitmap, false);
        long costTime = System.currentTimeMillis() - curTime;

        // With no data, the item keeps code 0 and no translated bitmap, so the view gets whatever
        // getTransBitmap returns for an unfilled item.
        picTranslateDataItem.ifPresent(data -> fillTranslateItem(result, data));
        // Locked because detachIView may clear and null the list on another thread; after a detach
        // the result is dropped.
        synchronized (this) {
            if (translateResults != null) {
                translateResults.add(result);
            }
        }
        UiThreadExecutor.post(() -> reportFullScreenResult(result, context, costTime, bitmap,
                from, to));
    }

    public final void reportFullScreenResult(TranslateItem result, Context context, long costTime,
            Bitmap bitmap, String from, String to) {
        view.onTranslateResult(result.getTransBitmap());
        // A non-zero code is reported as the prefix plus the number, for example code 3 becomes
        // "data_error_3"; zero becomes "success".
        String code = result.getCode() != 0 ? ERROR_CODE + result.getCode() : SUCCESS;
        if (context instanceof Activity) {
            // Full-screen results are reported as segment 0 of 1.
            TranslateTracker.reportCloudTranslateResult((Activity) context, costTime,
                    BitmapUtils2.isInvalid(bitmap) ? 0 : bitmap.getWidth(),
                    BitmapUtils2.isInvalid(bitmap) ? 0 : bitmap.getHeight(), "bmp",
                    NetworkUtils.getNetworkType(), 0, 1, from, to, code);
        }
    }

    /**
     * Copies every field of the component's response onto the item; translateSegmentImage does the
     * same copy inline.
     */
    public static void fillTranslateItem(TranslateItem result, PicTranslateData data) {
        result.setCode(data.getCode());
        result.setTransBitmap(data.getTransPic());
        result.setTranContents(data.getTranContents());
        result.setContents(data.getContents());
    }

    public final void translateLongPictureSegments(Context context, Bitmap bitmap,
            String from, String to) {
        LensLogger.info(TAG, "start long picture segment and translate.");
        translateScrollPicture(context, bitmap, from, to);
    }

    public final void translateScrollPicture(Context context, Bitmap bitmap, String from,
            String to) {
        LensLogger.info(TAG, "start scroll translate.");
        if (context == null) {
            return;
        }
        // The long bitmap is cut into slices by BitmapSplitter, and each slice is translated on
        // its own pool task.
        List<Bitmap> segmentBitmaps = BitmapSplitter.split(context, bitmap);
        // Maps slice index to its result, so results can be read back in slice order whatever
        // order the tasks finish in.
        ArrayMap<Integer, TranslateItem> resultMap = new ArrayMap<>(segmentBitmaps.size());
        // One count per slice; translateSegmentImage counts down once its slice's result is
        // stored.
        CountDownLatch countDownLatch = new CountDownLatch(segmentBitmaps.size());

        // 对所有分割后的子图片进行多线程翻译
        for (int i = 0; i < segmentBitmaps.size(); i++) {
            // Each task gets the slice list, its index, the shared map and the latch;
            // translateSegment forwards those same arguments to translateSegmentImage.
            BackgroundExecutor.getPool().execute(
                    new MultiPartTranslateTask(this, segmentBitmaps,
                    i, context, from, to,
                    resultMap, countDownLatch));
        }

        try {
            LensLogger.info(TAG, "wait for multi thread result --------- ");
            // A timeout makes await return without an exception; slices still in progress have no
            // map entry yet and are skipped below, so the merged picture covers only the finished
            // slices.
            countDownLatch.await(START_TIMEOUT, TimeUnit.SECONDS);
            LensLogger.info(TAG, "handle multi thread result --------- [begin]");
            // ArrayMap is not thread-safe, so reads use the same lock that the slice tasks use for
            // their puts.
            synchronized (resultMap) {
                for (int i = 0; i < segmentBitmaps.size(); i++) {
                    TranslateItem result = resultMap.get(i);
                    synchronized (this) {
                        // Null entries are slices that never finished; a null list means the view
                        // was detached meanwhile.
                        if (result != null && translateResults != null) {
                            translateResults.add(result);
                        }
                    }
                }
            }
            LensLogger.info(TAG, "handle multi thread result --------- [end]");
        } catch (InterruptedException exception) {
            LensLogger.error(TAG, "handle multi thread result --------- [timeout]");
        } finally {
            LensLogger.info(TAG, "translate result size is "
                    + (translateResults != null ? translateResults.size() : null));
        }

        // Merges the shared list, which includes any earlier results already in it, not only this
        // run's slices.
        Bitmap bitmapFinal = mergeBitmaps(translateResults);
        // 主线程更新UI
        UiThreadExecutor.post(() -> showMergedBitmap(bitmapFinal));
    }

    public final void showMergedBitmap(Bitmap bitmapFinal) {
        view.onScrollTranslateResult(bitmapFinal);
    }

    /**
     * Retranslates the existing items with a new language pair and then redelivers the merged
     * bitmap.
     */
    public final void restartTranslateTask(boolean isScroll, Context context, String from,
            String to) {
        LensLogger.info(TAG, "restart translate.");
        List<TranslateItem> items;
        // Copies under the lock so the loop does not iterate the shared list while detachIView
        // clears it; the items themselves are still shared and are changed in place.
        synchronized (this) {
            items = translateResults == null ? null : new ArrayList<>(translateResults);
        }
        // An empty or detached list still calls deliverMergedBitmap, so the view is always
        // answered, possibly with null.
        if (ListUtils.isEmpty(items)) {
            deliverMergedBitmap(isScroll);
            LensLogger.warn(TAG, "can't restart translate, the data is error.");
            return;
        }
        int size = items.size();
        CountDownLatch countDownLatch = new CountDownLatch(size);
        for (int i = 0; i < size; i++) {
            TranslateItem result = items.get(i);
            // Clears the previous translation before the new response is copied in; if
            // translatePic returns empty, the item stays reset.
            result.reset();
            String code = SUCCESS;
            long curTime = System.currentTimeMillis();
            Bitmap bitmap = result.getBitmap();
            Optional<PicTranslateData> picTranslateDataItem = translatePic(context, from, to,
                    bitmap, isScroll);
            long costTime = System.currentTimeMillis() - curTime;
            if (picTranslateDataItem.isPresent()) {
                LensLogger.error(TAG, "restart translate image error.");
                PicTranslateData data = picTranslateDataItem.get();
                fillTranslateItem(result, data);
                code = data.getCode() != 0 ? ERROR_CODE + data.getCode() : SUCCESS;
            }
            if (context instanceof Activity) {
                TranslateTracker.reportCloudTranslateResult((Activity) context, costTime,
                        bitmap.getWidth(), bitmap.getHeight(), "bmp", NetworkUtils.getNetworkType(),
                        i, size, from, to, code);
            }
            countDownLatch.countDown();
        }

        // Scroll mode gets the longer 25 s limit, a single picture 15 s.
        int timeout = isScroll ? START_TIMEOUT : RESTART_TIMEOUT;
        try {
            countDownLatch.await(timeout, TimeUnit.SECONDS);
        } catch (InterruptedException exception) {
            LensLogger.error(TAG, "restart translate occur interrupt exception.");
        }
        LensLogger.info(TAG, "restart translate result size is " + size);
        // Merges the field translateResults, whose items are the same objects updated above.
        deliverMergedBitmap(isScroll);
    }

    public final void deliverMergedBitmap(boolean isScroll) {
        Bitmap bitmapFinal = mergeBitmaps(translateResults);
        UiThreadExecutor.post(() -> deliverResult(isScroll, bitmapFinal));
    }

    /**
     * 将各部分翻译结果按顺序纵向拼接为一张图片
     */
    @Nullable
    public final Bitmap mergeBitmaps(@Nullable List<TranslateItem> accumulatedResults) {
        // Null or empty gives null, which the view receives as the result.
        if (accumulatedResults == null || accumulatedResults.isEmpty()) {
            return null;
        }
        // A single item is returned as its translated bitmap, with no scaling, no fallback to the
        // original and no clearing.
        if (accumulatedResults.size() == 1) {
            return accumulatedResults.get(0).getTransBitmap();
        }

        LensLogger.info(TAG, "merge translated bitmaps.");
        int height = 0;

        // The canvas height is the sum of the original slice heights, for example 800 + 600 + 700
        // = 2100, and its width is the first slice's original width.
        for (int j = 0; j < accumulatedResults.size(); j++) {
            height = height + accumulatedResults.get(j).getBitmap().getHeight();
        }
        Bitmap bitmapFinal = Bitmap.createBitmap(accumulatedResults.get(0).getBitmap().getWidth(),
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapFinal);

        int tempHeight = 0;
        for (int i = 0; i < accumulatedResults.size(); i++) {
            // Each slice is drawn at the sum of the heights of the originals before it; with the
            // heights above, the offsets are 0, 800 and 1400.
            if (i != 0) {
                tempHeight = tempHeight + (accumulatedResults.get(i - 1).getBitmap().getHeight());
            }
            Bitmap transBitmap = accumulatedResults.get(i).getTransBitmap();
            Bitmap originalBitmap = accumulatedResults.get(i).getBitmap();
            // A translated slice whose width differs from its source is rescaled first so it fills
            // the canvas width.
            if (!BitmapUtils2.isInvalid(transBitmap) && !BitmapUtils2.isInvalid(originalBitmap) &&
                    transBitmap.getWidth() != originalBitmap.getWidth()) {
                scaleResultBitmap(accumulatedResults, i);
            }

            // Falls back to the untranslated slice when there is no usable translation, so failed
            // slices still appear in place.
            if (!BitmapUtils2.isInvalid(accumulatedResults.get(i).getTransBitmap())) {
                canvas.drawBitmap(accumulatedResults.get(i).getTransBitmap(), 0, tempHeight, null);
            } else if (!BitmapUtils2.isInvalid(originalBitmap)) {
                canvas.drawBitmap(originalBitmap, 0, tempHeight, null);
            }
            // Drops each item's translated bitmap after drawing; a later merge of the same items
            // draws the originals unless they are translated again.
            accumulatedResults.get(i).setTransBitmap(null);
        }
        LensLogger.info(TAG, "merge translated bitmaps to end.");
        return bitmapFinal;
    }

    /**
     * 将翻译结果图片缩放到与原图相同的宽度
     */
    public final void scaleResultBitmap(@Nullable List<TranslateItem> accumulatedResults, int partPos) {
        // The caller has already checked that both bitmaps are valid; this guard covers only the
        // list and the index.
        if (accumulatedResults == null || accumulatedResults.size() <= partPos) {
            return;
        }
        Bitmap originalBitmap = accumulatedResults.get(partPos).getBitmap();
        Bitmap transBitmap = accumulatedResults.get(partPos).getTransBitmap();

        // The uniform factor keeps the aspect ratio; for example, a 540×400 result over a
        // 1080-wide source uses factor 2.0 and becomes 1080×800.
        float scaleSize = 1.0f * originalBitmap.getWidth() / transBitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleSize, scaleSize);
        Bitmap scaledBitmap = Bitmap.createBitmap(transBitmap, 0, 0,
                transBitmap.getWidth(), transBitmap.getHeight(), matrix, false);
        accumulatedResults.get(partPos).setTransBitmap(scaledBitmap);
    }

    public final void deliverResult(boolean isScrollMode, Bitmap bitmapFinal) {
        if (isScrollMode) {
            // 返回 UI 线程显示图片
            view.onScrollTranslateResult(bitmapFinal);
        } else {
            view.onTranslateResult(bitmapFinal);
        }
    }

    /**
     * Static entry point that forwards its arguments to translateSegmentImage on the given
     * presenter.
     */
    public static void translateSegment(ImageTransPresenter presenter, List<Bitmap> segmentBitmaps,
            int i, Context context, String from, String to, ArrayMap<Integer, TranslateItem> resultMap,
            CountDownLatch countDownLatch) {
        presenter.translateSegmentImage(segmentBitmaps, i, context, from, to, resultMap, countDownLatch);
    }

    public final void translateSegmentImage(List<Bitmap> segmentBitmaps, int i,
            Context context, String from, String to, ArrayMap<Integer, TranslateItem> resultMap,
            CountDownLatch countDownLatch) {
        // Runs on a pool thread, one call per slice index.
        Bitmap segmentBitmap = segmentBitmaps.get(i);
        TranslateItem result = new TranslateItem(segmentBitmap);
        long curTime = System.currentTimeMillis();
        Optional<PicTranslateData> picTranslateDataItem = translatePic(context, from, to,
                segmentBitmap, true);
        long costTime = System.currentTimeMillis() - curTime;

        String code;
        if (picTranslateDataItem.isPresent()) {
            PicTranslateData data = picTranslateDataItem.get();
            result.setCode(data.getCode());
            result.setTransBitmap(data.getTransPic());
            result.setTranContents(data.getTranContents());
            result.setContents(data.getContents());
            code = data.getCode() != 0 ? ERROR_CODE + data.getCode() : SUCCESS;
        } else {
            LensLogger.info(TAG, "translate image error. index is " + i);
            // A missing response is tracked as "img_error", and the item is still stored with only
            // its source bitmap, so the merge draws the original slice.
            code = "img_error";
        }
        // Stored before the countdown, so the waiting thread sees this entry once the latch
        // releases.
        synchronized (resultMap) {
            resultMap.put(i, result);
        }
        if (context instanceof Activity) {
            TranslateTracker.reportCloudTranslateResult((Activity) context, costTime,
                    segmentBitmap.getWidth(), segmentBitmap.getHeight(), "bmp", NetworkUtils.getNetworkType(),
                    i, segmentBitmaps.size(), from, to, code);
        }
        // Counting down on every path keeps the waiter from always running into the full timeout.
        countDownLatch.countDown();
    }

    public static void startShareIntent(Uri shareFileUri, FragmentActivity context) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        // Lets the app chosen in the chooser read the FileProvider URI.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 笔记应用uri临时读取权限申请
        context.grantUriPermission("com.hihonor.notepad", shareFileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "title"));
    }

    public static void releaseActivity(Activity activity) {
        // Waits 600 ms on the calling pool thread before handing the activity to ActivityCleaner.
        SystemClock.sleep(600);
        ActivityCleaner.clean(activity);
    }

    @Override
    public void attachIView(TransView transView) {
        super.attachIView(transView);
        // Kept in a separate field that the result callbacks use directly.
        view = transView;
    }

    @Override
    public void detachIView() {
        super.detachIView();
        // Locked so the pool threads that add results see either the live list or null, never a
        // half-cleared list.
        synchronized (this) {
            if (translateResults != null) {
                translateResults.clear();
                translateResults = null;
            }
        }
        // Any translatePic call after this returns empty.
        translateComp = null;
        taskQueue.shutdown();
        if (savedFiles != null && savedFiles.isEmpty()) {
            for (File file : savedFiles) {
                file.delete();
            }
        }
        // The share file is deleted even if it was never written.
        shareFile.delete();
    }
}
