package com.hihonor.intelligent.kit.ability.nlg.interfaces.listener;

import com.hihonor.intelligent.bean.ErrorInfo;

/**
 * Stand-in for the voice/intelligence kit's text generation listener: results, coded errors and
 * ErrorInfo errors.
 *
 * @param <T> result type
 */
public interface EventListener<T> {
    void onEvent(T result);

    void onError(int errorCode, String errorMessage);

    void onError(ErrorInfo errorInfo);
}
