package api;

import android.app.Dialog;

/**
 * Told when an update dialog (new version or download in progress) is shown.
 */
public interface UpdateDialogCallback {
    void onDialogShown(Dialog dialog);
}
