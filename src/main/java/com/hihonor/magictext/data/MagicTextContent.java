/*
 * Mutable holder that pairs a text string with a JSON description object. Both fields are set
 * through the two-argument constructor or the setters and are returned as the same references,
 * with no copying or checks.
 */
package com.hihonor.magictext.data;

import org.json.JSONObject;

/**
 * MagicTextContent
 *
 */
public class MagicTextContent {
    private String magicTextData;

    private JSONObject magicTextDesc;

    /**
     * MagicTextContent
     *
     * @param magicTextData magicTextData
     * @param magicTextDesc magicTextDesc
     */
    public MagicTextContent(String magicTextData, JSONObject magicTextDesc) {
        this.magicTextData = magicTextData;
        this.magicTextDesc = magicTextDesc;
    }

    /**
     * Leaves both fields null until the setters run, so callers that read a default-constructed
     * instance must handle null.
     */
    public MagicTextContent() {
    }

    /**
     * getMagicTextData
     *
     * @return String
     */
    public String getMagicTextData() {
        return magicTextData;
    }

    /**
     * getMagicTextDesc
     *
     * @return JSONObject
     */
    public JSONObject getMagicTextDesc() {
        return magicTextDesc;
    }

    /**
     * setMagicTextData
     *
     * @param magicTextData magicTextData
     */
    public void setMagicTextData(String magicTextData) {
        this.magicTextData = magicTextData;
    }

    /**
     * setMagicTextDesc
     *
     * @param magicTextDesc magicTextDesc
     */
    public void setMagicTextDesc(JSONObject magicTextDesc) {
        this.magicTextDesc = magicTextDesc;
    }
}
