/*
 * Wraps four document operations of a vision engine plugin: boundary scan, perspective warp,
 * filter, and ending a scan session. Every public method follows one pattern. It checks inputs and
 * runs prepare() through a matching prepare helper. It then builds a request Bundle tagged with a
 * key_doc_scan_func code, creates a binder callback stub, and hands both to getResult with the
 * configured process mode. Passing a VisionCallback selects async delivery to that callback.
 * Without one, the stub fills a per-call result object and one-element code array, signals the
 * VisionParam lock and condition, and the method copies the result to the caller's output on code
 * 0.
 */
package com.hihonor.aipluginengine.vision.text;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.gson.GsonBuilder;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.common.IAIPluginVisionCallback;
import com.hihonor.aipluginengine.vision.common.InputImage;
import com.hihonor.aipluginengine.vision.common.VisionCallback;
import com.hihonor.aipluginengine.vision.common.VisionDetectBase;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionParam;
import com.hihonor.aipluginengine.vision.visionkit.text.DocScanImage;
import com.hihonor.aipluginengine.vision.visionkit.text.DocScanResults;
import com.hihonor.aipluginengine.vision.visionkit.text.DocWarpPara;
import com.hihonor.aipluginengine.vision.visionkit.text.config.DocScanConfiguration;

/**
 * DocScan是一个用于文档扫描（边界检测、矫正、滤镜）的插件类。
 * DocScan可以使用默认配置，也可以自定义配置。
 * 默认配置构造对象入参示例（两种写法等同）：
 * 1.DocScan docScan = new DocScan();
 * 2.DocScanConfiguration configuration = new DocScanConfiguration.Builder().build();
 * DocScan docScan = new DocScan(configuration);
 */
public class DocScan extends VisionDetectBase {
    private static final String TAG = "DocScan";

    /**
     * Read on every call, both for the null check in each prepare helper and for the process mode
     * given to getResult. If it is null, every operation returns 200 before the engine is touched.
     */
    private DocScanConfiguration mDocScanConfiguration;

    /**
     * 默认构造方法
     */
    public DocScan() {
        // Builds a default configuration, so an instance made this way starts with a non-null
        // configuration.
        mDocScanConfiguration = new DocScanConfiguration.Builder().build();
    }

    /**
     * 构造方法
     *
     * @param docScanConfiguration 文档扫描配置
     */
    public DocScan(DocScanConfiguration docScanConfiguration) {
        mDocScanConfiguration = docScanConfiguration;
    }

    /**
     * Preconditions for docScanEnd: only the configuration is required, since ending a session
     * sends no image. Returns 200 for a null configuration, otherwise the prepare() status, where
     * 0 lets the caller continue. In async mode a failure is also sent to visionCallback.onError,
     * so the caller sees it both there and in the return value.
     */
    private int docEndPrepare(VisionCallback<int[]> visionCallback, boolean isAsync) {
        if (mDocScanConfiguration == null) {
            if (isAsync) {
                visionCallback.onError(200);
            }
            return 200;
        }
        int prepareStatus = prepare();
        if (prepareStatus != 0) {
            if (isAsync) {
                RunLog.e(TAG, "docScan end can't start engine, try restart app, status " + prepareStatus);
                visionCallback.onError(prepareStatus);
            }
            return prepareStatus;
        }
        return prepareStatus;
    }

    /**
     * A null image, a null configuration or a filter type such as -1 or 3 all give 200 and never
     * reach the engine. Otherwise the prepare() status is returned, and a nonzero status is logged
     * and forwarded to the async callback.
     */
    private int docFilterPrepare(InputImage inputImage, int inputDocFilterType,
            VisionCallback<DocScanImage> visionCallback, boolean isAsync) {
        // 滤镜类型取值范围为0到2
        if (inputImage == null || mDocScanConfiguration == null
                || inputDocFilterType < 0
                || inputDocFilterType > 2) {
            if (isAsync) {
                visionCallback.onError(200);
            }
            return 200;
        }
        int prepareStatus = prepare();
        if (prepareStatus != 0) {
            if (isAsync) {
                RunLog.e(TAG, "docRefine detect can't start engine, try restart app, status " + prepareStatus);
                visionCallback.onError(prepareStatus);
            }
            return prepareStatus;
        }
        return prepareStatus;
    }

    /**
     * Only modes 0 and 1 pass; a mode of 2, a null image or a null configuration returns 200. A
     * nonzero prepare() status is logged and forwarded to the async callback before being
     * returned.
     */
    private int docScanPrepare(InputImage inputImage, int inputMode, VisionCallback<DocScanResults> visionCallback,
            boolean isAsync) {
        if ((inputImage == null) || (mDocScanConfiguration == null)
                || (inputMode != 0 && inputMode != 1)) {
            if (isAsync) {
                visionCallback.onError(200);
            }
            return 200;
        }
        int result = prepare();
        if (result != 0) {
            if (isAsync) {
                RunLog.e(TAG, "docScan  can't start engine, try restart app, status " + result);
                visionCallback.onError(result);
            }
            return result;
        }
        return result;
    }

    /**
     * Requires non-null image, configuration and warp parameters, returning 200 otherwise. The
     * content of the warp parameters is not checked here; it is only serialized to JSON by
     * getDocWarpBundle.
     */
    private int docWarpPrepare(InputImage inputImage, DocWarpPara docWarpPara,
            VisionCallback<DocScanImage> visionCallback, boolean isAsync) {
        if (inputImage == null || mDocScanConfiguration == null || docWarpPara == null) {
            if (isAsync) {
                visionCallback.onError(200);
            }
            return 200;
        }
        int prepareStatus = prepare();
        if (prepareStatus != 0) {
            if (isAsync) {
                RunLog.e(TAG, "docRefine detect can't start engine, try restart app, status " + prepareStatus);
                visionCallback.onError(prepareStatus);
            }
            return prepareStatus;
        }
        return prepareStatus;
    }

    /**
     * Session-end request: function code 4 plus the session ID under the same key that
     * getDocScanBundle writes for each scan.
     */
    private Bundle getDocEndBundle(int inputSessionId) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_doc_scan_func", 4);
        bundle.putInt("doc_scan_session_ID", inputSessionId);
        return bundle;
    }

    /**
     * Binder stub for docScanEnd. When doc_end_result is 0, result_code goes into
     * callBackResultCode[0] and 0 into endResult[0]. A nonzero end code or a null bundle sets the
     * code to -1 and leaves endResult untouched. Async mode passes endResult to the caller's
     * callback; sync mode signals the VisionParam lock and condition instead. onError stores the
     * engine's code and routes it the same way.
     */
    private IAIPluginVisionCallback getDocEndCallback(boolean isAsync, int[] endResult,
            VisionCallback<int[]> visionCallback, VisionParam visionParam, int[] callBackResultCode) {
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(Bundle resultBundle) throws RemoteException {
                RunLog.d(TAG, "on result");
                if (resultBundle != null) {
                    int endResultCode = resultBundle.getInt("doc_end_result");
                    if (endResultCode == 0) {
                        callBackResultCode[0] = resultBundle.getInt("result_code");
                        endResult[0] = endResultCode;
                    } else {
                        callBackResultCode[0] = -1;
                    }
                } else {
                    callBackResultCode[0] = -1;
                }
                if (isAsync) {
                    visionCallback.onResult(endResult);
                } else {
                    DocScan.this.signal(visionParam.getLock(), visionParam.getCondition());
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                RunLog.d(TAG, "on error");
                callBackResultCode[0] = errorCode;
                if (isAsync) {
                    visionCallback.onError(errorCode);
                } else {
                    DocScan.this.signal(visionParam.getLock(), visionParam.getCondition());
                }
            }
        };
    }

    /**
     * Filter request: function code 3, the bitmap from getTargetBitmap, and the filter type
     * already range-checked by docFilterPrepare.
     */
    private Bundle getDocFilterBundle(InputImage inputImage, int inputFilterType) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_doc_scan_func", 3);
        bundle.putParcelable("bitmap_input", getTargetBitmap(inputImage));
        bundle.putInt("doc_filter_type", inputFilterType);
        return bundle;
    }

    /**
     * Binder stub for docFilter. Success needs a Bitmap under doc_filter_result, which is stored
     * in filterResult along with result_code as the outcome. A null bundle or a non-Bitmap value
     * gives -1, and the async callback still receives filterResult, with no bitmap set.
     */
    private IAIPluginVisionCallback getDocFilterCallback(boolean isAsync, DocScanImage filterResult,
            VisionCallback<DocScanImage> visionCallback, VisionParam visionParam, int[] callBackResultCode) {
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(Bundle resultBundle) throws RemoteException {
                RunLog.d(TAG, "on result");
                if (resultBundle != null) {
                    Parcelable result = resultBundle.getParcelable("doc_filter_result");
                    if (result instanceof Bitmap) {
                        callBackResultCode[0] = resultBundle.getInt("result_code");
                        filterResult.setBitmap((Bitmap) result);
                    } else {
                        callBackResultCode[0] = -1;
                    }
                } else {
                    callBackResultCode[0] = -1;
                }
                if (isAsync) {
                    visionCallback.onResult(filterResult);
                } else {
                    DocScan.this.signal(visionParam.getLock(), visionParam.getCondition());
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                RunLog.d(TAG, "on error");
                callBackResultCode[0] = errorCode;
                if (isAsync) {
                    visionCallback.onError(errorCode);
                } else {
                    DocScan.this.signal(visionParam.getLock(), visionParam.getCondition());
                }
            }
        };
    }

    /**
     * Boundary-scan request: function code 0, the target bitmap, the mode and the session ID. The
     * bitmap is dereferenced to log its size.
     */
    private Bundle getDocScanBundle(InputImage inputImage, int inputMode, int inputSessionId) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_doc_scan_func", 0);
        Bitmap inputImageBitmap = getTargetBitmap(inputImage);
        bundle.putParcelable("bitmap_input", inputImageBitmap);
        RunLog.d(TAG, "target bitmap is " + inputImageBitmap.getWidth() + " * " + inputImageBitmap.getHeight());
        // Bundle keys are case-sensitive, so this capitalised key and doc_scan_session_ID must
        // stay exactly as written to keep the same request.
        bundle.putInt("Doc_scan_mode", inputMode);
        bundle.putInt("doc_scan_session_ID", inputSessionId);
        return bundle;
    }

    /**
     * Binder stub for docScan. A result counts only when Doc_scan_coords holds a float array; then
     * the coordinates and Doc_scan_status go into scanResult and result_code becomes the outcome.
     * Bundle.getInt yields 0 for an absent status. A null array or null bundle sets the code to
     * -1, and the async callback still receives scanResult.
     */
    private IAIPluginVisionCallback getDocScanCallback(boolean isAsync, DocScanResults scanResult,
            VisionCallback<DocScanResults> visionCallback, VisionParam visionParam, int[] callBackResultCode) {
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(Bundle resultBundle) throws RemoteException {
                RunLog.d(TAG, "on result");
                if (resultBundle != null) {
                    float[] results = resultBundle.getFloatArray("Doc_scan_coords");
                    int docScanStatus = resultBundle.getInt("Doc_scan_status");
                    if (results != null) {
                        scanResult.setDocScanCoords(results);
                        scanResult.setDocScanStatus(docScanStatus);
                        RunLog.d(TAG, "DocScanStatus is " + scanResult.getDocScanStatus()[0]);
                        RunLog.d(TAG, "asyncResult DocScanStatus is " + docScanStatus);
                        callBackResultCode[0] = resultBundle.getInt("result_code");
                    } else {
                        RunLog.e(TAG, "get IntegerArrayList from bundle failed!");
                        callBackResultCode[0] = -1;
                    }
                } else {
                    callBackResultCode[0] = -1;
                }
                if (isAsync) {
                    visionCallback.onResult(scanResult);
                } else {
                    DocScan.this.signal(visionParam.getLock(), visionParam.getCondition());
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                RunLog.d(TAG, "on error");
                callBackResultCode[0] = errorCode;
                if (isAsync) {
                    visionCallback.onError(errorCode);
                } else {
                    DocScan.this.signal(visionParam.getLock(), visionParam.getCondition());
                }
            }
        };
    }

    /**
     * Warp request: function code 2 and the bitmap, with DocWarpPara sent as a JSON string under
     * doc_image_warp_param instead of as a Parcelable.
     */
    private Bundle getDocWarpBundle(InputImage inputImage, DocWarpPara docWarpPara) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_doc_scan_func", 2);
        bundle.putParcelable("bitmap_input", getTargetBitmap(inputImage));
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lets Gson write NaN and infinite float fields instead of throwing
        // IllegalArgumentException, so warp parameters holding such values still serialize.
        gsonBuilder.serializeSpecialFloatingPointValues();
        bundle.putString("doc_image_warp_param", gsonBuilder.create().toJson(docWarpPara));
        return bundle;
    }

    /**
     * Binder stub for docWarp, shaped like the filter stub but reading the Bitmap from
     * doc_image_warp_result; anything other than a Bitmap there gives -1.
     */
    private IAIPluginVisionCallback getDocWarpCallback(boolean isAsync, DocScanImage warpResult,
            VisionCallback<DocScanImage> visionCallback, VisionParam visionParam, int[] callBackResultCode) {
        return new IAIPluginVisionCallback.Stub() {
            @Override
            public void onResult(Bundle resultBundle) throws RemoteException {
                RunLog.d(TAG, "on result");
                if (resultBundle != null) {
                    Parcelable result = resultBundle.getParcelable("doc_image_warp_result");
                    if (result instanceof Bitmap) {
                        callBackResultCode[0] = resultBundle.getInt("result_code");
                        warpResult.setBitmap((Bitmap) result);
                    } else {
                        callBackResultCode[0] = -1;
                    }
                } else {
                    callBackResultCode[0] = -1;
                }
                if (isAsync) {
                    visionCallback.onResult(warpResult);
                } else {
                    DocScan.this.signal(visionParam.getLock(), visionParam.getCondition());
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                RunLog.d(TAG, "on error");
                callBackResultCode[0] = errorCode;
                if (isAsync) {
                    visionCallback.onError(errorCode);
                } else {
                    DocScan.this.signal(visionParam.getLock(), visionParam.getCondition());
                }
            }
        };
    }

    /**
     * 用于对图片进行滤镜处理并返回结果
     *
     * @param inputImage        待处理的图片
     * @param inputDocFilterType 待处理的图片的滤镜类型
     * @param docScanImage       处理完成的图片结果
     * @param visionCallBack     异步调用的回调
     * @return 整型状态码，当前返回的状态码如下：
     *     0，成功
     *     非0，异常，异常枚举详见返回码定义
     */
    public int docFilter(InputImage inputImage, int inputDocFilterType, DocScanImage docScanImage,
            VisionCallback<DocScanImage> visionCallBack) {
        RunLog.d(TAG, "doc filter in plugin");
        // With neither an output object nor a callback there is nowhere to deliver a result, so
        // 200 is returned before any validation or engine work.
        if (docScanImage == null && visionCallBack == null) {
            return 200;
        }
        // The callback's presence alone selects async mode, even when docScanImage is also
        // supplied.
        boolean isAsync = visionCallBack != null;
        // 前置依赖检测
        int prepareResult = docFilterPrepare(inputImage, inputDocFilterType, visionCallBack, isAsync);
        if (prepareResult != 0) {
            return prepareResult;
        }
        RunLog.d(TAG, "prepare result code = " + prepareResult);
        // 插入异步任务
        DocScanImage filterResult = new DocScanImage();
        int[] callBackResultCode = new int[1];
        VisionParam visionParam = new VisionParam();
        IAIPluginVisionCallback iAIPluginVisionCallback = getDocFilterCallback(isAsync, filterResult, visionCallBack,
                visionParam, callBackResultCode);
        Bundle bundle = getDocFilterBundle(inputImage, inputDocFilterType);
        // A nonzero status from getResult is returned unchanged; on 0, the code the stub wrote
        // decides the outcome.
        int result = getResult(isAsync, mDocScanConfiguration.getProcessMode(), bundle, iAIPluginVisionCallback,
                visionParam);
        if (result != 0) {
            return result;
        }
        // The caller's object is updated only on code 0. On failure, for example -1 for a missing
        // bitmap, docScanImage is left unchanged and that code is returned.
        if (callBackResultCode[0] == 0) {
            if (docScanImage != null) {
                docScanImage.setImageResult(filterResult);
            } else {
                RunLog.e(TAG, "FilterResult is null");
            }
        }
        return callBackResultCode[0];
    }

    /**
     * 用于检测图片中的文档边界并返回结果
     *
     * @param inputImage       待检测的图片
     * @param inputMode         图片检测模式，取值为0或1
     * @param inputSessionId  表示某次预览或者连拍的session
     * @param docScanResults    文档边界点结果
     * @param visionCallBack    异步调用的回调
     * @return 整型状态码，当前返回的状态码如下：
     *     0，成功
     *     非0，异常，异常枚举详见返回码定义
     */
    public int docScan(InputImage inputImage, int inputMode, int inputSessionId, DocScanResults docScanResults,
            VisionCallback<DocScanResults> visionCallBack) {
        RunLog.d(TAG, "doc scan in plugin");
        // Same guard as docFilter: 200 when neither docScanResults nor a callback is given.
        if (docScanResults == null && visionCallBack == null) {
            return 200;
        }
        boolean isAsync = visionCallBack != null;
        // 前置依赖检测
        int prepareResult = docScanPrepare(inputImage, inputMode, visionCallBack, isAsync);
        if (prepareResult != 0) {
            return prepareResult;
        }
        RunLog.d(TAG, "prepare result code = " + prepareResult);
        // 插入异步任务
        DocScanResults scanResult = new DocScanResults();
        int[] callBackResultCode = new int[1];
        VisionParam visionParam = new VisionParam();
        IAIPluginVisionCallback iAIPluginVisionCallback =
                getDocScanCallback(isAsync, scanResult, visionCallBack, visionParam, callBackResultCode);
        // The session ID goes with every scan request; docScanEnd sends the same key to close that
        // session.
        Bundle bundle = getDocScanBundle(inputImage, inputMode, inputSessionId);
        int result = getResult(isAsync, mDocScanConfiguration.getProcessMode(), bundle, iAIPluginVisionCallback,
                visionParam);
        if (result != 0) {
            return result;
        }
        // On code 0 the caller's DocScanResults takes over scanResult through setDocScanResults;
        // the logs that follow read the first status element of both objects.
        if (callBackResultCode[0] == 0) {
            if (docScanResults != null) {
                docScanResults.setDocScanResults(scanResult);
                RunLog.d(TAG, "bbb asyncResult docScanStatus" + scanResult.getDocScanStatus()[0]);
                RunLog.d(TAG, "bbb scanResult docScanStatus" + docScanResults.getDocScanStatus()[0]);
            } else {
                RunLog.e(TAG, "scanResult is null");
            }
        }
        return callBackResultCode[0];
    }

    /**
     * 结束docScan接口对应的session
     *
     * @param inputSessionId  表示某次预览或者连拍的session
     * @param endResult         结束结果
     * @param visionCallBack 异步调用的回调
     * @return 整型状态码，当前返回的状态码如下：
     *     0，成功
     *     非0，异常，异常枚举详见返回码定义
     */
    public int docScanEnd(int inputSessionId, int[] endResult, VisionCallback<int[]> visionCallBack) {
        RunLog.d(TAG, "docScan end in plugin");
        // Unlike the other operations, there is no guard for both outputs being null. With a null
        // endResult and no callback, the call runs in sync mode and a successful result is only
        // logged as missing.
        boolean isAsync = visionCallBack != null;
        // 前置依赖检测
        int prepareResult = docEndPrepare(visionCallBack, isAsync);
        if (prepareResult != 0) {
            return prepareResult;
        }
        RunLog.d(TAG, "prepare result code = " + prepareResult);
        // 插入异步任务
        int[] asyncResult = new int[1];
        int[] callBackResultCode = new int[1];
        VisionParam visionParam = new VisionParam();
        IAIPluginVisionCallback iAIPluginVisionCallback = getDocEndCallback(isAsync, asyncResult, visionCallBack,
                visionParam, callBackResultCode);
        Bundle bundle = getDocEndBundle(inputSessionId);
        int result = getResult(isAsync, mDocScanConfiguration.getProcessMode(), bundle, iAIPluginVisionCallback,
                visionParam);
        if (result != 0) {
            return result;
        }
        if (callBackResultCode[0] == 0) {
            if (endResult != null) {
                // Receives the value the stub stored, which on success is the zero doc_end_result.
                endResult[0] = asyncResult[0];
            } else {
                RunLog.e(TAG, "endResult is null");
            }
        }
        return callBackResultCode[0];
    }

    /**
     * 用于对图片进行矫正并返回结果
     *
     * @param inputImage        待矫正的图片
     * @param inputDocWarpPara 待矫正的图片的矫正参数类
     * @param docScanImage       处理完成的图片结果
     * @param visionCallBack     异步调用的回调
     * @return 整型状态码，当前返回的状态码如下：
     *     0，成功
     *     非0，异常，异常枚举详见返回码定义
     */
    public int docWarp(InputImage inputImage, DocWarpPara inputDocWarpPara, DocScanImage docScanImage,
            VisionCallback<DocScanImage> visionCallBack) {
        RunLog.d(TAG, "doc warp in plugin");
        // 200 when neither docScanImage nor a callback is given, matching docFilter.
        if (docScanImage == null && visionCallBack == null) {
            return 200;
        }
        boolean isAsync = visionCallBack != null;
        // 前置依赖检测
        int prepareResult = docWarpPrepare(inputImage, inputDocWarpPara, visionCallBack, isAsync);
        if (prepareResult != 0) {
            return prepareResult;
        }
        RunLog.d(TAG, "prepare result code = " + prepareResult);
        // 插入异步任务
        DocScanImage warpResult = new DocScanImage();
        int[] callBackResultCode = new int[1];
        VisionParam visionParam = new VisionParam();
        IAIPluginVisionCallback iAIPluginVisionCallback = getDocWarpCallback(isAsync, warpResult, visionCallBack,
                visionParam, callBackResultCode);
        Bundle bundle = getDocWarpBundle(inputImage, inputDocWarpPara);
        // Nonzero means the request failed before the stub's code applies, so it is returned as
        // is.
        int result = getResult(isAsync, mDocScanConfiguration.getProcessMode(), bundle, iAIPluginVisionCallback,
                visionParam);
        if (result != 0) {
            return result;
        }
        // On code 0 the warped bitmap holder is copied into the caller's object; otherwise
        // docScanImage is untouched and the stub's code, such as -1, is returned.
        if (callBackResultCode[0] == 0) {
            if (docScanImage != null) {
                docScanImage.setImageResult(warpResult);
            } else {
                RunLog.e(TAG, "warpResult is null");
            }
        }
        return callBackResultCode[0];
    }

    /**
     * 获取DocScanConfiguration.
     *
     * @return 返回配置信息
     */
    @Override
    public VisionConfiguration getConfiguration() {
        // Returns the current field, which is null after a null was set through the constructor or
        // setConfiguration.
        return mDocScanConfiguration;
    }

    /**
     * 获取当前plugin功能接口的ID.
     *
     * @return 返回当前接口ID
     */
    @Override
    public int getAPIID() {
        return 134165;
    }

    /**
     * 获取当前plugin对应的引擎类型.
     *
     * @return 返回当前引擎类型
     */
    @Override
    public int getEngineType() {
        return 196614;
    }

    /**
     * 设置DocScan类的mDocScanConfiguration字段
     *
     * @param docScanConfiguration 表示文档扫描配置，其中包括处理模式
     */
    public void setConfiguration(DocScanConfiguration docScanConfiguration) {
        // Takes effect on the next call; a null value makes every public operation return 200.
        this.mDocScanConfiguration = docScanConfiguration;
    }
}
