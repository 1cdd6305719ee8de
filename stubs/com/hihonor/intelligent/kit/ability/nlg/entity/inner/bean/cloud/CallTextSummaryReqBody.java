package com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Stand-in for the voice/intelligence kit's call summary request body sent to the cloud.
 */
public class CallTextSummaryReqBody {
    private Endpoint endpoint;

    private String srcData;

    private String businessScene;

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }

    public void setBusinessScene(String businessScene) {
        this.businessScene = businessScene;
    }
}
