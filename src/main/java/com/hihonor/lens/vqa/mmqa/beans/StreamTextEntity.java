/*
 * Models one streamed text response as nested mutable beans. It holds a top-level code and error
 * description plus a Data object. Data carries a request id, an Agent with a service id, and a
 * Choice whose Message holds the text content, its type and role, and an optional HybridContent of
 * commands and recommended prompts. Every nested class is an inner (non-static) class, so creating
 * one directly needs an enclosing StreamTextEntity instance. getCpRequestId is the only member
 * with logic: it reads through Data and falls back to an empty string when Data is absent.
 */
package com.hihonor.lens.vqa.mmqa.beans;

import java.util.List;

@SuppressWarnings("unused")
public class StreamTextEntity {
    private static final String TAG = "StreamTextEntity";

    private String code;

    /**
     * 错误描述.
     */
    private String cnMessage;

    private Data data;

    public String getCnMessage() {
        return cnMessage;
    }

    public String getCode() {
        return code;
    }

    /**
     * get CpRequestId.
     *
     * @return CpRequestId
     */
    public String getCpRequestId() {
        // Returns an empty string when Data is null, but returns null when Data exists and its
        // request id was never set, so callers can receive either.
        if (getData() != null) {
            return getData().getCpRequestId();
        } else {
            return "";
        }
    }

    public Data getData() {
        return data;
    }

    public void setCnMessage(String cnMessage) {
        this.cnMessage = cnMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Payload of the response; the choices field holds a single Choice object, not a list.
     */
    public class Data {
        private Agent agent;
        private Choice choices;
        private String cpRequestId;

        public Agent getAgent() {
            return agent;
        }

        public Choice getChoices() {
            return choices;
        }

        public String getCpRequestId() {
            return cpRequestId;
        }

        public void setAgent(Agent agent) {
            this.agent = agent;
        }

        public void setChoices(Choice choices) {
            this.choices = choices;
        }

        public void setCpRequestId(String cpRequestId) {
            this.cpRequestId = cpRequestId;
        }
    }

    public class RecommendPrompt {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public class Body {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Both body and index are kept as strings; index is not parsed as a number here.
     */
    public class Command {
        private String body;

        private String index;

        public String getBody() {
            return body;
        }

        public String getIndex() {
            return index;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }

    /**
     * Commands are kept as a list and recommended prompts as an array; either stays null until its
     * setter is called.
     */
    public class HybridContent {
        private List<Command> commands;

        private RecommendPrompt[] recommendPrompt;

        public List<Command> getCommands() {
            return commands;
        }

        public RecommendPrompt[] getRecommendPrompt() {
            return recommendPrompt;
        }

        public void setCommands(List<Command> commands) {
            this.commands = commands;
        }

        public void setRecommendPrompt(RecommendPrompt[] recommendPrompt) {
            this.recommendPrompt = recommendPrompt;
        }
    }

    /**
     * contentType and role are stored as free strings; nothing in this class checks their values.
     */
    public class Message {
        private String content;

        private String contentType;

        private HybridContent hybridContent;

        private String role;

        public String getContent() {
            return content;
        }

        public String getContentType() {
            return contentType;
        }

        public HybridContent getHybridContent() {
            return hybridContent;
        }

        public String getRole() {
            return role;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setHybridContent(HybridContent hybridContent) {
            this.hybridContent = hybridContent;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }

    /**
     * finishReason is stored as a raw string; nothing in this class interprets it.
     */
    public class Choice {
        private String finishReason;

        private Message message;

        public String getFinishReason() {
            return finishReason;
        }

        public Message getMessage() {
            return message;
        }

        public void setFinishReason(String finishReason) {
            this.finishReason = finishReason;
        }

        public void setMessage(Message message) {
            this.message = message;
        }
    }

    public class Agent {
        private String serviceId;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }
    }
}
