/*
 * Configures the parent download dialog as a browser prompt with "always go" and "only once"
 * buttons, and adapts DialogInterface listeners to the parent's view click hooks.
 */
package com.hihonor.magictextpre.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.hihonor.magictext.R;

public class BrowserTipDialogBuilder extends DownloadDialogBuilder {

    private DialogInterface.OnClickListener listenerAlwaysGo;

    private DialogInterface.OnClickListener listenerOnlyOnce;

    public BrowserTipDialogBuilder(Context context) {
        super(context);
        setConfirmText(R.string.button_inquired_always_go);
        setCancelText(R.string.button_inquired_only_once);
    }

    /**
     * 设置总是前往监听器
     *
     * @param listener listener
     */
    public void setAlwaysBtnClickListener(DialogInterface.OnClickListener listener) {
        listenerAlwaysGo = listener;
        // The click forwards the dialog last created by this builder and which=0. The "only once"
        // path also passes 0, so callers tell the two actions apart by which listener fires.
        setConfirmListener(v -> {
            if (listenerAlwaysGo != null) {
                listenerAlwaysGo.onClick(mDialog, 0);
            }
        });
    }

    /**
     * 设置仅限一次监听器
     */
    public void setOnlyOnceClickListener(DialogInterface.OnClickListener listener) {
        listenerOnlyOnce = listener;
        setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerOnlyOnce != null) {
                    listenerOnlyOnce.onClick(mDialog, 0);
                }
            }
        });
    }
}
