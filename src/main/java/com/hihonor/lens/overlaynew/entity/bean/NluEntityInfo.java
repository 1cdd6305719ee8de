package com.hihonor.lens.overlaynew.entity.bean;

import app.text.TextModel.OcrItem;

/**
 * One entity found in recognised text (an address, a time, a phone number...): the words it spans
 * from start to end, the text as read and as the language understanding corrected it, and its
 * kind.
 */
public class NluEntityInfo {
    private OcrItem startWord;

    private OcrItem endWord;

    private String nluText;

    private String originalText;

    private String correctedText;

    private String type;

    private String category;

    private String streetLocationLevel;

    public OcrItem getStartWord() {
        return startWord;
    }

    public void setStartWord(OcrItem startWord) {
        this.startWord = startWord;
    }

    public OcrItem getEndWord() {
        return endWord;
    }

    public void setEndWord(OcrItem endWord) {
        this.endWord = endWord;
    }

    /**
     * @return the entity's value as the language understanding gave it
     */
    public String getNluText() {
        return nluText;
    }

    public void setNluText(String nluText) {
        this.nluText = nluText;
    }

    /**
     * @return the entity's text as recognised in the picture
     */
    public String getOriginalText() {
        return originalText;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public String getCorrectedText() {
        return correctedText;
    }

    public void setCorrectedText(String correctedText) {
        this.correctedText = correctedText;
    }

    /**
     * @return the entity's kind, such as an address or a phone number
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return for an address, how precise it is (street level), else null
     */
    public String getStreetLocationLevel() {
        return streetLocationLevel;
    }

    public void setStreetLocationLevel(String streetLocationLevel) {
        this.streetLocationLevel = streetLocationLevel;
    }
}
