package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Stand-in for the voice/intelligence kit's call summary request: the call text and the device
 * endpoint.
 */
public class CallTextSummaryRequestBean {
    private final Endpoint cloudEndPoint;

    private final String srcData;

    public CallTextSummaryRequestBean(Endpoint cloudEndPoint, String srcData) {
        this.cloudEndPoint = cloudEndPoint;
        this.srcData = srcData;
    }

    public Endpoint getCloudEndPoint() {
        return cloudEndPoint;
    }

    public String getSrcData() {
        return srcData;
    }
}
