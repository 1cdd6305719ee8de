/*
 * Detects text blocks in an image through a vision plugin, delivering a Text result either to a
 * VisionCallback or, synchronously, into a caller-supplied Text. detect validates the input, runs
 * prepare(), builds the plugin Bundle, and then hands a Binder stub and a 10-second VisionParam to
 * getResult. The stub fills a shared Text and a one-element code array, which detect reads after
 * the call returns. stop asks the plugin, through the base class's reflective handle, to end
 * processing. The API id and engine type are fixed constants.
 */
package com.hihonor.aipluginengine.vision.text;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.common.IAIPluginVisionCallback;
import com.hihonor.aipluginengine.vision.common.InputImage;
import com.hihonor.aipluginengine.vision.common.VisionCallback;
import com.hihonor.aipluginengine.vision.common.VisionDetectBase;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionParam;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.aipluginengine.vision.visionkit.text.config.BlockDetectConfiguration;

import java.util.concurrent.TimeUnit;

/**
 * Text block detector backed by the vision plugin.
 */
public class BlockDetector extends VisionDetectBase {
    private static final String TAG = "BlockDetect";

    /**
     * Timeout in milliseconds (10 seconds) for one synchronous block detection, passed to
     * VisionParam in detect.
     */
    private static final int MAX_OCR_DETECT_TIME = 10000;

    /**
     * When null, detectPrepare and prepare both return 200 and stop returns 200 without calling
     * the plugin.
     */
    private BlockDetectConfiguration mBlockDetectConfiguration;

    public BlockDetector() {
        mBlockDetectConfiguration = new BlockDetectConfiguration.Builder().build();
    }

    public BlockDetector(BlockDetectConfiguration configuration) {
        mBlockDetectConfiguration = configuration;
    }

    /**
     * Only the base input check applies here; unlike LabelDetector, there is no minimum bitmap
     * size.
     */
    private boolean checkImage(InputImage inputImage) {
        // 210: input check passed
        if (checkInputImage(inputImage) != 210) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns 200 for a rejected image or a null configuration, otherwise the status of prepare();
     * in async mode that code is also passed to callback.onError.
     */
    private int detectPrepare(InputImage inputImage, VisionCallback<Text> callback, boolean isCallBackAsync) {
        if (!checkImage(inputImage) || mBlockDetectConfiguration == null) {
            if (isCallBackAsync) {
                callback.onError(200);
            }
            return 200;
        } else {
            int status = prepare();
            if (status == 0) {
                return 0;
            }
            if (isCallBackAsync) {
                RunLog.e(TAG, "block detect can't start engine, try restart app, status " + status);
                callback.onError(status);
            }
            return status;
        }
    }

    /**
     * The original bitmap size is sent as origin_width and origin_height, next to the bitmap from
     * getTargetBitmap. The bitmap's pixel config is not converted here.
     */
    private Bundle getBundle(InputImage visionImage) {
        Bundle pluginInput = new Bundle();
        pluginInput.putInt("origin_width", visionImage.getBitmap().getWidth());
        pluginInput.putInt("origin_height", visionImage.getBitmap().getHeight());
        Bitmap processBitmap = getTargetBitmap(visionImage);
        pluginInput.putParcelable("bitmap_input", processBitmap);
        RunLog.d(TAG, "target bitmap is " + processBitmap.getWidth() + " * " + processBitmap.getHeight());
        return pluginInput;
    }

    /**
     * Returns 200 when both textResult and callback are null; a non-null callback selects async
     * mode.
     */
    public int detect(InputImage inputImage, Text textResult, final VisionCallback<Text> callback) {
        RunLog.d(TAG, "detect text block in plugin");
        if (textResult == null && callback == null) {
            return 200;
        }
        final boolean isCallBackAsync = callback != null;

        int status = detectPrepare(inputImage, callback, isCallBackAsync);
        if (status != 0) {
            return status;
        }
        RunLog.d(TAG, "prepare result code = " + status);

        final Text asyncTextResult = new Text();
        final int[] callBackResultCode = new int[1];
        VisionParam param = new VisionParam(MAX_OCR_DETECT_TIME, TimeUnit.MILLISECONDS);
        IAIPluginVisionCallback aiPluginVisionCallback = getVisionCallback(isCallBackAsync,
            asyncTextResult, callback, param, callBackResultCode);
        Bundle pluginInput = getBundle(inputImage);
        status = getResult(isCallBackAsync, mBlockDetectConfiguration.getProcessMode(), pluginInput,
            aiPluginVisionCallback, param);
        if (status != 0) {
            return status;
        }
        if (callBackResultCode[0] != 0) {
            return callBackResultCode[0];
        }

        if (textResult == null) {
            RunLog.e(TAG, "detectImage: text is null");
            return callBackResultCode[0];
        }
        // setText copies from asyncTextResult into the caller's Text object, so only a successful
        // result (code 0) reaches it.
        textResult.setText(asyncTextResult);
        return 0;
    }

    /**
     * onResult rebuilds the Text from the plugin's Bundle with Text.fromBundle. Both handlers
     * store the code first, then either call the caller's callback (async) or signal param's lock
     * and condition (sync).
     */
    private IAIPluginVisionCallback getVisionCallback(boolean isAsync, final Text asyncResult,
        final VisionCallback<Text> visionCallBack, VisionParam param, int[] callBackResultCode) {
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(Bundle result) throws RemoteException {
                RunLog.d(TAG, "onResult");
                callBackResultCode[0] = 0;
                asyncResult.setText(Text.fromBundle(result));
                if (isAsync) {
                    visionCallBack.onResult(asyncResult);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }

            @Override
            public void onError(int resultCode) throws RemoteException {
                RunLog.d(TAG, "onError");
                callBackResultCode[0] = resultCode;
                if (isAsync) {
                    visionCallBack.onError(resultCode);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }
        };
    }

    /**
     * Returns 200 when there is no configuration or no reflective handle, and -1 when the
     * reflective call throws. Otherwise it returns the Integer result of the plugin's stopProcess.
     */
    public int stop() {
        RunLog.d(TAG, "start stop text block detect");
        int result = -1;
        if (mBlockDetectConfiguration == null || mReflect == null) {
            RunLog.d(TAG, "configuration is null or reflect is null");
            return 200;
        }
        try {
            result = (Integer) mReflect.call("stopProcess").invoke();
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            RunLog.e(TAG, "mix-built release error: " + e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * Runs the base preparation first and returns its nonzero status unchanged; only after it
     * succeeds does a null configuration produce 200.
     */
    @Override
    public int prepare() {
        int status = super.prepare();
        if (status != 0) {
            return status;
        }
        if (mBlockDetectConfiguration == null) {
            return 200;
        }
        return 0;
    }

    /**
     * Fixed for block detection, whatever the configuration says; getEngineType likewise always
     * returns 196616.
     */
    @Override
    public int getAPIID() {
        return 134175;
    }

    @Override
    public int getEngineType() {
        return 196616;
    }

    @Override
    public VisionConfiguration getConfiguration() {
        return mBlockDetectConfiguration;
    }

    public void setConfiguration(BlockDetectConfiguration configuration) {
        this.mBlockDetectConfiguration = configuration;
    }
}
