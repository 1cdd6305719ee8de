package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/**
 * Stand-in for the voice/intelligence kit's text summary result: one streamed part of the summary.
 */
public class TextSummaryResultInfos {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
