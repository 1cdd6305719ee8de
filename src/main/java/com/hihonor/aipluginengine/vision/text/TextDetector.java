package com.hihonor.aipluginengine.vision.text;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.common.IAIPluginVisionCallback;
import com.hihonor.aipluginengine.vision.common.InputImage;
import com.hihonor.aipluginengine.vision.common.VisionCallback;
import com.hihonor.aipluginengine.vision.common.VisionDetectBase;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionParam;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionResultCode;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.aipluginengine.vision.visionkit.text.config.TextConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Detects text in an InputImage through the engine, either synchronously into a caller's Text or
 * asynchronously through a VisionCallback.
 */
public class TextDetector extends VisionDetectBase {
    private static final String TAG = "TextDetector";

    /**
     * Width and height limits are inclusive and apply only when the detect type is 196609. For
     * example, 2200 x 15210 passes, but 2201 x 100 fails.
     */
    private static final int DETECT_SCREEN_SHOT_MAXW = 2200;

    private static final int DETECT_SCREEN_SHOT_MAXH = 15210;

    /**
     * The time limit, in milliseconds, is handed to VisionParam for each detect. It replaces
     * VisionParam's 5000 ms default.
     */
    private static final int MAX_OCR_DETECT_TIME = 10000;

    private static final int INT_MINUS_ONE = -1;

    private static final int INT_FOUR = 4;

    private static final int INT_THOUSAND = 1024;
    /**
     * Sent as "textDetectMode" in every request bundle. It stays 0 unless setDetectMode is called.
     */
    private int detectMode = 0;

    private TextConfiguration mTextConfiguration;

    private ArrayList<Integer> mSupportLanguageList;

    public TextDetector() {
        this.mTextConfiguration = new TextConfiguration.Builder().build();
        this.mSupportLanguageList = new ArrayList<>();
        addDefaultLanguage();
    }

    public TextDetector(TextConfiguration configuration) {
        this.mTextConfiguration = configuration;
        this.mSupportLanguageList = new ArrayList<>();
        addDefaultLanguage();
    }
    /**
     * When the data of the engine capability cannot be obtained, assigned the default data.
     */
    private void addDefaultLanguage() {
        // The list is cleared first so repeated calls never duplicate entries. These defaults stay
        // in use unless prepare() finds a non-empty engine list.
        mSupportLanguageList.clear();
        mSupportLanguageList.add(0);
        mSupportLanguageList.add(1);
        mSupportLanguageList.add(2);
        mSupportLanguageList.add(3);
        mSupportLanguageList.add(4);
        mSupportLanguageList.add(5);
        mSupportLanguageList.add(6);
        mSupportLanguageList.add(7);
        mSupportLanguageList.add(8);
        mSupportLanguageList.add(9);
        mSupportLanguageList.add(10);
    }
    /**
     * Detecting text of an image.
     * @param image input image
     * @param text output result
     * @param callback callback for asynchronous detection
     * return int result code
     */
    public int detect(InputImage image, Text text, VisionCallback<Text> callback) {
        RunLog.i(TAG, "detect text in plugin");
        // At least one of text or callback is required, or the result has nowhere to go.
        if (text == null && callback == null) {
            return VisionResultCode.AIRESULT_INPUT_ILLEGAL;
        }
        boolean hasCallback = false;
        if (callback != null) {
            hasCallback = true;
        }
        //check input and do prepare
        int result = detectPrepare(image, callback, false);
        if (result != VisionResultCode.AIRESULT_SUCCESS) {
            //prepare failed or input error, report it to the callback if there is one
            if (hasCallback) {
                callback.onError(result);
            }
            return result;
        }
        RunLog.i(TAG, "prepare result code = " + result);
        Text asyncResult = new Text();
        // A one-element array lets the binder callback write the code back. It starts at 0, which
        // equals AIRESULT_SUCCESS, so a callback that has not fired yet reads as success.
        int[] callBackResultCode = new int[1];
        //init bundle
        Bundle bundle = getBundle(image);
        //init callback
        VisionParam param = new VisionParam(MAX_OCR_DETECT_TIME, TimeUnit.MILLISECONDS);
        // The callback must exist before getResult, because the engine reports through it.
        IAIPluginVisionCallback mCallback = getVisionCallback(hasCallback, asyncResult,
            callback, param, callBackResultCode);
        //do detect in pdk
        result = getResult(hasCallback, mTextConfiguration.getProcessMode(), bundle, mCallback, param);
        if (result != VisionResultCode.AIRESULT_SUCCESS) {
            return result;
        }
        // An error from the engine's onError overrides a submit that itself succeeded.
        if (callBackResultCode[0] != VisionResultCode.AIRESULT_SUCCESS) {
            return callBackResultCode[0];
        }
        // A null text here means a callback was given. The code is AIRESULT_SUCCESS at this point,
        // because the check above returns on any other value.
        if (text == null) {
            RunLog.e(TAG, "detectImage: text is null");
            return callBackResultCode[0];
        } else {
            // Copies the engine result into the caller's own Text object.
            text.setText(asyncResult);
        }
        return VisionResultCode.AIRESULT_SUCCESS;
    }
    /**
     * After checking the parameters, perform prepare processing.
     * Note: Performs synchronous detection preprocessing when callBackFlag values false.
     * @param image input image
     * @param callback callback for asynchronous detection
     * @param callBackFlag call back mark
     * return int result code
     */
    private int detectPrepare(InputImage image, VisionCallback<Text> callback, boolean callBackFlag) {
        if (mTextConfiguration == null || !checkImage(image)) {
            if (callBackFlag) {
                callback.onError(VisionResultCode.AIRESULT_INPUT_ILLEGAL);
            }
            return VisionResultCode.AIRESULT_INPUT_ILLEGAL;
        }

        // Besides starting the engine, prepare() also rejects a configured language missing from
        // the supported list.
        int prepareStatus = prepare();
        if (prepareStatus != VisionResultCode.AIRESULT_SUCCESS) {
            //prepare failed should let user know when async
            if (callBackFlag) {
                RunLog.e(TAG, "text detect can't start engine, try restart app, status " + prepareStatus);
                callback.onError(prepareStatus);
            }
            return prepareStatus;
        }
        return VisionResultCode.AIRESULT_SUCCESS;
    }

    private boolean checkImage(InputImage image) {
        int checkValue = checkInputImage(image);
        if (checkValue != 210) {
            return false;
        }
        //check for screenshot, image is from screenshot and its height larger than 15210 or width larger than 2200.
        int imageHeight = image.getBitmap().getHeight();
        int imageWidth = image.getBitmap().getWidth();
        if (mTextConfiguration.getDetectType() == 196609) {
            return imageWidth <= DETECT_SCREEN_SHOT_MAXW && imageHeight <=DETECT_SCREEN_SHOT_MAXH;
        } else {
            return true;
        }
    }
    /**
     * Convert InputImage to be Bundle, then into pdk to detect.
     * @param image input image
     * return Bundle result
     */
    private Bundle getBundle(InputImage image) {
        Bundle input = new Bundle();
        // The original dimensions go alongside the target bitmap, whose size is logged separately,
        // so the engine receives both.
        input.putInt("origin_width", image.getBitmap().getWidth());
        input.putInt("origin_height", image.getBitmap().getHeight());
        Bitmap bitmap = getTargetBitmap(image);
        input.putParcelable("bitmap_input", bitmap);
        RunLog.i("TextDetector", "target bitmap is " + bitmap.getWidth() + " * " + bitmap.getHeight());
        input.putInt("textDetectMode", detectMode);
        return input;
    }
    /**
     * After getting result, convert Bundle to be object.
     * @param callBackFlag whether the result goes to the asynchronous callback
     * @param result result for synchronization
     * @param visionCallBack callback for asynchronous
     * @param param callback for synchronization
     * @param callBackResultCode call back result
     * return IAIPluginVisionCallback asynchronous callback interface
     */
    private IAIPluginVisionCallback getVisionCallback(boolean callBackFlag, Text result,
        VisionCallback<Text> visionCallBack, VisionParam param, int[] callBackResultCode) {
        // The engine calls these methods over binder. They only write into shared objects, then
        // either notify the caller's callback or wake the thread waiting on param.
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(Bundle resultBundle) throws RemoteException {
                //store the result, then notify the callback or wake the waiting thread
                RunLog.i(TAG, "onResult");
                // Success is recorded before parsing, so an empty parse still reports
                // AIRESULT_SUCCESS.
                callBackResultCode[0] = VisionResultCode.AIRESULT_SUCCESS;
                // Process mode 0 carries the result inside the bundle. Any other mode passes JSON
                // through a file descriptor.
                if (mTextConfiguration.getProcessMode() == 0) {
                    result.setText(Text.fromBundle(resultBundle));
                } else {
                    result.setText(getTextFromPfd(resultBundle));
                }
                if (callBackFlag) {
                    visionCallBack.onResult(result);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                RunLog.i(TAG, "onError");
                callBackResultCode[0] = errorCode;
                if (callBackFlag) {
                    visionCallBack.onError(errorCode);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }
        };
    }
    /**
     * Reads the detected text as JSON from the file descriptor in the result bundle.
     * @param resultBundle result for texting
     * return Text final result
     */
    private Text getTextFromPfd(Bundle resultBundle) {
        // A missing descriptor, empty content or a read error all yield an empty Text rather than
        // null.
        ParcelFileDescriptor pfd = resultBundle.getParcelable("text_pfd");
        if (pfd == null) {
            RunLog.e(TAG, "pdf == null");
            return new Text();
        }
        try {
            byte[] buf = readFileDescriptor(pfd.getFileDescriptor());
            if (buf != null && buf.length > 0) {
                // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
                String json = new String(buf);
                return new Gson().fromJson(json, Text.class);
            }
        } catch (IOException e) {
            RunLog.e(TAG, "readFileDescriptor exception=" + e.getMessage());
        } finally {
            try {
                pfd.close();
            } catch (IOException e) {
                RunLog.e(TAG, "close pfd exception=" + e.getMessage());
            }
        }
        return new Text();
    }
    /**
     * Reads all bytes from a file descriptor.
     * @param fd file descriptor to read
     * return byte[] content read, empty on read error
     */
    private byte[] readFileDescriptor(FileDescriptor fd) throws IOException {
        // Reads in 4096-byte chunks until end of stream. Read errors are logged and return an
        // empty array, while errors from close still propagate.
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(fd);
            bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // InputStream.read returns -1 at end of stream.
            while (INT_MINUS_ONE != (n = fis.read(buf))) {
                bos.write(buf, 0, n);
            }

            byte[] byteArray = bos.toByteArray();
            return byteArray;
        } catch (IOException e) {
            RunLog.e(TAG, "readFileDescriptor exception=" + e.getMessage());
            return new byte[0];
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (bos != null) {
                bos.close();
            }
        }
    }
    @Override
    public int getEngineType() {
        return mTextConfiguration.getDetectType();
    }

    @Override
    public VisionConfiguration getConfiguration() {
        return mTextConfiguration;
    }

    @Override
    public int getAPIID() {
        // Detect type 196609 maps to its own API id, and every other type shares the second id.
        if (mTextConfiguration.getDetectType() == 196609) {
            return 134145;
        }
        return 134155;
    }

    @Override
    public int prepare() {
        // A failure from the base prepare is passed through unchanged.
        int result = super.prepare();
        if (result != VisionResultCode.AIRESULT_SUCCESS) {
            return result;
        }
        // Only a non-empty engine list replaces the current one. An absent or empty list keeps the
        // defaults.
        if (mAbility != null && mAbility.getIntegerArrayList("support_language_list") != null
            && mAbility.getIntegerArrayList("support_language_list").size() > 0) {
            mSupportLanguageList.clear();
            mSupportLanguageList.addAll(mAbility.getIntegerArrayList("support_language_list"));
        }
        if (mTextConfiguration == null) {
            return VisionResultCode.AIRESULT_INPUT_ILLEGAL;
        }
        // The engine may be prepared but still reject the configured language with
        // AIRESULT_UNSUPPORTED.
        if (mSupportLanguageList == null
            || !mSupportLanguageList.contains(mTextConfiguration.getLanguage())) {
            return VisionResultCode.AIRESULT_UNSUPPORTED;
        }
        return result;
    }

    /**
     * Stops engine processing through reflection. Detect type 196609 and process mode 1 are not
     * stoppable and return AIRESULT_UNSUPPORTED.
     */
    public int stop() {
        RunLog.i(TAG, "start stop text detect");
        if (mTextConfiguration == null || mReflect == null) {
            RunLog.i(TAG, "configuration is null or reflect is null");
            return VisionResultCode.AIRESULT_INPUT_ILLEGAL;
        }
        if (mTextConfiguration.getDetectType() == 196609
            || mTextConfiguration.getProcessMode() == 1) {
            return VisionResultCode.AIRESULT_UNSUPPORTED;
        }
        int result;
        //invoke pdk to stop processing
        try {
            result = (Integer) mReflect.call("stopProcess").invoke();
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            RunLog.e(TAG, "mix-built release error: " + e.getLocalizedMessage());
            result = VisionResultCode.AIRESULT_REFLECT_ERROR;
        }
        return result;
    }

    /**
     * Returns the live list, so changes by callers affect the language check in prepare().
     */
    public ArrayList<Integer> getSupportLanguageList() {
        return mSupportLanguageList;
    }

    public void setConfiguration(TextConfiguration configuration) {
        this.mTextConfiguration = configuration;
    }

    /**
     * The value is used by every later detect through the request bundle.
     */
    public void setDetectMode(int mode) {
        this.detectMode = mode;
    }
}
