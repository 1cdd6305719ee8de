/*
 * Builds an inference request with a fixed service type, business tag and a single fixed intent,
 * plus a session and a message history taken from the builder. The builder copies a deque of past
 * messages into a list. The request constructor then sets the dialog id to that list's size and
 * creates a session with a fresh message id and the device id. A request built without history
 * gets an empty message list and dialog id 0.
 */
package com.hihonor.lens.vqa.mmqa.beans;

import util.DeviceInfoHelper;
import util.ModePageWrapper;

import logging.LensLogger;

import com.hihonor.intelligent.bean.InputMessage;
import com.hihonor.intelligent.bean.Intent;
import com.hihonor.intelligent.bean.Session;
import com.hihonor.intelligent.mmqa.request.InferRequest;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

public class VQAInferRequest extends InferRequest {
    private static final String TAG = "VQAInferRequest";

    private static final String SERVICE_TYPE = "VQA";

    private static final String BUSINESS_TAG = "mmqa-MagicVoice";

    private static final String MESSAGE_NAME = "dialogResult";

    private static final String INTENT_CODE = "com.hihonor.intent.utilities.q&a.OPEN";

    private static final String INTERACTION_ID = "1";

    private VQAInferRequest(Builder builder) {
        setBusinessTag(BUSINESS_TAG);
        setServiceType(SERVICE_TYPE);
        List<Intent> intentList = buildIntentList();
        setIntentList(intentList);
        // The dialog id equals the number of history messages: three messages passed to the
        // builder give dialogId "3", and no history gives "0".
        int dialogId = 0;
        if (builder.messageList == null) {
            this.setMessageList(new ArrayList<>());
        } else {
            dialogId = builder.messageList.size();
        }
        setSession(buildSession(dialogId, builder.sessionId));
        setMessageList(builder.messageList == null ? new ArrayList<>() : builder.messageList);
    }

    private Session buildSession(int dialogId, String sessionId) {
        Session session = new Session();

        session.setMessageName(MESSAGE_NAME);
        session.setInteractionId(INTERACTION_ID);
        session.setDialogId(String.valueOf(dialogId));
        session.setSessionId(sessionId);
        // A new UUID is generated per request, so each built request carries its own message id.
        session.setMessageId(UUID.randomUUID().toString());
        session.setDeviceId(DeviceInfoHelper.getDeviceId());
        return session;
    }

    private List<Intent> buildIntentList() {
        List<Intent> intentList = new ArrayList<>();
        Intent intent = new Intent();
        final String intentCode = INTENT_CODE;
        intent.setIntentCode(intentCode);
        intentList.add(intent);
        return intentList;
    }

    public static class Builder extends ObjectBuilderBase<Builder> {
        /**
         * The session id is passed to the session unchanged, so it stays null if sessionId was
         * never called.
         */
        private String sessionId;
        private List<InputMessage> messageList;

        /**
         * checkSingleUse makes a second build on the same builder throw IllegalStateException.
         */
        public VQAInferRequest build() {
            this.checkSingleUse();
            return new VQAInferRequest(this);
        }

        /**
         * Replaces any earlier list with a fresh ArrayList and copies the deque's elements in
         * iteration order, head first. A null or empty deque leaves the list empty, which leads to
         * dialog id 0.
         */
        public Builder messageList(Deque<InputMessage> historyMessageList) {
            messageList = new ArrayList<>();

            if (historyMessageList == null || historyMessageList.isEmpty()) {
                LensLogger.i(TAG, "history messages is null.");
                return this;
            }

            for (InputMessage mInputMessage : historyMessageList) {
                LensLogger.d(TAG, "first dealVQAMessage -> InputMessage="
                        + ModePageWrapper.toJson(mInputMessage));
                messageList.add(mInputMessage);
            }
            return this;
        }


        @Override
        public Builder self() {
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }
    }
}
