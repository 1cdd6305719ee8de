package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Stand-in for the voice/intelligence kit's note summary request: the note text, the template and
 * conversation it belongs to, and the device endpoint.
 */
public class NoteTextSummaryRequestBean {
    private final Endpoint cloudEndPoint;

    private final String cloudCompletionType;

    private final String cloudTemplateId;

    private final String srcData;

    private final String cloudSrcIdentity;

    private final String cloudConversationId;

    public NoteTextSummaryRequestBean(Endpoint cloudEndPoint, String cloudCompletionType, String cloudTemplateId,
            String srcData, String cloudSrcIdentity, String cloudConversationId) {
        this.cloudEndPoint = cloudEndPoint;
        this.cloudCompletionType = cloudCompletionType;
        this.cloudTemplateId = cloudTemplateId;
        this.srcData = srcData;
        this.cloudSrcIdentity = cloudSrcIdentity;
        this.cloudConversationId = cloudConversationId;
    }

    public Endpoint getCloudEndPoint() {
        return cloudEndPoint;
    }

    public String getCloudCompletionType() {
        return cloudCompletionType;
    }

    public String getCloudTemplateId() {
        return cloudTemplateId;
    }

    public String getSrcData() {
        return srcData;
    }

    public String getCloudSrcIdentity() {
        return cloudSrcIdentity;
    }

    public String getCloudConversationId() {
        return cloudConversationId;
    }
}
