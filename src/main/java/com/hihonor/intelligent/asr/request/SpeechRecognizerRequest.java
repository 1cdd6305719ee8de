/*
 * Holds the options of a speech recognition request on top of CommonRequest: language, request
 * type, business id, feature flags, mode, duration, voice-activity timings, language-detection
 * settings and an audio format. Each field has a plain getter and setter with no checks. The
 * nested AudioFormatBean describes the audio stream and starts from 16000, 16, 1, "raw" and "pcm".
 */
package com.hihonor.intelligent.asr.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * The speech recognize request.
 *
 */
public class SpeechRecognizerRequest extends CommonRequest {
    /**
     * The requested language, default to null.
     */
    private String language;

    /**
     * The request type
     */
    private String reqType;

    /**
     * audio format info.
     */
    private AudioFormatBean audioFormat;

    /**
     * business Id.
     */
    private String businessId;

    /**
     * support CTS
     */
    private boolean isOpenCts = false;

    /**
     * support paragraph
     */
    private boolean isOpenParagraph = false;

    /**
     * support wordOffset
     */
    private boolean isOpenWordOffset = false;

    /**
     * mode name
     */
    private String mode;

    /**
     * speech max duration
     */
    private String speechDuration;

    /**
     * support smooth
     */
    private boolean isOpenSmooth = false;

    /**
     * identify back point duration
     */
    private int vadEnd;

    /**
     * identify front point duration
     */
    private int vadFront;

    /**
     * support identify multi language
     *
     */
    private boolean isContinuousLangDetect;

    /**
     * detect language list
     */
    private String[] detectLangs;


    /**
     * Returns the held AudioFormatBean itself, which is null until setAudioFormat is called.
     */
    public AudioFormatBean getAudioFormat() {
        return audioFormat;
    }

    public String getBusinessId() {
        return businessId;
    }

    /**
     * Returns the array reference itself, so changing its elements changes this request.
     */
    public String[] getDetectLangs() {
        return detectLangs;
    }

    public String getLanguage() {
        return language;
    }

    public String getMode() {
        return mode;
    }

    public String getReqType() {
        return reqType;
    }

    public String getSpeechDuration() {
        return speechDuration;
    }

    /**
     * An int field, so it reads 0 when never set.
     */
    public int getVadEnd() {
        return vadEnd;
    }

    public int getVadFront() {
        return vadFront;
    }

    /**
     * The boolean getters keep the field's "is" prefix, while their setters drop it, e.g.
     * setContinuousLangDetect.
     */
    public boolean isContinuousLangDetect() {
        return isContinuousLangDetect;
    }

    public boolean isOpenCts() {
        return isOpenCts;
    }

    public boolean isOpenParagraph() {
        return isOpenParagraph;
    }

    public boolean isOpenSmooth() {
        return isOpenSmooth;
    }

    public boolean isOpenWordOffset() {
        return isOpenWordOffset;
    }

    public void setAudioFormat(AudioFormatBean audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * Stored as given; turning detection on does not require detectLangs to be set.
     */
    public void setContinuousLangDetect(boolean continuousLangDetect) {
        isContinuousLangDetect = continuousLangDetect;
    }

    /**
     * Keeps the caller's array without copying, and null is accepted.
     */
    public void setDetectLangs(String[] detectLangs) {
        this.detectLangs = detectLangs;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOpenCts(boolean openCts) {
        isOpenCts = openCts;
    }

    public void setOpenParagraph(boolean openParagraph) {
        isOpenParagraph = openParagraph;
    }

    public void setOpenSmooth(boolean openSmooth) {
        isOpenSmooth = openSmooth;
    }

    public void setOpenWordOffset(boolean openWordOffset) {
        isOpenWordOffset = openWordOffset;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    /**
     * The duration is kept as a String and never parsed, so any text is accepted.
     */
    public void setSpeechDuration(String speechDuration) {
        this.speechDuration = speechDuration;
    }

    /**
     * No range check; negative values are stored as given.
     */
    public void setVadEnd(int vadEnd) {
        this.vadEnd = vadEnd;
    }

    public void setVadFront(int vadFront) {
        this.vadFront = vadFront;
    }

    /**
     * audio format class.
     *
     */
    public static class AudioFormatBean {
        /**
         * The audio length.
         */
        private int audioLength;

        /**
         * The sample rate of audio.
         */
        private int sampleRate = 16000;

        /**
         * The bitrate to encode the audio stream.
         */
        private int bitRate = 16;

        /**
         * The channel of audio stream.
         */
        private int channel = 1;

        /**
         * The compress type.
         */
        private String compress = "raw";

        /**
         * The audio format.
         */
        private String format = "pcm";

        /**
         * Reads 0 until set, since it has no initializer, unlike the other audio fields.
         */
        public int getAudioLength() {
            return audioLength;
        }

        public int getBitRate() {
            return bitRate;
        }

        public int getChannel() {
            return channel;
        }

        public String getCompress() {
            return compress;
        }

        public String getFormat() {
            return format;
        }

        /**
         * Defaults to 16000 until setSampleRate replaces it.
         */
        public int getSampleRate() {
            return sampleRate;
        }

        public void setAudioLength(int audioLength) {
            this.audioLength = audioLength;
        }

        /**
         * Any int is stored, with no check against sample rate or format.
         */
        public void setBitRate(int bitRate) {
            this.bitRate = bitRate;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setCompress(String compress) {
            this.compress = compress;
        }

        /**
         * Replaces the "pcm" default; the text is not checked against the compress value.
         */
        public void setFormat(String format) {
            this.format = format;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }
    }
}
