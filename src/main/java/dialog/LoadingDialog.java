package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

/**
 * A modal "processing" dialog shown while a cut-out is saved or shared.
 */
public class LoadingDialog {
    private Dialog dialog;

    /**
     * Shows the dialog with a message; call on the main thread.
     *
     * @param activity the activity
     * @param message the message
     */
    public void show(FragmentActivity activity, String message) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setView(new ProgressBar(activity))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * Closes the dialog, then runs the next step.
     *
     * @param then what to run after, may be null
     */
    public void dismiss(Runnable then) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (then != null) {
            then.run();
        }
    }
}
