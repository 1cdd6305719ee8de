package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/**
 * Stand-in for the voice/intelligence kit's template completion result.
 */
public class CompletionTemplateResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
