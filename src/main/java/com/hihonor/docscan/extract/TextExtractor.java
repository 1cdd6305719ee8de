/*
 * Runs document text extraction as one background pipeline shared by all calling packages, each
 * represented by an ExtractorUnit holding its callbacks and pending items. extract schedules a run
 * on the shared thread pool unless OCR is unsupported or a run is already active. runExtract then
 * loops: each round saves the OCR result started the round before, starts OCR on the bitmap loaded
 * last round, and submits a bitmap load for the next item, so three consecutive items move through
 * the stages at once. Items are picked by mode priority, and each stage skips work for a unit that
 * has become invalid. The loop stops once no item is found and no stage is pending.
 */
package com.hihonor.docscan.extract;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.ThreadPoolExecutorUtil;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.magictext.IocrDetector;
import com.hihonor.magictext.DetectMode;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.data.OCRRequestData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 文档文字提取任务
 */
public class TextExtractor {
    /**
     * Modes passed to ExtractorUnit.findNeededItem; the picker tries MODE_TITLE first, then
     * MODE_NORMAL, then MODE_EXPORT.
     */
    public final static int MODE_NORMAL = 1;
    public final static int MODE_TITLE = 2;
    public final static int MODE_EXPORT = 3;// 导出

    private static final String TAG = LogTagBuilder.build("ExampleApp_DocScan_", "TextExtractor");
    /**
     * Number of attempts for each bitmap load and each OCR call before giving up.
     */
    private static final int RETRY_TIMES = 3;
    private static final TextExtractor S_INSTANCE = new TextExtractor();

    /**
     * True while runExtract's loop runs; it is set under this object's lock, which extract also
     * holds, so only one loop runs at a time.
     */
    private volatile boolean mExtracting;
    /**
     * Package to unit; concurrent because the loop reads it while callbacks are added and removed.
     */
    private Map<String, ExtractorUnit> mSourceMap = new ConcurrentHashMap<>();
    /**
     * Cached at the start of each run and used only to decide whether OCR runs; each OCR attempt
     * fetches the detector again.
     */
    private IocrDetector mOcrDetector;

    private TextExtractor() {
    }

    /**
     * 获取实例
     *
     * @return 实例对象
     */
    public static TextExtractor getInstance() {
        return S_INSTANCE;
    }

    /**
     * 添加回调
     *
     * @param callingPackage 包名
     * @param extractSource  回调
     */
    public void addExtractCallback(String callingPackage, ExtractSource extractSource) {
        if (TextUtils.isEmpty(callingPackage)) {
            Logger2.warn(TAG, "addExtractCallback empty callingPackage");
            return;
        }
        // putIfAbsent settles a race between two first registrations, so both callbacks land on
        // the same unit.
        ExtractorUnit extractorUnit = mSourceMap.get(callingPackage);
        if (extractorUnit == null) {
            extractorUnit = new ExtractorUnit(callingPackage);
            ExtractorUnit existingUnit = mSourceMap.putIfAbsent(callingPackage, extractorUnit);
            if (existingUnit != null) {
                extractorUnit = existingUnit;
            }
        }
        extractorUnit.addExtractCallback(extractSource);
    }

    /**
     * 移除回调
     *
     * @param callingPackage 包名
     * @param extractSource  回调
     */
    public void removeExtractCallback(String callingPackage, ExtractSource extractSource) {
        if (TextUtils.isEmpty(callingPackage)) {
            Logger2.warn(TAG, "removeExtractCallback empty callingPackage");
            return;
        }
        ExtractorUnit extractorUnit = mSourceMap.get(callingPackage);
        if (extractorUnit == null) {
            return;
        }
        extractorUnit.removeExtractCallback(extractSource);
        // The unit leaves the map once isInvalid reports true; its items already in flight check
        // the same flag at each stage.
        if (extractorUnit.isInvalid()) {
            Logger2.debug(TAG, "removeExtractCallback invalid remove");
            mSourceMap.remove(callingPackage);
        }
    }

    /**
     * 执行提取任务
     *
     * @param context 上下文
     */
    public synchronized void extract(Context context) {
        // The run rechecks the flag itself, so two tasks queued before either starts still yield a
        // single loop.
        if (!AppUtil.isSupportOcr(context.getApplicationContext())) {
            Logger2.info(TAG, "extract docscan not support ocr");
            return;
        }
        if (mExtracting) {
            Logger2.debug(TAG, "extract isExtracting " + mExtracting);
            return;
        }
        ThreadPoolExecutorUtil.getInstance().execute(new ExtractTaskRunnable(context));
    }

    /**
     * 提取任务
     *
     * @param context 上下文
     */
    public void runExtract(@NonNull Context context) {
        // Check-and-set under the lock, so a second runner returns at once.
        synchronized (this) {
            if (mExtracting) {
                return;
            }
            mExtracting = true;
        }
        initOcrDetector();
        Logger2.info(TAG, "extract task start mSourceMap " + this.mSourceMap);
        mExtracting = true;
        Future<ExtractItem> saveFuture = null;
        Future<ExtractItem> ocrFuture = null;
        ExecutorService executorService = ThreadPoolExecutorUtil.getInstance().executorCacheService();
        // 流水线：保存上一轮识别结果，识别上一轮位图，再加载下一项位图
        do {
            // Trace for items A and B: round 1 loads A; round 2 starts OCR on A and loads B; round
            // 3 saves A and starts OCR on B; round 4 saves B and the loop ends. Each round blocks
            // on its futures, so rounds advance at the pace of the slowest stage.
            if (saveFuture != null) {
                saveExtractResult(context, saveFuture);
                saveFuture = null;
            }
            if (ocrFuture != null) {
                // A failed bitmap load yields no OCR task, so that item is never saved.
                saveFuture = detectOcr(context, executorService, ocrFuture).orElse(null);
                ocrFuture = null;
            }
            // Keys are re-read every round, so packages registered during the run are served
            // without a new run.
            List<String> keys = new ArrayList<>(mSourceMap.keySet());
            ExtractItem target = findNeededItem(keys).orElse(null);
            if (target != null) {
                ocrFuture = getOcrBitmap(context, executorService, target);
            }
        } while (ocrFuture != null || saveFuture != null);
        Logger2.info(TAG, "extract task end");
        mExtracting = false;
    }

    private void initOcrDetector() {
        if (mOcrDetector != null) {
            return;
        }
        mOcrDetector = CompManager.getFirstComp(IocrDetector.class).orElse(null);
    }

    /**
     * Returns the item unchanged with zero cost when its unit is invalid. Otherwise it loads the
     * bitmap up to RETRY_TIMES times while the result is null, recording the total time of all
     * attempts. A null bitmap is still passed on, and the OCR stage then skips it.
     */
    private Future<ExtractItem> getOcrBitmap(Context context, ExecutorService executorService, ExtractItem target) {
        return executorService.submit(() -> {
            if (target.getOwnUnit() != null && target.getOwnUnit().isInvalid()) {
                Logger2.debug(TAG, "getOcrBitmap invalid unit return" + " -file " + TextExtractionResultHelper.getFileNameFromItem(target.getMediaItem()));
                target.setCostTime(0);// 记录收集耗时
                return target;
            }
            Bitmap bitmap = null;
            int times = RETRY_TIMES;
            long startTime = System.currentTimeMillis();
            while (bitmap == null && times > 0) {
                bitmap = DrStorage.getOcrOriginWarpBitmap(context, target.getMediaItem(), target.getCallingPackage());
                times--;
            }
            target.setOcrBitmap(bitmap);
            target.setCostTime(System.currentTimeMillis() - startTime);// 记录收集耗时
            Logger2.debug(TAG, "getOcrBitmap" + " isNull " + (bitmap == null) + " times " + (RETRY_TIMES - times) + " -file " + TextExtractionResultHelper.getFileNameFromItem(target.getMediaItem()));
            return target;
        });
    }

    /**
     * Example: if package P has a normal item and Q has a title item, Q's title item is taken
     * first, whatever the key order. The last pass asks units for normal items with fallback set.
     */
    private Optional<ExtractItem> findNeededItem(List<String> callingPackageList) {
        // 优先提取title
        Optional<ExtractItem> target = findNeededItem(callingPackageList, MODE_TITLE, false);
        if (target.isPresent()) {
            return target;
        }
        // 再提取normal
        target = findNeededItem(callingPackageList, MODE_NORMAL, false);
        if (target.isPresent()) {
            return target;
        }
        // 再提取export
        target = findNeededItem(callingPackageList, MODE_EXPORT, false);
        if (target.isPresent()) {
            return target;
        }
        // 再fallback提取
        target = findNeededItem(callingPackageList, MODE_NORMAL, true);
        if (target.isPresent()) {
            return target;
        }
        return Optional.empty();
    }

    /**
     * Within one pass, packages are tried in snapshot order and the first match wins.
     */
    private Optional<ExtractItem> findNeededItem(List<String> callingPackageList, int mode, boolean fallback) {
        Optional<ExtractItem> target;
        for (String callingPackage : callingPackageList) {
            ExtractorUnit extractorUnit = mSourceMap.get(callingPackage);
            // A unit removed after the key snapshot is skipped, and the remaining packages are
            // still scanned.
            if (extractorUnit == null) {
                Logger2.warn(TAG, "findNeededItem null unit " + callingPackage);
                continue;
            }
            target = extractorUnit.findNeededItem(mode, fallback);
            if (target.isPresent()) {
                return target;
            }
        }
        return Optional.empty();
    }

    /**
     * Blocks until OCR is done; the logged wait time differs from the cost the task recorded
     * itself.
     */
    private void saveExtractResult(Context context, Future<ExtractItem> future) {
        long ocr = System.currentTimeMillis();
        getFutureValue(future).ifPresent(item -> {
            Logger2.debug(TAG, "saveExtractResult ocr costtime " + (System.currentTimeMillis() - ocr) + " - realtime " + item.getCostTime());
            saveExtractResult(context, item);
        });
    }

    /**
     * Blocks for the bitmap load, then submits OCR and returns its future; the Optional is empty
     * if the load task failed.
     */
    private Optional<Future<ExtractItem>> detectOcr(Context context, ExecutorService executorService, Future<ExtractItem> future) {
        long before = System.currentTimeMillis();
        return getFutureValue(future).map(item -> {
            Logger2.debug(TAG, "detectOcr bitmap costtime " + (System.currentTimeMillis() - before) + " - realtime " + item.getCostTime() + " -file " + TextExtractionResultHelper.getFileNameFromItem(item.getMediaItem()));
            return executorService.submit(() -> {
                // For an invalid unit or a null bitmap, the item passes through with zero cost and
                // no OCR data set, so the save stage still reaches the unit.
                if (item.getOwnUnit() != null && item.getOwnUnit().isInvalid()) {
                    Logger2.debug(TAG, "detectOcr invalid unit return" + " -file " + TextExtractionResultHelper.getFileNameFromItem(item.getMediaItem()));
                    item.setCostTime(0);// 记录ocr耗时
                    return item;
                }
                Bitmap bitmap = item.getOcrBitmap();
                if (bitmap == null) {
                    Logger2.debug(TAG, "detectOcr bitmap is null return" + " -file " + TextExtractionResultHelper.getFileNameFromItem(item.getMediaItem()));
                    item.setCostTime(0);// 记录ocr耗时
                    return item;
                }
                // If no detector was found at run start, OCR is skipped and the item passes on
                // unchanged.
                if (mOcrDetector != null) {
                    long startTime = System.currentTimeMillis();
                    MagicTextData.OcrData ocrData = null;
                    Optional<MagicTextData.OcrData> optOcrData = Optional.empty();
                    int times = RETRY_TIMES;
                    // Up to RETRY_TIMES attempts until a result carries data; a missing detector
                    // or a null result uses up an attempt. Each request asks for all lines with
                    // direction and enables minor languages.
                    while (!optOcrData.isPresent() && times > 0) {
                        IocrDetector ocrDetector = CompManager.getFirstComp(IocrDetector.class).orElse(null);
                        if (ocrDetector != null) {
                            OCRRequestData ocrRequestData = new OCRRequestData();
                            ocrRequestData.setDetectMode(DetectMode.ALL_LINE_WITH_DIRECTION.getValue());
                            ocrRequestData.setMinorLanguage(true);
                            detect.DetectResult2<MagicTextData.OcrData> ocrResult = ocrDetector.detectDelayRelease(
                                    context, new detection.DetectRequest2<>(bitmap,
                                            ocrRequestData));
                            if (ocrResult != null) {
                                ocrData = ocrResult.getData();
                                optOcrData = Optional.ofNullable(ocrData);
                            }
                        }
                        times--;
                    }
                    Logger2.debug(TAG, "detectOcr optOcrData isNull " + optOcrData.isPresent() + " times " + (RETRY_TIMES - times) + " -file " + TextExtractionResultHelper.getFileNameFromItem(item.getMediaItem()));
                    item.setCostTime(System.currentTimeMillis() - startTime);// 记录ocr耗时
                    // Stays an empty Optional when every attempt failed.
                    item.setOptOcrData(optOcrData);
                }
                return item;
            });
        });
    }

    /**
     * An item without a unit is dropped without saving.
     */
    private void saveExtractResult(Context context, ExtractItem extractItem) {
        ExtractorUnit unit = extractItem.getOwnUnit();
        if (unit != null) {
            unit.saveExtractResult(context, extractItem);
        }
    }

    /**
     * Blocks on the future; an execution failure or an interruption is logged and yields an empty
     * Optional, as does a null future.
     */
    private Optional<ExtractItem> getFutureValue(Future<ExtractItem> future) {
        ExtractItem result = null;
        if (future != null) {
            try {
                result = future.get();
            } catch (ExecutionException ee) {
                Logger2.warn(TAG, "getFutureValue ee " + ee.getMessage());
            } catch (InterruptedException ie) {
                Logger2.warn(TAG, "getFutureValue ie " + ie.getMessage());
            }
        }
        return Optional.ofNullable(result);
    }
}
