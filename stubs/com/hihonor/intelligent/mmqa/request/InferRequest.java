package com.hihonor.intelligent.mmqa.request;

import com.hihonor.intelligent.bean.CommonRequest;
import com.hihonor.intelligent.bean.InputMessage;
import com.hihonor.intelligent.bean.Intent;
import com.hihonor.intelligent.bean.Session;

import java.util.List;

/**
 * Stand-in for the voice/intelligence cloud kit's multimodal Q&A request: the dialogue so far
 * (oldest message first), its session and intents.
 */
public class InferRequest extends CommonRequest {
    private String businessTag;

    private String serviceType;

    private List<Intent> intentList;

    private List<InputMessage> messageList;

    private Session session;

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public List<Intent> getIntentList() {
        return intentList;
    }

    public void setIntentList(List<Intent> intentList) {
        this.intentList = intentList;
    }

    public List<InputMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<InputMessage> messageList) {
        this.messageList = messageList;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
