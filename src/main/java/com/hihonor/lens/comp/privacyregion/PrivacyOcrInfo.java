/*
 * Process-wide holder for a single detection result of regular text entries, reached through a
 * lazily created singleton. One caller stores a result with setData, others read it with getData,
 * and release drops it so getData returns null until setData runs again.
 */
package com.hihonor.lens.comp.privacyregion;

import detect.DetectResult2;

import com.hihonor.magictext.regulardata.RegularTextInfo;

/**
 * 敏感信息缓存类.
 *
 */
public class PrivacyOcrInfo {
    private static volatile PrivacyOcrInfo INSTANCE = null;

    private volatile DetectResult2<RegularTextInfo> regularTextInfoResponse;

    private static final Object OBJECT_LOCK = new Object();

    private PrivacyOcrInfo () {
    }

    /**
     * 对象实例获取.
     */
    public static PrivacyOcrInfo getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the second check under the lock stops two threads that both saw null from
        // each creating one.
        if (INSTANCE == null) {
            synchronized (OBJECT_LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new PrivacyOcrInfo();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取数据.
     *
     * @return DetectResult2<RegularTextInfo>
     */
    public DetectResult2<RegularTextInfo> getData() {
        return regularTextInfoResponse;
    }

    /**
     * 释放数据.
     *
     */
    public void release() {
        regularTextInfoResponse = null;
    }

    /**
     * 设置数据.
     *
     * @param regularTextInfoResponse DetectResult2<RegularTextInfo>
     */
    public void setData(DetectResult2<RegularTextInfo> regularTextInfoResponse) {
        this.regularTextInfoResponse = regularTextInfoResponse;
    }



}
