/*
 * Takes a screenshot bitmap, runs text recognition and layout detection on it in parallel, and
 * turns the results into maskable regions. Chat blocks become ContourPath shapes, and OCR lines
 * are split into RegionBox ranges of plain text and detected entities. A blurred copy of the image
 * is drawn first, and the source is then drawn over it everywhere except the regions marked for
 * masking; the result is the privacy bitmap sent to the view. Clicks run on a private
 * HandlerThread: each one toggles the region under the point and triggers a redraw. recognize
 * fills sourceBitmap, blurBitmap and privacyResult, so clicks and getClickedRegionBounds only have
 * something to work on after it has run.
 */
package com.hihonor.privacyregion.presenter;

import geometry.BitmapUtils2;

import geometry.GeometryUtils;

import app.channel.CommonIntentParams;

import SYLELIA.BitmapFileUtils;
import SYLELIA.IntentParams;
import SYLELIA.ListUtils;
import SYLELIA.RectUtil;
import SYLELIA.ReferenceThrottle;
import SYLELIA.ScreenUtil;

import LensLogger.LogTagBuilder;

import app.privacy.mosaic.PrivacyMosaicReporter;

import app.region.ContourPath;
import app.region.RegionBox;
import app.region.RegularTextResult;

import executor.BackgroundExecutor;

import detection.DetectRequest2;
import detect.DetectResult2;

import helper.PrivacyHelper;

import toast.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.FileProvider;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hihonor.android.view.HnStaticBlurParamsEx;
import com.hihonor.android.widget.effect.engine.HwBlurEngine;
import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.home.IVisionPluginSupportComp;
import com.hihonor.lens.comp.magictext.IMagicUtilComp;
import com.hihonor.lens.comp.magictext.IbrainSupport;
import com.hihonor.lens.comp.magictext.IocrDetector;
import com.hihonor.lens.comp.magictext.IocrResultParser;
import com.hihonor.lens.comp.privacyregion.IPrivacyDetectComp;
import com.hihonor.lens.comp.privacyregion.PrivacyOcrInfo;
import com.hihonor.magictext.DetectMode;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.data.OCRRequestData;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.regulardata.WordInfo;
import com.hihonor.mcs.intelligence.visionkit.api.TextDetector;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutBlock;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutCategory;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;
import com.hihonor.privacyregion.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PrivacyRegionPresenter extends BasePresenter<PrivacyRegionView> {
    public static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "PrivacyRegionPresenter");

    /**
     * Upper bound, in milliseconds, for waiting on both recognition tasks together in recognize;
     * once it passes, recognize still uses whichever task has already finished.
     */
    public final int recognizeTimeoutMs = 10000;

    /**
     * Filled lazily by initOcrDetector the first time recognizeText needs it; it stays null when
     * no detector component is registered, and OCR then yields null.
     */
    public IocrDetector ocrDetector;

    /**
     * Blurred copy of the input, masked by the input's alpha; it is drawn under every privacy
     * bitmap and is recycled in onDestroy.
     */
    public Bitmap blurBitmap;

    public float scale;

    /**
     * Set by attachIView; every callback checks it for null, so results produced before a view is
     * attached are not shown.
     */
    public PrivacyRegionView view;

    /**
     * Holds the chat-block paths, the text/entity boxes and the OCR info that together decide what
     * is masked; clicks flip flags on these objects in place, so the next redraw reflects them.
     */
    @NonNull
    public RegularTextResult privacyResult = new RegularTextResult();

    /**
     * Unblurred input kept by recognize; it sets the size of the output bitmap and the clip bounds
     * used for click hit tests.
     */
    public Bitmap sourceBitmap;

    /**
     * Created once by initWorkHandler in the constructor; clicks are processed on it one at a
     * time.
     */
    public HandlerThread workThread;

    /**
     * Posts work to workThread; onClick drops clicks once onDestroy has set it to null.
     */
    public Handler workHandler;

    /**
     * Scratch value shared by getClickedRegionBounds and findNearestWord: the best chat-path
     * distance is carried into the word search, so a word only wins if it is closer than that
     * path.
     */
    public double minDistance;

    public int clickPaddingPx; // 点击区域判定的外边距，单位px

    /**
     * Gate consulted by onClick before any click is queued.
     */
    public ReferenceThrottle clickChecker = new ReferenceThrottle();

    /**
     * Set through setVisionLayout and parsed again by detectVisionLayout on every recognize call.
     */
    public String visionLayoutJson; // 预置的版面识别结果JSON，非空时不再调用检测组件

    public IMagicUtilComp magicUtil;

    /**
     * Looked up once at construction and may be null; layout detection then returns null unless
     * preset JSON is given.
     */
    public final IPrivacyDetectComp privacyDetector;

    /**
     * When true, recognizeText reads the shared PrivacyOcrInfo result instead of running the OCR
     * detector.
     */
    public boolean fromPrivacyOcrInfo;

    /**
     * Corner points of the closest word found by the latest getClickedRegionBounds call; that
     * method resets it to null at the start of its word search.
     */
    public List<Point> nearestWordPoints;

    /**
     * Resolves optional components, starts the worker thread, and loads supported entities on the
     * background executor so the constructor does not wait for it.
     */
    public PrivacyRegionPresenter(Context context) {
        privacyDetector = CompManager.getFirstComp(IPrivacyDetectComp.class).orElse(null);
        magicUtil = CompManager.getFirstComp(IMagicUtilComp.class).orElse(null);
        clickPaddingPx = ScreenUtil.dpToPx(context, 2.0F);
        scale = 1f;
        initWorkHandler();
        BackgroundExecutor.getInstance().execute(() -> initBrainSupport(context));
    }

    /**
     * Runs on the background executor; it returns without doing anything unless magicUtil is
     * present and checkYoYoExist reports true.
     */
    public final void initBrainSupport(Context context) {
        boolean yoYoExist = magicUtil != null && magicUtil.checkYoYoExist(context);
        if (!yoYoExist) {
            return;
        }
        CompManager.getFirstComp(IbrainSupport.class).ifPresent(comp -> loadSupportEntities(context, comp));
    }

    /**
     * Passes the application context rather than the given context to the entity support
     * component.
     */
    public static void loadSupportEntities(Context context, IbrainSupport comp) {
        comp.getSupportEntities(context.getApplicationContext());
    }

    /**
     * Clicks the throttle rejects are dropped. The others are queued to handleClick on the work
     * thread, so hit testing and redrawing stay off the caller's thread.
     */
    public void onClick(Activity activity, Point clickPoint) {
        if (!clickChecker.shouldProcess(this)) {
            return;
        }

        if (workHandler != null) {
            workHandler.post(() -> handleClick(activity, clickPoint));
        }
    }

    /**
     * Blocks the calling thread for up to recognizeTimeoutMs while OCR and layout detection run.
     * It then builds the text/entity boxes and chat paths, renders the privacy bitmap, and tells
     * the view whether to show the adjust guide or the no-privacy notice.
     */
    public void recognize(Context context, Bitmap bitmap, IntentParams intentParams) {
        if (BitmapUtils2.isInvalid(bitmap)) {
            logging.Logger2.info(TAG, "bitmap is null");
            return;
        }
        sourceBitmap = bitmap;
        // supplyAsync without an executor runs both tasks on the common fork-join pool, so they
        // overlap with each other.
        CompletableFuture<DetectResult2<RegularTextInfo>> ocrTask =
                CompletableFuture.supplyAsync(() -> recognizeOcrTask(context, bitmap));
        CompletableFuture<VisionLayoutInfo> privacyTask =
                CompletableFuture.supplyAsync(() -> recognizePrivacy(context, bitmap, intentParams));
        try {
            // Errors and timeouts are only logged here; the method goes on with whatever results
            // are already complete.
            CompletableFuture.allOf(ocrTask, privacyTask).get(recognizeTimeoutMs, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException e) {
            logging.Logger2.error(TAG, "PrivacyRegionPresenter::recognize::error::" + e.getLocalizedMessage());
        } catch (TimeoutException e) {
            // On timeout, the user is told through handleRecognizeTimeout, but only if a plugin
            // support component is registered.
            CompManager.getFirstComp(IVisionPluginSupportComp.class)
                    .ifPresent(comp -> handleRecognizeTimeout(context, comp));
            logging.Logger2.error(TAG, "PrivacyRegionPresenter::recognize::error::" + e.getLocalizedMessage());
        }
        // getNow(null) gives null for a task that is still running, so a timed-out OCR task
        // behaves like an empty result below.
        DetectResult2<RegularTextInfo> ocrResult = ocrTask.getNow(null);
        RegularTextInfo result = null;
        if (ocrResult != null) {
            result = ocrResult.getData();
        }
        logging.Logger2.debug(TAG, "PrivacyRegionPresenter::ocrTask::result::" + result);
        // Boxes are built only when OCR produced line data; this also stores the OCR info that
        // buildPrivacyPath and the click handlers read later.
        if (result != null && result.getLineInfos() != null && privacyResult != null) {
            privacyResult.setInfo(result);
            buildPrivacyPaths(context, result);
        } else if (result == null && view != null && ocrResult != null && ocrResult.getCode() != 0
                && isOcrAvailable(context)) {
            view.onShowNotice(ocrResult, true);
        }
        // This local shadows the privacyResult field from here on, so this.privacyResult is used
        // below when the mask data is meant.
        VisionLayoutInfo privacyResult = privacyTask.getNow(null);
        logging.Logger2.debug(TAG, "PrivacyRegionPresenter::privacyTask::result::" + privacyResult);
        // Chat screenshots get their blocks collected, but only when the context is an Activity,
        // because the reporter it calls needs one.
        if (privacyResult != null && privacyResult.getImageCategory() == VisionLayoutCategory.CHAT
                && context instanceof Activity) {
            collectChatBlocks((Activity) context, privacyResult);
        }
        // The blur is made from the original input; if it comes back invalid, no view callback is
        // made at all.
        blurBitmap = createBlurBitmap(bitmap);
        if (BitmapUtils2.isInvalid(blurBitmap)) {
            return;
        }
        if (view != null) {
            PrivacyHelper.prepareResult(this.privacyResult);
            view.onBlurResult(createPrivacyBitmap(this.privacyResult));
            // True only when OCR finished with code 0 and found no entities. For example, a
            // timed-out OCR task (ocrResult null) gives false, so the adjust guide is shown; a
            // chat screenshot always shows the guide.
            boolean noEntityFound = ocrResult != null && ocrResult.getCode() == 0
                    && (result == null || ListUtils.isEmpty(result.getEntityResult()));
            if ((privacyResult != null && privacyResult.getImageCategory() == VisionLayoutCategory.CHAT)
                    || !noEntityFound) {
                view.showAdjustGuide();
            } else {
                view.onNoPrivacyFound();
            }
            // The result is reported only when layout info exists, and the image category is sent
            // as its ordinal.
            if (privacyResult != null) {
                PrivacyMosaicReporter.reportPrivacyCodingResult(context, intentParams, this.privacyResult,
                        privacyResult.getImageCategory().ordinal(), "success");
            }
        }
    }

    /**
     * Body of the OCR future in recognize; it delegates to recognizeText.
     */
    public final DetectResult2<RegularTextInfo> recognizeOcrTask(Context context, Bitmap blurBitmap) {
        return recognizeText(context, blurBitmap);
    }

    /**
     * Body of the layout future in recognize; it delegates to detectVisionLayout.
     */
    public final VisionLayoutInfo recognizePrivacy(Context context, Bitmap bitmap, IntentParams intentParams) {
        return detectVisionLayout(context, bitmap, intentParams);
    }

    /**
     * Chooses the timeout feedback: the view's default dialog when high-precision OCR is not
     * reported as SUPPORT, otherwise a toast.
     */
    public final void handleRecognizeTimeout(Context context, final IVisionPluginSupportComp comp) {
        Map<String, FeatureAbility> availability = TextDetector.getTotalAvailability(context);
        if (availability.get("OCR_HIGH_PRECISION") != FeatureAbility.SUPPORT) {
            if (view != null) {
                view.onShowDefaultDialog();
            }
        } else {
            showToast(context, ScreenUtil.getStringSafe(context, R.string.context_empty));
        }
    }

    /**
     * True when either the high-precision or the cloud OCR feature is reported as SUPPORT; a
     * missing key gives null, which counts as unavailable.
     */
    public static boolean isOcrAvailable(Context context) {
        Map<String, FeatureAbility> availability = TextDetector.getTotalAvailability(context);
        boolean ocrHighFeatureStatus =
                availability.get("OCR_HIGH_PRECISION") == FeatureAbility.SUPPORT;
        boolean ocrCloudStatus = availability.get("OCR_CLOUD") == FeatureAbility.SUPPORT;
        return ocrHighFeatureStatus || ocrCloudStatus;
    }

    /**
     * Orders entities by their position infos; buildPrivacyPaths sorts with it so that its line
     * scan can stop at the first entity lying on a later line.
     */
    public static int compareEntities(EntityInfo entity, EntityInfo other) {
        return PrivacyHelper.comparePositions(entity.getPositionInfos(), other.getPositionInfos());
    }

    /**
     * Turns layout blocks with id 1, 2 or 3 that have corner points into ContourPaths, passing the
     * block id and a flag of 0. buildPrivacyPath draws only flag-0 paths, so these start masked.
     * Each one is reported as a passive mosaic, labelled img_head for id 2 and text otherwise.
     */
    public final void collectChatBlocks(Activity activity, VisionLayoutInfo privacyResult) {
        List<ContourPath> paths = new ArrayList<>();
        if (privacyResult.getChatBlocks() != null) {
            for (VisionLayoutBlock visionLayoutBlock : privacyResult.getChatBlocks()) {
                if ((visionLayoutBlock.getBlockId() == 1 || visionLayoutBlock.getBlockId() == 2
                        || visionLayoutBlock.getBlockId() == 3) && visionLayoutBlock.getCornerPoints() != null) {
                    ContourPath save = new ContourPath(
                            Arrays.asList(visionLayoutBlock.getCornerPoints()), visionLayoutBlock.getBlockId(), 0);
                    paths.add(save);
                    String name = visionLayoutBlock.getBlockId() == 2 ? "img_head" : "text";
                    PrivacyMosaicReporter.reportMosaicOperation(activity, save.getFlag(),
                            "passive", name);
                }
            }
        }
        // Replaces any earlier paths, with an empty list when no block qualifies.
        this.privacyResult.setPaths(paths);
    }

    public final void initOcrDetector(Context context) {
        ocrDetector = CompManager.getFirstComp(IocrDetector.class).orElse(null);
    }

    /**
     * An invalid input returns sourceBitmap unchanged. Otherwise the image is Gaussian-blurred and
     * then redrawn with DST_IN against the original, which keeps the blur only where the original
     * is opaque and scales it by the original's alpha.
     */
    public final Bitmap createBlurBitmap(Bitmap bitmap) {
        if (BitmapUtils2.isInvalid(bitmap)) {
            return sourceBitmap;
        }
        logging.Logger2.info(TAG, "getBlurBitmap：width=" + bitmap.getWidth() + " height="
                + bitmap.getHeight());
        HnStaticBlurParamsEx blurParams = new HnStaticBlurParamsEx(1.6f, 1, 109, 1808649677,
                HnStaticBlurParamsEx.BlurMethod.Gaussian);
        Bitmap blur = HwBlurEngine.blur(bitmap, bitmap.getWidth(), bitmap.getHeight(), blurParams);
        // The engine output is recycled on the next line, so a mutable ARGB_8888 copy is made
        // first and used from here on.
        Bitmap vaildBitmap = blur.copy(Bitmap.Config.ARGB_8888, true);
        blur.recycle();
        Bitmap blurBitmap = Bitmap.createBitmap(vaildBitmap.getWidth(), vaildBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(vaildBitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // 用原始图像的透明度遮罩模糊图
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return blurBitmap;
    }

    @WorkerThread
    @Nullable
    public Bitmap createPrivacyBitmap(RegularTextResult regularTextResult) {
        if (regularTextResult == null || BitmapUtils2.isInvalid(blurBitmap)
                || BitmapUtils2.isInvalid(sourceBitmap)) {
            logging.Logger2.info(TAG, "mBlurBitmap or mVisionBitmap is null");
            return null;
        }
        Path privacyPath = buildPrivacyPath(regularTextResult);
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect src1 = new Rect(0, 0, blurBitmap.getWidth(), blurBitmap.getHeight());
        canvas.drawBitmap(blurBitmap, src1, src1, null);
        // save/restore limits the clip to the source draw, so later drawing on the canvas is not
        // clipped.
        canvas.save();
        canvas.clipOutPath(privacyPath);
        Rect dstRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        canvas.drawBitmap(sourceBitmap, dstRect, dstRect, null);
        canvas.restore();
        return bitmap;
    }

    /**
     * Builds the union of everything currently masked: chat shapes with flag 0 and text boxes
     * whose top is 0 and which are not enabled. A shape's ready-made Path is preferred; otherwise
     * its points become a rounded rectangle with corner factor 0.02 for start index 2 and 0.11 for
     * the rest.
     */
    public final Path buildPrivacyPath(RegularTextResult regularTextResult) {
        Path path = new Path();
        List<ContourPath> paths = regularTextResult.getPaths();
        if (paths != null && !paths.isEmpty()) {
            for (ContourPath pointPath : paths) {
                if (pointPath == null || pointPath.getFlag() != 0) {
                    continue;
                }
                if (pointPath.getPath() != null) {
                    path.addPath(pointPath.getPath());
                } else if (pointPath.getPoints() != null) {
                    float radiusFactor = pointPath.getStartIndex() == 2 ? 0.02f : 0.11f;
                    PrivacyHelper.addRoundRectPath(0, 0,
                            pointPath.getPoints(), path, radiusFactor);
                }
            }
        }
        List<RegionBox> regionEntries = regularTextResult.getBoxes();
        RegularTextInfo info = regularTextResult.getInfo();
        // Without boxes, only the chat shapes are returned; info is read only after this check,
        // because boxes exist only when recognize also stored OCR info.
        if (regionEntries == null || regionEntries.isEmpty()) {
            return path;
        }
        List<LineInfo> lineInfos = info.getLines();
        for (int i = 0; i < regionEntries.size(); i++) {
            RegionBox regionEntry = regionEntries.get(i);
            // Only boxes with top 0 that are not enabled are masked. buildPrivacyPaths creates
            // entity boxes with top 0 and text boxes with top 1, so at first only entities are
            // masked, and a click on a box flips its top.
            if (regionEntry.getTop() != 0 || regionEntry.isEnabled()) {
                continue;
            }
            // In a box, right holds the first line, score the last line, bottom the first word and
            // index the last word, matching the order used in buildPrivacyPaths.
            int row = regionEntry.getRight();
            int rowEnd = regionEntry.getScore();
            int col = regionEntry.getBottom();
            int colEnd = regionEntry.getIndex();
            LineInfo startInfo = lineInfos.get(row);
            if (row == rowEnd) {
                PrivacyHelper.addWordRangePath(startInfo, col, colEnd, path);
            } else {
                for (int j = row; j <= rowEnd; j++) {
                    LineInfo line = lineInfos.get(j);
                    int size = line.getWords().size() - 1;
                    if (j == row) {
                        PrivacyHelper.addWordRangePath(line, col,
                                size, path);
                    } else if (j == rowEnd) {
                        PrivacyHelper.addWordRangePath(line, 0, colEnd, path);
                    } else {
                        PrivacyHelper.addWordRangePath(line, 0, size, path);
                    }
                }
            }
        }
        return path;
    }

    @Nullable
    @WorkerThread
    public DetectResult2<RegularTextInfo> recognizeText(Context context, final Bitmap bitmap) {
        if (context == null || BitmapUtils2.isInvalid(bitmap)) {
            logging.Logger2.info(TAG, "ocr parameter invalid");
            return null;
        }
        logging.Logger2.info(TAG, "recognize ocr start");
        if (!fromPrivacyOcrInfo) {
            if (ocrDetector == null) {
                initOcrDetector(context);
            }
            if (ocrDetector != null) {
                OCRRequestData ocrRequestData = new OCRRequestData();
                // Asks for every line together with its text direction, with minor-language
                // recognition turned off.
                ocrRequestData.setDetectMode(DetectMode.ALL_LINE_WITH_DIRECTION.getValue());
                ocrRequestData.setMinorLanguage(false);
                final DetectRequest2<OCRRequestData> detectRequest =
                        new DetectRequest2<>(bitmap, ocrRequestData);
                DetectResult2<MagicTextData.OcrData> ocrResult = ocrDetector.detect(context, detectRequest);
                MagicTextData.OcrData ocrData = ocrResult.getData();
                IocrResultParser<MagicTextData.OcrData, Optional<RegularTextInfo>> iocrResultParser =
                        CompManager.getFirstComp(IocrResultParser.class).orElse(null);
                // The raw OCR data is converted by the first registered parser; without a parser,
                // or with an empty parse, info is null while the OCR code is still kept.
                RegularTextInfo info = iocrResultParser != null ? iocrResultParser.text2RegularTextInfo(
                        ocrData, ocrDetector.getVersion(context)).orElse(null) : null;
                // Entity detection runs only on non-empty text and only when magicUtil reports
                // YoYo present; it is given the full text length.
                if (info != null && !TextUtils.isEmpty(info.getValue()) && magicUtil != null
                        && magicUtil.isYoYoExist()) {
                    magicUtil.detectAndSaveEntity(context, info, info.getValue().length());
                }
                // Keeps the detector's code and message so recognize can tell a failed OCR from an
                // empty one; the time field is 0.
                return new DetectResult2<>(ocrResult.getCode(), ocrResult.getMessage(), info, 0L);
            }
            return null;
        } else {
            // Precomputed result shared through the PrivacyOcrInfo singleton; it is rewrapped with
            // the time field set to 0.
            DetectResult2<RegularTextInfo> privacyOcrData = PrivacyOcrInfo.getInstance().getData();
            if (privacyOcrData == null) {
                return null;
            }
            return new DetectResult2<>(privacyOcrData.getCode(), privacyOcrData.getMessage(),
                    privacyOcrData.getData(), 0L);
        }
    }

    @MainThread
    @Nullable
    public VisionLayoutInfo detectVisionLayout(Context context, Bitmap bitmap, IntentParams intentParams) {
        if (context == null || BitmapUtils2.isInvalid(bitmap)) {
            logging.Logger2.info(TAG, "privacy parameter invalid");
            if (context != null) {
                PrivacyMosaicReporter.reportPrivacyCodingResult(context, intentParams, null, 0, "img_error");
            }
            return null;
        }
        logging.Logger2.info(TAG, "recognize privacy start.");
        VisionLayoutInfo layoutInfo = null;
        if (!TextUtils.isEmpty(visionLayoutJson)) {
            final Gson gson = new Gson();
            // A fresh Gson parse is done on each call, so changing the preset through
            // setVisionLayout takes effect on the next recognize.
            layoutInfo = gson.fromJson(visionLayoutJson, VisionLayoutInfo.class);
        } else if (privacyDetector != null) {
            layoutInfo = privacyDetector.detect(context, bitmap, intentParams).orElse(null);
        }
        return layoutInfo;
    }

    public final void showToast(Context context, String message) {
        new ToastHelper(context)
                .show(message);
    }

    public void shareBitmap(Activity activity, Bitmap bitmap) {
        File shareBitmap = BitmapFileUtils.createImageFile(activity,
                CommonIntentParams.getOuterCallingPkgFromIntent(activity.getIntent()), ".jpg");
        Uri fileUri = FileProvider.getUriForFile(activity, "com.hihonor.lens.provider", shareBitmap);
        BitmapFileUtils.saveBitmap(bitmap, shareBitmap, Bitmap.CompressFormat.JPEG);
        PrivacyHelper.shareImage(activity, fileUri);
    }

    /**
     * Only affects recognize calls made after it, because both values are read at recognition
     * time.
     */
    public void setVisionLayout(String visionLayout, boolean fromPrivacyOcrInfo) {
        this.visionLayoutJson = visionLayout;
        this.fromPrivacyOcrInfo = fromPrivacyOcrInfo;
    }

    /**
     * Runs on the work thread. Chat shapes are tested first, and the short-circuit means text
     * boxes are checked only when no shape contains the point. A hit redraws the whole privacy
     * bitmap from the updated flags.
     */
    public final void handleClick(Activity activity, Point clickPoint) {
        boolean validClick = handlePrivacyClick(activity, clickPoint) || handleOcrClick(activity, clickPoint);
        if (!validClick) {
            logging.Logger2.info(TAG, "click other area");
            if (view != null) {
                view.onOutsideRegionTouched();
            }
            return;
        }
        logging.Logger2.info(TAG, "click valid area");
        if (view != null) {
            Bitmap privacyBitmap = createPrivacyBitmap(privacyResult);
            if (BitmapUtils2.isInvalid(privacyBitmap)) {
                logging.Logger2.info(TAG, "privacyBitmap is null");
                return;
            }
            view.onPrivacyResultChange(privacyBitmap);
        }
    }

    /**
     * Toggles the first shape that contains the point, so one click changes at most one shape, and
     * reports it as a manual mosaic change. Shapes with a Path are tested through a Region; the
     * others are tested through their corner points.
     */
    public final boolean handlePrivacyClick(Activity activity, Point clickPoint) {
        List<ContourPath> paths = privacyResult.getPaths();
        if (paths != null) {
            for (ContourPath pointPath : privacyResult.getPaths()) {
                Path path = pointPath.getPath();
                if (path != null) {
                    Path path1 = pointPath.getPath();
                    Region region = new Region();
                    // Region.setPath needs a clip region; bounding it to the source bitmap means
                    // points outside the image never hit a path shape.
                    region.setPath(path1, new Region(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()));
                    if (!region.contains(clickPoint.x, clickPoint.y)) {
                        continue;
                    }
                    logging.Logger2.info(TAG, "click in privacy union area");
                    pointPath.toggleFlag();
                    String startIndex = pointPath.getStartIndex() == 2 ? "img_head" : "text";
                    PrivacyMosaicReporter.reportMosaicOperation(activity,
                            pointPath.getFlag(), "manual", startIndex);
                    return true;
                } else {
                    if (!GeometryUtils.containsPoint(clickPoint, pointPath.getPoints())) {
                        continue;
                    }
                    logging.Logger2.info(TAG, "click in privacy area");
                    pointPath.toggleFlag();
                    String startIndex = pointPath.getStartIndex() == 2 ? "img_head" : "text";
                    PrivacyMosaicReporter.reportMosaicOperation(activity,
                            pointPath.getFlag(), "manual", startIndex);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Only boxes that are not enabled can be hit. The word-range test is given the box's line and
     * word bounds and extends each word by clickPaddingPx; a hit flips top and is reported as text
     * for type 1 and entity otherwise.
     */
    public final boolean handleOcrClick(Activity activity, Point clickPoint) {
        if (privacyResult.getBoxes() != null) {
            for (RegionBox result : privacyResult.getBoxes()) {
                if (!result.isEnabled()
                        && RectUtil.isPointInWordRange(privacyResult.getInfo(), result.getRight(),
                        result.getBottom(), result.getScore(), result.getIndex(), clickPoint,
                        clickPaddingPx, 0f)) {
                    logging.Logger2.info(TAG, "click in ocr area");
                    result.toggleTop();
                    int left = result.getLeft();
                    String type = left == 1 ? "text" : "entity";
                    PrivacyMosaicReporter.reportMosaicOperation(activity,
                            result.getTop(), "manual", type);
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Nullable
    public Uri saveBitmap(Activity activity, Bitmap bitmap) {
        Uri uri = null;
        if (view != null) {
            uri = PrivacyHelper.saveImage(activity, bitmap);
            view.onPrivacySaved(uri);
        }
        return uri;
    }

    public final void buildPrivacyPaths(Context context, RegularTextInfo info) {
        List<RegionBox> entries = new ArrayList<>();
        List<LineInfo> textInfoLineInfo = info.getLines();

        // Entities are copied before sorting, so the info's own entity list keeps its order.
        CopyOnWriteArrayList<EntityInfo> entityInfo = new CopyOnWriteArrayList<>();
        if (info.getEntityResult() != null) {
            entityInfo.addAll(info.getEntityResult());
            Collections.sort(entityInfo, PrivacyRegionPresenter::compareEntities);
        }
        int lineIndex = 0;
        int wordIndex = 0;
        // 先循环行，再循环实体信息;优先判断识别好的实体信息;

        while (lineIndex < textInfoLineInfo.size()) {
            boolean skipLine = false;
            int offset = 1;
            for (int j = 0; j < entityInfo.size(); j++) {
                EntityInfo entity = entityInfo.get(j);
                if (entity.getPositionInfos() == null) {
                    continue;
                }
                // An entity's line comes from its first position info; because the list is sorted,
                // the first entity starting beyond the current line ends the scan for this line.
                int entityStartLine = entity.getPositionInfos().firstElement().getLinedId();
                if (entityStartLine > lineIndex) {
                    break; // 实体已按位置排序，后续实体都在之后的行;
                }

                if (entityStartLine == lineIndex) {
                    int entityStartWordIndex = entity.getPositionInfos().firstElement().getStartWordIndex();
                    int entityEndLine = entity.getPositionInfos().lastElement().getLinedId();
                    int entityEndWordIndex = entity.getPositionInfos().lastElement().getEndWordIndex();
                    // 在实体之前有文本信息：加一个文本组合
                    if (wordIndex < entityStartWordIndex) {
                        RegionBox empty =
                                new RegionBox(1,
                                        1,
                                        entityStartLine, wordIndex,
                                        entityStartLine, entityStartWordIndex - 1);
                        entries.add(empty);
                    }
                    // The next text box on this line starts right after the entity's last word.
                    wordIndex = entityEndWordIndex + 1;

                    // 在实体范围内：加一个实体组合
                    RegionBox removeName = new RegionBox(2, 0,
                            entityStartLine, entityStartWordIndex, entityEndLine,
                            entityEndWordIndex);
                    entries.add(removeName);
                    // 如果实体跨行了：lineIndex按跨过的行数增加;
                    if (entityStartLine != entityEndLine) {
                        skipLine = true;
                        offset = entityEndLine - entityStartLine;
                    }
                    String type = removeName.getLeft() == 1 ? "text" : "entity";

                    if (context instanceof Activity) {
                        PrivacyMosaicReporter.reportMosaicOperation((Activity) context,
                                removeName.getTop(), "passive", type);
                    }
                }
            }
            LineInfo lineInfo = textInfoLineInfo.get(lineIndex);

            // 在本行的实体后面有文本信息：加一个文本组合;
            if (!skipLine && wordIndex <= lineInfo.getWords().size() - 1) {
                RegionBox empty =
                        new RegionBox(1,
                                1,
                                lineIndex, wordIndex, lineIndex,
                                lineInfo.getWords().size() - 1);
                entries.add(empty);
            }

            // offset is 1 unless an entity on this line spans several lines.
            lineIndex = lineIndex + offset;
            // 跳过行的情况下,要保留实体余量的wordIndex数据用于实体后取剩余文本;
            wordIndex = skipLine ? wordIndex : 0;
        }
        privacyResult.setBoxes(entries);
    }

    /**
     * Counts chat paths plus detected entities; plain text boxes are not included.
     */
    public int getItemCount() {
        int size = 0;
        if (privacyResult.getPaths() != null) {
            size = privacyResult.getPaths().size();
        }
        RegularTextInfo textinfo = privacyResult.getInfo();
        if (textinfo != null && textinfo.getEntityResult() != null) {
            size = size + textinfo.getEntityResult().size();
        }
        return size;
    }

    /**
     * Returns {x, y, height}: the midpoint of corner points 0 and 1 and the y gap from point 0 to
     * point 3 of the closest masked region. Example: corners (0,0), (100,0), (100,40), (0,40) give
     * {50, 0, 40}. If nothing qualifies, all three values stay 0.
     */
    public int[] getClickedRegionBounds(Point clickPoint) {
        int[] clickedRegion = new int[3];
        boolean containsChatBlock = false;
        int minIndex = -1;
        minDistance = Double.MAX_VALUE;
        if (privacyResult.getPaths() != null) {
            for (int i = 0; i < privacyResult.getPaths().size(); i++) {
                List<Point> cornerPoints = privacyResult.getPaths().get(i).getPoints();
                double distance = RectUtil.signedDistanceToPolygon(clickPoint, cornerPoints);
                // A negative signed distance means the point is inside the polygon, so that path
                // is taken at once.
                if (distance < 0) {
                    minDistance = distance;
                    minIndex = i;
                    break;
                }
                if (distance < minDistance) {
                    minDistance = distance;
                    minIndex = i;
                }
            }
            if (minIndex != -1) {
                containsChatBlock = true;
            }
            if (containsChatBlock) {
                List<Point> cornerPoints = privacyResult.getPaths().get(minIndex).getPoints();
                clickedRegion[0] = (cornerPoints.get(0).x + cornerPoints.get(1).x) / 2;
                clickedRegion[1] = (cornerPoints.get(0).y + cornerPoints.get(1).y) / 2;
                clickedRegion[2] = cornerPoints.get(3).y - cornerPoints.get(0).y;
            }
        }
        // The word search then competes against the best path distance already held in
        // minDistance, so a word replaces the path only if it is nearer.
        nearestWordPoints = null;
        RegularTextInfo info = privacyResult.getInfo();
        List<RegionBox> entries = privacyResult.getBoxes();
        if (entries == null || entries.isEmpty()) {
            return clickedRegion;
        }
        List<LineInfo> lineInfos = info.getLines();
        for (int i = 0; i < entries.size(); i++) {
            RegionBox regionEntry = entries.get(i);
            // Only boxes with top 0 are searched; unlike buildPrivacyPath, the enabled state is
            // not checked here.
            if (regionEntry.getTop() != 0) {
                continue;
            }
            int startY = regionEntry.getRight();
            int endY = regionEntry.getScore();
            int startX = regionEntry.getBottom();
            int endX = regionEntry.getIndex();
            LineInfo lineInfo = lineInfos.get(startY);
            // Lines are walked the same way as in buildPrivacyPath: a partial first line, full
            // middle lines, and a partial last line.
            if (startY == endY) {
                findNearestWord(clickPoint, lineInfo, startX, endX);
            } else {
                for (int j = startY; j <= endY; j++) {
                    lineInfo = lineInfos.get(j);
                    int wordSize = lineInfo.getWords().size() - 1;
                    if (j == startY) {
                        findNearestWord(clickPoint, lineInfo, startX, wordSize);
                    } else if (j == endY) {
                        findNearestWord(clickPoint, lineInfo, 0, endX);
                    } else {
                        findNearestWord(clickPoint, lineInfo, 0, wordSize);
                    }
                }
            }
        }
        if (nearestWordPoints != null) {
            clickedRegion[0] = (nearestWordPoints.get(0).x + nearestWordPoints.get(1).x) / 2;
            clickedRegion[1] = (nearestWordPoints.get(0).y + nearestWordPoints.get(1).y) / 2;
            clickedRegion[2] = nearestWordPoints.get(3).y - nearestWordPoints.get(0).y;
        }
        return clickedRegion;
    }

    /**
     * Scans words start to end inclusive and updates the shared minDistance and nearestWordPoints
     * whenever a word is closer; a word containing the point ends the scan of this line only.
     */
    public final void findNearestWord(Point clickPoint, LineInfo lineInfo, int start, int end) {
        List<WordInfo> wordInfos = lineInfo.getWords();
        for (int index = start; index <= end; index++) {
            WordInfo wordInfo = wordInfos.get(index);
            List<Point> wordPoints = wordInfo.getPoints();
            double distance = RectUtil.signedDistanceToPolygon(clickPoint, wordPoints);
            if (distance < 0) {
                minDistance = distance;
                nearestWordPoints = wordPoints;
                break;
            }
            if (distance < minDistance) {
                minDistance = distance;
                nearestWordPoints = wordPoints;
            }
        }
    }

    @Override
    public void attachIView(PrivacyRegionView presenter) {
        // Kept in a field as well, because the presenter's callbacks go through view.
        super.attachIView(presenter);
        view = presenter;
    }

    @Override
    public void detachIView() {
        super.detachIView();
    }

    /**
     * Does nothing while a work thread already exists.
     */
    public final void initWorkHandler() {
        if (workThread == null) {
            workThread = new HandlerThread("privacy");
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        if (workThread != null) {
            // quitSafely lets clicks already queued finish before the thread stops; the blurred
            // bitmap is recycled on the work thread after them.
            final Bitmap blur = blurBitmap;
            workHandler.post(() -> {
                if (blur != null && !blur.isRecycled()) {
                    blur.recycle();
                }
            });
            workThread.quitSafely();
            // Clearing both fields makes onClick drop any later clicks.
            workThread = null;
            workHandler = null;
        } else if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
        }
    }
}
