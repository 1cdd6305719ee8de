package com.hihonor.intelligent.entity;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Stand-in for the voice/intelligence cloud kit's upload progress result: code, message and the
 * progress data.
 */
public class SpeechOfflineCommonResult extends ExecuteResult {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
