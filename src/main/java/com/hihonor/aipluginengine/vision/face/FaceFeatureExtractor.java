/*
 * Extracts a feature vector for each given face in an image through a plugin engine. extract
 * checks the image size and the face list in extractPrepare, which also starts the engine. It then
 * sends the target bitmap and the faces as JSON in a Bundle to getResult, together with a callback
 * from getVisionCallback. The callback parses the engine's face_features JSON into a temporary
 * list and writes a status into a one-element array, which extract reads after getResult returns.
 * In synchronous mode it signals the VisionParam's lock and condition instead of calling the
 * listener.
 */
package com.hihonor.aipluginengine.vision.face;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.common.IAIPluginVisionCallback;
import com.hihonor.aipluginengine.vision.common.InputImage;
import com.hihonor.aipluginengine.vision.common.VisionCallback;
import com.hihonor.aipluginengine.vision.common.VisionDetectBase;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionParam;
import com.hihonor.aipluginengine.vision.visionkit.face.Face;
import com.hihonor.aipluginengine.vision.visionkit.face.FaceFeature;
import com.hihonor.aipluginengine.vision.visionkit.face.config.FaceFeatureConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸特征提取能力
 *
 */
public class FaceFeatureExtractor extends VisionDetectBase {
    // 最小探测图片的尺寸
    private static final int DETECT_MIN_LENGTH = 100;
    // 最大探测图片的尺寸
    private static final int DETECT_MAX_LENGTH = 10000;
    private static final String TAG = "FaceFeatureExtractor";

    /**
     * Supplies the process mode to extract. A null value makes extractPrepare return 200.
     */
    private FaceFeatureConfiguration mFaceFeatureConfiguration;

    public FaceFeatureExtractor() {
        this.mFaceFeatureConfiguration = new FaceFeatureConfiguration.Builder().build();
    }

    public FaceFeatureExtractor(FaceFeatureConfiguration configuration) {
        this.mFaceFeatureConfiguration = configuration;
    }

    /**
     * Passes only when checkInputImage returns 210 and both the bitmap's width and height lie in
     * 100..10000 inclusive. A 99-pixel-wide or 10001-pixel-tall bitmap is rejected, and so is a
     * missing bitmap.
     */
    private boolean checkImage(InputImage image) {
        boolean res = checkInputImage(image) == 210;
        if (!res) {
            return false;
        }
        if (image != null
                && image.getBitmap() != null) {
            int acHeight = image.getBitmap().getHeight();
            int acWidth = image.getBitmap().getWidth();

            if (acHeight < DETECT_MIN_LENGTH || acWidth < DETECT_MIN_LENGTH
                    || acHeight > DETECT_MAX_LENGTH || acWidth > DETECT_MAX_LENGTH) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The face-list check runs whatever the image check gives; a null or empty list also yields
     * 200. In async mode the listener gets the same code through onError.
     */
    private int extractPrepare(InputImage image, List<Face> faces,
                               final VisionCallback<List<FaceFeature>> visionCallBack, boolean isAsync) {
        // 检查参数是否合法
        int checkParam = !checkImage(image)
                || mFaceFeatureConfiguration == null
                ? 1 : 0;
        checkParam = checkParam | (faces == null || faces.isEmpty() ? 1 : 0);

        if (checkParam != 0) {
            if (isAsync) {
                visionCallBack.onError(200);
            }
            return 200;
        }

        // 启动引擎
        int prepareStatus = prepare();
        // Any non-zero status from prepare is passed on as is and logged only on the async path.
        if (0 != prepareStatus) {
            if (isAsync) {
                RunLog.e(TAG, "face feature extractor can't start engine, try restart app, status " + prepareStatus);
                visionCallBack.onError(prepareStatus);
            }
            return prepareStatus;
        }
        return 0;
    }

    /**
     * Sends the target bitmap, unlike FaceDetector's rating path, and serialises the faces as
     * given with no rescaling here.
     */
    private Bundle getBundle(InputImage image, List<Face> faces) {
        Bitmap targetBitmap = getTargetBitmap(image);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bitmap_input", targetBitmap);
        bundle.putString("face_info", getGson().toJson(faces));
        return bundle;
    }

    private IAIPluginVisionCallback getVisionCallback(List<FaceFeature> asyncResult,
                                                      final VisionCallback<List<FaceFeature>> visionCallBack,
                                                      VisionParam param,
                                                      int[] callBackResultCode) {
        // Whether a listener exists is fixed when the callback is built.
        boolean isAsync = visionCallBack != null;
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(Bundle resultBundle) throws RemoteException {
                RunLog.i(TAG, "onResult");

                // Uses a fresh Gson instead of getGson. The parsed list is appended to asyncResult
                // before status 0 is set.
                Gson gson = new Gson();
                List<FaceFeature> faceFeaturesResult = gson
                        .fromJson(resultBundle.getString("face_features"),
                                new TypeToken<List<FaceFeature>>() {
                                }.getType());

                // 准备返回
                asyncResult.addAll(faceFeaturesResult);
                callBackResultCode[0] = 0;
                if (isAsync) {
                    visionCallBack.onResult(asyncResult);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                RunLog.i(TAG, "onError");
                // The engine's code is stored unchanged and becomes extract's return value.
                callBackResultCode[0] = errorCode;
                if (isAsync) {
                    visionCallBack.onError(errorCode);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }
        };
    }

    @Override
    public int getAPIID() {
        return 132099;
    }

    @Override
    public int getEngineType() {
        return 65539;
    }

    @Override
    public VisionConfiguration getConfiguration() {
        return mFaceFeatureConfiguration;
    }

    /**
     * 设置配置
     *
     * @param configuration 配置
     */
    public void setConfiguration(FaceFeatureConfiguration configuration) {
        this.mFaceFeatureConfiguration = configuration;
    }

    /**
     * 人脸特征提取能力
     *
     * @param image           待检测图片
     * @param faces           人脸列表
     * @param faceFeatures    特征
     * @param visionCallBack  异步回调
     * @return 返回码，0表示成功
     */
    public int extract(InputImage image, List<Face> faces, List<FaceFeature> faceFeatures,
                       final VisionCallback<List<FaceFeature>> visionCallBack) {
        RunLog.i(TAG, "extract face features in plugin");
        // 检查结果参数
        if (faceFeatures == null && visionCallBack == null) {
            return 200;
        }

        // 配置等待和监听参数
        boolean isAsync = visionCallBack != null;

        // 进行前置操作，加载引擎
        int result = extractPrepare(image, faces, visionCallBack, isAsync);
        if (result != 0) {
            return result;
        }

        RunLog.i(TAG, "prepare result code = " + result);

        // The callback fills this temporary list; faceFeatures receives it only after both status
        // checks pass.
        List<FaceFeature> faceFeaturesRes = new ArrayList<>();
        int[] callBackResultCode = new int[1];

        //初始化VisionParam
        VisionParam param = new VisionParam();
        // 获取回调
        IAIPluginVisionCallback iAIPluginVisionCallback =
                getVisionCallback(faceFeaturesRes, visionCallBack, param, callBackResultCode);

        // 运行引擎
        Bundle bundle = getBundle(image, faces);
        result = getResult(isAsync, mFaceFeatureConfiguration.getProcessMode(),
                bundle, iAIPluginVisionCallback, param);
        if (result != 0) {
            return result;
        }

        // A callback error code overrides the success returned by getResult.
        if (callBackResultCode[0] != 0) {
            return callBackResultCode[0];
        }

        // Status is 0 here. A null holder is possible only when a listener was passed, so this
        // returns 0.
        if (faceFeatures == null) {
            RunLog.e(TAG, " faceFeatures is null");
            return callBackResultCode[0];
        }

        // Features are appended, and entries already in faceFeatures are kept.
        faceFeatures.addAll(faceFeaturesRes);

        return 0;
    }

}
