package com.hihonor.aipluginengine.personaltts.service;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.aipluginengine.personaltts.interfaces.InitListener;
import com.hihonor.aipluginengine.personaltts.interfaces.SynthesisCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the AI plugin engine's personal text-to-speech service (the engine is not on this
 * machine and no registry serves it). Speech is made by Debian's espeak-ng ("espeak-ng --stdout"),
 * and the WAV it writes is handed to the callback Base64-encoded, between onStart and onDone.
 */
public class PersonServiceImpl {
    private static final int SYNTHESIS_TIMEOUT_SECONDS = 60;

    private static final int ERROR_NOT_INITED = 1;

    private static final int ERROR_SYNTHESIS = 2;

    private final Context context;

    private boolean isInited;

    private Process running;

    public PersonServiceImpl(Context context) {
        this(context, false);
    }

    public PersonServiceImpl(Context context, boolean isAuth) {
        this.context = context;
    }

    /**
     * Readies the engine; succeeds when espeak-ng can be run.
     *
     * @param params engine parameters
     * @param listener result
     */
    public void init(Map<String, String> params, InitListener listener) {
        try {
            Process probe = new ProcessBuilder("espeak-ng", "--version").redirectErrorStream(true).start();
            isInited = probe.waitFor(SYNTHESIS_TIMEOUT_SECONDS, TimeUnit.SECONDS) && probe.exitValue() == 0;
        } catch (IOException e) {
            isInited = false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            isInited = false;
        }
        if (listener == null) {
            return;
        }
        if (isInited) {
            listener.onSuccess();
        } else {
            listener.onError(ERROR_NOT_INITED, "espeak-ng is not available");
        }
    }

    /**
     * Speaks the "text" of the parameters (the cached audio is made on request).
     *
     * @param params parameters with "text"
     * @param callback events and audio
     */
    public void loadCacheAudio(Bundle params, SynthesisCallback callback) {
        synthesize(params == null ? null : params.getString("text"), params == null ? null : params.getString("tone"),
            callback);
    }

    /**
     * Speaks the "text" of the parameters.
     *
     * @param params parameters with "text" and optional "tone" (an espeak-ng voice)
     * @param callback events and audio
     */
    public void startStreamSynthesis(Bundle params, SynthesisCallback callback) {
        synthesize(params == null ? null : params.getString("text"), params == null ? null : params.getString("tone"),
            callback);
    }

    /**
     * Speaks the text.
     *
     * @param text text
     * @param tone espeak-ng voice, or null for the default
     * @param format audio format asked for; espeak-ng gives WAV
     * @param callback events and audio
     */
    public void startSynthesis(String text, String tone, String format, SynthesisCallback callback) {
        synthesize(text, tone, callback);
    }

    /**
     * Stops the running synthesis.
     *
     * @param text text being spoken
     */
    public synchronized void stopSynthesis(String text) {
        if (running != null) {
            running.destroy();
        }
    }

    public void destroyEngine() {
        stopSynthesis(null);
        isInited = false;
    }

    private void synthesize(String text, String tone, SynthesisCallback callback) {
        if (callback == null) {
            return;
        }
        if (!isInited) {
            callback.onError(ERROR_NOT_INITED, "engine not inited");
            return;
        }
        if (text == null || text.isEmpty()) {
            callback.onError(ERROR_SYNTHESIS, "no text");
            return;
        }
        callback.onStart();
        try {
            ProcessBuilder builder = tone == null || tone.isEmpty()
                ? new ProcessBuilder("espeak-ng", "--stdout", text)
                : new ProcessBuilder("espeak-ng", "--stdout", "-v", tone, text);
            Process process;
            synchronized (this) {
                process = builder.redirectError(ProcessBuilder.Redirect.DISCARD).start();
                running = process;
            }
            ByteArrayOutputStream wav = new ByteArrayOutputStream();
            try (InputStream input = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) > 0) {
                    wav.write(buffer, 0, read);
                }
            }
            boolean isFinished = process.waitFor(SYNTHESIS_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (!isFinished || process.exitValue() != 0 || wav.size() == 0) {
                callback.onError(ERROR_SYNTHESIS, "espeak-ng failed");
                return;
            }
            callback.onAudioAvailable(Base64.getEncoder().encodeToString(wav.toByteArray()));
            callback.onDone();
        } catch (IOException e) {
            callback.onError(ERROR_SYNTHESIS, e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            callback.onError(ERROR_SYNTHESIS, "interrupted");
        }
    }
}
