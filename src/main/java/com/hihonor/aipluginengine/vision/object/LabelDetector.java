/*
 * Detects labels in a still image, or the theme of a video file, by sending the input to a vision
 * plugin in synchronous or asynchronous mode. Each public entry point validates the input and
 * configuration, calls prepare(), builds a Bundle and a Binder callback stub, then passes both to
 * getResult with the configuration's process mode. The stub writes into a shared Label and a
 * one-element result-code array. In async mode it forwards to the caller's VisionCallback; in sync
 * mode it signals the VisionParam lock, and the entry point then copies the shared Label into the
 * caller's labelResult. The configured detect type selects the API id and engine type.
 */
package com.hihonor.aipluginengine.vision.object;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.common.IAIPluginVisionCallback;
import com.hihonor.aipluginengine.vision.common.InputImage;
import com.hihonor.aipluginengine.vision.common.InputVideo;
import com.hihonor.aipluginengine.vision.common.VisionCallback;
import com.hihonor.aipluginengine.vision.common.VisionDetectBase;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionParam;
import com.hihonor.aipluginengine.vision.visionkit.object.Label;
import com.hihonor.aipluginengine.vision.visionkit.object.config.LabelConfiguration;

import java.util.concurrent.TimeUnit;

/**
 * Label detector for images and video themes, backed by the vision plugin.
 */
public class LabelDetector extends VisionDetectBase {
    private static final String TAG = "LabelDetector";

    /**
     * Together with IMAGE_MIN_WIDTH, sets the smallest bitmap that checkImage accepts: 12 pixels
     * on each side.
     */
    private static final int IMAGE_MIN_HEIGHT = 12;

    private static final int IMAGE_MIN_WIDTH = 12;

    // Timeout for video theme detection, in seconds
    private static final int VIDEO_THEME_MAX_DETECT_TIME = 300;

    /**
     * Supplies the process mode passed to getResult and the detect type that drives getAPIID and
     * getEngineType; when null, both prepare helpers return 200.
     */
    private LabelConfiguration mLabelConfiguration;

    public LabelDetector() {
        // Uses the builder's default settings, so the detect type and process mode are whatever
        // LabelConfiguration.Builder defaults to.
        this.mLabelConfiguration = new LabelConfiguration.Builder().build();
    }

    public LabelDetector(LabelConfiguration configuration) {
        this.mLabelConfiguration = configuration;
    }

    /**
     * Passes only if the base input check returns 210 and the bitmap exists, is not recycled and
     * is at least 12x12. For example, 12x11 fails and 12x12 passes.
     */
    private boolean checkImage(InputImage image) {
        boolean legal = false;
        int status = checkInputImage(image);
        // 210: input check passed
        if (status != 210) {
            return false;
        }
        if (image != null &&
                image.getBitmap() != null &&
                !image.getBitmap().isRecycled()) {
            int height = image.getBitmap().getHeight();
            int width = image.getBitmap().getWidth();
            if (height >= IMAGE_MIN_HEIGHT && width >= IMAGE_MIN_WIDTH) {
                legal = true;
            }
        }
        return legal;
    }

    /**
     * Returns 200 for a rejected image or a null configuration, otherwise the status of prepare().
     * In async mode the same code is also sent to the callback's onError, so the caller sees it
     * both ways.
     */
    private int detectPrepare(InputImage image, VisionCallback<Label> visionCallback, boolean isCallBackAsync) {
        if (!checkImage(image) || mLabelConfiguration == null) {
            if (isCallBackAsync) {
                visionCallback.onError(200);
            }
            return 200;
        } else {
            // A status of 0 means the engine is ready; any other status is passed through
            // unchanged.
            int status = prepare();
            if (status == 0) {
                return 0;
            }
            if (isCallBackAsync) {
                RunLog.e(TAG, "label detect can't start engine, try restart app, status " + status);
                visionCallback.onError(status);
            }
            return status;
        }
    }

    /**
     * Same flow as detectPrepare, but the input goes through checkInputVideo and there is no
     * minimum-size check.
     */
    private int detectVideoThemePrepare(InputVideo inputVideo, VisionCallback<Label> visionCallback,
        boolean isCallBackAsync) {
        int status = checkInputVideo(inputVideo);
        if (status != 210 || mLabelConfiguration == null) {
            if (isCallBackAsync) {
                visionCallback.onError(200);
            }
            return 200;
        } else {
            status = prepare();
            if (status == 0) {
                return 0;
            }
            if (isCallBackAsync) {
                RunLog.e(TAG, "label detect can't start engine, try restart app, status " + status);
                visionCallback.onError(status);
            }
            return status;
        }
    }

    /**
     * Detects labels in an image.
     *
     * @param inputImage input image, not null
     * @param labelResult output result
     * @param callback callback to use, if not null complete with async mode.
     * @return 0 success else fail
     */
    public int detect(InputImage inputImage,
        Label labelResult, final VisionCallback<Label> callback) {
        RunLog.i(TAG, "label detector unsing plugin interface");
        // With neither an output object nor a callback, a result could not be delivered anywhere,
        // so the call fails with 200 before any work is done.
        if (labelResult == null && callback == null) {
            return 200;
        }
        // The presence of a callback alone selects async mode; labelResult may then be null.
        final boolean isCallBackAsync = callback != null;
        int status = detectPrepare(inputImage, callback, isCallBackAsync);
        if (status != 0) {
            return status;
        }
        RunLog.d(TAG, "prepare result code = " + status);

        final Label asyncLabelResult = new Label();
        // A one-element array lets the anonymous stub write the plugin's code back, because
        // captured locals must be effectively final.
        final int[] callBackResultCode = new int[1];
        // Uses the default VisionParam; unlike detectVideoTheme, no explicit timeout is given
        // here.
        VisionParam param = new VisionParam();
        IAIPluginVisionCallback aiPluginVisionCallback = getVisionCallback(isCallBackAsync,
            asyncLabelResult, callback, param, callBackResultCode);
        Bundle pluginInput = getBundle(inputImage);
        status = getResult(isCallBackAsync, mLabelConfiguration.getProcessMode(), pluginInput,
            aiPluginVisionCallback, param);
        if (status != 0) {
            return status;
        }
        // A nonzero code written by the stub's onError becomes the method's return value.
        if (callBackResultCode[0] != 0) {
            return callBackResultCode[0];
        }

        // This branch is reached only when callBackResultCode[0] is 0, so it returns 0 without
        // copying anything.
        if (labelResult == null) {
            RunLog.e(TAG, "labelResult is null");
            return callBackResultCode[0];
        }
        // Copies field by field, so the caller keeps its own Label instance rather than receiving
        // asyncLabelResult.
        labelResult.setCategory(asyncLabelResult.getCategory());
        labelResult.setCategoryProbability(asyncLabelResult.getCategoryProbability());
        labelResult.setObjectRects(asyncLabelResult.getObjectRects());
        labelResult.setLabelContent(asyncLabelResult.getLabelContent());
        return 0;
    }

    /**
     * Both handlers update the shared state before notifying anyone, so a sync caller woken by
     * signal reads a finished result or code.
     */
    private IAIPluginVisionCallback getVisionCallback(boolean isAsync, final Label asyncLabelResult,
        final VisionCallback<Label> visionLabelCallback, VisionParam visionParam, int[] callBackResultCode) {
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(Bundle result) throws RemoteException {
                RunLog.d(TAG, "onResult");
                // The plugin returns the label as a JSON string under the "label" key, which is
                // parsed with the base class's Gson into a temporary Label before its four fields
                // are copied.
                Label labelCall = getGson().fromJson(result.getString("label"), Label.class);
                asyncLabelResult.setCategory(labelCall.getCategory());
                asyncLabelResult.setCategoryProbability(labelCall.getCategoryProbability());
                asyncLabelResult.setObjectRects(labelCall.getObjectRects());
                asyncLabelResult.setLabelContent(labelCall.getLabelContent());
                callBackResultCode[0] = 0;
                if (isAsync) {
                    visionLabelCallback.onResult(asyncLabelResult);
                } else {
                    // In sync mode the caller's callback is null; signalling param's lock and
                    // condition is what ends the synchronous wait.
                    signal(visionParam.getLock(), visionParam.getCondition());
                }
            }

            @Override
            public void onError(int resultCode) throws RemoteException {
                RunLog.d(TAG, "onError");
                callBackResultCode[0] = resultCode;
                if (isAsync) {
                    visionLabelCallback.onError(resultCode);
                } else {
                    signal(visionParam.getLock(), visionParam.getCondition());
                }
            }
        };
    }

    /**
     * The plugin receives the bitmap returned by getTargetBitmap, and originX/originY carry the
     * width and height of the original input bitmap.
     */
    private Bundle getBundle(InputImage inputImage) {
        Bundle pluginInput = new Bundle();
        Bitmap processBitmap = getTargetBitmap(inputImage);
        RunLog.d(TAG, "target bitmap is " + processBitmap.getWidth() + " * " + processBitmap.getHeight());
        // Bitmaps in any other config are copied into a mutable ARGB_8888 copy before being sent;
        // ARGB_8888 bitmaps are passed as they are.
        if (!Bitmap.Config.ARGB_8888.equals(processBitmap.getConfig())) {
            processBitmap = processBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        pluginInput.putParcelable("bitmap_input", processBitmap);
        RunLog.d(TAG, "originX " + inputImage.getBitmap().getWidth() + " originY " +
                inputImage.getBitmap().getHeight());
        pluginInput.putInt("originX", inputImage.getBitmap().getWidth());
        pluginInput.putInt("originY", inputImage.getBitmap().getHeight());
        return pluginInput;
    }

    /**
     * Detects the theme of a video.
     *
     * @param inputVideo input video, not null
     * @param labelResult output result
     * @param callback callback to use, if not null complete with async mode.
     * @return 0 success else fail
     */
    public int detectVideoTheme(InputVideo inputVideo, Label labelResult,
            final VisionCallback<Label> callback) {
        RunLog.i(TAG, "detect video theme using plugin interface");
        if (labelResult == null && callback == null) {
            return 200;
        }
        final boolean isCallBackAsync = callback != null;
        int status = detectVideoThemePrepare(inputVideo, callback, isCallBackAsync);
        if (status != 0) {
            return status;
        }
        RunLog.d(TAG, "prepare result code = " + status);

        final Label asyncLabelResult = new Label();
        final int[] callBackResultCode = new int[1];
        // Stays a failure code unless the plugin reports a result
        callBackResultCode[0] = 101;
        // Allows up to 300 seconds for video theme detection, because a whole video is processed.
        VisionParam param = new VisionParam(VIDEO_THEME_MAX_DETECT_TIME, TimeUnit.SECONDS);
        IAIPluginVisionCallback aiPluginVisionCallback = getVisionCallback(isCallBackAsync,
            asyncLabelResult, callback, param, callBackResultCode);
        Bundle pluginInput = new Bundle();
        // Only the file path is sent; the plugin reads the video itself.
        pluginInput.putString("video_input", inputVideo.getPath());
        status = getResult(isCallBackAsync, mLabelConfiguration.getProcessMode(), pluginInput,
            aiPluginVisionCallback, param);
        if (status != 0) {
            return status;
        }
        if (callBackResultCode[0] != 0) {
            return callBackResultCode[0];
        }

        if (labelResult == null) {
            RunLog.e(TAG, "labelResult is null");
            return callBackResultCode[0];
        }
        labelResult.setCategory(asyncLabelResult.getCategory());
        labelResult.setCategoryProbability(asyncLabelResult.getCategoryProbability());
        labelResult.setObjectRects(asyncLabelResult.getObjectRects());
        labelResult.setLabelContent(asyncLabelResult.getLabelContent());
        return 0;
    }

    /**
     * A detect type of 262146 maps to API id 135170; any other type, including the default, maps
     * to 135169.
     */
    @Override
    public int getAPIID() {
        // 262146: video theme detect type
        return mLabelConfiguration.getDetectType() != 262146
            ? 135169
            : 135170;
    }

    @Override
    public int getEngineType() {
        // The engine type is the configured detect type itself, without any mapping.
        return mLabelConfiguration.getDetectType();
    }

    @Override
    public VisionConfiguration getConfiguration() {
        return mLabelConfiguration;
    }

    public void setConfiguration(LabelConfiguration configuration) {
        // Passing null makes later detect and detectVideoTheme calls return 200 from their prepare
        // helpers.
        this.mLabelConfiguration = configuration;
    }
}
