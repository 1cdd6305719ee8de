/*
 * Process-wide entry point: init prepares shared SDK state, and the factory methods then build a
 * new wrapper per call from that state. init installs the logger factory, sets up TLS on
 * SecureContext and initializes audio focus handling. It then creates the VoiceKitConfig, stores
 * it with the context in VoiceKitContext and applies a stored access URL. Finally it requests a
 * PKI token whose code and description go to the caller's callback. Every create method reads the
 * config from VoiceKitContext, so they depend on init having stored it first.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intelligent.callback.SdkInitCallBack;
import com.hihonor.intelligent.context.SecureContext;
import com.hihonor.intelligent.interfaces.DeleteTranslation;
import com.hihonor.intelligent.interfaces.LlmAbility;
import com.hihonor.intelligent.interfaces.MmqaAbility;
import com.hihonor.intelligent.interfaces.PictureTranslation;
import com.hihonor.intelligent.interfaces.SpeechOfflineRecognizer;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.interfaces.SpeechTranslation;
import com.hihonor.intelligent.interfaces.SpeechWithDetectRecognizer;
import com.hihonor.intelligent.interfaces.TextTranslation;
import com.hihonor.intelligent.kit.ability.nlg.wrapper.NlgAbilityWrapper;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.logger.LoggerFactoryIntern;
import com.hihonor.intelligent.player.AudioFocusManager;
import com.hihonor.intelligent.util.AccessUrlManager;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class VoiceKit {

    private static final String TAG = "VoiceKit";

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile VoiceKit instance;

    private VoiceKit() {

    }

    public static VoiceKit getInstance() {
        if (instance == null) {
            synchronized (VoiceKit.class) {
                // Checked again inside the lock so that two threads passing the first check
                // together still create only one instance.
                if (instance == null) {
                    instance = new VoiceKit();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the socket factory and trust manager before touching SecureContext, so if either
     * constructor throws, SecureContext is left unchanged and the exception class is logged before
     * returning false.
     */
    private boolean setSecureContext(Context context) {
        try {
            SecureSSLSocketFactory sslSocketFactoryEx =
                    SecureSSLSocketFactory.getInstance(context);
            SecureX509TrustManager x509TrustManager =
                    new SecureX509TrustManager(context);
            SecureContext.getInstance().setSslSocketFactory(sslSocketFactoryEx);
            SecureContext.getInstance().setTrustManager(x509TrustManager);
            // Hostname checks use the strict verifier supplied by the same SSL library.
            SecureContext.getInstance()
                    .setHostnameVerifier(
                            SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            LogUtil.debug(TAG, "SecureSSL init success");
            return true;
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException
                 | IllegalAccessException | KeyManagementException e) {
            LogUtil.error(TAG, "SecureSSL init: " + e.getClass().getSimpleName(), e);
            return false;
        }
    }

    /**
     * Each create method returns a new wrapper; only createSpeechRecognizerMulti and the two
     * synthesizer wrapper factories pass the bundle on, and the others ignore it.
     */
    public DeleteTranslation createDeleteTranslation(Bundle bundle) {
        return new DeleteTranslationWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    public LlmAbility createLlmAbility(Bundle bundle) {
        return new LlmAbilityWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    public MmqaAbility createMmqaAbility(Bundle bundle) {
        return new MmqaAbilityWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    public NlgAbilityWrapper createNlgAbility(Bundle bundle) {
        return new NlgAbilityWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    public PictureTranslation createPictureTranslation(Bundle bundle) {
        return new PictureTranslationWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    public SpeechOfflineRecognizer createSpeechOfflineRecognizer(Bundle bundle) {
        return new SpeechOfflineRecognizerWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    public SpeechRecognizer createSpeechRecognizer(Bundle bundle) {
        return new SpeechRecognizerWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    public SpeechRecognizer createSpeechRecognizerMulti(Bundle bundle) {
        return new SpeechRecognizerMultiWrapper(VoiceKitContext.getInstance().getSdkConfig(), bundle);
    }

    /**
     * use createSpeechSynthesizerPlayerWrapper or createSpeechSynthesizerStreamWrapper
     */
    @Deprecated
    public SpeechSynthesizer createSpeechSynthesizer(Bundle bundle) {
        return new SpeechSynthesizerWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * Create Speech Synthesizer Player, it can play text to speech
     *
     * @param bundle Bundle
     * @return object of SpeechSynthesizerPlayer
     */
    public SpeechSynthesizerPlayerWrapper createSpeechSynthesizerPlayerWrapper(Bundle bundle) {
        return new SpeechSynthesizerPlayerWrapper(VoiceKitContext.getInstance().getSdkConfig(), bundle);
    }

    public SpeechSynthesizerStreamWrapper createSpeechSynthesizerStreamWrapper(Bundle bundle) {
        return new SpeechSynthesizerStreamWrapper(VoiceKitContext.getInstance().getSdkConfig(), bundle);
    }

    public SpeechTranslation createSpeechTranslation(Bundle bundle) {
        return new SpeechTranslationWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    public SpeechWithDetectRecognizer createSpeechWithDetectRecognizer(Bundle bundle) {
        return new SpeechWithDetectRecognizerWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    public TextTranslation createTextTranslation(Bundle bundle) {
        return new TextTranslationWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    public void init(Context context, Bundle config, SdkInitCallBack listener) {
        LogUtil.info(TAG, "init...");
        // Set before the argument checks, so the logger factory is installed even when init
        // returns early.
        LoggerFactoryImpl.setLoggerFactory(new LoggerFactoryIntern());
        // A null context or callback ends init with just a log entry, and the callback is never
        // called in that case.
        if (context == null) {
            LogUtil.error(TAG, "init context == null");
            return;
        }
        if (listener == null) {
            LogUtil.error(TAG, "ExecuteResult is null");
            return;
        }
        // init continues whether this returns true or false.
        setSecureContext(context);
        AudioFocusManager.getInstance().initialize(context);

        // VoiceKitContext has to hold the context and config before any create method runs, since
        // each one reads the config from it.
        VoiceKitConfig sdkConfig = VoiceKitConfig.creator(context);
        VoiceKitContext.getInstance().initialize(context, sdkConfig);
        EnvironmentUtil.setAppContext(context);
        // The stored access URL is handed to AccessUrlUtil only when it is non-empty.
        String accessUrl = AccessUrlManager.getInstance().getAccessUrl();
        if (!TextUtils.isEmpty(accessUrl)) {
            AccessUrlUtil.setAccessUrl(accessUrl);
        } else {
            LogUtil.debug(TAG, "accessUrl is empty");
        }
        // The token request is asynchronous, so init returns before this callback runs; the
        // callback passes on the auth code, 0 on success, together with its description in both
        // cases.
        AuthUtil.authAsyncByPki(context, new VoiceAccessAuthCallback() {
            @Override
            public void onResult(VoiceAccessAuthResp voiceAccessAuthResp) {
                if (voiceAccessAuthResp.getCode() == 0) {
                    LogUtil.debug(TAG, "request token success");
                } else {
                    LogUtil.error(TAG, "request token error:" + voiceAccessAuthResp.getCode());
                }
                listener.result(voiceAccessAuthResp.getCode(), voiceAccessAuthResp.getDesc());
            }
        });
    }
}
