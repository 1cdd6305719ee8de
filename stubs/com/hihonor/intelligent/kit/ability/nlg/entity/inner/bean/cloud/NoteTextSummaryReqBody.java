package com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Stand-in for the voice/intelligence kit's note summary request body sent to the cloud. Notes are
 * private: the service keeps no copy ("privateStatus", which the request header repeats).
 */
public class NoteTextSummaryReqBody {
    private Endpoint endpoint;

    private String completionType;

    private String templateId;

    private String srcData;

    private String srcIdentity;

    private String conversationId;

    private String businessScene;

    private boolean privateStatus = true;

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public void setCompletionType(String completionType) {
        this.completionType = completionType;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }

    public void setSrcIdentity(String srcIdentity) {
        this.srcIdentity = srcIdentity;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setBusinessScene(String businessScene) {
        this.businessScene = businessScene;
    }
}
