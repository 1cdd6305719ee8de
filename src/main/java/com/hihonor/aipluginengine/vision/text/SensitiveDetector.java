/*
 * Asks a vision engine plugin whether an image, optionally with accompanying text, holds sensitive
 * information, and reports the answer as a boolean. detect checks the image and configuration,
 * runs prepare(), and sends an ARGB_8888 bitmap plus the text in a Bundle. It passes that Bundle
 * and a binder callback stub to getResult with the configured process mode. A VisionCallback makes
 * the call asynchronous. Otherwise the stub writes into a per-call SensitiveInfo and code array
 * and signals the VisionParam lock and condition, and detect copies the flag into the caller's
 * SensitiveInfo on code 0.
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
import com.hihonor.aipluginengine.vision.visionkit.text.SensitiveInfo;
import com.hihonor.aipluginengine.vision.visionkit.text.config.SensitiveConfiguration;

/**
 * SensitiveDetector是一个用来判断敏感信息的插件类。
 * SensitiveDetector可以使用默认配置，也可以自定义配置。
 * 默认配置构造对象入参示例（两种写法等同）：
 * 1.SensitiveDetector detector = new SensitiveDetector();
 * 2.SensitiveConfiguration configuration = new SensitiveConfiguration.Builder().build();
 * SensitiveDetector detector = new SensitiveDetector(configuration);
 */
public class SensitiveDetector extends VisionDetectBase {
    private static final String TAG = "SensitiveInfoDetector";

    /**
     * Read on every detect call; when it is null, detectPrepare returns 200 and the process mode
     * is never read.
     */
    private SensitiveConfiguration sensitiveConfiguration;

    /**
     * 敏感性检测插件类的构造方法默认配置
     */
    public SensitiveDetector() {
        sensitiveConfiguration = new SensitiveConfiguration.Builder().build();
    }

    /**
     * 敏感性检测类的构造方法的配置
     *
     * @param configuration 包含了插件类的执行形式（同步或异步）
     */
    public SensitiveDetector(SensitiveConfiguration configuration) {
        sensitiveConfiguration = configuration;
    }

    private boolean checkImage(InputImage inputImage) {
        // An image passes only when checkInputImage, called with false as its second argument,
        // returns 210; any other status counts as invalid.
        return checkInputImage(inputImage, false) == 210;
    }

    /**
     * Returns 200 for an invalid image or a null configuration, otherwise the prepare() status. In
     * async mode both kinds of failure also go to visionCallback.onError.
     */
    private int detectPrepare(InputImage inputImage, VisionCallback<SensitiveInfo> visionCallback, boolean isAsync) {
        if (!checkImage(inputImage) || sensitiveConfiguration == null) {
            if (isAsync) {
                visionCallback.onError(200);
            }
            return 200;
        }
        int result = prepare();
        if (result != 0) {
            if (isAsync) {
                RunLog.e(TAG, "sensitive detect can't start engine, try restart app, status " + result);
                visionCallback.onError(result);
            }
            return result;
        }
        return result;
    }

    private Bundle getBundle(InputImage inputImage, String inputText) {
        Bundle bundle = new Bundle();
        Bitmap argb8888Bitmap = getTargetBitmap(inputImage);
        RunLog.d(TAG, "target bitmap is " + argb8888Bitmap.getWidth() + " * " + argb8888Bitmap.getHeight());

        Bitmap targetBitmap;
        // Keeps the bitmap when it is already ARGB_8888 and otherwise makes a mutable ARGB_8888
        // copy, so the request always carries that pixel format while the input bitmap stays as it
        // was.
        if (Bitmap.Config.ARGB_8888.equals(argb8888Bitmap.getConfig())) {
            targetBitmap = argb8888Bitmap;
        } else {
            targetBitmap = argb8888Bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        bundle.putParcelable("bitmap_input", targetBitmap);
        // The text may be null when detect received no SensitiveInfo.
        bundle.putString("value", inputText);
        return bundle;
    }

    /**
     * Binder stub for detect. Every onResult counts as success with code 0, and a missing
     * sensitiveResult key defaults to true, so a reply without the flag reads as sensitive. Async
     * mode passes sensitiveInfo to the caller's callback; sync mode signals the VisionParam lock
     * and condition. onError stores the engine's code and routes it the same way.
     */
    private IAIPluginVisionCallback getVisionCallback(boolean isAsync, SensitiveInfo sensitiveInfo,
            VisionCallback<SensitiveInfo> visionCallback, VisionParam visionParam, int[] callBackResultCode) {
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(Bundle resultBundle) throws RemoteException {
                RunLog.d(TAG, "onResult");
                boolean sensitiveResult = resultBundle.getBoolean("sensitiveResult", true);
                sensitiveInfo.setSensitive(sensitiveResult);
                callBackResultCode[0] = 0;
                if (isAsync) {
                    visionCallback.onResult(sensitiveInfo);
                } else {
                    SensitiveDetector.this.signal(visionParam.getLock(), visionParam.getCondition());
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                RunLog.d(TAG, "onError");
                callBackResultCode[0] = errorCode;
                if (isAsync) {
                    visionCallback.onError(errorCode);
                } else {
                    SensitiveDetector.this.signal(visionParam.getLock(), visionParam.getCondition());
                }
            }
        };
    }

    /**
     * 连接敏感性检测服务。可选择是否需要异步
     *
     * @param inputImage   输入图像的描述。
     * @param sensitiveInfo 输出敏感性检测的结果
     * @param visionCallback   调用方（异步）提供的接口回调实例
     * @return 返回状态码，已有返回码：
     *     0，成功
     *     200，参数异常
     *     非0，其他异常
     */
    public int detect(InputImage inputImage, SensitiveInfo sensitiveInfo, VisionCallback<SensitiveInfo> visionCallback) {
        RunLog.d(TAG, "detect sensitive in plugin");
        // With neither an output object nor a callback there is nowhere to put a result, so 200 is
        // returned.
        if (sensitiveInfo == null && visionCallback == null) {
            return 200;
        }
        boolean isAsync = visionCallback != null;
        // 前置依赖检测
        int prepareResult = detectPrepare(inputImage, visionCallback, isAsync);
        if (prepareResult != 0) {
            return prepareResult;
        }
        RunLog.d(TAG, "prepare result code = " + prepareResult);
        // 插入异步任务
        SensitiveInfo sensitiveResult = new SensitiveInfo();
        int[] callBackResultCode = new int[1];
        VisionParam visionParam = new VisionParam();
        IAIPluginVisionCallback iaiPluginVisionCallback =
                getVisionCallback(isAsync, sensitiveResult, visionCallback, visionParam, callBackResultCode);
        // The text comes from the caller's SensitiveInfo, so an async call made without one sends
        // no text.
        Bundle bundle = getBundle(inputImage, sensitiveInfo == null ? null : sensitiveInfo.getTextValue());
        int result =
                getResult(isAsync, sensitiveConfiguration.getProcessMode(), bundle, iaiPluginVisionCallback, visionParam);
        if (result != 0) {
            return result;
        }
        // Only the sensitive flag is written back, through setSensitive, and only on code 0.
        if (callBackResultCode[0] == 0 && sensitiveInfo != null) {
            sensitiveInfo.setSensitive(sensitiveResult.isSensitive());
        }
        return callBackResultCode[0];
    }

    /**
     * 获取SensitiveConfiguration.
     *
     * @return 返回敏感性检测配置信息
     */
    @Override
    public VisionConfiguration getConfiguration() {
        return sensitiveConfiguration;
    }

    /**
     * 获取当前plugin功能接口的ID.
     *
     * @return 返回当前接口ID
     */
    @Override
    public int getAPIID() {
        return 134245;
    }

    /**
     * 获取当前plugin对应的引擎类型.
     *
     * @return 返回当前引擎类型
     */
    @Override
    public int getEngineType() {
        return 196615;
    }

    /**
     * 设置SensitiveDetector类的sensitiveConfiguration字段
     *
     * @param configuration 传给plugin的配置信息
     */
    public void setConfiguration(SensitiveConfiguration configuration) {
        // Takes effect on the next detect call; a null value makes detect return 200.
        this.sensitiveConfiguration = configuration;
    }
}
