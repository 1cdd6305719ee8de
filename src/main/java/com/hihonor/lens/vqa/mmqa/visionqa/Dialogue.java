/*
 * Keeps a bounded, ordered history of user and assistant messages to send as conversation context.
 * The public add methods build an InputMessage and pass it to addMessage, which trims the front of
 * the deque once it holds 10 entries, merges a new message into the previous one when both have
 * the same role, and then stamps a new trace id and the add time. multiMsgSize counts the
 * image+text entries; the add, trim and clear paths update it together so that regrouping knows
 * when only one image message remains. getMessages drops the whole history after 30 idle minutes,
 * and getSessionId issues a new session id whenever the history is empty.
 */
package com.hihonor.lens.vqa.mmqa.visionqa;

import util.JsonUtils;

import logging.Logger2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.intelligent.bean.InputMessage;
import com.hihonor.lens.vqa.mmqa.beans.ResourceEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

public class Dialogue {
    private static final String TAG = "Dialogue";

    private static final String TEXT_MESSAGE_TYPE = "text";

    private static final String MULTI_MESSAGE_TYPE = "multi";

    private static final String USER_ROLE = "user";

    private static final String ASSISTANT_ROLE = "assistant";

    private static final String TEXT_CONTENT_TYPE = "text";

    private static final String IMAGE_CONTENT_TYPE = "image";

    /**
     * Checked before each add; once the deque holds this many entries, room is made by dropping
     * one or two front entries or by regrouping.
     */
    private static final int MAX_MESSAGES = 10;

    /**
     * Multiplied by 30 in getMessages, giving a 1,800,000 ms idle limit after which the history is
     * discarded.
     */
    private static final long MINUTE_TO_MILLS = 60_000;

    private String sessionId;

    /**
     * Replaced by a new random UUID on every add, so each request built from the history gets its
     * own id.
     */
    private String traceId;

    /**
     * Oldest message at the head, newest at the tail; trimming works on the head and merging works
     * on the tail.
     */
    private Deque<InputMessage> messages = new ArrayDeque<>();

    /**
     * Wall-clock time of the last add; 0 means nothing was added yet, which getMessages treats as
     * a fresh start rather than as an expiry.
     */
    private long latestMessageTime;

    // 记录多模消息的条数
    private int multiMsgSize = 0;

    /**
     * Three steps in order: trim the head when full, merge with the tail when the roles match,
     * then append. Roles are compared with equals, so each message needs a non-null role, which
     * all three public add methods set.
     */
    private void addMessage(InputMessage message) {

        Logger2.d(TAG, "add message:" + JsonUtils.toJson(message));
        if (this.messages == null) {
            this.messages = new ArrayDeque<>();
        }

        // Taken before trimming and used only in the log, so the log shows the size before any
        // removal.
        int currentSize = this.messages.size();
        // For example, with 10 entries and a plain user text at the head, the head pair is dropped
        // (10 -> 8) and the new message makes 9. An assistant message at the head is dropped
        // alone, so that user/assistant pairs stay aligned.
        if (currentSize >= MAX_MESSAGES) {
            InputMessage firstMessage = this.messages.getFirst();
            String role = firstMessage.getRole();
            String type = firstMessage.getType();
            if (ASSISTANT_ROLE.equals(role)) {
                // 如果是助手消息，则删除，保证用户消息+助手消息相匹配
                this.messages.removeFirst();
                Logger2.i(TAG, "remove first assistant message.");
            } else {
                // With exactly one image message, and that message at the head, it is kept through
                // regrouping instead of being dropped.
                if (MULTI_MESSAGE_TYPE.equals(type) && multiMsgSize == 1) {
                    // 只有一个多模消息时进行重组
                    regroupMessageList();
                    Logger2.i(TAG, "regroup message list.");
                } else {
                    // The dropped head pair includes an image message, so the counter is lowered
                    // to match.
                    if (MULTI_MESSAGE_TYPE.equals(type)) {
                        // 只有一轮对话中的一个消息时多模消息时，重置multiMsgSize的数值
                        multiMsgSize--;
                    }
                    // 若消息是纯文本消息，则删除最开始的2条消息
                    this.messages.removeFirst();
                    this.messages.removeFirst();
                    Logger2.i(TAG, "remove first round messages.");
                }
            }
        }

        // 合并连续用户文本消息，或者图理解合并文本消息
        if (!this.messages.isEmpty()) {
            InputMessage latestMessage = this.messages.getLast();
            String latestRole = latestMessage.getRole();
            String currentRole = message.getRole();
            // Consecutive messages with the same role collapse into one entry. Example: an image
            // question followed by a text follow-up becomes a single image entry that carries the
            // new text. In every other case the newer message simply replaces the older one.
            if (latestRole.equals(currentRole)) {
                if (MULTI_MESSAGE_TYPE.equals(latestMessage.getType()) && TEXT_MESSAGE_TYPE.equals(
                        message.getType())) {
                    message = regroupMultiMessage(message, latestMessage);
                } else if (MULTI_MESSAGE_TYPE.equals(latestMessage.getType()) && MULTI_MESSAGE_TYPE.equals(
                        message.getType())) {
                    // The older image entry is replaced. addMultiMessage increments the counter
                    // after this call returns, so lowering it here keeps the count equal to the
                    // number of image entries.
                    multiMsgSize--;
                }
                // In the text-after-image case, message is now the same object as latestMessage,
                // so removing and re-appending it puts the merged entry back at the tail.
                this.messages.removeLast();
                Logger2.i(TAG, "remove last message with same role.");
            }
        }

        this.messages.addLast(message);
        // A new trace id for every change, including merges.
        this.traceId = UUID.randomUUID().toString();
        Logger2.i(TAG, "add message, size " + currentSize + " -> " + this.messages.size());
        this.latestMessageTime = System.currentTimeMillis();
    }

    /**
     * 用于合并连续的多模消息中的文本消息
     *
     * @param currentMessage 当前消息
     * @param latestMessage 最近一条消息
     * @return 合并的消息
     */
    private InputMessage regroupMultiMessage(InputMessage currentMessage, InputMessage latestMessage) {
        // 最近一条是多模消息 && 当前消息是文本消息
        if (MULTI_MESSAGE_TYPE.equals(currentMessage.getType())) {
            // The caller already checks both types, so these two guards only matter for other
            // callers; either way the current message is returned unchanged.
            Logger2.i(TAG, "current message is multi-message.");
            return currentMessage;
        }

        if (!MULTI_MESSAGE_TYPE.equals(latestMessage.getType())) {
            Logger2.i(TAG, "latest message is not multi-message.");
            return currentMessage;
        }

        List<InputMessage.Content> latestContents = latestMessage.getMultiContents();
        // 连续的多模消息，当前消息只有文本消息，没有图片
        String imageUrl = "";
        // Takes the first non-empty image URL in the latest contents. If there is none, imageUrl
        // stays "" and the rebuilt entry carries an empty URL.
        if (latestContents != null) {
            for (InputMessage.Content latestContent : latestContents) {
                InputMessage.Image image = latestContent.getImage();
                if (image != null) {
                    imageUrl = image.getUrl();
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    break;
                }
            }
        }
        List<InputMessage.Content> currentContents = getContents(currentMessage, imageUrl);
        // The old image entry is changed in place: its image is kept and its text is swapped for
        // the new question.
        latestMessage.setMultiContents(currentContents);
        return latestMessage;
    }

    @NonNull
    private List<InputMessage.Content> getContents(InputMessage currentMessage, String imageUrl) {
        // Builds the same [image, text] layout as addMultiMessage. The text comes from the plain
        // text message's content field.
        List<InputMessage.Content> contents = new ArrayList<>();
        InputMessage.Content imgContent = new InputMessage.Content();
        imgContent.setType(IMAGE_CONTENT_TYPE);
        InputMessage.Image image = new InputMessage.Image();
        image.setUrl(imageUrl);
        imgContent.setImage(image);
        InputMessage.Content textContent = new InputMessage.Content();
        textContent.setType(TEXT_CONTENT_TYPE);
        textContent.setText(currentMessage.getContent());
        contents.add(imgContent);
        contents.add(textContent);
        return contents;
    }

    /**
     * Returns early unless the deque is full and exactly one image entry exists at the head as a
     * user message. Example with 10 entries [img, u1, a1, u2, ...]: img and u1 are taken off, a1
     * and u2 are dropped, then u1 and img are put back at the front, leaving 8 with the image
     * context kept.
     */
    private void regroupMessageList() {
        // 消息列表必须达到最大值，否则无需重组，只维护一个多模消息，因此multiMsgSize必须为1
        if (this.messages.size() < MAX_MESSAGES || multiMsgSize != 1) {
            Logger2.i(TAG, "no need to regroup messages, size:" + this.messages.size());
            return;
        }
        // 需要重组的条件：
        // 1 本身为多模消息 -- -- role=user && type=multi
        // 2. 仅有一个多模消息，其他消息都是纯文本消息 -- -- roles=[user, user, assistant，。。。]
        InputMessage userMsg = this.messages.getFirst();
        if (!USER_ROLE.equals(userMsg.getRole()) || !MULTI_MESSAGE_TYPE.equals(userMsg.getType())) {
            Logger2.i(TAG, "no need to regroup messages.");
            return;
        }
        // 需要删除的消息
        // 1. 多模消息
        this.messages.removeFirst();

        // 2. 原来的用户消息的文本部分
        InputMessage userText = this.messages.getFirst();
        this.messages.removeFirst();

        // 3. 最开始的一对文本消息
        this.messages.removeFirst();
        this.messages.removeFirst();

        // 重组消息 --> 用户文本消息 --> 多模消息
        this.messages.addFirst(userText);
        this.messages.addFirst(userMsg);
    }

    /**
     * Empty replies are not stored, so a failed or blank answer never reaches the merge logic.
     */
    public void addAssistantTextMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            Logger2.w(TAG, "assistant text is null, skip add message.");
            return;
        }
        InputMessage inputMessage = new InputMessage();
        inputMessage.setRole(ASSISTANT_ROLE);
        inputMessage.setType(TEXT_MESSAGE_TYPE);
        inputMessage.setContent(text);
        addMessage(inputMessage);
    }

    public void addMultiMessage(String text, ResourceEntity resourceEntity) {
        InputMessage inputMessage = new InputMessage();
        inputMessage.setRole(USER_ROLE);
        inputMessage.setType(MULTI_MESSAGE_TYPE);

        List<InputMessage.Content> multiContents = new ArrayList<>();
        InputMessage.Content imgContent = new InputMessage.Content();
        imgContent.setType(IMAGE_CONTENT_TYPE);

        InputMessage.Image image = new InputMessage.Image();
        image.setUrl(resourceEntity.onlineUrl());
        imgContent.setImage(image);
        InputMessage.Content textContent = new InputMessage.Content();
        textContent.setType(TEXT_CONTENT_TYPE);
        textContent.setText(text);
        multiContents.add(imgContent);
        multiContents.add(textContent);
        inputMessage.setMultiContents(multiContents);
        addMessage(inputMessage);
        // Incremented only after addMessage, so any trimming or merging during that call sees the
        // count without the new entry.
        multiMsgSize++;
    }

    public void addUserTextMessage(String text) {
        InputMessage inputMessage = new InputMessage();
        inputMessage.setRole(USER_ROLE);
        inputMessage.setType(TEXT_MESSAGE_TYPE);
        inputMessage.setContent(text);
        addMessage(inputMessage);
    }

    /**
     * Undoes the latest turn. It removes every image entry at the tail, lowering the counter for
     * each, and then removes one more entry, e.g. [u1, a1, img] -> [u1]. peekLast gives null once
     * the deque is empty, which the loop condition also checks.
     */
    public void clearLatestMessages() {
        if (this.messages == null) {
            this.messages = new ArrayDeque<>();
            Logger2.i(TAG, "reset messages, size: 0");
            return;
        }
        if (this.messages.isEmpty()) {
            Logger2.i(TAG, "messages is empty, no need to clear.");
            return;
        }
        int size = this.messages.size();
        InputMessage latestMessage = this.messages.getLast();
        while (!this.messages.isEmpty() && latestMessage != null && MULTI_MESSAGE_TYPE.equals(
                latestMessage.getType())) {
            this.messages.removeLast();
            multiMsgSize--;
            latestMessage = this.messages.peekLast();
        }
        // 移除最近一条消息
        if (!this.messages.isEmpty()) {
            this.messages.removeLast();
        }

        Logger2.i(TAG, "clear messages, size:" + size + " -> " + this.messages.size());
    }

    public void clearMessages() {
        if (this.messages == null) {
            this.messages = new ArrayDeque<>();
            Logger2.i(TAG, "reset messages, size: 0");
            return;
        }
        if (this.messages.isEmpty()) {
            Logger2.i(TAG, "messages is empty, no need to clear.");
            return;
        }
        this.messages.clear();
        multiMsgSize = 0;
        Logger2.i(TAG, "clear messages.");
    }

    /**
     * Returns the live internal deque, not a copy, so changes made by the caller affect the
     * history. A negative gap (the clock moved back) or a gap over 30 minutes clears the history
     * and resets the image count.
     */
    public Deque<InputMessage> getMessages() {
        long now = System.currentTimeMillis();
        long diff = now - latestMessageTime;
        if (messages == null || latestMessageTime == 0) {
            messages = new ArrayDeque<>();
        } else if (diff < 0 || diff > MINUTE_TO_MILLS * 30) {
            messages.clear();
            multiMsgSize = 0;
            Logger2.i(TAG, "re-init messages, time gap:" + diff);
        }
        return messages == null ? new ArrayDeque<>() : messages;
    }

    /**
     * Calls getMessages, so an expired history is cleared here first and then forces a new id. Any
     * id passed to setSessionId is therefore replaced once the history is empty.
     */
    public String getSessionId() {
        if (TextUtils.isEmpty(sessionId) || getMessages().isEmpty()) {
            sessionId = UUID.randomUUID().toString();
            Logger2.i(TAG, "re-fresh sessionID:" + sessionId);
        }
        return sessionId;
    }

    /**
     * Normally returns the id stamped by the last addMessage; a new one is generated only if none
     * exists yet.
     */
    public String getTraceId() {
        if (TextUtils.isEmpty(traceId)) {
            traceId = UUID.randomUUID().toString();
            Logger2.i(TAG, "re-fresh traceId:" + traceId);
        }
        return traceId;
    }

    /**
     * 设置会话ID
     *
     * @param dialogueId 会话ID
     */
    public void setSessionId(String dialogueId) {
        // Kept only while the history stays non-empty; see getSessionId.
        this.sessionId = dialogueId;
    }
}
