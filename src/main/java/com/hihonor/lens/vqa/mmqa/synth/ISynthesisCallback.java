package com.hihonor.lens.vqa.mmqa.synth;

/**
 * Description: speech-synthesis callback. 语音合成回调 <br>
 *
 */
interface ISynthesisCallback {
    /**
     * Engine down
     */
    int ERROR_ENGINE_DOWN = -4;

    /**
     * Received an audio frame
     *
     * @param synthesisId id为字符串
     * @param text 原文
     * @param audio 数据
     */
    void onSynthAudio(String synthesisId, String text, byte[] audio);

    /**
     * All fragments synthesized.
     *
     * @param synthesisId id This is a string.
     * @param text original text
     * @param isStreamDone 是否流末尾
     */
    void onSynthEnd(String synthesisId, String text, boolean isStreamDone);

    /**
     * error handling
     *
     * @param synthesisId id This is a string.
     * @param errorCode error code.
     */
    void onSynthError(String synthesisId, int errorCode);
}
