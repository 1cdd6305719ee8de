package callback;

/**
 * Told when the default-payment-app dialog is closed, whatever the user chose.
 */
public interface PaySwitchDialogListener {
    void onDialogDismiss();
}
