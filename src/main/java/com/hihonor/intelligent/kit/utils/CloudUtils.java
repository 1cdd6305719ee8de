/*
 * Builds request ids of the form llm-tag-, the last 12 UUID characters, a dash, then the current
 * milliseconds mod 100000, and logs each one at debug level.
 */
package com.hihonor.intelligent.kit.utils;

import com.hihonor.aipluginengine.personaltts.utils.LogUtil;

import java.util.UUID;

/**
 * @Description: cloud util
 */
public class CloudUtils extends BaseUtils {
    private static final String TAG = "CloudUtils";

    /**
     * requestId前缀
     */
    private static final String REQUEST_ID_PREFIX = "llm-tag-";

    /**
     * 截取UUID字符串中的有效部分, 当前UUID为36字符, 取后12个字符
     */
    private static final int INTERCEPT_UUID_LEN = 12;

    /**
     * 截取当前时间戳的后5位数值
     */
    private static final int INTERCEPT_TIMESTAMP_LEN = 100000;

    /**
     * 生成随机请求ID
     *
     * @return requestId
     */
    public static String genRandomRequestId() {
        String uuid = String.valueOf(UUID.randomUUID());
        // A UUID string is 36 characters, so the last 12 are its final hex group.
        if (!BaseUtils.isEmpty(uuid) && uuid.length() >= INTERCEPT_UUID_LEN) {
            final int length = uuid.length();
            uuid = uuid.substring(length - INTERCEPT_UUID_LEN, length);
        }

        long timestamp = System.currentTimeMillis();
        // Keeps the last five decimal digits without zero padding; for example 123400056 becomes
        // 56, giving the suffix -56.
        timestamp = timestamp % INTERCEPT_TIMESTAMP_LEN;

        String requestId = REQUEST_ID_PREFIX + uuid + "-" + timestamp;
        LogUtil.debug(TAG, "requestId[note|text_summary]:" + requestId);

        return requestId;
    }
}
