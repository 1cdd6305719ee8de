package operation;

/**
 * Receives the clicks of the copy/like bar under an answer.
 */
public interface CopyAndLikeListener {
    void onCopy();

    void onResend();

    void onPlay();

    void onStop();

    void onPrevious();

    void onNext();
}
