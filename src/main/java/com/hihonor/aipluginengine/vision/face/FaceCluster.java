/*
 * Sends face features to a plugin engine to group them into clusters, and computes the average
 * (centre) feature of one group locally. cluster checks the input and starts the engine in
 * clusterPrepare. It then picks a timeout from the amount of face info, packs the data into a
 * Bundle, and passes it to getResult with a callback built by getVisionCallback. The callback
 * fills a temporary FaceClusterResult and writes its status into a one-element array, which
 * cluster reads after getResult returns. In synchronous mode the callback signals the lock and
 * condition held by the VisionParam instead of calling the listener; calculateGroupFeature never
 * calls prepare or the engine.
 */
package com.hihonor.aipluginengine.vision.face;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.common.IAIPluginVisionCallback;
import com.hihonor.aipluginengine.vision.common.VisionCallback;
import com.hihonor.aipluginengine.vision.common.VisionDetectBase;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionParam;
import com.hihonor.aipluginengine.vision.visionkit.face.FaceClusterData;
import com.hihonor.aipluginengine.vision.visionkit.face.FaceClusterResult;
import com.hihonor.aipluginengine.vision.visionkit.face.FaceGroupInfo;
import com.hihonor.aipluginengine.vision.visionkit.face.config.FaceClusterConfiguration;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 人脸聚类检测能力
 *
 */
public class FaceCluster extends VisionDetectBase {
    // 聚类超时时间3min
    private static final int MAX_CLUSTER_TIME = 180 * 1000;
    // 最大等待时间：15min
    private static final int MAX_CLUSTER_WAIT_TIME = 15 * 60 * 1000;
    // 人脸信息数量阈值，达到后使用最大等待时间
    private static final int FACE_INFO_SIZE = 6000;
    private static final String TAG = "FaceCluster";

    /**
     * Fixed id returned by getAPIID; nothing in this class changes it.
     */
    private int pluginId = 132098;
    /**
     * Used by cluster for the process mode. If it is null, clusterPrepare rejects every call with
     * 200 before the engine starts.
     */
    private FaceClusterConfiguration mFaceClusterConfiguration;

    /**
     * Uses the builder's default settings.
     */
    public FaceCluster() {
        this.mFaceClusterConfiguration = new FaceClusterConfiguration.Builder().build();
    }

    public FaceCluster(FaceClusterConfiguration configuration) {
        this.mFaceClusterConfiguration = configuration;
    }

    /**
     * Returns 0 when clustering may go on; otherwise cluster returns this code unchanged. In async
     * mode the listener also gets the same code through onError, so the caller is both notified
     * and returned the code. Null data, an empty face-feature map or a null configuration give 200
     * without starting the engine.
     */
    private int clusterPrepare(FaceClusterData data, final VisionCallback<FaceClusterResult> visionCallBack,
            boolean isAsync) {
        if (data == null || data.getFaceFeature().size() == 0
                || mFaceClusterConfiguration == null) {
            if (isAsync) {
                visionCallBack.onError(200);
            }
            return 200;
        }

        // 启动人像引擎
        int prepareStatus = prepare();
        // Any non-zero status from prepare is passed on as is; it is logged only on the async
        // path.
        if (0 != prepareStatus) {
            if (isAsync) {
                RunLog.e(TAG, "face cluster can't start engine, try restart app, status " + prepareStatus);
                visionCallBack.onError(prepareStatus);
            }
            return prepareStatus;
        }
        return 0;
    }

    /**
     * asyncResult is the temporary result filled from the returned bundle. callBackResultCode is a
     * one-element array so the anonymous class can hand a status back to cluster. Whether
     * visionCallBack is null is fixed when the callback is built, and it chooses between notifying
     * the listener and signalling param's lock and condition.
     */
    private IAIPluginVisionCallback getVisionCallback(FaceClusterResult asyncResult,
                                                      final VisionCallback<FaceClusterResult> visionCallBack,
                                                      VisionParam param,
                                                      int[] callBackResultCode) {
        boolean isAsync = visionCallBack != null;
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(Bundle resultBundle) throws RemoteException {
                RunLog.i(TAG, "onResult");
                // A null bundle records 101 but is still delivered through the listener's onResult
                // with the unfilled result, not through onError.
                if (resultBundle == null) {
                    callBackResultCode[0] = 101;
                    if (isAsync) {
                        visionCallBack.onResult(asyncResult);
                    } else {
                        signal(param.getLock(), param.getCondition());
                    }
                    return;
                }
                // The result is read into asyncResult before the status becomes 0 and before the
                // signal, so the filled result is already in place by then.
                asyncResult.getFromBundle(resultBundle);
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
                // The engine's code is stored unchanged and becomes cluster's return value.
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
     * 计算同一个人的的中心特征
     *
     * @param data  聚类数据
     * @param faceGroupInfo 组信息
     * @return 状态码0:成功，200:参数错误
     */
    public int calculateGroupFeature(FaceClusterData data, FaceGroupInfo faceGroupInfo) {
        // Averages every member's 256-value feature vector element by element. For example, two
        // faces whose first values are 0.2 and 0.4 give 0.3 as the first centre value.
        if (data == null) {
            return 200;
        }
        // The entry count is the divisor later on; more than 10000 entries, or none, gives 200.
        int len = data.getFaceFeature().size();
        if (len > 10000 || len == 0) {
            return 200;
        }

        float[] feature = new float[256];

        for (int i = 0; i < 256; i++) {
            feature[i] = 0.0f;
        }

        for (Map.Entry<Integer, ArrayList<Float>> faceInfo : data.getFaceFeature().entrySet()) {
            ArrayList<Float> featureList = faceInfo.getValue();
            // A vector of any other length ends the call with 200 partway through; data is then
            // not cleared and faceGroupInfo is not touched.
            if (featureList.size() != 256) {
                return 200;
            }

            for (int i = 0; i < 256; i++) {
                feature[i] += featureList.get(i);
            }
        }

        // clearData runs after summing and before the centre is set, so after a successful call
        // the caller's FaceClusterData has been cleared.
        data.clearData();

        ArrayList<Float> mFeature = new ArrayList<>();
        for (int index = 0; index < 256; ++index) {
            // Each summed element is divided by the entry count len.
            mFeature.add(feature[index] / len);
        }
        // 设置中心特征
        faceGroupInfo.setCenterFeature(mFeature);
        return 0;
    }

    /**
     * 人脸聚类接口，input是组
     *
     * @param data            矩阵
     * @param faceClusterResult 结果
     * @param visionCallBack  异步回调
     * @return 返回码，0表示成功
     */
    public int cluster(FaceClusterData data, FaceClusterResult faceClusterResult,
                       final VisionCallback<FaceClusterResult> visionCallBack) {
        RunLog.i(TAG, "cluster in plugin");
        // Sync mode needs a result holder and async mode needs a listener; with neither, the
        // groups have nowhere to go.
        if (faceClusterResult == null && visionCallBack == null) {
            return 200;
        }

        // 配置等待和监听参数
        boolean isAsync = visionCallBack != null;

        // 进行前置操作，加载引擎
        int result = clusterPrepare(data, visionCallBack, isAsync);
        if (result != 0) {
            return result;
        }
        RunLog.i(TAG, "prepare result code = " + result);

        // The engine output goes into this temporary object; the caller's holder is filled only
        // after both status checks pass.
        FaceClusterResult faceClusterResultTemp = new FaceClusterResult();
        int[] callBackResultCode = new int[1];

        // 进行配置初始化
        VisionParam param;
        // Fewer than 6000 face infos wait up to 180000 ms (3 min); 6000 or more wait up to 900000
        // ms (15 min).
        if (data.getFaceInfoSize() < FACE_INFO_SIZE) {
            param = new VisionParam(MAX_CLUSTER_TIME, TimeUnit.MILLISECONDS);
        } else {
            param = new VisionParam(MAX_CLUSTER_WAIT_TIME, TimeUnit.MILLISECONDS);
        }

        // 获取回调
        IAIPluginVisionCallback iAIPluginVisionCallback =
                getVisionCallback(faceClusterResultTemp, visionCallBack, param, callBackResultCode);
        Bundle bundle = data.putToBundle(new Bundle());
        // 运行引擎
        result = getResult(isAsync, mFaceClusterConfiguration.getProcessMode(),
                bundle, iAIPluginVisionCallback, param);
        // A non-zero code from getResult itself is returned before the callback status is checked.
        if (result != 0) {
            return result;
        }

        // A callback status, either 101 for a null bundle or an engine error code, is returned
        // here.
        if (callBackResultCode[0] != 0) {
            return callBackResultCode[0];
        }

        // 获取结果
        if (faceClusterResult == null) {
            // Reached only with status 0. A null holder is possible only when a listener was
            // passed, so this returns 0.
            RunLog.e(TAG, "faceClusterResult is null");
            return callBackResultCode[0];
        }

        // In async mode the groups are delivered through the callback once they are ready.
        if (isAsync) {
            return 0;
        }

        // Copies the groups, group types and face group ids into the caller's holder.
        faceClusterResult.setGroup(faceClusterResultTemp.getGroupAll());
        faceClusterResult.setGroupType(faceClusterResultTemp.getGroupType());
        faceClusterResult.setFaceGroupId(faceClusterResultTemp.getFaceGroupId());

        return 0;
    }

    @Override
    public int getAPIID() {
        return pluginId;
    }

    @Override
    public int getEngineType() {
        // Fixed engine type reported for clustering.
        return 65538;
    }

    @Override
    public VisionConfiguration getConfiguration() {
        return mFaceClusterConfiguration;
    }

    /**
     * 设置配置
     *
     * @param configuration 配置
     */
    public void setConfiguration(FaceClusterConfiguration configuration) {
        // Setting null makes later cluster calls fail with 200 in clusterPrepare.
        this.mFaceClusterConfiguration = configuration;
    }
}
