/*
 * Each instance wraps one personal TTS service object and forwards every call to it on the
 * caller's thread. Init results go to a ModePageWrapper, and each synthesis call gets its own
 * SynthesisCallback that relays start, audio, done and error. The class itself checks no call
 * order: destroy leaves the plugin field set, so later calls still reach the same object.
 */
package engine;

import android.content.Context;
import android.os.Bundle;

import callback.ModePageWrapper;
import callback.VoiceSynthesisCallback;

import com.hihonor.aipluginengine.personaltts.interfaces.InitListener;
import com.hihonor.aipluginengine.personaltts.interfaces.SynthesisCallback;
import com.hihonor.aipluginengine.personaltts.service.PersonServiceImpl;

import java.util.Map;

/**
 * Personal text-to-speech as the voice engine hosts it. The voice engine runs the same personal
 * TTS plugin as the AI plugin engine, so the requests go to that plugin's service; this class
 * adapts the voice engine's callback types to it.
 */
public class LensServiceProvider {
    /**
     * Final and set once in the constructor, so one provider always talks to the same plugin
     * instance.
     */
    private final PersonServiceImpl plugin;

    public LensServiceProvider(Context context) {
        plugin = new PersonServiceImpl(context);
    }

    /**
     * isAuth is handed to the plugin constructor unchanged and is not kept here.
     */
    public LensServiceProvider(Context context, boolean isAuth) {
        plugin = new PersonServiceImpl(context, isAuth);
    }

    public void init(Map<String, String> params, ModePageWrapper listener) {
        plugin.init(params, new InitListener() {
            @Override
            public void onError(int errorCode, String message) {
                // Both callbacks use the listener without a null check, so a null listener fails
                // only when the plugin reports back.
                listener.onError(errorCode, message);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess();
            }
        });
    }

    public void loadCacheAudio(Bundle params, VoiceSynthesisCallback callback) {
        plugin.loadCacheAudio(params, adapt(callback));
    }

    public void startStreamSynthesis(Bundle params, VoiceSynthesisCallback callback) {
        plugin.startStreamSynthesis(params, adapt(callback));
    }

    public void startSynthesis(String text, String tone, String format, VoiceSynthesisCallback callback) {
        plugin.startSynthesis(text, tone, format, adapt(callback));
    }

    /**
     * Only the text is passed; no handle from startSynthesis is involved.
     */
    public void stopSynthesis(String text) {
        plugin.stopSynthesis(text);
    }

    /**
     * Releases the engine.
     */
    public void destroy() {
        plugin.destroyEngine();
    }

    /**
     * A fresh adapter per call keeps each request's callback separate. Error codes and audio
     * strings pass through untouched.
     */
    private static SynthesisCallback adapt(VoiceSynthesisCallback callback) {
        return new SynthesisCallback() {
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
        };
    }
}
