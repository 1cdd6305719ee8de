/*
 * Extends AlertDialog.Builder so that every dialog it creates lays out into the short-edge display
 * cutout area. It remembers the last created dialog in mDialog, where subclasses can dismiss it or
 * pass it to listeners.
 */
package com.hihonor.magictextpre.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/**
 * AlertDialog.Builder whose dialogs extend into the display cutout area.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    protected AlertDialog mDialog;

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.P)
    public AlertDialog create() {
        // Each call replaces mDialog; if the window is null, the dialog is returned without the
        // cutout setting.
        mDialog = super.create();
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        return mDialog;
    }
}
