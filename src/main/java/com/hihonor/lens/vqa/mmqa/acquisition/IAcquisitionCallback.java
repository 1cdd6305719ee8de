/*
 * Receives acquisition events: the start result, each captured buffer with an id, errors, and the
 * stop.
 */
package com.hihonor.lens.vqa.mmqa.acquisition;

import com.hihonor.lens.vqa.mmqa.beans.ErrorType;

/**
 * 音频采集回调
 */
public interface IAcquisitionCallback {
    void onInit(ErrorType errorType, String msg);

    void onStart(boolean isSuccess);

    void onRecord(String pageId, byte[] audioData);

    void onError(ErrorType errorType, String msg);

    void onStop();
}
