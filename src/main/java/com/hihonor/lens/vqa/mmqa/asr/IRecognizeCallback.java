package com.hihonor.lens.vqa.mmqa.asr;

import com.hihonor.lens.vqa.mmqa.beans.ErrorType;

/**
 * Callback for speech recognition errors and results.
 */
interface IRecognizeCallback {
    void onError(ErrorType errorType, String info);

    /**
     * isFinal is true for the last result of a session; AsrController then stops recording.
     */
    void onStreamResult(String asrResult, boolean isFinal);
}
