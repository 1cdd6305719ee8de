/*
 * Mutable record for one page handed to the notepad: its position index, a state code, the
 * original and new file names and recognized text. newFileName and ocrContent start null and are
 * filled later through setters; toString prints every field, including the full text.
 */
package com.hihonor.docscan.notepadmodule;

public class BeanDataToNotePad {
    private int state;
    private String fileName;
    private String newFileName;
    private String ocrContent;
    private int index;

    public BeanDataToNotePad(String fileName, int state, int index) {
        this.fileName = fileName;
        this.state = state;
        this.index = index;
    }

    public BeanDataToNotePad(int index) {
        // Index-only form: fileName stays null and state 0 until set.
        this(null, 0, index);
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getIndex() {
        return this.index;
    }

    public String getNewFileName() {
        return this.newFileName;
    }

    public String getOcrContent() {
        return this.ocrContent;
    }

    public int getState() {
        return this.state;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNewFileName(String newFileName) {
        this.newFileName = newFileName;
    }

    public void setOcrContent(String ocrContent) {
        this.ocrContent = ocrContent;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String toString() {
        return "BeanDataToNotePad : {index=" + this.index + ", state=" + this.state + ", fileName='" + this.fileName + "', newFileName='" + this.newFileName + "', ocrContent='" + this.ocrContent + "'}";
    }
}
