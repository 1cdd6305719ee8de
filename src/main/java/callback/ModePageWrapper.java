package callback;

/**
 * Result of initializing the voice engine's personal text-to-speech.
 */
public interface ModePageWrapper {
    void onError(int errorCode, String message);

    void onSuccess();
}
