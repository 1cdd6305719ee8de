package com.hihonor.intelligent.asr.impl;

import com.hihonor.intelligent.http.RequestParams;

/**
 * The cloud speech recognizer the multi wrapper starts for the cloud strategy: recognition over
 * the speech socket, as {@link SpeechRecognizerImpl} does it.
 */
public class SpeechRecognizerCloudImpl extends SpeechRecognizerImpl {
    public SpeechRecognizerCloudImpl(RequestParams requestParams) {
        super(requestParams);
    }
}
