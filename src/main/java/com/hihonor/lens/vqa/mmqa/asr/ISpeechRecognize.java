package com.hihonor.lens.vqa.mmqa.asr;

/**
 * Speech-Recognize interface
 */

interface ISpeechRecognize {
    /**
     * Start Speech-Recognize.
     */
    void startASR(IRecognizeCallback pseudoCallback);

    /**
     * Stop Speech-Recognize.
     */
    void stopASR();

    /**
     * Release Speech-Recognize.
     */
    void destroy();

    /**
     * Write audio data.
     */
    void write(byte[] data);
}
