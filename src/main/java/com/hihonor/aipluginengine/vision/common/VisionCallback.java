package com.hihonor.aipluginengine.vision.common;

/**
 * Asynchronous result of a vision detector
 *
 * @param <T> result type
 */
public interface VisionCallback<T> {
    /**
     * result
     *
     * @param result result
     */
    void onResult(T result);

    /**
     * error
     *
     * @param errorCode error code
     */
    void onError(int errorCode);
}
