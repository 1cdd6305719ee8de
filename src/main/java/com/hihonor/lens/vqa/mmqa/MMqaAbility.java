/*
 * Bundles speech recognition, on-device speech synthesis, a waiting sound and a visual
 * question-answering controller behind one interface. Each question entry point adds a user
 * message to the shared Dialogue, resets the per-answer state, checks the network and calls either
 * the online or the offline request on VqaController. Streamed answer chunks come back through the
 * stream callback. It stops the waiting sound, forwards the text to IMMqaCallback, records
 * finished answers in the history and, when broadcasting, cuts the text at punctuation for
 * SynthController. init must run first, because the controllers are set up only from VoiceKit's
 * init callback. stop() raises a cancel flag that later chunks check, so they are neither
 * displayed nor spoken.
 */
package com.hihonor.lens.vqa.mmqa;

import util.ModePageWrapper;
import com.hihonor.aipluginengine.pdk.utils.terminal.NetworkUtil;
import util.TextUtil;

import logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intelligent.voicekit.VoiceKit;
import com.hihonor.lens.vqa.R;
import com.hihonor.lens.vqa.mmqa.asr.AsrController;
import com.hihonor.lens.vqa.mmqa.beans.ErrorType;
import com.hihonor.lens.vqa.mmqa.beans.ResourceEntity;
import com.hihonor.lens.vqa.mmqa.beans.TaskType;
import com.hihonor.lens.vqa.mmqa.player.OfflineMediaPlayer;
import com.hihonor.lens.vqa.mmqa.synth.SynthController;
import com.hihonor.lens.vqa.mmqa.visionqa.Dialogue;
import com.hihonor.lens.vqa.mmqa.visionqa.IStreamTextCallback;
import com.hihonor.lens.vqa.mmqa.visionqa.VqaController;

import java.util.Optional;
import java.util.UUID;

/**
 * 视觉问答能力聚合层
 */
public class MMqaAbility implements IMMqaAbility {

    private static final String TAG = "MMqaAbility";

    /**
     * 断句用的标点符号，中文和英文
     */
    private static final String PUNCT_REGEX = "[，。！？、；：.,!?;:]";

    /**
     * Wraps supplied text in double quotes inside the summary and visionQAWithText prompts,
     * setting it apart from the instruction that follows or precedes it.
     */
    private static final String QUOTATION = "\"";

    /**
     * 识屏问答默认prompt -> 识别
     */
    private static final String IDENTIFY_DEFAULT_QUESTION = "请介绍下这个图片是什么？";

    /**
     * 识屏问答默认prompt -> 总结
     */
    private static final String SUMMARY_DEFAULT_QUESTION = "请总结以下内容并保留原文90%以上的关键信息:";

    /**
     * 识屏问答默认prompt -> 百科
     */
    private static final String EXPLAIN_PREFIX_CN = "请尽可能在50字内解释下这段文字：";

    /**
     * 系统prompt，预期为辅助问答场景的功能指令集
     */
    private static final String SYSTEM_PROMPT = "你是一个实时视觉问答助手，擅长基于视觉内容进行精准的问答，但"
        + "不支持跨应用的任务型的指令（例如，定闹钟、点外卖、图片编辑等任务）。"
        + "请遵循以下规则：1. **直接描述实体、场景及关系等核心视觉信息**："
        + "引导句式中**禁止**使用\u201c图片\u201d、 \u201c照片\u201d、 \u201c图像\u201d等视觉媒介相关词汇；"
        + "2. **保持语言一致性**：用户使用何种语言提问，就用相同语言回复；"
        + "3. **智能精简回答**："
        + "   a. 尽可能**在50字内完成回复**；"
        + "   b. 特殊指令类请求必须保持内容完整（如翻译、朗读文字等），回复内容可以超过50字；"
        + "4. **必须**结合画面中的视觉内容进行回复，**禁止**仅根据用户的问题进行回复。";


    /**
     * 是否需要播报
     */
    private boolean isNeedBroadcast = false;


    /**
     * 命令词触发或识屏时，result的回调
     */
    private IMMqaCallback mMMqaCallback;

    /**
     * 语音识别控制器
     */
    private final AsrController mAsrController = new AsrController();

    /**
     * 端侧播报控制器
     */
    private final SynthController mSynthController = new SynthController();

    /**
     * 视觉问答控制器（自定义）
     */
    private final VqaController mVqaController = new VqaController();

    /**
     * 会话对象
     */
    private Dialogue mDialogue = new Dialogue();

    /**
     * 离线音频播放器，播放播报前等待音
     */
    private OfflineMediaPlayer mMediaPlayer = new OfflineMediaPlayer();

    /**
     * 网络状态：是否已连接
     */
    private boolean isNetworkConnected = false;

    /**
     * Prefix of the streamed full answer that has already been handed to synthesis. Each chunk
     * strips it from allText to find the unspoken rest. It is emptied when an answer starts, on
     * the final chunk and on stop.
     */
    private String processedText = "";

    /**
     * Latest full answer text seen in onStreamResult. It is cleared at the same points as
     * processedText.
     */
    private String responseText = "";

    /**
     * 标记一次VQA是否用户主动取消
     */
    private boolean isVQACanceled = false;

    /**
     * Whether the stopped answer is already in the history, so later chunks do not add it again.
     */
    private boolean isCanceledAnswerAdded = false;

    /**
     * Builds the listener that initControllers hands to AsrController. The callback field is read
     * at call time, so a later setMMqaCallback takes effect without re-initialising.
     */
    private AsrController.OnRecognizeListener getAsrCallback() {
        return new AsrController.OnRecognizeListener() {
            @Override
            public void onInit(ErrorType error, String message) {
                Optional.ofNullable(mMMqaCallback).ifPresent(callback -> callback.onInit(error, message));
            }

            @Override
            public void onStreamRecognize(String asrResult, boolean isDone) {
                if (isDone) {
                    Logger2.info(TAG, "isDone, asrResult:" + TextUtil.anonymize(asrResult, true));
                }
                // Recognized text is dropped, not queued, while VqaController reports an inference
                // running, so even a final result arriving then is never shown.
                if (mVqaController.isInferring()) {
                    Logger2.warn(TAG, "is inferring, skip current answer-display.");
                } else {
                    Optional.ofNullable(mMMqaCallback).ifPresent(callback -> callback.onStreamDisplayQuestion(asrResult, isDone));
                }
            }
        };
    }

    /**
     * Builds the stream listener given to VqaController. All chunks share this class's mutable
     * fields, so chunk handling assumes a single answer is streaming at a time.
     */
    private IStreamTextCallback getStreamTextCallback() {
        return new IStreamTextCallback() {
            /**
             * 结果异常回调
             *
             * @param sessionID 请求唯一id
             * @param traceID 请求唯一id
             * @param errorType 异常码
             * @param errorMessage 异常码描述
             */
            @Override
            public void onInferError(String sessionID, String traceID, ErrorType errorType, String errorMessage) {
                // Only RISK_CONTROL changes the history. Other errors leave the dialogue
                // untouched, and this method forwards nothing to mMMqaCallback.
                if (ErrorType.RISK_CONTROL.equals(errorType)) {
                    // 风控拦截，移除最近一轮消息
                    mDialogue.clearLatestMessages();
                }
            }

            /**
             * 推理流回调
             *
             * @param sessionId 请求唯一id
             * @param traceId 请求唯一id
             * @param currentText 增量文字
             * @param allText 全量文字
             * @param isDone 是否结束
             */
            @Override
            public void onStreamResult(String sessionId, String traceId, String currentText, String allText, boolean isDone) {
                // 暂存全量文字
                responseText = allText;
                Logger2.info(TAG,
                        "isDone:" + isDone + ", sessionId:" + sessionId + ", traceId:" + traceId
                                + ", partialText:" + TextUtil.anonymize(currentText, true)
                                + ", text:" + TextUtil.anonymize(allText, true));
                // 接收到结果，停止等待音
                stopWaitingSound();
                // Chunks still arrive after stop() cancels. Here the first of them is recorded in the
                // history, once, and none is displayed or spoken. The waiting sound is stopped before
                // this check, so a late chunk still silences it.
                if (isVQACanceled) {
                    Logger2.info(TAG, "isVQACanceled, cancel STREAM DISPLAY and BROADCAST");
                    // 取消后，插入到历史上下文
                    if (!isCanceledAnswerAdded) {
                        mDialogue.addAssistantTextMessage(allText);
                        isCanceledAnswerAdded = true;
                    }
                    return;
                }
                // 流式渲染
                Optional.ofNullable(mMMqaCallback).ifPresent(callback -> callback.onStreamDisplayAnswer(sessionId, currentText, allText, isDone));
                // Partial chunks never add history entries. A cancelled answer was already
                // recorded in the branch above, which returns before reaching here.
                if (isDone) {
                    // 完整消息生成，插入到历史上下文
                    mDialogue.addAssistantTextMessage(allText);
                }
                if (isNeedBroadcast) {
                    Logger2.debug(TAG, "Broadcast, partialText:" + currentText + ", text:" + allText);
                    // 需要播报
                    if (isDone) {
                        // On the final chunk, everything still unspoken is sent with isDone true.
                        // Both buffers are then emptied so the next answer starts from a clean
                        // prefix.
                        String ttsText = TextUtil.removePrefix(allText, processedText);
                        processedText = "";
                        responseText = "";
                        Logger2.debug(TAG, "renew processedText:" + processedText);
                        mSynthController.synth(traceId, ttsText, isDone);
                    } else {
                        // An empty increment triggers no synthesis. Any unspoken text waits for
                        // the next chunk or the final one.
                        if (TextUtils.isEmpty(currentText)) {
                            Logger2.info(TAG, "partial text is null");
                        } else {
                            String ttsText = TextUtil.removePrefix(allText, processedText);
                            // 片段以标点结尾
                            if (isPunctuationEnd(currentText)) {
                                // 片段以标点结尾，未合成的部分直接合成
                                processedText = allText;
                                Logger2.info(TAG, "isPunctuationEnd, synth start, ttsText:" + TextUtil.anonymize(ttsText, true));
                                mSynthController.synth(traceId, ttsText, isDone);
                                // 更新处理文字用于过滤
                                Logger2.debug(TAG, "isPunctuationEnd, refresh processedText:" + processedText);
                            } else {
                                // String.split drops trailing empty strings. A single element
                                // therefore means no punctuation has appeared after the last
                                // synthesized point.
                                String[] parts = ttsText.split(PUNCT_REGEX);
                                Logger2.debug(TAG, "parts:" + ModePageWrapper.arrayToString(parts));
                                if (parts.length > 1) {
                                    // 存在最后一个片段不完整，需要缓冲
                                    String lastPart = parts[parts.length - 1];
                                    String currentPart = TextUtil.removeSuffix(ttsText, lastPart);
                                    if (TextUtils.isEmpty(currentPart)) {
                                        // 当前合成的这段文字是全空的情况不合成
                                        Logger2.warn(TAG, "current part is null");
                                    } else {
                                        // processedText excludes the held-back fragment, so that
                                        // fragment is spoken later together with whatever
                                        // completes it.
                                        processedText = TextUtil.removeSuffix(allText, lastPart);
                                        Logger2.info(TAG, "streamPart, synth start, ttsText:" + TextUtil.anonymize(currentPart, true));
                                        mSynthController.synth(traceId, currentPart, isDone);
                                        // 更新处理文字用于过滤
                                        Logger2.debug(TAG, "remove last-part, refresh processedText:" + processedText);
                                    }
                                } else {
                                    // 只有一个片段，等待标点符号或者结束标识再触发合成
                                    Logger2.info(TAG, "one part, skip synth, ttsText:" + TextUtil.anonymize(ttsText, true));
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Relays the end of synthesized playback to the UI callback as onTtsFinish.
     */
    private SynthController.OnSynthListener getSynthListener() {
        return new SynthController.OnSynthListener() {
            @Override
            public void onBroadcastResult() {
                Optional.ofNullable(mMMqaCallback).ifPresent(callback -> callback.onTtsFinish());
            }
        };
    }

    /**
     * Runs only from the VoiceKit init callback. Each controller receives a freshly built listener
     * wired to this instance.
     */
    private void initControllers(Context context) {
        // 初始化端侧自定义asr
        mAsrController.initAsrController(context, getAsrCallback());
        // 初始化端侧播报
        mSynthController.initSynthController(context, getSynthListener());
        // 初始化自定义视觉问答
        mVqaController.initVqaController(context, getStreamTextCallback());
    }

    /**
     * 判断文字是否以标点结尾
     */
    private boolean isPunctuationEnd(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The match covers the whole string, and '.' does not cross line breaks. An increment
        // containing a newline therefore never counts as punctuation-ended and takes the split
        // path instead.
        return text.matches(".*" + PUNCT_REGEX + "$");
    }

    /**
     * 播放等待音
     */
    private void playWaitingSound(Context context) {
        Logger2.info(TAG, "play waiting audio.");
        // The player field is not final, hence the null guard. The raw waiting-sound resource is
        // played until the first chunk arrives or stop is called.
        Optional.ofNullable(mMediaPlayer).ifPresent(player -> player.play(context, R.raw.waitingsound));
    }

    /**
     * 重置渲染状态相关变量
     *
     * @param isNeedBroadcast 是否需要播报
     */
    private void resetQAStatus(boolean isNeedBroadcast, Context context) {
        // Must run after the new user message is added and before the request is sent. A leftover
        // processedText would strip the new answer's text, and a leftover cancel flag would
        // suppress every new chunk.
        processedText = "";
        responseText = "";
        isVQACanceled = false;
        isCanceledAnswerAdded = false;
        this.isNeedBroadcast = isNeedBroadcast;
        if (isNeedBroadcast) {
            // 播放等待音
            playWaitingSound(context);
            Logger2.info(TAG, "broadcast: true, start.");
            // Playback is opened for the dialogue's current trace id before any chunk arrives.
            // Later synth calls pass the traceId delivered with each chunk.
            mSynthController.play(mDialogue.getTraceId());
        }
    }

    /**
     * 停止等待音
     */
    private void stopWaitingSound() {
        Logger2.info(TAG, "stop waiting audio.");
        // Called on every streamed chunk and on stop, so repeated calls must be harmless for the
        // player.
        Optional.ofNullable(mMediaPlayer).ifPresent(OfflineMediaPlayer::stop);
    }

    /**
     * 释义问答。用于释义、百科等类似场景
     *
     * @param context 应用上下文
     * @param text 释义文字
     * @param isNeedBroadcast 是否需要播报
     */
    @Override
    public void explain(Context context, String text, boolean isNeedBroadcast) {
        Logger2.info(TAG, "explain, text:" + TextUtil.anonymize(text, true));
        // Empty text returns before the dialogue is touched, so the session id and history stay as
        // they were.
        if (TextUtils.isEmpty(text)) {
            // text为空，跳过问答
            Logger2.warn(TAG, "text is empty, skip explain.");
            return;
        }
        Logger2.info(TAG, "question:" + TextUtil.anonymize(text, true));
        // 初始化sessionId
        mDialogue.setSessionId(UUID.randomUUID().toString());
        // 简单规则拼接prompt
        String prompt = EXPLAIN_PREFIX_CN + text;
        // Earlier history is kept. Only the session id is renewed, and no system prompt is added
        // on this path.
        mDialogue.addUserTextMessage(prompt);

        resetQAStatus(isNeedBroadcast, context);
        // 无网络问答
        isNetworkConnected = NetworkUtil.isNetworkConnected(context);
        Logger2.warn(TAG, "uploadPic, network status:" + isNetworkConnected);
        // The offline request receives only the session and trace ids, not the message history.
        if (!isNetworkConnected) {
            final String sid = mDialogue.getSessionId();
            final String tid = mDialogue.getTraceId();
            Logger2.info(TAG, "request VQA without network.");
            mVqaController.requestVQAWithoutNet(sid, tid);
        } else {
            mVqaController.requestVQA(mDialogue.getSessionId(), mDialogue.getTraceId(), mDialogue.getMessages());
        }
    }

    @Override
    public void init(Context context, IMMqaCallback callback) {
        // A null context returns before the callback is stored, so nothing is reported to the
        // caller.
        if (context == null) {
            Logger2.warn(TAG, "init, context is null");
            return;
        }
        setMMqaCallback(callback);
        // 初始化音服
        VoiceKit.getInstance().init(context, new Bundle(), (code, message) -> {
            // Only codes 0 and 400002 reach initControllers. 400002 also reports
            // VOICE_KIT_INIT_FAILED first, and every other code leaves the controllers
            // uninitialised.
            switch (code) {
                case 400002:
                    // 网络问题（无网）
                    Optional.ofNullable(mMMqaCallback).ifPresent(mmqaCallback -> mmqaCallback.onInit(ErrorType.VOICE_KIT_INIT_FAILED, message));
                    Logger2.info(TAG, "NETWORK ERROR, code:" + code);
                    initControllers(context);
                    break;
                case 0:
                    Logger2.info(TAG, "AUTH SUCCESS, init success.");
                    initControllers(context);
                    break;
                case 400004:
                    // 证书问题（校验失败）
                    Optional.ofNullable(mMMqaCallback).ifPresent(mmqaCallback -> mmqaCallback.onInit(ErrorType.VOICE_KIT_INIT_FAILED, message));
                    Logger2.info(TAG, "PKI ERROR, code:" + code);
                    break;
                case 400000:
                    // 授权失败
                    Optional.ofNullable(mMMqaCallback).ifPresent(mmqaCallback -> mmqaCallback.onInit(ErrorType.VOICE_KIT_INIT_FAILED, message));
                    Logger2.info(TAG, "AUTH FAILED, code:" + code);
                    break;
                default:
                    // 其他错误
                    Optional.ofNullable(mMMqaCallback).ifPresent(mmqaCallback -> mmqaCallback.onInit(ErrorType.VOICE_KIT_INIT_FAILED, message));
                    Logger2.info(TAG, "INIT FAILED, code:" + code + ", message:" + message);
            }

        });
    }

    /**
     * Releases recognition, synthesis and the waiting-sound player. VqaController and the dialogue
     * history are not released here.
     */
    @Override
    public void release() {
        Logger2.info(TAG, "release");
        mAsrController.release();
        mSynthController.release();
        mMediaPlayer.release();
    }

    @Override
    public void setMMqaCallback(IMMqaCallback callback) {
        // A null callback is ignored and the previous one stays in place.
        if (callback != null) {
            mMMqaCallback = callback;
        } else {
            Logger2.info(TAG, "mmqa callback is null");
        }
    }

    /**
     * 对识屏链路中的任务类型进行停止
     *
     * @param type 任务类型
     */
    @Override
    public void stop(TaskType type) {
        Logger2.info(TAG, "stop, taskType:" + type);
        if (type == null) {
            Logger2.warn(TAG, "taskType is null, skip stop.");
            return;
        }
        switch (type) {
            case ASR:
                mAsrController.stop();
                break;
            // The cancel flag is set first, so chunks arriving during the cancel steps below are
            // already suppressed, with only the first of them recorded in the history.
            case VISION_QA:
            case EXPLAIN:
                isVQACanceled = true;
                // 停止等待音
                stopWaitingSound();
                // 取消录音
                mAsrController.stop();

                // 取消上传
                mVqaController.cancelUpload();
                // 推理已经开始，停止打字机
                if (mVqaController.isInferring()) {
                    Logger2.info(TAG, "is inferring, stop answer-display.");
                    processedText = "";
                    responseText = "";
                    // responseText was just cleared, so the UI receives an empty, finished answer
                    // that ends the typewriter display.
                    Optional.ofNullable(mMMqaCallback).ifPresent(callback ->
                        callback.onStreamDisplayAnswer(mDialogue.getSessionId(), "", responseText, true));
                }
                // 取消VQA
                mVqaController.cancelVQA();
                // 停止播报
                mSynthController.stop();
                break;
            // Only synthesis stops here. The cancel flag stays unset, so any streaming answer
            // keeps being displayed and recorded.
            case TTS:
            case SUMMARY:
                // 停止播报
                mSynthController.stop();
                break;
            case UPLOAD:
                mVqaController.cancelUpload();
                break;
            default:
                break;
        }
    }

    /**
     * The whole history is cleared. One fresh UUID serves as both the session id and the upload
     * resource id that visionQAWithPic looks up. Broadcasting is always off. With text "abc", the
     * prompt becomes SUMMARY_DEFAULT_QUESTION followed by "abc" in quotes. Because the history is
     * empty, visionQA then also prepends SYSTEM_PROMPT.
     */
    @Override
    public void summary(Context context, Bitmap bitmap, String title, String text) {
        Logger2.info(TAG, "summary, title:" + TextUtil.anonymize(title, true) + ", text:" + TextUtil.anonymize(text, true));
        String resourceId = UUID.randomUUID().toString();
        // 移除历史上下文
        mDialogue.clearMessages();
        mDialogue.setSessionId(resourceId);
        if (!TextUtils.isEmpty(text)) {
            String prompt = SUMMARY_DEFAULT_QUESTION + QUOTATION + text + QUOTATION;
            visionQA(context, prompt, false);
        } else {
            // 上传图片
            uploadPic(context, bitmap, resourceId);
            // 识别问答
            visionQAWithPic(context, IDENTIFY_DEFAULT_QUESTION, resourceId, false);
        }
    }

    @Override
    public void uploadPic(Context context, Bitmap bitmap, String sessionId) {
        // With a null context, the network check is skipped and isNetworkConnected keeps its
        // previous value, but imgUpload is still called.
        if (context == null) {
            Logger2.warn(TAG, "upload, context is null");
        } else {
            // 网络检测
            isNetworkConnected = NetworkUtil.isNetworkConnected(context);
            Logger2.info(TAG, "uploadPic, network status:" + isNetworkConnected);
        }
        // 上传图片
        mVqaController.imgUpload(context, bitmap, sessionId);
    }

    @Override
    public void visionASR(Context context) {
        Logger2.info(TAG, "visionASR");
        if (context == null) {
            Logger2.warn(TAG, "appContext is null, skip ASR.");
            return;
        }
        // Each recognition gets its own random session id, which is not stored in the dialogue.
        String sessionId = UUID.randomUUID().toString();
        // 启动语音识别
        mAsrController.recognize(context, sessionId);
    }

    @Override
    public void visionQA(Context context, String question, boolean isNeedBroadcast) {
        Logger2.info(TAG, "visionQA, question:" + TextUtil.mask(question));
        if (TextUtils.isEmpty(question)) {
            // question为空，跳过问答
            Logger2.warn(TAG, "question is empty, skip VQA.");
            return;
        }
        Logger2.info(TAG, "question:" + TextUtil.anonymize(question, true));

        // The system prompt is prepended only on the first turn, when the history is empty.
        // Follow-up questions rely on it being in that first message.
        if (mDialogue != null && mDialogue.getMessages().isEmpty()) {
            question = SYSTEM_PROMPT + question;
            Logger2.info(TAG, "Add system prompt.");
        }
        // 初始化sessionId
        if (mDialogue.getMessages().isEmpty()) {
            mDialogue.setSessionId(UUID.randomUUID().toString());
        }
        mDialogue.addUserTextMessage(question);
        resetQAStatus(isNeedBroadcast, context);

        // 无网络问答
        isNetworkConnected = NetworkUtil.isNetworkConnected(context);
        Logger2.warn(TAG, "uploadPic, network status:" + isNetworkConnected);
        if (!isNetworkConnected) {
            Logger2.info(TAG, "request VQA without network.");
            final String sid = mDialogue.getSessionId();
            final String tid = mDialogue.getTraceId();
            mVqaController.requestVQAWithoutNet(sid, tid);
        } else {
            final String sid = mDialogue.getSessionId();
            final String tid = mDialogue.getTraceId();
            mVqaController.requestVQA(sid, tid, mDialogue.getMessages());
        }
    }

    @Override
    public void visionQAWithPic(Context context, String question, String sessionId, boolean isNeedBroadcast) {
        Logger2.info(TAG, "visionQAWithPic, question:" + TextUtil.mask(question) + ", resourceId:" + sessionId);
        if (TextUtils.isEmpty(question)) {
            // question为空，跳过问答
            Logger2.warn(TAG, "question is empty, skip VQA.");
            return;
        }
        if (TextUtils.isEmpty(sessionId)) {
            // resourceId为空，跳过问答
            Logger2.warn(TAG, "resourceId is null, skip VQA.");
            return;
        }
        Logger2.info(TAG, "question:" + TextUtil.anonymize(question, true));
        // Unlike visionQA, the system prompt is prepended on every call, whatever the history
        // holds.
        String prompt = SYSTEM_PROMPT + question;
        // 不清空历史记录，继承上文信息
        mDialogue.setSessionId(sessionId);
        // The resource is looked up by the same id used for the upload, before the network is
        // checked.
        final ResourceEntity resourceEntity = mVqaController.getResourceEntity(sessionId);

        // 无网络问答
        isNetworkConnected = NetworkUtil.isNetworkConnected(context);
        Logger2.warn(TAG, "visionQAWithPic, network status:" + isNetworkConnected);
        if (!isNetworkConnected) {
            Logger2.info(TAG, "request VQA without network.");
            final String sid = mDialogue.getSessionId();
            final String tid = mDialogue.getTraceId();
            mVqaController.requestVQAWithoutNet(sid, tid);
        } else {
            // For a missing or invalid resource, the answer state is reset but the question is not
            // added to the history. The request carries only the ids.
            if (resourceEntity == null || !resourceEntity.isValid()) {
                // 资源失效，无法进行图片问答
                Logger2.error(TAG, "resource entity in invalid.");
                resetQAStatus(isNeedBroadcast, context);
                final String sid = mDialogue.getSessionId();
                final String tid = mDialogue.getTraceId();
                mVqaController.requestVQAWithInvalidPic(sid, tid);
            } else {
                Logger2.debug(TAG, "resource path:" + resourceEntity.onlineUrl());
                // 组装带pic prompt
                mDialogue.addMultiMessage(prompt, resourceEntity);

                // 播报端侧相关初始化
                resetQAStatus(isNeedBroadcast, context);

                final String sid = mDialogue.getSessionId();
                final String tid = mDialogue.getTraceId();
                // 请求VQA
                mVqaController.requestVQA(sid, tid, mDialogue.getMessages());
            }
        }
    }

    @Override
    public void visionQAWithText(Context context, String question, String text, boolean isNeedBroadcast) {
        Logger2.info(TAG, "visionQAWithText, question:" + TextUtil.mask(question) + ", text:" + TextUtil.mask(text));
        // Only text is checked. A null question is appended by string concatenation as the literal
        // "null".
        if (TextUtils.isEmpty(text)) {
            Logger2.warn(TAG, "text is empty, skip explain.");
            return;
        }
        Logger2.info(TAG, "question:" + TextUtil.anonymize(text, true));
        // 初始化sessionId
        mDialogue.setSessionId(UUID.randomUUID().toString());
        // 规则拼接prompt
        String prompt = SYSTEM_PROMPT + QUOTATION + text + QUOTATION + question;
        mDialogue.addUserTextMessage(prompt);

        resetQAStatus(isNeedBroadcast, context);
        // 无网络问答
        isNetworkConnected = NetworkUtil.isNetworkConnected(context);
        Logger2.warn(TAG, "uploadPic, network status:" + isNetworkConnected);
        if (!isNetworkConnected) {
            Logger2.info(TAG, "request VQA without network.");
            final String sid = mDialogue.getSessionId();
            final String tid = mDialogue.getTraceId();
            mVqaController.requestVQAWithoutNet(sid, tid);
        } else {
            mVqaController.requestVQA(mDialogue.getSessionId(), mDialogue.getTraceId(), mDialogue.getMessages());
        }
    }

    @Override
    public void visionTTS(String text) {
        Logger2.info(TAG, "visionTTS, text:" + TextUtil.anonymize(text, true));

        if (TextUtils.isEmpty(text)) {
            Logger2.warn(TAG, "text is empty, skip TTS.");
            return;
        }

        // A fresh id is used for each call, bypassing the dialogue and the broadcast state. The
        // text is sent unfinished, then an empty piece with isDone true closes that synthesis
        // stream.
        String id = UUID.randomUUID().toString();
        mSynthController.play(id);
        mSynthController.synth(id, text, false);
        mSynthController.synth(id, "", true);
    }
}
