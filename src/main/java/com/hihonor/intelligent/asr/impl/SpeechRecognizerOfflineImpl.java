/*
 * Adapts an on-device recognition engine to the SpeechRecognizer interface and turns the engine's
 * callbacks into SpeechRecognizerResult events. The engine needs an init step before recognizing,
 * so on the first call start initializes it and onInited then starts recognition with the same
 * parameters. Later calls start recognition directly, and calls made while init is still pending
 * are only logged. initState and isRunning are atomic fields shared between the caller's methods
 * and the engine callbacks. The business id from the latest request is kept as
 * serviceIdentificationCode and passed to stop, write and close so they all address the same
 * session. close destroys the engine and resets the state, so the next start builds a new engine
 * and initializes it again.
 */
package com.hihonor.intelligent.asr.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.intelligent.asr.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.voicekit.VoiceKitContext;
import com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerListener;
import com.hihonor.aipluginengine.pdk.utils.terminal.AppUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asr- 本地识别实现
 *
 */
public class SpeechRecognizerOfflineImpl implements SpeechRecognizer {

    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechRecognizerOfflineImpl.class);

    /**
     * No init requested yet, or reset by close.
     */
    private static final int INIT_STATE_NONE = 0;

    /**
     * init has been called and onInited has not yet arrived.
     */
    private static final int INIT_STATE_INITIALIZING = 1;

    /**
     * onInited has arrived, so start can call startRecognize directly.
     */
    private static final int INIT_STATE_INITIALIZED = 2;

    /**
     * 端侧asr
     */
    private com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl speechRecognizerOffline;

    /**
     * Set by the engine's onStart and cleared by onResult, onError or close.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * Moves from NONE to INITIALIZING in start, to INITIALIZED in onInited, and back to NONE in
     * close.
     */
    private final AtomicInteger initState = new AtomicInteger(INIT_STATE_NONE);

    /**
     * Copied from the request's businessId in toRecognizeParamsMap; it stays null until start
     * reaches that step.
     */
    private String serviceIdentificationCode;

    /**
     * SpeechRecognizerOfflineImpl
     *
     * @param requestParams RequestParams
     */
    public SpeechRecognizerOfflineImpl(RequestParams requestParams) {
        // Without a context the engine stays null, and start tries to create it again later.
        Context context = VoiceKitContext.getInstance().getContext();
        if (context != null) {
            speechRecognizerOffline = new com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl(context);
        } else {
            LOG.warn("context is null, maybe not init");
        }
    }


    /**
     * The Optional makes stop, write and close do nothing when the engine is absent, such as after
     * close.
     */
    private Optional<com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl> getSpeechRecognizer() {
        return Optional.ofNullable(this.speechRecognizerOffline);
    }

    /**
     * This listener is built only in the NONE branch of start, so events keep going to the
     * listener given when init began; listeners passed to later start calls are not attached.
     */
    private SpeechRecognizerListener getSpeechRecognizerListener(final Map<String, String> speechRecognizerStartInfo,
            final EventListener<SpeechRecognizerResult> listener) {

        return new SpeechRecognizerListener() {
            @Override
            public void onStart() {
                LOG.debug("onStart");
                isRunning.set(true);
            }

            @Override
            public void onResult(com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerResult
                                         speechRecognizerResult) {
                LOG.info("onResult");
                final SpeechRecognizerResult sdkSpeechRecognizeResult = new SpeechRecognizerResult();
                // The engine's numeric code is copied as text, so 0 becomes "0".
                sdkSpeechRecognizeResult.setCode(String.valueOf(speechRecognizerResult.getErrorCode()));
                sdkSpeechRecognizeResult.setResultType("final");
                sdkSpeechRecognizeResult.setText(speechRecognizerResult.getFinalResult());
                listener.onEvent(sdkSpeechRecognizeResult);
                // A final result ends the run, and the flag is cleared only after the listener has
                // been notified.
                isRunning.set(false);
            }

            @Override
            public void onPartialResult(com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerResult
                                                speechRecognizerResult) {
                LOG.debug("onPartialResult");
                // Partial results are forwarded with type "partial" and leave the running flag
                // unchanged.
                final SpeechRecognizerResult sdkSpeechRecognizerResult = new SpeechRecognizerResult();
                sdkSpeechRecognizerResult.setCode(String.valueOf(speechRecognizerResult.getErrorCode()));
                sdkSpeechRecognizerResult.setResultType("partial");
                sdkSpeechRecognizerResult.setText(speechRecognizerResult.getPartialResult());
                listener.onEvent(sdkSpeechRecognizerResult);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LOG.error("onFailure");
                // The engine's own errorCode is not forwarded: an engine message "busy" becomes
                // onError(2, "error code: 2 , busy").
                String responseErrorMsg = String.format(Locale.ROOT, "error code: %s , %s", 2, errorMsg);
                int sdkErrorCode = 2;
                listener.onError(sdkErrorCode, responseErrorMsg);
                isRunning.set(false);
            }

            @Override
            public void onSpeechStart() {
                LOG.info("onSpeechStart");
            }

            @Override
            public void onSpeechEnd() {
                LOG.info("onSpeechEnd");
            }

            @Override
            public void onInited() {
                LOG.info("onInited");
                // The state is marked ready before notifying the listener, so a start made from
                // inside onEvent takes the direct startRecognize branch.
                initState.set(INIT_STATE_INITIALIZED);
                SpeechRecognizerResult executeResult = new SpeechRecognizerResult();
                executeResult.setCode("0");
                executeResult.setMessage("Connect Success");
                listener.onEvent(executeResult);
                // Starts recognition with the parameters of the start call that began init, so
                // that call is not lost while waiting.
                if (speechRecognizerStartInfo != null) {
                    getSpeechRecognizer().ifPresent(speechRecognizerImpl -> {
                        speechRecognizerImpl.startRecognize(speechRecognizerStartInfo);
                    });
                }
            }

            @Override
            public void onRmsChanged(com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerResult
                    speechRecognizerResult) {
                LOG.debug("onRmsChanged");
            }
        };
    }

    /**
     * 获取参数
     *
     * @param speechRecognizeRequest SpeechRecognizerRequest
     * @return Map<String, String>
     */
    private Map<String, String> toRecognizeParamsMap(SpeechRecognizerRequest speechRecognizeRequest) {
        // Builds the engine parameters: the current package name, speechDuration (default "long"),
        // and businessId, also stored as serviceIdentificationCode.
        Map<String, String> recognizeParams = new HashMap<>();
        String currentPackageName = AppUtil.getCurrentPkgName(VoiceKitContext.getInstance().getContext());
        recognizeParams.put("pkgName", currentPackageName);
        // TextUtils.isEmpty treats both null and "" as missing, and either falls back to "long".
        if (TextUtils.isEmpty(speechRecognizeRequest.getSpeechDuration())) {
            recognizeParams.put("speechDuration", "long");
        } else {
            recognizeParams.put("speechDuration", speechRecognizeRequest.getSpeechDuration());
        }
        recognizeParams.put("businessId", speechRecognizeRequest.getBusinessId());
        // Side effect: from here on, stop, write and close address this business id.
        this.serviceIdentificationCode = speechRecognizeRequest.getBusinessId();
        recognizeParams.put("serviceIdentificationCode", serviceIdentificationCode);
        return recognizeParams;
    }

    @Override
    public void close() {
        LOG.info("close action");
        isRunning.set(false);
        getSpeechRecognizer().ifPresent(speechRecognizerImpl -> {
            // Destroys only the session tagged with the current serviceIdentificationCode.
            speechRecognizerImpl.destroyWithIdentification(serviceIdentificationCode);
        });
        // Dropping the engine and resetting the state makes the next start create a new engine and
        // run init again.
        speechRecognizerOffline = null;
        initState.set(INIT_STATE_NONE);
    }

    @Override
    public void delete(String deviceId, EventListener<ExecuteResult> listener) {
        LOG.info("asr delete");
        if (listener == null) {
            return;
        }
        // Deleting is not supported here and always reports code 6; a null listener is ignored.
        listener.onError(6, "not support method");
    }

    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    @Override
    public void start(SpeechRecognizerRequest speechRecognizeRequest, EventListener<SpeechRecognizerResult> listener) {
        LOG.info("asr start");
        if (listener == null) {
            LOG.error("EventListener is null");
            return;
        }
        if (speechRecognizeRequest == null) {
            LOG.error("speechRecognizeRequest is null");
            // A null request is reported as code 4; a null listener returns silently.
            listener.onError(4, "speechRecognizeRequest is null");
            return;
        }

        // Rebuilds the engine after close or after a constructor that had no context; if there is
        // still no context, the listener gets code 4.
        if (speechRecognizerOffline == null) {
            Context context = VoiceKitContext.getInstance().getContext();
            if (context == null) {
                listener.onError(4, "context is null");
                return;
            }
            speechRecognizerOffline = new com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl(context);
        }
        // The map is built, and serviceIdentificationCode updated, before the state check, so this
        // also happens in the waiting branch even though the map is then discarded.
        Map<String, String> recognizeParams = toRecognizeParamsMap(speechRecognizeRequest);
        int state = initState.get();
        if (state == INIT_STATE_NONE) {
            initState.set(INIT_STATE_INITIALIZING);
            speechRecognizerOffline.init(recognizeParams, getSpeechRecognizerListener(recognizeParams,
                    listener));
        } else if (state == INIT_STATE_INITIALIZED) {
            speechRecognizerOffline.startRecognize(recognizeParams);
        } else {
            // While init is pending this request is only logged; recognition begins later from
            // onInited with the parameters of the call that started init.
            LOG.info("waiting init");
        }
    }

    @Override
    public void stop() {
        LOG.info("stop Recognize");
        isRunning.set(true);
        // Asks the engine to stop the session tagged with serviceIdentificationCode; nothing
        // happens when the engine is absent.
        getSpeechRecognizer().ifPresent(speechRecognizerImpl -> {
            speechRecognizerImpl.stopRecognizeWithIdentification(serviceIdentificationCode);
        });
    }

    @Override
    public void write(byte[] bytes) {
        LOG.debug("write");
        if (bytes == null) {
            LOG.error("writePcm bytes is null");
            return;
        }
        getSpeechRecognizer().ifPresent(speechRecognizerImpl -> {
            // Passes the whole array, from offset 0 to bytes.length, tagged with the current
            // session id.
            speechRecognizerImpl.writeAudioWithIdentification(bytes, 0, bytes.length, serviceIdentificationCode);
        });
    }
}
