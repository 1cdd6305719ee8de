package com.hihonor.magictext.presdk.util.Error;

/**
 * PRE Detector内部自定义的错误码
 */
public final class ErrorCode {
    /**
     * PRE Detector 执行成功
     */
    public static final int SUCCESS = 0;
    /**
     * PRE Detector find activity错误时错误码
     */
    public static final int ACTIVITY_NOT_FOUND = -1;
    /**
     * PRE Detector activity为空时错误码
     */
    public static final int ACTIVITY_IS_NULL = -2;
    /**
     * detector_params_option 错误
     */
    public static final int PARAMS_OPTION_ERROR = -3;

    /**
     * shareLements为空
     */
    public static final int SHARED_ELEMENTS_IS_NULL = -4;

    /**
     * PRE识别结果异常
     */
    public static final int DETECTOR_RESULT_EXCEPTION = 1;
    /**
     * PRE识别中SDK内部异常
     */
    public static final int DETECTOR_SDK_INNER_EXCEPTION = 2;


    /**
     * Constants only. Negative codes mark setup failures before detection, positive codes failures
     * during detection, and 0 success.
     */
    private ErrorCode() {
    }
}
