package com.hihonor.magictext.data;

/**
 * OCR请求数据
 *
 */
public class OCRRequestData {
    /**
     * A fresh instance has detectMode 0 and isMinorLanguage false. Nothing here checks either
     * value.
     */
    private int detectMode;

    private boolean isMinorLanguage;

    /**
     * getDetectMode
     *
     * @return int
     */
    public int getDetectMode() {
        return detectMode;
    }

    /**
     * isMinorLanguage
     *
     * @return boolean
     */
    public boolean isMinorLanguage() {
        return isMinorLanguage;
    }

    /**
     * setDetectMode
     *
     * @param detectMode detectMode
     */
    public void setDetectMode(int detectMode) {
        this.detectMode = detectMode;
    }

    /**
     * setMinorLanguage
     *
     * @param minorLanguage minorLanguage
     */
    public void setMinorLanguage(boolean minorLanguage) {
        isMinorLanguage = minorLanguage;
    }
}
