package api;

import android.app.Dialog;

/**
 * Hears how an update interaction goes: the choice in the update dialog, the messages shown to the
 * user and the end code of the interaction. Each handler does nothing unless overridden.
 */
public abstract class UpdateCallback {
    /**
     * The user chose to update in the dialog.
     */
    public void onConfirm(Dialog dialog) {
    }

    /**
     * The user declined the update in the dialog.
     */
    public void onCancel(Dialog dialog) {
    }

    /**
     * The text of a message the interaction shows.
     */
    public void onMessage(String message) {
    }

    /**
     * The interaction ended; code 3000 and above tells why (see UpdateSdkImpl).
     */
    public void onInteractionEnd(int code) {
    }
}
