/*
 * Callbacks for one recognition session: start, partial text, errors and end.
 */
package recognition.callback;

public interface RecognizerListener {
    void onEnd();

    void onError(int result, String data);

    void onPartialResult(String partialResult);

    void onStart();
}
