/*
 * Routes personal text-to-speech requests to one of two backends chosen once at construction. If
 * PluginUtils finds a "personaltts" plugin in the voice engine, it uses a LensServiceProvider;
 * otherwise it uses the plugin engine's own PersonServiceImpl. Every public method tests the same
 * flag and forwards its arguments to the matching backend. The caller's listener or callback is
 * wrapped in that backend's callback type, so start, audio, done, error and success events pass
 * through with their values unchanged.
 */
package com.hihonor.intelligent.voicesdk.adapter.personaltts;

import callback.ModePageWrapper;
import callback.VoiceSynthesisCallback;

import engine.LensServiceProvider;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.Map;

/**
 * 语音引擎适配
 */
public class PersonServiceImpl implements PersonTtsService {
    private static final String TAG = "PersonServiceImpl";

    /**
     * Final, so the backend choice never changes after construction; it also decides which of the
     * two fields below is non-null.
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * Assigned only when the flag is true; it stays null otherwise, and every method checks the
     * flag before touching it.
     */
    private LensServiceProvider voiceEnginePersonService;

    /**
     * Assigned only when the flag is false, the opposite case to the field above.
     */
    private com.hihonor.aipluginengine.personaltts.service.PersonServiceImpl aipluginEnginePersonService;

    /**
     * Runs the plugin probe first, because its result decides which single backend gets built; the
     * other backend field is left null.
     */
    public PersonServiceImpl(Context context) {
        isVoiceEngineAvailable = PluginUtils.checkPluginInVoiceEngine(context, "personaltts");
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService = new LensServiceProvider(context);
        } else {
            aipluginEnginePersonService = new com.hihonor.aipluginengine.personaltts.service.PersonServiceImpl(context);
        }
    }


    /**
     * Same selection as the one-argument constructor, but isAuth is handed unchanged to whichever
     * backend constructor runs.
     */
    public PersonServiceImpl(Context context, boolean isAuth) {
        isVoiceEngineAvailable = PluginUtils.checkPluginInVoiceEngine(context, "personaltts");
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService = new LensServiceProvider(context,isAuth);
        } else {
            aipluginEnginePersonService = new com.hihonor.aipluginengine.personaltts.service.PersonServiceImpl(context, isAuth);
        }
    }

    /**
     * The two backends name their teardown differently (destroy versus destroyEngine). Neither
     * field is cleared afterwards, so later calls still reach the same backend object.
     */
    @Override
    public void destroyEngine() throws RemoteException {
        LogUtil.info(TAG, "destroyEngine");
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService.destroy();
        } else {
            aipluginEnginePersonService.destroyEngine();
        }
    }

    /**
     * The listener is captured by the wrapper and dereferenced only when the backend reports back,
     * so it must be non-null by the time either event fires.
     */
    @Override
    public void init(Map<String, String> params, InitListener listener) {
        LogUtil.info(TAG, "startSynthesis");
        if (isVoiceEngineAvailable) {
            // Adapts the voice engine's ModePageWrapper to the caller's InitListener; errorCode
            // and message are passed through unchanged.
            voiceEnginePersonService.init(params, new ModePageWrapper() {
                @Override
                public void onError(int errorCode, String message) {
                    listener.onError(errorCode, message);
                }

                @Override
                public void onSuccess() {
                    listener.onSuccess();
                }
            });
        } else {
            // The plugin engine has its own InitListener type, so a second adapter with the same
            // pass-through behaviour is needed.
            aipluginEnginePersonService.init(params, new com.hihonor.aipluginengine.personaltts.interfaces.InitListener() {
                @Override
                public void onError(int errorCode, String message) {
                    listener.onError(errorCode, message);
                }

                @Override
                public void onSuccess() {
                    listener.onSuccess();
                }
            });
        }
    }

    /**
     * The Bundle is passed to the backend as-is. The backend drives the four callback events, and
     * each adapter method simply relays them, audio included as a String.
     */
    @Override
    public void loadCacheAudio(Bundle params, SynthesisCallback callback) throws RemoteException {
        LogUtil.info(TAG, "loadCacheAudio");
        if (isVoiceEngineAvailable) {
            // VoiceSynthesisCallback is the voice engine's event type; this anonymous class maps
            // each of its four methods one-to-one onto the caller's SynthesisCallback.
            voiceEnginePersonService.loadCacheAudio(params, new VoiceSynthesisCallback() {
                @Override
                public void onAudioAvailable(String audio) {
                    callback.onAudioAvailable(audio);
                }

                @Override
                public void onDone() {
                    callback.onDone();
                }

                @Override
                public void onError(int errorCode, String message) {
                    callback.onError(errorCode, message);
                }

                @Override
                public void onStart() {
                    callback.onStart();
                }
            });
        } else {
            // The plugin engine expects its own SynthesisCallback interface, so the same four-way
            // relay is repeated against that type.
            aipluginEnginePersonService.loadCacheAudio(params, new com.hihonor.aipluginengine.personaltts.interfaces.SynthesisCallback() {
                @Override
                public void onAudioAvailable(String audio) {
                    callback.onAudioAvailable(audio);
                }

                @Override
                public void onDone() {
                    callback.onDone();
                }

                @Override
                public void onError(int errorCode, String message) {
                    callback.onError(errorCode, message);
                }

                @Override
                public void onStart() {
                    callback.onStart();
                }
            });
        }
    }

    /**
     * The streaming request follows the same routing and relay pattern as cached-audio loading;
     * only the backend method called differs.
     */
    @Override
    public void startStreamSynthesis(Bundle params, SynthesisCallback callback) throws RemoteException {
        LogUtil.info(TAG, "startStreamSynthesis");
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService.startStreamSynthesis(params, new VoiceSynthesisCallback() {
                @Override
                public void onAudioAvailable(String audio) {
                    callback.onAudioAvailable(audio);
                }

                @Override
                public void onDone() {
                    callback.onDone();
                }

                @Override
                public void onError(int errorCode, String message) {
                    callback.onError(errorCode, message);
                }

                @Override
                public void onStart() {
                    callback.onStart();
                }
            });
        } else {
            // This is the plugin-engine variant of the stream relay, and the event order is
            // whatever that backend emits.
            aipluginEnginePersonService.startStreamSynthesis(params, new com.hihonor.aipluginengine.personaltts.interfaces.SynthesisCallback() {
                @Override
                public void onAudioAvailable(String audio) {
                    callback.onAudioAvailable(audio);
                }

                @Override
                public void onDone() {
                    callback.onDone();
                }

                @Override
                public void onError(int errorCode, String message) {
                    callback.onError(errorCode, message);
                }

                @Override
                public void onStart() {
                    callback.onStart();
                }
            });
        }
    }

    /**
     * The text, tone and format strings are passed through unvalidated; any checking of them is
     * left to the chosen backend.
     */
    @Override
    public void startSynthesis(String text, String tone, String format,
                               SynthesisCallback callback) throws RemoteException {
        LogUtil.info(TAG, "startSynthesis");
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService.startSynthesis(text, tone, format, new VoiceSynthesisCallback() {
                @Override
                public void onAudioAvailable(String audio) {
                    callback.onAudioAvailable(audio);
                }

                @Override
                public void onDone() {
                    callback.onDone();
                }

                @Override
                public void onError(int errorCode, String message) {
                    callback.onError(errorCode, message);
                }

                @Override
                public void onStart() {
                    callback.onStart();
                }
            });
        } else {
            // As in the voice-engine branch, the caller's callback receives events in the order
            // this backend fires them.
            aipluginEnginePersonService.startSynthesis(text, tone, format, new com.hihonor.aipluginengine.personaltts.interfaces.SynthesisCallback() {
                @Override
                public void onAudioAvailable(String audio) {
                    callback.onAudioAvailable(audio);
                }

                @Override
                public void onDone() {
                    callback.onDone();
                }

                @Override
                public void onError(int errorCode, String message) {
                    callback.onError(errorCode, message);
                }

                @Override
                public void onStart() {
                    callback.onStart();
                }
            });
        }
    }

    /**
     * No callback is involved here, so any stop result or error surfaces only through the backend
     * call itself. The text argument is forwarded exactly as given.
     */
    @Override
    public void stopSynthesis(String text) throws RemoteException {
        LogUtil.info(TAG, "stopSynthesis");
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService.stopSynthesis(text);
        } else {
            aipluginEnginePersonService.stopSynthesis(text);
        }
    }
}
