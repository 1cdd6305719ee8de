/*
 * Runs face detection and face rating on an image through a plugin engine. Each public call checks
 * its inputs and starts the engine in a prepare helper. It then builds an input Bundle holding the
 * bitmap, plus the detected faces as JSON for rating, and passes it to getResult with a callback.
 * The callbacks parse the engine's JSON into Face lists kept in a temporary list, and store a
 * status in a one-element array that the public method reads after getResult returns. In
 * synchronous mode the callbacks signal the VisionParam's lock and condition instead of calling
 * the listener. The configured detect type decides which API id and engine type are reported.
 */
package com.hihonor.aipluginengine.vision.face;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.reflect.TypeToken;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.common.IAIPluginVisionCallback;
import com.hihonor.aipluginengine.vision.common.InputImage;
import com.hihonor.aipluginengine.vision.common.VisionCallback;
import com.hihonor.aipluginengine.vision.common.VisionDetectBase;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionParam;
import com.hihonor.aipluginengine.vision.visionkit.face.Face;
import com.hihonor.aipluginengine.vision.visionkit.face.config.FaceDetectConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸检测能力
 *
 */
public class FaceDetector extends VisionDetectBase {
    private static final String TAG = "FaceDetector";

    /**
     * getAPIID and getEngineType read this on every call, so replacing it through setConfiguration
     * also changes the reported ids. A null value makes both prepare helpers return 200.
     */
    private FaceDetectConfiguration mFaceDetectConfiguration;

    public FaceDetector() {
        this.mFaceDetectConfiguration = new FaceDetectConfiguration.Builder().build();
    }

    public FaceDetector(FaceDetectConfiguration configuration) {
        this.mFaceDetectConfiguration = configuration;
    }

    /**
     * Accepts the image only when checkInputImage, called with false, returns 210; any other code
     * rejects it.
     */
    private boolean checkImage(InputImage image) {
        boolean res = checkInputImage(image, false) == 210;
        if (!res) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 to go on. Otherwise it returns 200 for a rejected image or a missing
     * configuration, or the non-zero status from prepare. In async mode the listener also gets
     * that code through onError.
     */
    private int faceDetectPrepare(InputImage image, final VisionCallback<List<Face>> visionCallBack,
                                  boolean isAsync) {
        // 检查参数是否合法
        if (!checkImage(image)
                || mFaceDetectConfiguration == null) {
            if (isAsync) {
                visionCallBack.onError(200);
            }
            return 200;
        }

        // 启动人像引擎
        int prepareStatus = prepare();
        if (0 != prepareStatus) {
            if (isAsync) {
                RunLog.e(TAG, "face detect prepare can't start engine, try restart app, status " + prepareStatus);
                visionCallBack.onError(prepareStatus);
            }
            return prepareStatus;
        }
        return 0;
    }


    /**
     * FaceUtil.checkFace always runs and its result is OR-ed with the image and configuration
     * check. A bad image, a null configuration or faces that checkFace rejects all give 200 before
     * the engine starts.
     */
    private int faceRatingPrepare(InputImage image, List<Face> faceResult,
                                  final VisionCallback<List<Face>> visionCallBack, boolean isAsync) {
        // 检查参数是否合法
        int checkParam = !checkImage(image)
                || mFaceDetectConfiguration == null
                ? 1 : 0;
        checkParam = checkParam | (FaceUtil.checkFace(faceResult, image) ? 0 : 1);

        if (checkParam != 0) {
            if (isAsync) {
                visionCallBack.onError(200);
            }
            return 200;
        }

        // 启动人像引擎
        int prepareStatus = prepare();
        if (0 != prepareStatus) {
            if (isAsync) {
                RunLog.e(TAG, "face rating prepare can't start engine, try restart app, status " + prepareStatus);
                visionCallBack.onError(prepareStatus);
            }
            return prepareStatus;
        }
        return 0;
    }

    /**
     * Sends the bitmap from getTargetBitmap, not the image's own bitmap; the detect callback later
     * rescales the returned faces in resizeResult.
     */
    private Bundle getFaceDetectRunBundle(InputImage image) {
        Bundle bundle = new Bundle();
        Bitmap targetBitmap = getTargetBitmap(image);
        RunLog.i(TAG, "target bitmap is" + targetBitmap.getWidth() + " * " + targetBitmap.getHeight());
        bundle.putParcelable("bitmap_input", targetBitmap);
        return bundle;
    }

    /**
     * Rating sends the image's own bitmap, unlike detection, together with the detected faces
     * serialised as JSON under face_info.
     */
    private Bundle getRunFaceRatingBundle(InputImage image, List<Face> faceResult) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bitmap_input", image.getBitmap());
        bundle.putString("face_info", getGson().toJson(faceResult));
        return bundle;
    }

    /**
     * isAsync is passed in here rather than derived from the listener; detect passes
     * visionCallBack != null, so the two agree.
     */
    private IAIPluginVisionCallback getFaceDetectVisionCallback(boolean isAsync, List<Face> asyncResult,
                                                          final VisionCallback<List<Face>> visionCallBack,
                                                          VisionParam param,
                                                          int[] callBackResultCode) {
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(Bundle resultBundle) throws RemoteException {
                RunLog.i(TAG, "onResult");
                // The faces key holds a JSON list of Face. Gson returns null for a missing string,
                // and that becomes an empty list that still counts as success with status 0.
                List<Face> faceResult = getGson()
                        .fromJson(
                                resultBundle.getString("faces"),
                                new TypeToken<List<Face>>() {
                                }.getType());
                if (faceResult == null) {
                    RunLog.e(TAG, "no data return");
                    faceResult = new ArrayList<>(0);
                }

                asyncResult.addAll(faceResult);
                // 对人脸信息进行缩放
                resizeResult(asyncResult);

                callBackResultCode[0] = 0;
                if (isAsync) {
                    visionCallBack.onResult(asyncResult);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                RunLog.e(TAG, "onError");
                // The engine's code is stored unchanged and becomes detect's return value.
                callBackResultCode[0] = errorCode;
                if (isAsync) {
                    visionCallBack.onError(errorCode);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }
        };
    }

    /**
     * Unlike detection, a null bundle, a missing faceRating_info string or an empty parsed list
     * counts as failure 101. In async mode the failure goes to the listener's onError.
     */
    private IAIPluginVisionCallback getFaceRatingVisionCallback(boolean isAsync, List<Face> asyncResult,
                                                            final VisionCallback<List<Face>> visionCallBack,
                                                            VisionParam param,
                                                            int[] callBackResultCode) {
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(Bundle resultBundle) throws RemoteException {
                RunLog.i(TAG, "onResult");
                // 如果结果为空
                if (resultBundle == null || resultBundle.getString("faceRating_info") == null) {
                    RunLog.e(TAG, "result is null");
                    callBackResultCode[0] = 101;
                    if (isAsync) {
                        visionCallBack.onError(101);
                    } else {
                        signal(param.getLock(), param.getCondition());
                    }
                    return;
                }
                // 如果结果人脸个数为0
                List<Face> faceResult = getGson()
                        .fromJson(resultBundle.getString("faceRating_info"),
                                new TypeToken<List<Face>>() {
                                }.getType());
                // An empty rating list is handled like a missing one: 101, reported to the caller.
                if (faceResult.size() == 0) {
                    callBackResultCode[0] = 101;
                    if (isAsync) {
                        visionCallBack.onError(101);
                    } else {
                        signal(param.getLock(), param.getCondition());
                    }
                    return;
                }

                // 准备返回
                callBackResultCode[0] = 0;
                // Rated faces are added as parsed, with no call to resizeResult.
                asyncResult.addAll(faceResult);
                if (isAsync) {
                    visionCallBack.onResult(asyncResult);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                RunLog.e(TAG, "onError");
                // The engine's code is stored unchanged; detectFaceRating turns -1 into the 102
                // fallback when nothing was collected.
                callBackResultCode[0] = errorCode;
                if (isAsync) {
                    visionCallBack.onError(errorCode);
                } else {
                    signal(param.getLock(), param.getCondition());
                }
            }
        };
    }

    /**
     * Calls doScale with the reciprocal of the smaller scale factor, the same value for both axes.
     * With scaleX 0.5 and scaleY 0.25, previewSize is 0.25 and each face gets doScale(4). When
     * both scales are exactly 1.0, the faces are left untouched.
     */
    private void resizeResult(List<Face> faceResult) {

        if (faceResult == null) {
            return;
        }
        if (getScaleX() != 1.0 || getScaleY() != 1.0) {
            float previewSize = getScaleX() > getScaleY() ? getScaleY() : getScaleX();
            for (Face face : faceResult) {
                face.doScale(1 / previewSize);
            }
        }
    }

    @Override
    public int getAPIID() {
        // Detect type 65540 gives API id 132100; every other type gives 132097.
        if (mFaceDetectConfiguration.getDetectType() == 65540) {
            return 132100;
        }
        return 132097;
    }

    @Override
    public int getEngineType() {
        // Matches getAPIID: type 65540 is reported as engine type 65540, every other type as
        // 65537.
        if (mFaceDetectConfiguration.getDetectType() == 65540) {
            return 65540;
        }
        return 65537;
    }

    @Override
    public VisionConfiguration getConfiguration() {
        return mFaceDetectConfiguration;
    }

    /**
     * 设置配置
     *
     * @param configuration 配置
     */
    public void setConfiguration(FaceDetectConfiguration configuration) {
        // Also changes what getAPIID and getEngineType report, since both read the detect type
        // from this field.
        this.mFaceDetectConfiguration = configuration;
    }

    /**
     * 人脸检测能力
     *
     * @param image           人脸图集
     * @param faceResult      人脸坐标集合
     * @param visionCallBack  异步监听器
     * @return 返回码，0表示成功
     */
    public int detect(InputImage image, List<Face> faceResult,
                      final VisionCallback<List<Face>> visionCallBack) {
        RunLog.i(TAG, "face detector in plugin apk");
        // 检查结果参数
        if (faceResult == null && visionCallBack == null) {
            return 200;
        }

        // 配置等待和监听参数
        boolean isAsync = visionCallBack != null;

        // 进行前置操作，加载引擎
        int result = faceDetectPrepare(image, visionCallBack, isAsync);
        if (result != 0) {
            return result;
        }
        RunLog.i(TAG, "prepare result code = " + result);

        // The callback fills this temporary list; the caller's list receives its contents only
        // after both getResult and the callback status are 0.
        List<Face> faceResultTemp = new ArrayList<>(0);
        int[] callBackResultCode = new int[1];

        //初始化VisionParam
        VisionParam param = new VisionParam();

        // 获取回调
        IAIPluginVisionCallback iAIPluginVisionCallback =
                getFaceDetectVisionCallback(isAsync, faceResultTemp, visionCallBack, param, callBackResultCode);
        // 运行引擎
        Bundle bundle = getFaceDetectRunBundle(image);
        result = getResult(isAsync, mFaceDetectConfiguration.getProcessMode(),
                bundle, iAIPluginVisionCallback, param);
        RunLog.i(TAG, "runEngine, resultCode = "
                + result + ", resultCodeArr[0] = " + callBackResultCode[0]);
        if (result != 0) {
            return result;
        }

        // A callback error code overrides the success returned by getResult.
        if (callBackResultCode[0] != 0) {
            return callBackResultCode[0];
        }

        RunLog.i(TAG, "runEngine, not need rating");
        // Status is 0 here. A null list is possible only when a listener was passed, so this
        // returns 0.
        if (faceResult == null) {
            RunLog.e(TAG, "faceResult is null");
            return callBackResultCode[0];
        }

        // Results are appended, and entries already in faceResult are kept.
        faceResult.addAll(faceResultTemp);

        return result;
    }

    /**
     * 人脸评分能力
     *
     * @param image          人脸图片
     * @param faceResult     人脸检测结果
     * @param resultFaceRating 人脸评分结果
     * @param visionCallBack 异步监听器
     * @return 返回码，0表示成功
     */
    public int detectFaceRating(InputImage image, List<Face> faceResult, List<Face> resultFaceRating,
                                final VisionCallback<List<Face>> visionCallBack) {
        RunLog.i(TAG, "face score detector in plugin apk");
        // 检查结果参数
        if (resultFaceRating == null && visionCallBack == null) {
            return 200;
        }

        // 配置等待和监听参数
        boolean isAsync = visionCallBack != null;

        // 进行前置操作，加载引擎
        int result = faceRatingPrepare(image, faceResult, visionCallBack, isAsync);
        if (result != 0) {
            return result;
        }

        RunLog.i(TAG, "prepare result code = " + result);

        // The rating callback fills this temporary list; its size decides the -1 fallback below.
        List<Face> faceRatingResultTemp = new ArrayList<>(0);
        int[] callBackResultCode = new int[1];

        //初始化VisionParam
        VisionParam param = new VisionParam();

        // 获取回调
        IAIPluginVisionCallback iAIPluginVisionCallback =
                getFaceRatingVisionCallback(isAsync, faceRatingResultTemp, visionCallBack, param, callBackResultCode);
        // 运行引擎
        Bundle bundle = getRunFaceRatingBundle(image, faceResult);
        result = getResult(isAsync, mFaceDetectConfiguration.getProcessMode(),
                bundle, iAIPluginVisionCallback, param);
        RunLog.i(TAG, "runEngine, resultCode =  " + result);
        if (result != 0) {
            return result;
        }

        // The callbacks store 0, 101 or the engine's error code. Only an engine onError of -1 with
        // nothing collected takes the 102 fallback, which copies the input faces into
        // resultFaceRating.
        int callBackResult = callBackResultCode[0];
        if (callBackResult != 0) {
            // 没有评分结果时，返回原检测结果
            if (callBackResult == -1 && faceRatingResultTemp.isEmpty()) {
                resultFaceRating.addAll(faceResult);
                return 102;
            }
            return callBackResultCode[0];
        }

        // Status is 0 here. A null holder is possible only when a listener was passed, so this
        // returns 0.
        if (resultFaceRating == null) {
            RunLog.e(TAG, "resultFaces is null");
            return callBackResultCode[0];
        }

        // Appends the rated faces; callBackResultCode[0] is 0 at this point.
        resultFaceRating.addAll(faceRatingResultTemp);
        return callBackResultCode[0];
    }
}
