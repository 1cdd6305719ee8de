package com.hihonor.intelligent.interfaces;

import com.hihonor.intelligent.bean.ErrorInfo;

/**
 * Listener of one kit request: each result arrives through onEvent, a failure through onError. An
 * ErrorInfo failure reaches onError(int, String) with its error type and message unless the
 * listener handles ErrorInfo itself.
 *
 * @param <T> result type
 */
public interface EventListener<T> {
    void onEvent(T result);

    /**
     * Failure with the kit's error code (1 no answer, 2 error answer, 3 auth failed, 4 bad
     * argument) and a message.
     */
    default void onError(int errorCode, String errorMessage) {
    }

    default void onError(ErrorInfo errorInfo) {
        if (errorInfo != null) {
            onError(errorInfo.getErrorType(), errorInfo.getMessage());
        }
    }
}
