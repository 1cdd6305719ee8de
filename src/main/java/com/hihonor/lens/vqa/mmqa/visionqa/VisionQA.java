/*
 * Uploads an image and then runs a streaming question-and-answer inference about it through an
 * MMQA ability, reporting every outcome to one registered callback. init must run first: it
 * creates the ability and reads the intelligence switch, and upload, infer and cancelRequest each
 * check the ability and report VQA_INIT_FAILED if it is missing. Upload outcomes become
 * ResourceEntity objects whose status describes what happened. Each inference chunk goes through
 * processStreamText, which parses it and either appends its text to a shared StringBuilder or
 * replaces that text with a canned message on an error or risk-control code. The busy flags and
 * the latest request ids are shared with the cancel methods, so the most recent task of each kind
 * can be cancelled.
 */
package com.hihonor.lens.vqa.mmqa.visionqa;

import lensutil.IntelligenceSwitch;
import util.ModePageWrapper;
import lensutil.TextMasker;

import logging.Logger2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.InputMessage;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.MmqaAbility;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.intelligent.mmqa.result.InferResult;
import com.hihonor.intelligent.mmqa.result.UploadResult;
import com.hihonor.intelligent.voicekit.VoiceKit;
import com.hihonor.lens.vqa.mmqa.beans.ErrorType;
import com.hihonor.lens.vqa.mmqa.beans.ResourceEntity;
import com.hihonor.lens.vqa.mmqa.beans.StreamTextEntity;
import com.hihonor.lens.vqa.mmqa.beans.VQAInferRequest;
import com.hihonor.lens.vqa.mmqa.beans.VQAUploadRequest;

import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Holds state for at most one upload and one inference at a time: starting another overwrites the
 * latest request id and, for infer, the stream buffer and end flag.
 */
public class VisionQA implements IVisionQA {

    private static final String TAG = "VisionQA";

    /**
     * Task labels passed to cancelRequest, where they only appear in log messages.
     */
    private static final String UPLOAD_TASK = "UPLOAD";

    private static final String INFER_TASK = "INFER";

    /**
     * Used as the resource type of the upload request and of the entities built on the failure
     * paths.
     */
    private static final String RESOURCE_TYPE = "IMAGE";

    /**
     * Stream error codes checked in processStreamText; REFUSE and CONTENT_RISK_CONTROL end the
     * stream with a risk-control callback, and REPLACE ends it with the text supplied by the
     * server.
     */
    public static final String INPUT_RISK_CONTROL_REFUSE = "RISK-200001";

    public static final String INPUT_RISK_CONTROL_REPLACE = "RISK-200002";

    /**
     * This code and INPUT_RISK_CONTROL_REFUSE are also keys of VQA_ERROR_CODE_TEXT_MAP, but
     * processStreamText checks them first, so it never uses the map's texts for them.
     */
    public static final String CONTENT_RISK_CONTROL = "HISP-101101101021";

    /**
     * Fallback text for infer errors, empty or unparsable chunks, codes whose mapped text is
     * empty, and an answer that ends with no text.
     */
    private static final String DEFAULT_ERROR_TEXT = "为了更准确地帮到你，请再说一遍吧。";

    /**
     * Spoken for INPUT_RISK_CONTROL_REFUSE; DEFAULT_NOT_SAFE_TEXT below is used for
     * CONTENT_RISK_CONTROL and when a REPLACE chunk carries no content.
     */
    private static final String VQA_NOT_SAFE_TEXT = "对于这个图片，YOYO无法提供详细的回答，请您见谅。"
        + "同时，也欢迎您继续向我提问其他方面的问题。我将竭诚为您提供帮助。谢谢您的理解与支持！";

    private static final String DEFAULT_NOT_SAFE_TEXT = "对于这个问题，暂时无法提供详细的回答，请您见谅。"
        + "同时，也欢迎您继续向我提问其他方面的问题。我将竭诚为您提供帮助。谢谢您的理解与支持！";

    /**
     * Chunk value that marks the end of the stream; it is compared to the whole chunk string
     * exactly.
     */
    private static final String VQA_END = "[DONE]";

    /**
     * Null until init runs; every public entry point checks it before use.
     */
    private MmqaAbility mmqaAbility;

    /**
     * May be null; every notification goes through Optional.ofNullable, so a missing callback
     * drops events without failing.
     */
    private IVisionQACallback mCallback;

    /**
     * 是否开启智能能力
     */
    private boolean isIntellEnabled;

    /**
     * Set true just before the ability's upload call and cleared in both listener callbacks and in
     * cancelLatestUploadTask.
     */
    private boolean isUploading;

    /**
     * Set true just before the ability's infer call and cleared on error, when the stream ends, or
     * in cancelLatestVQATask.
     */
    private boolean isInferring;

    /**
     * 当前VQA的TaskId
     */
    private String latestInferRequestId;

    /**
     * 当前图片上传的TaskId
     */
    private String latestUploadRequestId;

    /**
     * Whole answer text for the current inference; infer creates a new one and
     * getCustomizedTtsText replaces its contents on error paths.
     */
    private StringBuilder streamTextBuilder;

    /**
     * 是否已收到VQA结束标志
     */
    private boolean vqaStreamIsEnd;

    /**
     * Maps server error codes to user-facing text; a chunk whose code is not a key here falls
     * through to normal stream parsing. For example, "ICS-100005" ends the stream with the
     * frequency-limit text.
     */
    public static final Map<String, String> VQA_ERROR_CODE_TEXT_MAP = new HashMap<String, String>() {
        {
            put("1", "我还在准备中，待会再来试试吧。");
            put("2", "我还在准备中，待会再来试试吧。");
            put("4", "我还在准备中，待会再来试试吧。");
            put("ICS-100001", DEFAULT_ERROR_TEXT);
            put("ICS-100002", DEFAULT_ERROR_TEXT);
            put("ICS-100004", DEFAULT_ERROR_TEXT);
            put("ICS-100005", "已达使用频次上限，请稍后尝试。");
            put("ICS-100006", DEFAULT_ERROR_TEXT);
            put("ICS-100007", DEFAULT_ERROR_TEXT);
            put("ICS-100008", DEFAULT_ERROR_TEXT);
            put("ICS-100009", DEFAULT_ERROR_TEXT);
            put("ICS-100010", DEFAULT_ERROR_TEXT);
            put("ICS-100011", DEFAULT_ERROR_TEXT);
            put("ICS-100012", DEFAULT_ERROR_TEXT);
            put("ICS-100013", DEFAULT_ERROR_TEXT);
            put("ICS-100014", DEFAULT_ERROR_TEXT);
            put("ICS-100016", DEFAULT_ERROR_TEXT);
            put("ICS-100017", DEFAULT_ERROR_TEXT);
            put("ICS-100018", DEFAULT_ERROR_TEXT);
            put("ICS-100019", DEFAULT_ERROR_TEXT);
            put("ICS-100020", DEFAULT_ERROR_TEXT);
            put("ICS-100021", DEFAULT_ERROR_TEXT);
            put("ICS-100022", DEFAULT_ERROR_TEXT);
            put("ICS-100023", DEFAULT_ERROR_TEXT);
            put("ICS-100024", "你已超出今日使用次数，请明天再试。");
            put("ICS-100025", DEFAULT_ERROR_TEXT);
            put("ICS-100026", DEFAULT_ERROR_TEXT);
            put("ICS-100027", DEFAULT_ERROR_TEXT);
            put("ICS-100050", DEFAULT_ERROR_TEXT);
            put("ICS-100999", DEFAULT_ERROR_TEXT);
            put("RISK-200001", "关于这个，YOYO无法提供详细的回答，请您见谅。"
                + "同时，也欢迎您继续向我提问其他方面的问题。我将竭诚为您提供帮助。谢谢您的理解与支持！");
            put("HISP-101101101001", DEFAULT_ERROR_TEXT);
            put("HISP-101101101002", DEFAULT_ERROR_TEXT);
            put("HISP-101101101003", DEFAULT_ERROR_TEXT);
            put("HISP-101101101004", DEFAULT_ERROR_TEXT);
            put("HISP-101101101005", DEFAULT_ERROR_TEXT);
            put("HISP-101101101006", DEFAULT_ERROR_TEXT);
            put("HISP-101101101007", DEFAULT_ERROR_TEXT);
            put("HISP-101101101008", DEFAULT_ERROR_TEXT);
            put("HISP-101101101021", "对于这个问题，YOYO无法提供详细的回答，请您见谅。"
                + "同时，也欢迎您继续向我提问其他方面的问题。我将竭诚为您提供帮助。谢谢您的理解与支持！");
            put("HISP-101101400007", DEFAULT_ERROR_TEXT);
            put("HISP-101101101031", DEFAULT_ERROR_TEXT);
            put("HISP-101101101032", DEFAULT_ERROR_TEXT);
            put("HISP-101101101099", DEFAULT_ERROR_TEXT);
            put("HISP-101101200001", DEFAULT_ERROR_TEXT);
            put("HISP-101101200002", DEFAULT_ERROR_TEXT);
            put("HISP-101101200003", DEFAULT_ERROR_TEXT);
            put("HISP-101101200004", DEFAULT_ERROR_TEXT);
            put("HISP-101101200005", DEFAULT_ERROR_TEXT);
            put("HISP-101101200006", DEFAULT_ERROR_TEXT);
            put("HISP-101101200007", DEFAULT_ERROR_TEXT);
            put("HISP-101101200008", DEFAULT_ERROR_TEXT);
            put("HISP-101101200009", DEFAULT_ERROR_TEXT);
            put("HISP-101101200010", DEFAULT_ERROR_TEXT);
            put("HISP-101101400004", DEFAULT_ERROR_TEXT);
            put("HISP-101101400006", DEFAULT_ERROR_TEXT);
            put("HISP-101101101010", DEFAULT_ERROR_TEXT);
            put("HISP-101101101051", DEFAULT_ERROR_TEXT);
            put("HISP-300999", DEFAULT_ERROR_TEXT);
            put("400", DEFAULT_ERROR_TEXT);
            put("401", DEFAULT_ERROR_TEXT);
            put("403", DEFAULT_ERROR_TEXT);
            put("404", DEFAULT_ERROR_TEXT);
            put("406", DEFAULT_ERROR_TEXT);
            put("400", DEFAULT_ERROR_TEXT);
            put("429", DEFAULT_ERROR_TEXT);
            put("500", DEFAULT_ERROR_TEXT);
            put("102119101001", DEFAULT_ERROR_TEXT);
            put("102119101004", DEFAULT_ERROR_TEXT);
            put("102119101006", DEFAULT_ERROR_TEXT);
            put("102119101007", "已达单日上传文档数量上限100篇。");
            put("102119101008", DEFAULT_ERROR_TEXT);
            put("102119101010", DEFAULT_ERROR_TEXT);
            put("102119101011", DEFAULT_ERROR_TEXT);
            put("102119101012", DEFAULT_ERROR_TEXT);
            put("102119101013", "暂不支持添加WORD、TXT 和 PDF 以外格式的文档。");
            put("102119101014", "暂不支持添加大于10M的文档。");
            put("102119101015", DEFAULT_ERROR_TEXT);
            put("102119101016", DEFAULT_ERROR_TEXT);
            put("102119101017", "文件内容为空，请上传一个有内容的文件。");
            put("102119101019", DEFAULT_ERROR_TEXT);
            put("102107103008", DEFAULT_ERROR_TEXT);
            put("102107102004", DEFAULT_ERROR_TEXT);
            put("102107102005", DEFAULT_ERROR_TEXT);
            put("102107102007", DEFAULT_ERROR_TEXT);
            put("102107102008", DEFAULT_ERROR_TEXT);
            put("102107102009", DEFAULT_ERROR_TEXT);
            put("102107102010", DEFAULT_ERROR_TEXT);
            put("102107102011", DEFAULT_ERROR_TEXT);
            put("102107102012", DEFAULT_ERROR_TEXT);
            put("102107102013", DEFAULT_ERROR_TEXT);
            put("102107103001", DEFAULT_ERROR_TEXT);
            put("102107103002", DEFAULT_ERROR_TEXT);
            put("102107103003", DEFAULT_ERROR_TEXT);
            put("102107103004", DEFAULT_ERROR_TEXT);
            put("102107103005", DEFAULT_ERROR_TEXT);
            put("102107103007", DEFAULT_ERROR_TEXT);
            put("102104105006", DEFAULT_ERROR_TEXT);
            put("102104106005", DEFAULT_ERROR_TEXT);
            put("102104106002", DEFAULT_ERROR_TEXT);
            put("102104106009", DEFAULT_ERROR_TEXT);
            put("102104106010", DEFAULT_ERROR_TEXT);
            put("400000", "我还在准备中，待会再来试试吧。");
            put("400001", "我还在准备中，待会再来试试吧。");
            put("400002", "我还在准备中，待会再来试试吧。");
            put("400003", "星辰 AI·基础服务未开启，您可以通过“设置-星辰 AI &amp; YOYO-更多-基础服务”开启后使用。");
        }
    };

    @Override
    public void init(Context context) {
        // The ability is created with an empty Bundle of options.
        mmqaAbility = VoiceKit.getInstance().createMmqaAbility(new Bundle());
        // The switch is read once here, so a later change is not seen until init runs again.
        isIntellEnabled = IntelligenceSwitch.isEnabled(context);
        // 重置状态
        isUploading = false;
        isInferring = false;
    }

    @Override
    public void setVisionQACallback(IVisionQACallback visionCallback) {
        this.mCallback = visionCallback;
    }

    /**
     * Both guard paths call onError first and then still call onUpload with an entity for the
     * traceId, built without setting a status, so the caller always receives a result for the
     * image it asked about.
     */
    @Override
    public void upload(String imgPath, String traceId) {
        if (mmqaAbility == null) {
            Logger2.info(TAG, "picUpload, but mmqaAbility is null.");
            Optional.ofNullable(mCallback).ifPresent(callback ->
                callback.onError(ErrorType.VQA_INIT_FAILED, "upload, mmqaAbility is null"));
            ResourceEntity resourceEntity = new ResourceEntity.Builder(RESOURCE_TYPE)
                .resourceId(traceId).path(imgPath).build();
            Optional.ofNullable(mCallback).ifPresent(callback -> callback.onUpload(traceId, resourceEntity));
            return;
        }
        if (TextUtils.isEmpty(imgPath)) {
            Logger2.info(TAG, "picUpload, but imgPath is null.");
            Optional.ofNullable(mCallback).ifPresent(callback ->
                callback.onError(ErrorType.BITMAP_INVALID, "upload, imgPath is null."));
            ResourceEntity resourceEntity = new ResourceEntity.Builder(RESOURCE_TYPE)
                .resourceId(traceId).path(imgPath).build();
            Optional.ofNullable(mCallback).ifPresent(callback -> callback.onUpload(traceId, resourceEntity));
            return;
        }
        doImageUpload(imgPath, traceId);
    }

    /**
     * When the intelligence switch is off, this reports CAPABILITY_OFF without contacting the
     * ability and without touching isUploading.
     */
    private void doImageUpload(String imgPath, String traceId) {
        if (!isIntellEnabled) {
            Logger2.warn(TAG, "intelliability Enabled: false");
            ResourceEntity resourceEntity = new ResourceEntity.Builder(RESOURCE_TYPE).path(imgPath)
                .status(ResourceEntity.Status.CAPABILITY_OFF).resourceId(traceId).build();
            Optional.ofNullable(mCallback).ifPresent(callback -> callback.onUpload(traceId, resourceEntity));
            return;
        }
        final UploadRequest uploadRequest = new VQAUploadRequest.Builder().path(imgPath).resType(RESOURCE_TYPE).build();
        Bundle extra = new Bundle();
        // The trace id travels to the ability in the extras under "x-trace-id"; the same id
        // becomes the resourceId of every resulting entity.
        extra.putString("x-trace-id", traceId);
        isUploading = true;
        // The returned request id is kept so that cancelLatestUploadTask can cancel this upload.
        latestUploadRequestId = mmqaAbility.upload(uploadRequest, extra, new EventListener<UploadResult>() {
            @Override
            public void onEvent(UploadResult uploadResult) {
                Logger2.debug(TAG, "UploadResult:" + ModePageWrapper.toJson(uploadResult));
                // A null result or one that is not a success is reported as UPLOAD_INVALID; only a
                // successful result carries the online url, with UPLOAD_SUCCESS.
                if (uploadResult == null || !uploadResult.isSuccess()) {
                    final ResourceEntity resourceEntity = new ResourceEntity.Builder(uploadRequest.getResType())
                        .path(imgPath).resourceId(traceId)
                        .status(ResourceEntity.Status.UPLOAD_INVALID).build();
                    Logger2.warn(TAG, "uploadResult is invalid.");
                    Optional.ofNullable(mCallback).ifPresent(callback -> callback.onUpload(traceId, resourceEntity));
                } else {
                    final String onlineUrl = uploadResult.getUrl();
                    final ResourceEntity resourceEntity = new ResourceEntity.Builder(uploadRequest.getResType())
                        .path(imgPath).onlineUrl(onlineUrl).resourceId(traceId)
                        .status(ResourceEntity.Status.UPLOAD_SUCCESS).build();
                    Logger2.info(TAG, "picUpload success.");
                    Optional.ofNullable(mCallback).ifPresent(callback -> callback.onUpload(traceId, resourceEntity));
                }
                // Cleared after the callback in both branches, so a callback that checks
                // isUploading still sees true.
                isUploading = false;
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A transport-level error is reported as UPLOAD_FAIL, separate from UPLOAD_INVALID
                // for a result that arrived but failed.
                ResourceEntity response = new ResourceEntity.Builder(RESOURCE_TYPE)
                    .path(imgPath)
                    .status(ResourceEntity.Status.UPLOAD_FAIL)
                    .resourceId(traceId).build();
                Optional.ofNullable(mCallback).ifPresent(callback -> callback.onUpload(traceId, response));
                Logger2.error(TAG, "Failed to upload Pic, code:" + errorInfo.getErrorType());
                isUploading = false;
            }
        });
        Logger2.info(TAG, "upload Id:" + latestUploadRequestId + ", resource Id:" + traceId);
    }

    public boolean isUploading() {
        return isUploading;
    }

    /**
     * id is passed unchanged to every stream and risk callback so the caller can match results to
     * its turn; messages become the request's message list.
     */
    @Override
    public void infer(String sessionId, String id, Deque<InputMessage> messages) {
        if (mmqaAbility == null) {
            Optional.ofNullable(mCallback).ifPresent(callback ->
                callback.onError(ErrorType.VQA_INIT_FAILED, "infer, mmqaAbility is null"));
            return;
        }
        // 数据初始化
        streamTextBuilder = new StringBuilder();
        // Reset so that chunks of this new stream are processed even if a previous stream had
        // ended.
        vqaStreamIsEnd = false;

        final VQAInferRequest inferRequest = new VQAInferRequest.Builder()
            .messageList(messages).sessionId(sessionId).build();
        Bundle extra = new Bundle();
        // The session id is sent both in the request and in the extras.
        extra.putString("sessionId", sessionId);
        isInferring = true;
        // The returned request id is kept so that cancelLatestVQATask can cancel this inference.
        latestInferRequestId = mmqaAbility.infer(inferRequest, extra, new EventListener<InferResult>() {
            @Override
            public void onError(ErrorInfo error) {
                // After the interface's default onError, the flag is cleared, the default error
                // text is sent as a final stream result with end true, and only then is onError
                // INFER_FAILED raised.
                EventListener.super.onError(error);
                isInferring = false;
                Optional.ofNullable(mCallback).ifPresent(callback ->
                    callback.onStreamResult(sessionId, id, DEFAULT_ERROR_TEXT, DEFAULT_ERROR_TEXT, true));
                Optional.ofNullable(mCallback).ifPresent(callback ->
                    callback.onError(ErrorType.INFER_FAILED, "infer Failed"));
            }

            @Override
            public void onEvent(InferResult inferResult) {
                try {
                    // A null result is skipped without ending the stream, so isInferring stays
                    // true until a later chunk ends it.
                    if (inferResult == null) {
                        Logger2.warn(TAG, "inferResult is null.");
                        return;
                    }
                    // 已结束不再执行调用能力
                    if (!vqaStreamIsEnd) {
                        // Once a chunk has ended the stream, any later chunks are ignored.
                        vqaStreamIsEnd = processStreamText(sessionId, id, inferResult.getResult());
                    }
                    // 更新当前VQA状态
                    if (vqaStreamIsEnd) {
                        isInferring = false;
                        Logger2.info(TAG, "refresh infer-status:" + isInferring);
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "VQA infer error.");
                }
            }
        });
        Logger2.info(TAG, "visionQA infer requestId:" + latestInferRequestId + ", sessionID:" + sessionId
            + ", traceID:" + id);
    }

    public boolean isInferring() {
        return isInferring;
    }

    /**
     * The ability's return code decides the handling: 0 is logged as success, 1 is reported as a
     * parameter error, 2 (already finished) is only logged, and any other code is reported with
     * its value. An empty id, as when nothing was started yet, is only logged, even if the ability
     * is null.
     */
    @Override
    public void cancelRequest(String requestId, String task) {
        if (TextUtils.isEmpty(requestId)) {
            Logger2.warn(TAG, "cancel request, requestId is empty.");
            return;
        }
        if (mmqaAbility == null) {
            Optional.ofNullable(mCallback).ifPresent(callback ->
                callback.onError(ErrorType.VQA_INIT_FAILED, "cancel, mmqaAbility is null"));
            return;
        }
        final int code = mmqaAbility.cancelRequest(requestId);
        if (code == 0) {
            Logger2.info(TAG, task + " CANCEL SUCCESS, requestId:" + requestId);
        } else if (code == 1) {
            Optional.ofNullable(mCallback).ifPresent(callback ->
                callback.onError(ErrorType.CANCEL_FAILED, "VQA CANCEL PARAM ERROR"));
            Logger2.info(TAG, task + " CANCEL PARAM ERROR, requestId:" + requestId);
        } else if (code == 2) {
            Logger2.info(TAG, task + " CANCEL HAVE FINISHED, requestId:" + requestId);
        } else {
            Optional.ofNullable(mCallback).ifPresent(callback ->
                callback.onError(ErrorType.CANCEL_FAILED, "VQA CANCEL, code:" + code));
            Logger2.info(TAG, task + " CANCEL requestId:" + requestId + ", code:" + code);
        }
    }

    /**
     * The flag is cleared before cancelling, so it reads false even if the id is empty or the
     * cancel fails.
     */
    public void cancelLatestUploadTask() {
        // 取消upload请求 状态置为未upload
        isUploading = false;
        cancelRequest(latestUploadRequestId, UPLOAD_TASK);
    }

    /**
     * As with uploads, isInferring is cleared first, whatever the cancel result turns out to be.
     */
    public void cancelLatestVQATask() {
        // 取消vqa请求 状态置为未vqa
        isInferring = false;
        cancelRequest(latestInferRequestId, INFER_TASK);
    }

    /**
     * Decides from one chunk whether the stream has ended, then always makes exactly one
     * onStreamResult call with the text to speak for this chunk, the accumulated whole text and
     * the end flag. The local vqaStreamIsEnd shadows the field; the caller stores the returned
     * value into the field.
     */
    private boolean processStreamText(String sessionId, String id, String currVQAStream) {
        Logger2.debug(TAG, "infer onEvent, result:" + currVQAStream);
        String ttsText;
        boolean vqaStreamIsEnd;
        // An empty chunk ends the stream, and the default error text replaces any partial answer.
        if (TextUtils.isEmpty(currVQAStream)) {
            Logger2.error(TAG, "currVQAStream is null.");
            vqaStreamIsEnd = true;
            ttsText = getCustomizedTtsText(DEFAULT_ERROR_TEXT);
        } else if (TextUtils.equals(currVQAStream, VQA_END)) {
            // 收到VQA_DONE，VQA整体结束；此时，若整段streamText为空，则填入默认文本，并终结VQA
            vqaStreamIsEnd = true;
            if (streamTextBuilder.length() == 0) {
                streamTextBuilder.append(DEFAULT_ERROR_TEXT);
            }
            // Nothing new is spoken on [DONE]; the whole answer is still passed on from the
            // builder.
            ttsText = "";
            Logger2.info(TAG, "[DONE]. whole stream-text:" + TextMasker.mask(
                streamTextBuilder.toString(), true));
        } else {
            // VQA流式未结束：预读结果判定，若存在异常，则直接TTS返回温馨提示，并停止VQA流式能力的解析；
            StreamTextEntity vqaStreamResult =
                Optional.ofNullable(currVQAStream)
                    .map(stream -> ModePageWrapper.fromJson(stream, StreamTextEntity.class))
                    .orElse(null);
            // An unparsable chunk gives an empty code, which matches none of the code checks
            // below.
            String errCode = vqaStreamResult == null ? "" : vqaStreamResult.getCode();
            if (vqaStreamResult == null) {
                Logger2.info(TAG, "vqaStreamResult is null.");
                vqaStreamIsEnd = true;
                ttsText = getCustomizedTtsText(DEFAULT_ERROR_TEXT);
            } else if (CONTENT_RISK_CONTROL.equals(errCode) ||
                INPUT_RISK_CONTROL_REFUSE.equals(errCode)) {
                Logger2.info(TAG, "unsafe stream, code:" + errCode
                    + ", cpRequestId:" + vqaStreamResult.getCpRequestId());
                vqaStreamIsEnd = true;
                // For example, a RISK-200001 chunk ends the stream with VQA_NOT_SAFE_TEXT, while
                // HISP-101101101021 uses DEFAULT_NOT_SAFE_TEXT.
                ttsText = getCustomizedTtsText(INPUT_RISK_CONTROL_REFUSE.equals(errCode) ? VQA_NOT_SAFE_TEXT : DEFAULT_NOT_SAFE_TEXT);
                final String riskText = ttsText;
                // onRiskControl is raised before the final onStreamResult carrying the same text.
                Optional.ofNullable(mCallback).ifPresent(callback -> {
                    callback.onRiskControl(ErrorType.RISK_CONTROL, sessionId, id, riskText);
                });
            } else if (!TextUtils.isEmpty(errCode)
                && VQA_ERROR_CODE_TEXT_MAP.containsKey(errCode)) {
                // Reached for any other mapped code; for example "ICS-100024" ends the stream with
                // the daily-limit text, replacing any text already received.
                Logger2.info(TAG, "error, code:" + errCode
                    + ", cpRequestId:" + vqaStreamResult.getCpRequestId());
                vqaStreamIsEnd = true;
                ttsText = getCustomizedTtsText(VQA_ERROR_CODE_TEXT_MAP.get(errCode));
            } else if (INPUT_RISK_CONTROL_REPLACE.equals(errCode)) {
                // 使用服务端返回的替换安全稿
                vqaStreamIsEnd = true;
                Logger2.info(TAG,
                    "HISP replace answer, error code:" + errCode + ", cpRequestId:"
                        + vqaStreamResult.getCpRequestId());
                // getChoices yields a single Choice here, so the replacement text comes from that
                // choice's message.
                StreamTextEntity.Message message = Optional.ofNullable(vqaStreamResult)
                    .map(StreamTextEntity::getData)
                    .map(StreamTextEntity.Data::getChoices)
                    .map(StreamTextEntity.Choice::getMessage)
                    .orElse(null);
                // Falls back to the generic not-safe text when the message is missing or its
                // content is empty.
                String textFromHw = DEFAULT_NOT_SAFE_TEXT;
                if (message != null) {
                    String contentType = message.getContentType();
                    // The content type is only logged; the content is used whatever its type.
                    Logger2.info(TAG, "contentType:" + contentType);
                    String content = message.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        textFromHw = content;
                    }
                }
                ttsText = getCustomizedTtsText(textFromHw);
            } else {
                // 取首条指令中的流式文本
                final List<StreamTextEntity.Command> commands =
                    Optional.ofNullable(vqaStreamResult)
                        .map(StreamTextEntity::getData)
                        .map(StreamTextEntity.Data::getChoices)
                        .map(StreamTextEntity.Choice::getMessage)
                        .map(StreamTextEntity.Message::getHybridContent)
                        .map(StreamTextEntity.HybridContent::getCommands)
                        .orElse(Collections.emptyList());
                // A chunk with no commands speaks nothing and keeps the stream open. Chunks with a
                // nonempty code that no branch above handles also end up here.
                if (commands.isEmpty()) {
                    Logger2.warn(TAG, "StreamTextEntity.Command is empty.");
                    ttsText = "";
                    vqaStreamIsEnd = false;
                } else {
                    // Only the first command is read; its body is a JSON string parsed into Body,
                    // and its text is the chunk's spoken text.
                    ttsText = Optional.ofNullable(commands)
                        .map(commandList -> commandList.get(0))
                        .map(StreamTextEntity.Command::getBody)
                        .map(body -> ModePageWrapper.fromJson(body, StreamTextEntity.Body.class))
                        .map(StreamTextEntity.Body::getText).orElse("");
                    if (!TextUtils.isEmpty(ttsText)) {
                        // Only non-empty text is appended, so the builder holds the concatenation
                        // of all spoken chunks so far, e.g. "Hel" then "lo" gives "Hello".
                        streamTextBuilder.append(ttsText);
                        Logger2.info(TAG, "steam Text:" + TextMasker.mask(ttsText, true)
                            + ",cpRequestId:" + vqaStreamResult.getCpRequestId());
                    } else {
                        Logger2.info(TAG, "steam Text is null, cpRequestId:" + vqaStreamResult.getCpRequestId());
                        ttsText = "";
                    }
                    // Normal text chunks never end the stream; only [DONE] or the error and risk
                    // branches do.
                    vqaStreamIsEnd = false;
                }
            }
        }
        // 开始TTS合成
        final String streamTtsText = ttsText;
        // The builder is read at call time, so the whole text already includes this chunk or its
        // replacement message.
        Optional.ofNullable(mCallback).ifPresent(callback ->
            callback.onStreamResult(sessionId, id, streamTtsText, streamTextBuilder.toString(), vqaStreamIsEnd));
        return vqaStreamIsEnd;
    }

    /**
     * Discards any partial answer and makes the given text the whole answer, returning it so that
     * the spoken text and the whole text match. For example, after chunks "A" and "B" the builder
     * holds "AB"; an ICS-100005 chunk then makes it hold only the limit text. Null or empty input
     * becomes DEFAULT_ERROR_TEXT.
     */
    private String getCustomizedTtsText(String defaultTtsText) {
        if (streamTextBuilder.length() != 0) {
            streamTextBuilder.setLength(0);
        }
        if (TextUtils.isEmpty(defaultTtsText)) {
            defaultTtsText = DEFAULT_ERROR_TEXT;
        }
        streamTextBuilder.append(defaultTtsText);
        return streamTextBuilder.toString();
    }
}
