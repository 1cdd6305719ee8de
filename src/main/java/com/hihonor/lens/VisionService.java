/*
 * Runs a bound Android service that lets other apps ask which vision features suit an image, and
 * then open the matching lens screen. Through the binder, analysis decodes the image and starts
 * one background detection per distinct feature group: text, object segmentation and chat-layout
 * privacy. It waits up to five seconds and turns the finished results into an array of ServiceType
 * ordinals. startLens either routes the request at once or, when the user agreement is not yet
 * accepted, opens the welcome screen and waits for a local broadcast before routing the already
 * decoded bitmap. Routing chooses between deep-link launches and ServiceRouter calls by touch
 * mode, service type and whether the bitmap is usable, and the only mutable shared state is the
 * pending receiver field.
 */
package com.hihonor.lens;

import app.agreement.AgreementManager;

import capture.WordChars;

import app.channel.CommonIntentParams;

import SYLELIA.IntentParams;
import SYLELIA.ActivityStarter;

import router.ServiceRouter;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.aipluginengine.pdk.utils.terminal.NetworkUtil;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.app.IAppComp;
import com.hihonor.lens.comp.translate.ItranslateComp;
import com.hihonor.lens.vision.VisionConfig;
import com.hihonor.lens.vision.presenter.MultiObjPresenter;
import com.hihonor.lens.vision.presenter.OcrPresenter;
import com.hihonor.lens.vision.presenter.VisionOverlayPresenter;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutCategory;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;
import com.hihonor.vision.detector.IVisionSupport;
import com.hihonor.vision.detector.ServiceType;

import detect.DetectResult2;

import geometry.BitmapUtils2;

import overlay.MultiObjectInfo;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class VisionService extends Service {
    /**
     * Log tag built once from the fixed prefix and the class name; the static detect helpers below
     * use it too.
     */
    public static final String TAG = LogTagBuilder.build("HonorLens_Common_", VisionService.class.getSimpleName());
    /**
     * Receiver waiting for the welcome screen's reply; startLens unregisters any earlier one
     * before replacing it, and onDestroy unregisters whatever is still held here.
     */
    public BroadcastReceiver receiver;
    /**
     * Binder handed to clients from onBind; its two methods are the service's remote entry points.
     */
    public IVisionSupport.Stub binder = new IVisionSupport.Stub() {
        /**
         * 获取支持的服务类型
         *
         * @param fd descriptor
         * @param detectType detectType
         * @param channel channel
         * @param params params
         * @return  整型数组
         */
        @Override
        public int[] analysis(ParcelFileDescriptor fd, int[] detectType, String channel,
            Map<String, String> params) {
            // Delegates to analyze, so the client gets null when nothing fits or the request
            // cannot be handled, and otherwise ServiceType ordinals.
            return analyze(fd, detectType, channel, params);
        }

        // detectType must be a valid ServiceType ordinal, or values()[detectType] throws
        // ArrayIndexOutOfBoundsException; in the welcome branch that only happens later inside
        // onReceive.
        @Override
        public void startLens(ParcelFileDescriptor descriptor, int detectType, boolean isTouchRequest,
            String channel, Map<String, String> params) {
            if (!AgreementManager.isAgreementAccepted(VisionService.this)) {
                // The image is decoded now, before the welcome flow, because the receiver later
                // works only from this captured bitmap and not from the descriptor.
                final Bitmap bitmap = getBitmap(descriptor);
                // Drops a receiver left from an earlier unfinished welcome flow, so an old request
                // is not dispatched alongside the new one.
                if (receiver != null) {
                    LocalBroadcastManager.getInstance(VisionService.this).unregisterReceiver(receiver);
                }
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Only result code 100 continues the request; a missing extra reads as 0
                        // and is just logged.
                        int resultCode = intent.getIntExtra("resultCode", 0);
                        if (resultCode == 100) {
                            dispatchBitmapRequest(bitmap, ServiceType.values()[detectType], isTouchRequest, channel,
                                    params);
                        } else {
                            Logger2.error(TAG, "other result code " + resultCode);
                        }
                        // Unregisters the receiver held in the field after the first broadcast,
                        // whatever its code, so one welcome reply leads to at most one dispatch.
                        if (receiver != null) {
                            LocalBroadcastManager.getInstance(VisionService.this).unregisterReceiver(receiver);
                        }
                    }
                };
                // Registered through LocalBroadcastManager for the action "services_to_welcome"
                // before the welcome screen starts, so a reply sent inside this app cannot arrive
                // before anyone listens.
                LocalBroadcastManager.getInstance(VisionService.this)
                        .registerReceiver(receiver, new IntentFilter("services_to_welcome"));
                 // 触发启动欢迎页
                CompManager.getFirstComp(IAppComp.class).ifPresent(iAppComp -> {
                    startWelcome(iAppComp);
                });
            } else {
                // Agreement already accepted: the descriptor is passed on as is and decoded later,
                // only on the non-touch path.
                dispatchDescriptorRequest(descriptor, ServiceType.values()[detectType], isTouchRequest, channel,
                        params);
            }
        }

        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context; the
        // is_vision_service extra marks the intent as coming from this service.
        public final void startWelcome(IAppComp iAppComp) {
            Intent intent = iAppComp.getWelcomeActivityIntent(VisionService.this);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("is_vision_service", true);
            ActivityStarter.startActivity(VisionService.this, intent);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same stub instance.
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a still pending welcome receiver so it does not outlive the service.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    /**
     * 获取支持的服务类型
     *
     * @return 整数数组
     */
    @Nullable
    public final int[] analyze(ParcelFileDescriptor descriptor, int[] detectType,
        String channel, Map<String, String> params) {
        // Elapsed time is measured from here, so the logged time includes decoding and the wait of
        // up to five seconds.
        long startTime = System.currentTimeMillis();
        // The bitmap is decoded before the agreement check, so the descriptor is read even when
        // the call then returns null.
        final Bitmap bitmap = getBitmap(descriptor);
        if (!AgreementManager.isAgreementAccepted(this)) {
            Logger2.warn(TAG, "lens privacy is not agree, lens vision service end");
            return null;
        }
        if (bitmap == null) {
            return null;
        }

        // Channel and calling package are copied into a fresh Intent so the presenters receive
        // them through IntentParams.
        Map<String, String> map = buildParams(channel);
        Intent intent = new Intent();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        Logger2.info(TAG, "VisionService_detect_bitmap: Width = " + bitmap.getWidth() + "\theight = " + bitmap.getHeight());

        List<CompletableFuture<Object>> currentTasks =
            buildFutures(detectType, new IntentParams(intent), bitmap, params);

        // If detectType holds no handled feature, no task exists and the result is null.
        if (currentTasks.isEmpty()) {
            return null;
        }
        try {
            // Waits at most five seconds for all tasks together; on timeout or another failure it
            // only logs and goes on to collect whatever has finished.
            CompletableFuture.allOf(currentTasks.toArray(new CompletableFuture[0])).get(5L, TimeUnit.SECONDS);
        } catch (TimeoutException ex) {
            Logger2.info(TAG, "VisionService_detect: analysis time out");
        } catch (Exception ex) {
            Logger2.info(TAG, "VisionService_detect:" + ex);
        }
        List<ServiceType> support = collectResults(currentTasks, bitmap);
        long endTime = System.currentTimeMillis();
        Logger2.info(TAG, "VisionService_detect_end_time: " + (endTime - startTime));
        // An empty support list becomes null through toOrdinals.
        return toOrdinals(support);
    }

    public final List<ServiceType> collectResults(List<CompletableFuture<Object>> visionFutures,
                                             Bitmap bitmap) {
        List<ServiceType> visionResultList = new ArrayList<>();
        RegularTextInfo ocrResult = null;
        List<MultiObjectInfo> detectBodyResult = null;
        VisionLayoutInfo privacyResult = null;
        // Reads each future without blocking, so an unfinished one gives null and is skipped; if
        // two futures yield the same kind of result, the later one wins.
        for (CompletableFuture<Object> future : visionFutures) {
            Object result = future.getNow(null);
            if (result == null) {
                continue;
            }
            // A DetectResult2 holds either OCR text or a list of detected objects, while a bare
            // VisionLayoutInfo is the privacy result.
            if (result instanceof DetectResult2) {
                Object unwrapped = unwrapResult((DetectResult2) result);
                if (unwrapped == null) {
                    continue;
                }
                if (unwrapped instanceof RegularTextInfo) {
                    ocrResult = (RegularTextInfo) unwrapped;
                } else if (unwrapped instanceof List) {
                    detectBodyResult = castListOf((List<Object>) unwrapped, MultiObjectInfo.class);
                }
            } else if (result instanceof VisionLayoutInfo) {
                privacyResult = (VisionLayoutInfo) result;
            }
        }

        // The list order is fixed: TRANSLATION first when the text was flagged, then
        // PRIVACY_CODING, SEGMENTATION, TEXT, and TRANSLATION last when not flagged. For example,
        // flagged text plus a chat layout gives [TRANSLATION, PRIVACY_CODING, TEXT], and unflagged
        // text alone gives [TEXT, TRANSLATION].
        if (ocrResult != null) {
            Logger2.info(TAG, "isTranslation = " + ocrResult.isTranslation());
            if (ocrResult.isTranslation()) {
                visionResultList.add(ServiceType.TRANSLATION);
            }
        }

        // Privacy coding is offered only when the layout is classified as CHAT.
        if (privacyResult != null && privacyResult.getImageCategory() == VisionLayoutCategory.CHAT) {
            visionResultList.add(ServiceType.PRIVACY_CODING);
        }

        // Segmentation needs a non-empty list that MultiObjPresenter judges to contain segmentable
        // objects on this bitmap.
        if (detectBodyResult != null && !detectBodyResult.isEmpty() && MultiObjPresenter.hasSegmentableObjects(
                detectBodyResult, bitmap)) {
            visionResultList.add(ServiceType.SEGMENTATION);
        }

        // Whenever OCR text is present, TEXT is added, and TRANSLATION is appended here unless it
        // was already put first, so it appears exactly once.
        if (ocrResult != null) {
            visionResultList.add(ServiceType.TEXT);
            if (!ocrResult.isTranslation()) {
                visionResultList.add(ServiceType.TRANSLATION);
            }
        }
        return visionResultList;
    }

    /**
     * list为空，返回空
     */
    @Nullable
    public final <T> List<T> castListOf(List<Object> objectList, Class<T> tClass) {
        // Only the first element is checked, and by exact class, so a first item that is null or a
        // subclass of tClass gives null; later elements are not inspected before the unchecked
        // cast.
        if (objectList.isEmpty()) {
            return null;
        }
        Object object = objectList.get(0);
        if (object == null || object.getClass() != tClass) {
            return null;
        }
        return (List<T>) objectList;
    }

    // 将VisionService.ServiceType的列表转为顺序下标的列表
    @Nullable
    public final int[] toOrdinals(List<ServiceType> firstList) {
        // An empty list gives null, never an empty array; [TEXT, TRANSLATION] becomes those two
        // ordinals in that order.
        int listSize = firstList.size();
        if (listSize == 0) {
            return null;
        }
        int[] ordinalArray = new int[listSize];
        for (int index = 0; index < listSize; index++) {
            ordinalArray[index] = firstList.get(index).ordinal();
        }
        Logger2.info(TAG, "VisionService_detect_array_size:" + listSize);
        return ordinalArray;
    }

    /**
     * 目标检测任务队列
     */
    public final List<CompletableFuture<Object>> buildFutures(int[] detectType, IntentParams intentParams,
                                                         Bitmap bitmap, Map<String, String> params) {
        Logger2.debug(TAG, intentParams + "-" + params);
        List<CompletableFuture<Object>> applicationFutures = new ArrayList<>();
        // Records which presenter already has a task, so TEXT and TRANSLATION share one OCR task
        // and repeats are skipped; {TEXT, TRANSLATION, SEGMENTATION, TEXT} yields two futures.
        Map<String, String> removeRepeatMap = new HashMap<>(4);
        for (int value : detectType) {
            CompletableFuture<Object> visionFuture = null;
            // Each value must be a valid ordinal or values() indexing throws; types other than the
            // four handled below add no future.
            ServiceType serviceType = ServiceType.values()[value];
            if (serviceType == ServiceType.TEXT || serviceType == ServiceType.TRANSLATION) {
                if (removeRepeatMap.get("OcrPresenter") != null) {
                    continue;
                }
                CompletableFuture<Object> future = detectTextAsync(this, intentParams, bitmap);
                // Wraps the OCR future so translation filtering runs after recognition and errors
                // turn into null.
                visionFuture = chainHandle(bitmap, future);
                removeRepeatMap.put("OcrPresenter", "OcrPresenter");
            } else if (serviceType == ServiceType.SEGMENTATION) {
                if (removeRepeatMap.get(MultiObjPresenter.class.getSimpleName()) != null) {
                    continue;
                }
                visionFuture = detectMultiObjAsync(intentParams, bitmap, this);
                removeRepeatMap.put(MultiObjPresenter.class.getSimpleName(), MultiObjPresenter.class.getSimpleName());
            } else if (serviceType == ServiceType.PRIVACY_CODING) {
                if (removeRepeatMap.get(VisionOverlayPresenter.class.getSimpleName()) != null) {
                    continue;
                }
                visionFuture = detectPrivacyAsync(intentParams, bitmap, this);
                removeRepeatMap.put(VisionOverlayPresenter.class.getSimpleName(),
                        VisionOverlayPresenter.class.getSimpleName());
            }

            if (visionFuture != null) {
                applicationFutures.add(visionFuture);
            }
        }

        return applicationFutures;
    }

    public final CompletableFuture<Object> detectTextAsync(final Context finalContext,
                                                      final IntentParams intentParams, final Bitmap bitmap) {
        // The presenter is built on the calling thread, while recognition runs on
        // CompletableFuture's default async executor, the common ForkJoinPool.
        final OcrPresenter ocrPresenter = new OcrPresenter(finalContext);
        return CompletableFuture.supplyAsync(() -> detectText(ocrPresenter, finalContext, bitmap, intentParams));
    }

    public final CompletableFuture<Object> detectMultiObjAsync(final IntentParams intentParams,
                                                          final Bitmap bitmap, final Context finalContext) {
        // A fresh VisionConfig per call supplies the multi-object parameters used in
        // detectMultiObj.
        final VisionConfig visionConfig = new VisionConfig();
        final MultiObjPresenter multiObjPresenter = new MultiObjPresenter(finalContext, intentParams);
        return CompletableFuture.supplyAsync(() ->
                detectMultiObj(multiObjPresenter, finalContext, bitmap, visionConfig));
    }

    public final CompletableFuture<Object> detectPrivacyAsync(final IntentParams intentParams,
            final Bitmap bitmap, final Context finalContext) {
        final VisionOverlayPresenter visionOverlayPresenter = new VisionOverlayPresenter();
        // The privacy detector is initialised synchronously, before the task is queued.
        visionOverlayPresenter.initPrivacyDetector();
        return CompletableFuture.supplyAsync(() ->
                detectPrivacyCoding(visionOverlayPresenter, finalContext, bitmap, intentParams));
    }

    public final CompletableFuture<Object> chainHandle(final Bitmap bitmap,
                                   CompletableFuture<Object> future) {
        // handle runs on both success and failure; an exception or a non-DetectResult2 value
        // becomes null, and so does an OCR result dropped by filterTranslation, so collectResults
        // skips all three.
        return future.handle((result, throwable) -> {
            if (throwable == null) {
                if (result instanceof DetectResult2) {
                    long startTime = System.currentTimeMillis();
                    result = filterTranslation((DetectResult2<RegularTextInfo>) result, bitmap);
                    Logger2.info(TAG, "VisionService_detect_translation_time: " + (System.currentTimeMillis() - startTime));
                } else {
                    result = null;
                }
            } else {
                Logger2.info(TAG, "VisionService_detect_future_error: " + throwable.getMessage());
                result = null;
            }
            return result;
        });
    }

    // 会修改入参中的RegularTextInfo的翻译标记
    @Nullable
    public final DetectResult2<RegularTextInfo> filterTranslation(DetectResult2<RegularTextInfo> ocrResult,
                                                            Bitmap bitmap) {
        // Returns null to drop the OCR result when isTranslatableText holds; otherwise it may set
        // the flag on the same RegularTextInfo and returns the original wrapper, and a null inner
        // result passes through unchanged.
        RegularTextInfo regularTextInfo = unwrapResult(ocrResult);
        if (regularTextInfo != null) {
            if (isTranslatableText(regularTextInfo, bitmap)) {
                return null;
            }
            if (shouldTranslate(regularTextInfo)) {
                regularTextInfo.setTranslation(true);
            }
        }
        return ocrResult;
    }

    // 文字较少、位于图片一侧且行数和词数都很少时返回true，此时丢弃识别结果
    public final boolean isTranslatableText(RegularTextInfo regularTextInfo, Bitmap bitmap) {
        // True only if every check below passes; a null line list or a null value keeps the
        // result.
        List<LineInfo> lineInfos = regularTextInfo.getLineInfos();
        if (lineInfos == null) {
            return false;
        }
        if (regularTextInfo.getValue() == null) {
            return false;
        }
        int length = regularTextInfo.getValue().length();
        Logger2.info(TAG, "value length = " + length);
        // More than 70 characters keeps the result.
        if (length > 70) {
            return false;
        }
        // Compares the first block's points at index 1 and 0 with half the width, using integer
        // division, such as 540 for a width of 1080. At least one block with two points is
        // required, and neither condition holding keeps the result.
        boolean isLeft = regularTextInfo.getBlockInfos().get(0).getPoints().get(1).x
                < bitmap.getWidth() / 2;
        boolean isRight = regularTextInfo.getBlockInfos().get(0).getPoints().get(0).x
                > bitmap.getWidth() / 2;
        if (!isLeft && !isRight) {
            Logger2.info(TAG, "The text's position is error.");
            return false;
        }
        int leftLineNumber = 0;
        int rightLineNumber = 0;
        int wordNumbers = 0;
        // Adds up the words and counts lines on each half. Any line whose centre lies above 90% of
        // the height ends the check with false, so true needs every centre at y of 2160 or more on
        // a 2400-high image.
        for (int index = 0; index < lineInfos.size(); index++) {
            LineInfo lineInfo = lineInfos.get(index);
            wordNumbers += lineInfo.getWords().size();
            if (lineInfo.getPoints().get(1).x < bitmap.getWidth() / 2) {
                leftLineNumber++;
            }
            if (lineInfo.getPoints().get(0).x > bitmap.getWidth() / 2) {
                rightLineNumber++;
            }
            if (lineInfo.getCenterPoint().y < bitmap.getHeight() * 0.9) {
                Logger2.info(TAG, "The text is at the edge of the image.");
                return false;
            }
        }
        Logger2.info(TAG, "leftLineNumber = " + leftLineNumber + ", rightLineNumber = " + rightLineNumber
                + ", wordNumbers = " + wordNumbers);
        // More than 40 words, or more than two lines on either half, keeps the result.
        if (wordNumbers > 40) {
            return false;
        }
        return leftLineNumber <= 2 && rightLineNumber <= 2;
    }

    /**
     * @return 识别结果为空或不推荐翻译时返回false，否则返回true
     */
    public final boolean shouldTranslate(RegularTextInfo regularTextInfo) {
        // Empty recognised text is never flagged for translation.
        if (RegularTextInfo.isEmpty(regularTextInfo)) {
            return false;
        }
        return isRecommendedTranslation(this, regularTextInfo.getValue(), regularTextInfo.getLineInfos());
    }

    public final Map<String, String> buildParams(String channel) {
        // The calling package is resolved with an empty IntentParams, and the map returned holds
        // exactly the channel and that package.
        String outerCallingPkg = CommonIntentParams.resolveCallingPackage(this, new IntentParams(new Intent()));
        Map<String, String> map = new HashMap<>(2);
        map.put("channel", channel);
        map.put("outer_calling_pkg", outerCallingPkg);
        return map;
    }

    public final boolean isRecommendedTranslation(Context context, String text, List<LineInfo> lineInfoList) {
        // False for empty text, no network or no translation component; otherwise the component is
        // initialised on every call before it is asked.
        if (TextUtils.isEmpty(text)) {
            Logger2.info("VisionConfig", "text is empty, do not translation。");
        } else if (!NetworkUtil.isNetworkConnected(context)) {
            Logger2.info("VisionConfig", "network is not connected, do not translation。");
        } else {
            Optional<ItranslateComp> optional = CompManager.getFirstComp(ItranslateComp.class);
            if (optional.isPresent()) {
                ItranslateComp component = optional.get();
                component.init(context);
                return component.isRecommendTranslate(context, text, lineInfoList);
            }
        }
        return false;
    }

    @Nullable
    public final <T> T unwrapResult(DetectResult2<T> detectResult) {
        // Null-safe, so callers can pass a missing detection result.
        return detectResult == null ? null : detectResult.getResult();
    }

    @Nullable
    public final Bitmap getBitmap(ParcelFileDescriptor fd) {
        // A null descriptor or any decode exception gives null, and BitmapFactory.decodeStream
        // also returns null for data it cannot decode; the stream is closed in finally either way.
        if (fd == null) {
            return null;
        }

        Bitmap bitmap;
        FileInputStream fis = null;
        try {
            FileDescriptor fileDescriptor = fd.getFileDescriptor();
            fis = new FileInputStream(fileDescriptor);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (Exception ex) {
            Logger2.info(TAG, "VisionService_getBitmap:" + ex);
            bitmap = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ex) {
                    Logger2.info(TAG, "VisionService_getBitmap:" + ex);
                }
            }
        }
        return bitmap;
    }

    public final void dispatchDescriptorRequest(ParcelFileDescriptor descriptor, ServiceType serviceType,
            boolean isTouchRequest, String channel,
            Map<String, String> extra) {
        Logger2.debug(TAG, channel + "-" + extra);
        Map<String, String> commParams = buildParams(channel);
        // Common params are built first and extras only fill keys not yet set, so a caller cannot
        // override channel or outer_calling_pkg.
        addExtraParams(commParams, extra);
        // Touch requests never read the descriptor: QR and main touch open a deep link, and other
        // types request a fresh screenshot through WordChars and route it in the callback.
        if (isTouchRequest) {
            if (serviceType == ServiceType.TOUCH_QR_CODE) {
                launchUri(Uri.parse("hn://com.hihonor.lens/touch_qr_code"), commParams);
            } else if (serviceType == ServiceType.TOUCH_MAIN) {
                // touchMessage is put after the extras are merged, so it overrides a caller value
                // with the same key.
                commParams.put("touchMessage", "true");
                launchUri(Uri.parse("hn://com.hihonor.lens/touch_main"), commParams);
            } else {
                WordChars.getInstance().requestBitmap(this,
                        bitmap -> routeTouchBitmap(serviceType, commParams, bitmap));
            }
        } else {
            // Only non-touch requests decode the descriptor; an unusable bitmap falls back to
            // opening the type's page without an image.
            Bitmap bitmap = getBitmap(descriptor);
            if (BitmapUtils2.isInvalid(bitmap)) {
                launchUri(routeUriFor(serviceType), commParams);
            } else {
                ServiceRouter.route(this, serviceType, bitmap, commParams);
            }
        }
    }

    /**
     * Same routing as dispatchDescriptorRequest, but it takes the bitmap already decoded before
     * the welcome flow, and its screenshot callback goes to routeLensBitmap.
     */
    public final void dispatchBitmapRequest(Bitmap bitmap, ServiceType serviceType, boolean isTouchRequest,
            String channel,
            Map<String, String> extra) {
        Logger2.debug(TAG, channel + "-" + extra);
        Map<String, String> commParams = buildParams(channel);
        addExtraParams(commParams, extra);
        if (isTouchRequest) {
            if (serviceType == ServiceType.TOUCH_QR_CODE) {
                launchUri(Uri.parse("hn://com.hihonor.lens/touch_qr_code"), commParams);
            } else if (serviceType == ServiceType.TOUCH_MAIN) {
                commParams.put("touchMessage", "true");
                launchUri(Uri.parse("hn://com.hihonor.lens/touch_main"), commParams);
            } else {
                WordChars.getInstance().requestBitmap(this,
                        screenshot -> routeLensBitmap(serviceType, commParams, screenshot));
            }
        } else {
            if (BitmapUtils2.isInvalid(bitmap)) {
                launchUri(routeUriFor(serviceType), commParams);
            } else {
                ServiceRouter.route(this, serviceType, bitmap, commParams);
            }
        }
    }


    private static void addExtraParams(Map<String, String> commParams, Map<String, String> extra) {
        // A null extras map adds nothing, and existing keys keep their values.
        if (extra == null) {
            return;
        }
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            if (!commParams.containsKey(entry.getKey())) {
                commParams.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public final Uri routeUriFor(ServiceType serviceType) {
        String path = "/main";
        switch (serviceType) {
            case TRANSLATION:
                path = "/transLate";
                break;
            case QR_CODE:
                path = "/code_scan";
                break;
            case CARD_SCAN:
                path = "/card_scan";
                break;
            case DOCUMENT:
                path = "/doc_scan";
                break;
            case TEST_PAPER:
                path = "/pager_erase";
                break;
            case TABLE:
                path = "/table_extract";
                break;
            case TEXT:
                path = "/text_extract";
                break;
            case IDENTIFYING_OBJECTS:
                path = "/identify_object";
                break;
            case SEGMENTATION:
                path = "/image_extract";
                break;
            case SHOPPING:
                path = "/shopping_object";
                break;
            case AUTO:
                path = "/vision_object";
                break;
            default:
                break;
        }
        return Uri.parse("hn://com.hihonor.lens" + path);
    }

    public final void launchUri(Uri uri, Map<String, String> params) {
        Intent intent = new Intent();
        intent.setData(uri);
        // CLEAR_TASK combined with NEW_TASK clears any existing task of the target activity before
        // starting it; params may be null.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        ActivityStarter.startActivity(this, intent);
    }

    public static Object detectText(
        OcrPresenter ocrPresenter,
        Context context,
        Bitmap bitmap,
        IntentParams intentParams) {
        // Runs on the async executor and detaches the presenter after recognition; it returns the
        // raw DetectResult2 as Object so chainHandle can check its type.
        long startTime = System.currentTimeMillis();
        DetectResult2<RegularTextInfo> result = ocrPresenter.recognize(context, bitmap, intentParams);
        ocrPresenter.detachView();
        Logger2.info(TAG, "VisionService_detect_text_time: " + (System.currentTimeMillis() - startTime));
        return result;
    }

    public static Object detectPrivacyCoding(
            VisionOverlayPresenter visionOverlayPresenter,
            Context context,
            Bitmap bitmap,
            IntentParams intentParams) {
        long startTime = System.currentTimeMillis();
        // Returns the bare VisionLayoutInfo rather than a DetectResult2, which is how
        // collectResults tells the privacy result apart.
        VisionLayoutInfo result = visionOverlayPresenter.recognize(context, bitmap, intentParams);
        visionOverlayPresenter.detachView();
        Logger2.info(TAG, "VisionService_detect_privacy_coding_time: " + (System.currentTimeMillis() - startTime));
        return result;
    }

    public static Object detectMultiObj(
            MultiObjPresenter multiObjPresenter,
            Context context,
            Bitmap bitmap,
            VisionConfig visionConfig) {
        long startTime = System.currentTimeMillis();
        // Returns a DetectResult2 wrapping a list, which collectResults recognises by its List
        // content.
        DetectResult2<List<MultiObjectInfo>> result =
                multiObjPresenter.detect(context, bitmap, visionConfig.multiObjParams);
        multiObjPresenter.detachView();
        Logger2.info(TAG, "VisionService_detect_multiObj_time: " + (System.currentTimeMillis() - startTime));
        return result;
    }

    public final void routeTouchBitmap(ServiceType serviceType, Map<String, String> params, Bitmap bitmap) {
        // An invalid screenshot ends the request with only a debug log.
        if (BitmapUtils2.isInvalid(bitmap)) {
            Logger2.debug(TAG, "LensTouchActivity:bitmap null");
            return;
        }
        // Text, translation, object identification and shopping go through routeRecognition; every
        // other type goes through route.
        if (serviceType == ServiceType.TEXT
                || serviceType == ServiceType.TRANSLATION
                || serviceType == ServiceType.IDENTIFYING_OBJECTS
                || serviceType == ServiceType.SHOPPING) {
            ServiceRouter.routeRecognition(this, serviceType, bitmap, params);
            return;
        }
        ServiceRouter.route(this, serviceType, bitmap, params);
    }

    public final void routeLensBitmap(ServiceType serviceType, Map<String, String> params, Bitmap bitmap) {
        // Same checks and routing as routeTouchBitmap; it is reached from the bitmap dispatch path
        // after the welcome flow.
        if (BitmapUtils2.isInvalid(bitmap)) {
            Logger2.debug(TAG, "LensTouchActivity:bitmap null");
            return;
        }
        if (serviceType == ServiceType.TEXT
                || serviceType == ServiceType.TRANSLATION
                || serviceType == ServiceType.IDENTIFYING_OBJECTS
                || serviceType == ServiceType.SHOPPING) {
            ServiceRouter.routeRecognition(this, serviceType, bitmap, params);
            return;
        }
        ServiceRouter.route(this, serviceType, bitmap, params);
    }
}
