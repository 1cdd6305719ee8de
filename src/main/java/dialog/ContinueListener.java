package dialog;

/**
 * Told when the user confirms a ConfirmDialog.
 */
public interface ContinueListener {
    void onContinue();
}
