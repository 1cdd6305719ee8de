package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Confirmation dialog of the scan and code pages: a message or a list of choices, with coloured
 * positive and negative buttons. Set the texts and listeners first, then show it.
 */
public class ConfirmDialog {
    private int positiveTextId;

    private int positiveColorId;

    private int negativeTextId;

    private int negativeColorId;

    private int titleId;

    private int titleColorId;

    private int messageId;

    private DialogInterface.OnClickListener positiveListener;

    private DialogInterface.OnClickListener negativeListener;

    private DialogInterface.OnClickListener itemListener;

    private AlertDialog dialog;

    public ConfirmDialog() {
    }

    /**
     * @param context context the dialog is shown in (kept by show, not here)
     */
    public ConfirmDialog(Context context) {
        this();
    }

    public void setPositiveButton(int textId, int colorId) {
        positiveTextId = textId;
        positiveColorId = colorId;
    }

    public void setNegativeButton(int textId, int colorId) {
        negativeTextId = textId;
        negativeColorId = colorId;
    }

    public void setTitle(int textId, int colorId) {
        titleId = textId;
        titleColorId = colorId;
    }

    /**
     * Sets the message that show(Context) variants without their own message use.
     */
    public void setMessage(int textId, int colorId) {
        messageId = textId;
    }

    public void setPositiveClickListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setNegativeClickListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
    }

    /**
     * @param listener told of the chosen list item (which = its index)
     */
    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        itemListener = listener;
    }

    /**
     * Shows a message with the buttons.
     */
    public void show(Context context, int messageId) {
        show(builder(context).setMessage(messageId));
    }

    public void showMessage(Context context, int messageId) {
        show(context, messageId);
    }

    /**
     * Shows a list of choices with the buttons.
     */
    public void show(Context context, String[] items) {
        showItems(context, items);
    }

    public void showItems(Context context, String[] items) {
        show(builder(context).setItems(items, itemListener));
    }

    /**
     * Shows the message set by setMessage; the positive button tells the listener.
     */
    public void show(Context context, ContinueListener listener) {
        DialogInterface.OnClickListener previous = positiveListener;
        positiveListener = (dialogInterface, which) -> {
            if (previous != null) {
                previous.onClick(dialogInterface, which);
            }
            listener.onContinue();
        };
        AlertDialog.Builder builder = builder(context);
        if (messageId != 0) {
            builder.setMessage(messageId);
        }
        if (positiveTextId == 0) {
            // Without a set text the dialog still needs a button to confirm with.
            builder.setPositiveButton(android.R.string.ok, positiveListener);
        }
        show(builder);
    }

    /**
     * Runs the action once the device is unlocked, at once when it is not locked.
     */
    public void runAfterUnlock(Context context, Runnable action) {
        keyguard.KeyguardUtils.runAfterUnlock(context, action);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private AlertDialog.Builder builder(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        if (positiveTextId != 0) {
            builder.setPositiveButton(positiveTextId, positiveListener);
        }
        if (negativeTextId != 0) {
            builder.setNegativeButton(negativeTextId, negativeListener);
        }
        return builder;
    }

    private void show(AlertDialog.Builder builder) {
        dismiss();
        dialog = builder.create();
        dialog.show();
        colorButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveColorId);
        colorButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeColorId);
    }

    private void colorButton(Button button, int colorId) {
        if (button != null && colorId != 0) {
            button.setTextColor(button.getContext().getColor(colorId));
        }
    }
}
