package callback;

/**
 * Events of a speech synthesis run by the voice engine: start, audio (Base64 text), error and
 * done.
 */
public interface VoiceSynthesisCallback {
    void onAudioAvailable(String audio);

    void onDone();

    void onError(int errorCode, String message);

    void onStart();
}
