/*
 * Decides whether recognized text is worth translating, runs language detection and picture
 * translation through the VoiceKit translation SDK, and opens the picture-translation preview
 * screen. init sets up the kit once, and its flag is cleared again if setup fails. Detection and
 * picture translation turn the kit's asynchronous callbacks into blocking calls: a one-count latch
 * is awaited with a timeout while the listener fills a shared result object, so the caller's
 * thread blocks for up to 3, 15 or 25 seconds. isRecommendTranslate chains text-pattern filters,
 * detectLanguage and line-count or system-language rules, while translatePic and
 * requestTranslatePic share translateInPic, which compresses the bitmap, sends it with device
 * endpoint data and maps the reply to a status code.
 */
package com.hihonor.lens.comp;

import imaging.BitmapPreprocessor;

import app.textextract.SupportedLanguages;
import app.textextract.TextPatternUtils;

import app.channel.CommonIntentParams;

import SYLELIA.DeviceInfo;
import SYLELIA.ListUtils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import AnalyticsClient.ErrorReporter;
import executor.BackgroundExecutor;
import geometry.BitmapUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hihonor.aipluginengine.pdk.utils.terminal.TimeUtil;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.TextTranslation;
import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.request.PictureTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.PictureTranslateResult;
import com.hihonor.intelligent.voicekit.VoiceKit;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.translate.ItranslateComp;
import com.hihonor.lens.comp.translate.data.DetectInfo;
import com.hihonor.lens.comp.translate.data.PicTranslateData;
import com.hihonor.lens.comp.translate.data.req.TranslatePicRequestData;
import com.hihonor.lens.comp.translate.data.resp.TranslatePicResponseData;
import com.hihonor.lens.translate.activity.HiTouchTranslateActivity;
import com.hihonor.lens.translate.activity.PicTransPreviewActivity;
import com.hihonor.magictext.regulardata.LineInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 翻译Comp实现
 *
 */
public class TranslateComp implements ItranslateComp {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_Translate_", TranslateComp.class.getSimpleName());

    /**
     * Bundle key passed to the kit's init; its value is always false here.
     */
    private static final String KET_INIT_TOKEN = "initToken";

    /**
     * Sent as a string in every request's extra config built by getExtraConfig.
     */
    private static final String DNS_TIMEOUT = "3000";

    private static final String CONNECT_TIMEOUT = "3000";

    /**
     * isValidText needs a line longer than this, so at least 6 characters.
     */
    private static final int TRANSLATE_VALID_CHARACTERS_NUM = 5;
    /**
     * 翻译超时时间
     */
    private static final int TRANS_DETECT_TIMEOUT = 3;

    /**
     * Seconds translateInPic waits for a single-picture reply before marking the result with code
     * -3.
     */
    private static final int TRANS_IMAGE_TIMEOUT = 15;

    /**
     * Longer wait, in seconds, used when isMultiPic is true.
     */
    private static final int TRANS_MULTI_IMAGE_TIMEOUT = 25;

    /**
     * 检测最大查询字符
     */
    private static final int DETECT_MAX_TEXT = 200;

    /**
     * Multiplied by COMPRESS_LENGTH_SIZE this gives the 307200 limit that both the JPEG bytes and
     * their Base64 text must stay under.
     */
    private static final int COMPRESS_MAX_SIZE = 300;

    private static final int COMPRESS_LENGTH_SIZE = 1024;

    private static final int COMPRESS_QUALITY_MAX = 100;

    /**
     * Step by which compressImage lowers JPEG quality, so it tries 100, 90 and so on down to 10;
     * quality 0 is never tried.
     */
    private static final int COMPRESS_QUALITY_REDUCE = 10;

    /**
     * Cap on re-issued detect calls after error 10001, so one request makes at most six detect
     * calls.
     */
    private static final int MAX_RETRY_COUNTS = 5;
    /**
     * 休眠200ms
     */
    private static final int SLEEP_TIMES = 200;

    /**
     * Guards init so the kit is set up once; the init callback clears it on failure so a later
     * call can try again.
     */
    private AtomicBoolean mHasInit = new AtomicBoolean(false);

    @Override
    public void init(Context context) {
        // getAndSet checks and sets in one atomic step, so two concurrent callers cannot both
        // start init.
        if (mHasInit.getAndSet(true)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(KET_INIT_TOKEN, false);
        // 完成翻译模块的初始化，可以做翻译任务
        VoiceKit.getInstance().init(context, bundle, (code, msg) -> {
            // A non-zero code means setup failed; resetting the flag keeps the component from
            // staying marked as initialized.
            if (code != 0) {
                mHasInit.set(false);
                ErrorReporter.report(context, 941008005, code,
                    "voiceKit init error" + ", code = " + code + ", msg = " + msg);
            }
            Logger2.info(TAG, "voiceKit init, code " + code + ", msg " + msg);
        });
    }

    @Override
    public boolean isRecommendTranslate(Context context, @NonNull String lensContent,
        @Nullable List<LineInfo> lineInfos) {
        // Cheap pattern filters run first, so mixed letter-digit strings, symbols, special text
        // and emails are rejected without a detection round trip.
        if (TextPatternUtils.isAlphanumericMix(lensContent)) {
            Logger2.info(TAG, "text is number and letter, do not translation.");
            return false;
        }
        if (TextPatternUtils.isSpecialSignal(lensContent)) {
            Logger2.info(TAG, "text is special signal, do not translation.");
            return false;
        }
        if (TextPatternUtils.isSpecialText(lensContent)) {
            Logger2.info(TAG, "text is special text, do not translation.");
            return false;
        }
        if (TextPatternUtils.isEmail(lensContent)) {
            Logger2.info(TAG, "text is email, do not translation.");
            return false;
        }
        // 语言检测
        Optional<DetectInfo> detectInfo = detectLanguage(context, lensContent);
        // Empty only when the context is null or the text is empty; otherwise the DetectInfo
        // carries the kit's status code.
        if (!detectInfo.isPresent()) {
            return false;
        }
        DetectInfo detectInfoData = detectInfo.get();
        // "0" is the success code copied from the kit's DetectResult; on error the field holds the
        // numeric error code as text.
        if (!detectInfoData.getCode().equals("0")) {
            Logger2.info(TAG, "detect language fail. rst is " + detectInfoData.getCode());
            return false;
        }
        String srcLanguage = detectInfoData.getLanguage();
        Logger2.info(TAG, "detect language is " + srcLanguage);
        // Chinese text is judged by its recognized lines; any other language by whether it is
        // supported and differs from the system language.
        if ("zh-CN".equals(srcLanguage)) {
            // 如果是中文,根据行信息判断是否需要翻译
            return isTranslateChinese(lineInfos);
        } else {
            return isTranslateNotChinese(srcLanguage);
        }
    }

    private boolean isTranslateNotChinese(String srcLanguage) {
        // A detected language missing from SupportedLanguages.LANGUAGES is rejected even when it
        // differs from the system language.
        if (!SupportedLanguages.LANGUAGES.contains(srcLanguage)) {
            Logger2.info(TAG, "srcLanguage is not support,do not trans.");
            return false;
        }
        if (TextPatternUtils.getSystemLanguageTag().equals(srcLanguage)) {
            Logger2.info(TAG, "srcLanguage equals LocalLanguage,do not trans.");
            return false;
        }
        return true;
    }

    private boolean isTranslateChinese(List<LineInfo> lineInfos) {
        // A null list means no line data, so Chinese text is not recommended; an empty list skips
        // the loop and goes straight to the system-language check.
        if (lineInfos == null) {
            Logger2.info(TAG, "lineInfos is empty, do not translation。");
            return false;
        }
        // Sorting a copy leaves the caller's list in its original order.
        List<LineInfo> updateLineInfos = new ArrayList<>(lineInfos);
        // Longest text first; pairs with a null line or empty text compare as equal. The order
        // only changes which line gets logged, because lines are visited until the count is
        // reached either way.
        updateLineInfos.sort((o1, o2) -> {
            if (o1 != null && o2 != null && !TextUtils.isEmpty(o1.getText()) && !TextUtils.isEmpty(o2.getText())) {
                return o2.getText().length() - o1.getText().length();
            }
            return 0;
        });
        int judgeLines = 0; // 判断行数
        for (LineInfo item : updateLineInfos) {
            // Counts lines whose language type is not 1 and whose text passes isValidText.
            if (item.getLanguageType() != 1 && isValidText(item.getText())) {
                // Post-increment compares the count before adding, so this is true on the fourth
                // qualifying line: old values 0, 1 and 2 fail, 3 passes.
                if (judgeLines++ > 2) {
                    Logger2.info(TAG, "current line 3 language type is " + item.getLanguageType()
                        + " , content is " + item.getText());
                    return true;
                }
            }
        }
        // Too few qualifying lines: translate only when the device language is not Chinese.
        if (TextPatternUtils.getSystemLanguageTag().equals("zh-CN")) {
            Logger2.info(TAG, "voicekit is chinese, srcLanguage equals LocalLanguage,do not trans.");
            return false;
        }
        Logger2.info(TAG, "voicekit is chinese,srcLanguage not equals LocalLanguage,do trans.");
        return true;
    }

    /**
     * Rejects empty, short, digits-only, symbol, special or email text; for example a 5-character
     * line fails on length alone, since the check is length greater than 5.
     */
    private boolean isValidText(String lineInfos) {
        if (TextUtils.isEmpty(lineInfos)) {
            return false;
        }
        if (lineInfos.length() <= TRANSLATE_VALID_CHARACTERS_NUM) {
            return false;
        }
        if (TextPatternUtils.isDigitsOnly(lineInfos)) {
            return false;
        }
        if (TextPatternUtils.isSpecialSignal(lineInfos)) {
            return false;
        }
        if (TextPatternUtils.isSpecialText(lineInfos)) {
            return false;
        }
        return !TextPatternUtils.isEmail(lineInfos);
    }

    @Override
    public Optional<PicTranslateData> translatePic(Context context, Bitmap originBitmap, String srcLanguage,
        String dstLanguage, boolean isMultiPic) {
        Logger2.info(TAG, srcLanguage + " trans to " + dstLanguage + ", isMultiPic = " + isMultiPic);

        // Any missing input returns empty without contacting the kit.
        if (context == null || BitmapUtils2.isInvalid(originBitmap) || TextUtils.isEmpty(dstLanguage)
            || TextUtils.isEmpty(srcLanguage)) {
            Logger2.info(TAG, "param is empty when translatePic.");
            return Optional.empty();
        }
        // translateInPic never returns null, so once parameters pass the Optional is always
        // present and failure is carried in the data's code.
        return Optional.ofNullable(translateInPic(context, originBitmap, srcLanguage, dstLanguage, isMultiPic));
    }

    @NonNull
    @Override
    public TranslatePicResponseData requestTranslatePic(Context context, TranslatePicRequestData requestData) {
        // A true result from checkParams is treated as invalid input.
        if (context == null || requestData == null || requestData.checkParams()) {
            Logger2.info(TAG, "param is empty when translatePic.");
            // The request id is echoed back, or an empty string when there is no request, so the
            // caller can match the reply to its request.
            return new TranslatePicResponseData(requestData == null ? "" : requestData.getRequestId(), Optional.empty());
        }
        PicTranslateData translateInPic = translateInPic(context, requestData.getOriBitmap(),
            requestData.getSrcLanguage(), requestData.getDstLanguage(), requestData.isMultiPic());
        return new TranslatePicResponseData(requestData.getRequestId(), Optional.ofNullable(translateInPic));

    }

    @Override
    public Optional<DetectInfo> detectLanguage(Context context, String lensContent) {
        Logger2.info(TAG, "execute language detect。");
        if (context == null || TextUtils.isEmpty(lensContent)) {
            return Optional.empty();
        }
        Logger2.info(TAG, "content length is " + lensContent.length());
        // A fresh translation client per call, destroyed in the finally block after the wait.
        TextTranslation langDetect = VoiceKit.getInstance()
            .createTextTranslation(null);
        TransDetectRequest request = new TransDetectRequest();
        request.setText(lensContent);
        // Filled by the listener on the callback thread and read after the latch is released or
        // the wait times out; after a timeout its fields may still be unset.
        final DetectInfo detectInfoData = new DetectInfo();
        // Counted down once, by a result or a final error; an error that triggers a retry leaves
        // it up so the retry's callback can release it.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        langDetect.detect(request, getExtraConfig(), new EventListener<DetectResult>() {
            @Override
            public void onEvent(DetectResult result) {
                dealDetectOnEvent(result, detectInfoData);
                countDownLatch.countDown();
            }

            @Override
            public void onError(int code, String message) {
                // Comparing the retry count before and after tells whether dealDetectOnError
                // issued another detect; the wait ends only when it did not.
                int retryBefore = request.getReTryCount();
                dealDetectOnError(langDetect, code, message, detectInfoData, request, this);
                // Every error is reported, including ones that lead to a retry.
                ErrorReporter.report(context, 941008005, code, message);
                if (request.getReTryCount() == retryBefore) {
                    countDownLatch.countDown();
                }
            }
        });

        try {
            // Waits at most 3 seconds in total, retries included; a timeout is reported, but the
            // partly filled DetectInfo is still returned.
            if (!countDownLatch.await(TRANS_DETECT_TIMEOUT, TimeUnit.SECONDS)) {
                ErrorReporter.report(context, 941008005, 1001,
                    "detectLanguage run timeout");
            }
        } catch (InterruptedException e) {
            // Interruption is only logged; the interrupt flag is not restored, and the data filled
            // so far is returned.
            Logger2.error(TAG, "InterruptedException while execute detect");
        } finally {
            // Runs on every path, so the client is released even after a timeout or interruption.
            langDetect.destroy();
        }
        return Optional.of(detectInfoData);

    }

    @Override
    public Intent getPreviewTranslateActivityIntent(Context context) {
        // Opens the same activity as getHitouchTranslateActivityIntent, with no extras.
        return new Intent(context, HiTouchTranslateActivity.class);
    }

    @Override
    public Intent getHitouchTranslateActivityIntent(Context context) {
        return new Intent(context, HiTouchTranslateActivity.class);
    }

    @Override
    public void gotoPicTransPreviewActivity(Activity activity, @Nullable Uri imageUri) {
        if (activity == null) {
            Logger2.info(TAG, "gotoPicTransPreviewActivity fail:activity is null");
            return;
        }
        if (imageUri == null) {
            Logger2.info(TAG, "gotoPicTransPreviewActivity imageUri:imageUri is null");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, PicTransPreviewActivity.class);
        // The preview screen gets the image by URI under "image_uri", plus the launching
        // activity's image source type, tab and activity parameters.
        intent.putExtra("image_uri", imageUri);
        CommonIntentParams.copyExtra(activity.getIntent(), intent, "imgSourceType");
        CommonIntentParams.copyExtra(activity.getIntent(), intent, "lensTab");
        CommonIntentParams.copyActivityParams(activity, intent);
        activity.startActivity(intent);
    }


    @Override
    public void gotoPicTransPreviewActivity(Activity activity, @Nullable Bitmap originBitmap) {
        if (activity == null) {
            Logger2.info(TAG, "gotoPicTransPreviewActivity fail:activity is null");
            return;
        }
        if (originBitmap == null) {
            Logger2.info(TAG, "gotoPicTransPreviewActivity fail:originBitmap is null");
            return;
        }
        // Preprocessing runs on a background thread; the intent is built and the activity started
        // back on the UI thread through runOnUiThread.
        BackgroundExecutor.getInstance().execute(() -> {
            Bitmap useBitmap = BitmapPreprocessor.preprocess(originBitmap, false);
            activity.runOnUiThread(() -> {
                Intent intent = new Intent();
                intent.setClass(activity, PicTransPreviewActivity.class);
                // Here the bitmap travels in a bundle built by BitmapBundleUtils rather than as a
                // URI.
                intent.putExtras(BitmapBundleUtils.createBitmapBundle(useBitmap));
                CommonIntentParams.copyExtra(activity.getIntent(), intent, "imgSourceType");
                CommonIntentParams.copyExtra(activity.getIntent(), intent, "lensTab");
                CommonIntentParams.copyIntentExtras(activity.getIntent(), intent);
                activity.startActivity(intent);
            });
        });
    }

    private void dealDetectOnError(TextTranslation langDetect, int code, String message,
        DetectInfo detectInfoData, TransDetectRequest request,
        EventListener<DetectResult> result) {
        Logger2
            .info(TAG, "detect onError: code:" + code + " ,msg:" + message + " ,retry:" + request.getReTryCount());
        // Only error 10001 is retried; any other code is recorded at once and ends the wait.
        if (code == 10001) {
            int reTryCount = request.getReTryCount();
            // After five retries the error is recorded like any other, and the unchanged count
            // lets detectLanguage release the latch.
            if (reTryCount >= MAX_RETRY_COUNTS) {
                detectInfoData.setCode(String.valueOf(code));
                detectInfoData.setMessage(message);
                return;
            }
            reTryCount++;
            // Sleeps 200 ms on the callback thread before re-issuing, so five retries add about
            // one second toward the 3-second wait.
            SystemClock.sleep(SLEEP_TIMES);
            // The count is raised before detect is re-issued, so the caller sees the change and
            // keeps the latch up; the same listener handles the retry's reply.
            request.setReTryCount(reTryCount);
            if (langDetect != null) {
                langDetect.detect(request, getExtraConfig(), result);
            }
        } else {
            detectInfoData.setCode(String.valueOf(code));
            detectInfoData.setMessage(message);
        }
    }

    private void dealDetectOnEvent(DetectResult result, DetectInfo detectInfo) {
        // A null result leaves the DetectInfo unset.
        if (result != null) {
            detectInfo.setCode(result.getCode());
            detectInfo.setMessage(result.getMessage());
            detectInfo.setLanguage(result.getLanguage());
            Gson gson = new Gson();
            // The whole result is also stored as Gson JSON next to the parsed fields.
            String json = gson.toJson(result);
            detectInfo.setJson(json);
            Logger2.info(TAG, "detect result is :" + result.getLanguage());
        }
    }

    /**
     * Re-encodes the bitmap as JPEG from quality 100 down until both the bytes and their Base64
     * text are under 307200. For example, 400000 bytes at quality 100 steps to 90; 250000 bytes
     * fit, but their Base64 text is about 333000 characters plus line breaks, so quality steps
     * again. If quality 10 still does not fit, the loop ends with the last encoded string, or an
     * empty one if no JPEG fit.
     */
    private String compressImage(Bitmap bitmap) {
        String base64Image = "";
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            int quality = COMPRESS_QUALITY_MAX;

            while (quality > 0) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                byte[] bitmapData = bos.toByteArray();
                if (COMPRESS_MAX_SIZE * COMPRESS_LENGTH_SIZE <= bitmapData.length) {
                    // The stream is reset before the next attempt so bytes from earlier qualities
                    // do not pile up.
                    bos.reset();
                    quality = quality - COMPRESS_QUALITY_REDUCE;
                    continue;
                }
                // Base64.DEFAULT inserts line breaks, and they count toward the length checked
                // below.
                base64Image = Base64.encodeToString(bitmapData, Base64.DEFAULT);

                if (COMPRESS_MAX_SIZE * COMPRESS_LENGTH_SIZE <= base64Image.length()) {
                    bos.reset();
                    quality = quality - COMPRESS_QUALITY_REDUCE;
                    continue;
                }
                break;
            }
            Logger2.info(TAG, "TranslateComp_compressImage:width = " + bitmap.getWidth() + ",height = "
                + bitmap.getHeight());
            Logger2.info(TAG, "TranslateComp_compressImage:base64Src = "
                + base64Image.length());
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "IllegalArgumentException happened when compressImage.");
            return "";
        } catch (IOException e) {
            Logger2.error(TAG, "IOException happened when compressImage.");
            return "";
        }
        return base64Image;

    }

    private PictureTranslateRequest genPictureTranslateRequest(Context context, Bitmap originBitmap,
        String srcLanguage, String dstLanguage) {
        PictureTranslateRequest request = new PictureTranslateRequest();
        request.setAllowSaveData(false);
        // The source is the compressed Base64 image, which is empty if compression failed.
        request.setSrc(compressImage(originBitmap));
        request.setSrcLanguage(srcLanguage);
        request.setDstLanguage(dstLanguage);
        // The endpoint carries locale, country, time zone, local time and device details taken
        // from DeviceInfo.
        Endpoint endPoint = genEndpoint(context);
        request.setEndpoint(endPoint);
        return request;
    }

    private Endpoint genEndpoint(Context context) {
        Endpoint endpoint = new Endpoint();
        endpoint.setLocale(DeviceInfo.getLocaleTag(context));
        endpoint.setCountryCode(DeviceInfo.getCountryCode(context));
        endpoint.setTimeZone(DeviceInfo.getTimeZoneName());
        // Local time is stamped when the request is built, formatted with milliseconds.
        endpoint.setLocalTime(TimeUtil.getFullDateWithMill(System.currentTimeMillis()));
        endpoint.setDevice(genDevice());
        return endpoint;
    }

    private Endpoint.Device genDevice() {
        Endpoint.Device.Base base = new Endpoint.Device.Base();
        base.setDeviceId(DeviceInfo.getUdid());
        base.setDeviceType(DeviceInfo.getDeviceTypeName());
        base.setDeviceModel(DeviceInfo.getModel());
        base.setAppVersion(DeviceInfo.getAppVersion(""));
        base.setSysVersion(DeviceInfo.getRomVersion());
        base.setBrand(DeviceInfo.brand);
        base.setManufacture(DeviceInfo.manufacturer);
        Endpoint.Device device = new Endpoint.Device();
        device.setBase(base);
        return device;
    }

    private PicTranslateData translateInPic(Context context, Bitmap originBitmap, String srcLanguage, String dstLanguage,
        boolean isMultiPic) {
        // Starts as failure (-1). The listener sets 0 on success or -2 when no words are found,
        // and a timeout sets -3; errors and replies without a pasted image leave -1.
        PicTranslateData translateData = new PicTranslateData(-1, "translate fail.");
        Bundle extra = getExtraConfig();
        PictureTranslateRequest genPictureTranslateRequest = genPictureTranslateRequest(context, originBitmap,
            srcLanguage, dstLanguage);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // A picture-translation client is created per call, and its listener fills translateData
        // before releasing the latch.
        VoiceKit.getInstance().createPictureTranslation(null).translate(genPictureTranslateRequest, extra,
            new EventListener<PictureTranslateResult>() {
                @Override
                public void onEvent(PictureTranslateResult result) {
                    dealPictureTransResult(result, translateData);
                    countDownLatch.countDown();
                }

                @Override
                public void onError(int errorCode, String message) {
                    Logger2.info(TAG, "translate pic fail. code : " + errorCode + " ,message: " + message);
                    ErrorReporter.report(context, 941008005, errorCode, message);
                    countDownLatch.countDown();
                }
            });

        try {
            boolean execute = false;
            // Multi-picture requests wait 25 seconds instead of 15.
            if (!isMultiPic) {
                execute = countDownLatch.await(TRANS_IMAGE_TIMEOUT, TimeUnit.SECONDS);
            } else {
                execute = countDownLatch.await(TRANS_MULTI_IMAGE_TIMEOUT, TimeUnit.SECONDS);
            }
            // On timeout only the code changes to -3; the message keeps its default.
            if (!execute) {
                translateData.setCode(-3);
            }
        } catch (InterruptedException e) {
            // Interruption returns whatever the data holds at that moment, the -1 default unless
            // the listener already ran.
            Logger2.error(TAG, "InterruptedException while execute detect");
        }
        return translateData;
    }

    private void dealPictureTransResult(PictureTranslateResult result, PicTranslateData translateData) {
        // A null result and a result with no inner result both become null here.
        final PictureTranslateResult.Result pictureTranslateResult = Optional.ofNullable(result)
            .map(PictureTranslateResult::getResult).orElse(null);
        // Without a pasted image the data keeps its -1 failure state and no lists are set.
        if (pictureTranslateResult == null
            || TextUtils.isEmpty(pictureTranslateResult.getPasteImg())) {
            return;
        }
        // The translated image is decoded even when no text boxes come back, so a -2 result can
        // still carry a picture.
        translateData.setTransPic(stringtoBitmap(pictureTranslateResult.getPasteImg()));
        List<String> contents = new ArrayList<>();
        List<String> conTranslates = new ArrayList<>();
        // Any bounding result means success; source and translated texts are collected separately,
        // skipping empties, so the two lists can differ in size.
        if (!ListUtils.isEmpty(pictureTranslateResult.getBoundingResult())) {
            translateData.setMessage("success.");
            translateData.setCode(0);
            for (PictureTranslateResult.Result.BoundingResult item : pictureTranslateResult.getBoundingResult()) {
                String contentsItem = Optional.ofNullable(item)
                    .map(PictureTranslateResult.Result.BoundingResult::getSrc).orElse("");
                if (!TextUtils.isEmpty(contentsItem)) {
                    contents.add(contentsItem);
                }
                String translateItem = Optional.ofNullable(item)
                    .map(PictureTranslateResult.Result.BoundingResult::getDst).orElse("");
                if (!TextUtils.isEmpty(translateItem)) {
                    conTranslates.add(translateItem);
                }
            }
        } else {
            translateData.setMessage("no words.");
            translateData.setCode(-2);
        }
        translateData.setContents(contents);
        translateData.setTranContents(conTranslates);
        Logger2.info(TAG, "translate success.");
    }

    /**
     * Returns null when the string is not valid Base64, since the exception is caught, or when
     * BitmapFactory cannot decode the bytes.
     */
    private Bitmap stringtoBitmap(String imageBase64) {
        Bitmap bitmap = null;
        try {
            byte[] imageBytes = Base64.decode(imageBase64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception e) {
            Logger2.error(TAG, "exception : " + e.getMessage());
            return bitmap;
        }
        return bitmap;
    }

    /**
     * A new bundle each call, so separate requests and retries never share one config object.
     */
    private Bundle getExtraConfig() {
        Bundle extraConfig = new Bundle();
        extraConfig.putString("dns_timeout", DNS_TIMEOUT);
        extraConfig.putString("connect_timeout", CONNECT_TIMEOUT);
        return extraConfig;
    }

    /**
     * 带重试次数的语言检测请求
     */
    public static class TransDetectRequest extends DetectRequest {
        /**
         * Zero on the first call; dealDetectOnError raises it on each retry of the same request
         * object, and detectLanguage compares it to decide whether to end the wait.
         */
        private int reTryCount = 0;

        public int getReTryCount() {
            return reTryCount;
        }

        public void setReTryCount(int reTryCount) {
            this.reTryCount = reTryCount;
        }
    }
}
