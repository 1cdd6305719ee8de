package com.hihonor.intelligent.asr.interfaces;

/**
 * the base interface of Speech Recognizer.
 *
 */
public interface BaseSpeechRecognizer {
    /**
     * The key of reqType.
     */
    String REQ_TYPE = "reqType";

    /**
     * The flag for starting recognize.
     */
    String REQ_TYPE_START_ASR = "startAsr";

    /**
     * The flag for sending finish.
     */
    String REQ_TYPE_END_AUDIO_STREAM = "endAudioStream";

    /**
     * The flag for close.
     */
    String REQ_TYPE_CLOSE = "close";

    /**
     * Write data to server.
     *
     * @param data The data write to server.
     */
    void write(byte[] data);

    /**
     * Stop the data send.
     */
    void stop();
}
