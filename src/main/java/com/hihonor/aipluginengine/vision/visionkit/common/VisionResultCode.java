/*
 * Lists the integer result codes shared by the vision detectors. Callers such as the text detector
 * treat AIRESULT_SUCCESS (0) as the only success and hand any other value back to their caller or
 * to a callback's onError.
 */
package com.hihonor.aipluginengine.vision.visionkit.common;

public class VisionResultCode {
    /**
     * Negative values cover cancellation, unknown failure, unsupported requests and library load
     * failure. TextDetector returns AIRESULT_UNSUPPORTED from prepare when the configured language
     * is not in its support list, and from stop for detect type 196609 or process mode 1.
     */
    public static final int AIRESULT_DETECT_CANCELED = -100;
    public static final int AIRESULT_UNKNOWN = -1;
    public static final int AIRESULT_UNSUPPORTED = -2;
    public static final int AIRESULT_LIBRARY_LOAD_FAILED = -4;
    public static final int AIRESULT_SUCCESS = 0;
    public static final int AIRESULT_FAILED = 101;
    public static final int AIRESULT_TIMEOUT = 102;
    public static final int AIRESULT_NO_CAMERA_PERMISSION = 1;

    public static final int AIRESULT_VISION_SERVICE_BIND_EXCEPTION = 500;
    public static final int AIRESULT_VISION_SERVICE_NOT_CONNECT_YET = 501;
    public static final int AIRESULT_VISION_SERVICE_EXECUTE_FAIL = 502;
    public static final int AIRESULT_BASE_SERVICE_BIND_EXCEPTION = 521;

    /**
     * Input errors sit in the 200 range. TextDetector returns AIRESULT_INPUT_ILLEGAL when both the
     * result holder and the callback are null, when the image check fails, or when no
     * configuration is set.
     */
    public static final int AIRESULT_INPUT_ILLEGAL = 200;
    public static final int AIRESULT_INPUT_FEATURE_ILLEGAL = 201;
    public static final int AIRESULT_INPUT_BYTES_ILLEGAL = 202;

    public static final int AIRESULT_ABILITY_UNSUPPORT = 601;
    public static final int AIRESULT_MODEL_LOAD_FAILED = 602;
    public static final int AIRESULT_MODEL_NOT_EXIST = 603;
    public static final int AIRESULT_MODEL_NOT_MATCH_INTERFACE = 604;

    /**
     * Returned by TextDetector.stop when the reflective stopProcess call throws.
     */
    public static final int AIRESULT_REFLECT_ERROR = 700;

    public static final int AIRESULT_PREPARE_SUCCESS_ALREADY = 800;
    public static final int AIRESULT_PREPARE_FAIL = 801;

    public static final int VIDEO_CODEC_FILE_FORMAT_ERROR = 900;
    public static final int VIDEO_CODEC_PREPARE_ERROR = 901;
    public static final int VIDEO_CODEC_START_ERROR = 902;
    public static final int VIDEO_CODEC_DECODE_FAIL = 903;
    public static final int VIDEO_CODEC_RESOURCE_LACK = 904;
    public static final int VIDEO_CODEC_DECODE_TIME_OUT = 905;
    public static final int VIDEO_CODEC_FRAME_NUM_OVERFLOW = 906;
}
