/*
 * Pairs a start and end index with the OCR line they refer to. The no-argument constructor leaves
 * both indices at 0 and lineInfo null until the setters run.
 */
package com.hihonor.lens.textextract.model.entity;

import app.text.TextModel.OcrLine;

import androidx.annotation.Keep;

@Keep
public class InputInfo {
    private int startIndex;

    private int endIndex;

    private OcrLine lineInfo;

    public InputInfo() {
    }

    public InputInfo(int startIndex, int endIndex, OcrLine lineInfo) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.lineInfo = lineInfo;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public OcrLine getLineInfo() {
        return lineInfo;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setLineInfo(OcrLine lineInfo) {
        this.lineInfo = lineInfo;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
