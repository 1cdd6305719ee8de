package com.hihonor.intelligent.mmqa.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Stand-in for the voice/intelligence cloud kit's answer chunk: one raw stream chunk (a JSON
 * answer part, or "[DONE]" at the end).
 */
public class InferResult extends ExecuteResult {
    private String result;

    public InferResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
