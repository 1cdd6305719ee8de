package message;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows short messages on a page; a new message replaces the one still showing.
 */
public class MessageHelper {
    private final Activity activity;

    private Toast toast;

    public MessageHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows a message; call on the main thread.
     *
     * @param message the message
     */
    public void show(String message) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
