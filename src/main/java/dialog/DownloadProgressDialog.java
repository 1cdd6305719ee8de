package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialog with a progress bar and a progress text ("3/10", "45%"), for work that counts up.
 */
public class DownloadProgressDialog {
    private AlertDialog dialog;

    private ProgressBar progressBar;

    private TextView progressText;

    private View.OnClickListener cancelClickListener;

    /**
     * @param context context
     * @param message message
     * @param max progress at the end
     * @param cancelable true when back or a cancel button may close it
     * @param cancelListener told when it is cancelled, may be null
     */
    public void show(Context context, String message, int max, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        show(context, 0, message, max, cancelable, cancelListener);
    }

    /**
     * @param themeId dialog theme, ignored when the app has no such theme
     */
    public void show(Context context, int themeId, String message, int max, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        dismiss();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(max);
        progressText = new TextView(context);
        content.addView(progressBar);
        content.addView(progressText);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, isTheme(context, themeId) ? themeId : 0)
                .setMessage(message)
                .setView(content)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener);
        if (cancelable) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        dialog = builder.create();
        dialog.show();
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null) {
            cancel.setOnClickListener(view -> {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(view);
                } else {
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * @param listener handles the cancel button instead of closing the dialog
     */
    public void setCancelOnclickListener(View.OnClickListener listener) {
        cancelClickListener = listener;
    }

    public void updateProgress(int progress, String text) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressText.setText(text);
        }
    }

    public void setProgress(int progress, String text) {
        updateProgress(progress, text);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    static boolean isTheme(Context context, int themeId) {
        if (themeId == 0) {
            return false;
        }
        try {
            return "style".equals(context.getResources().getResourceTypeName(themeId));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
