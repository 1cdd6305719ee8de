package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialog with a spinning progress and a message, for work of unknown length (saving, loading,
 * installing). It can be closed by back only when allowed; its listener is then told.
 */
public class InstallProgressDialog {
    private AlertDialog dialog;

    /**
     * Told when the user closes the dialog by back.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    public void show(Context context, int messageId) {
        show(context, 0, context.getString(messageId), null, false);
    }

    public void show(Context context, String message, OnCancelListener cancelListener) {
        show(context, 0, message, cancelListener, cancelListener != null);
    }

    public void show(Context context, String message, OnCancelListener cancelListener, boolean canBack) {
        show(context, 0, message, cancelListener, canBack);
    }

    /**
     * @param themeId dialog theme, ignored when the app has no such theme
     * @param canBack true when back closes the dialog
     */
    public void show(Context context, int themeId, String message, OnCancelListener cancelListener,
            boolean canBack) {
        dismiss();
        LinearLayout content = new LinearLayout(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        dialog = new AlertDialog.Builder(context,
                DownloadProgressDialog.isTheme(context, themeId) ? themeId : 0)
                .setView(content)
                .setCancelable(canBack)
                .setOnCancelListener(dialogInterface -> {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
