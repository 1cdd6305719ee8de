/*
 * Mutable holder for one ocr_result row, filled through setters before
 * DbUtils.updateOrInsertMagicText copies its text, description and probability into ContentValues.
 * Fields stay null, or 0.0f for the probability, until they are set. The stored hash is not read
 * by DbUtils, which takes the hash as a separate argument.
 */
package com.hihonor.magictext.db.data;

public class OcrDataOutput {
    private String mHash;
    private String mOcrText;
    private String magicText;
    private String magicTextDesc;
    private float mOcrTextProb;

    public String getHash() {
        return mHash;
    }

    public String getMagicText() {
        return magicText;
    }

    public String getMagicTextDesc() {
        return magicTextDesc;
    }

    public String getOcrText() {
        return mOcrText;
    }

    public float getOcrTextProb() {
        return mOcrTextProb;
    }

    public void setHash(String mHash) {
        this.mHash = mHash;
    }

    public void setMagicText(String magicText) {
        this.magicText = magicText;
    }

    public void setMagicTextDesc(String magicTextDesc) {
        this.magicTextDesc = magicTextDesc;
    }

    public void setOcrText(String mOcrText) {
        this.mOcrText = mOcrText;
    }

    public void setOcrTextProb(float mOcrTextProb) {
        this.mOcrTextProb = mOcrTextProb;
    }
}
