/*
 * Shows long toasts through one Toast held per instance, cancelling the previous toast before each
 * new one so that repeated tips replace each other instead of queuing up.
 */
package com.hihonor.docscan.notepadmodule;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.widget.Toast;

public class ExHnToast {

    private static final String TAG = LogTagBuilder.build("ScanApp_DocScan_", "ExHnToast");
    /**
     * Context used to build each toast; it is held for the instance's whole lifetime.
     */
    private final Context mContext;

    /**
     * Null until the first tip; after that it holds the latest toast, so the next call can cancel
     * it.
     */
    private Toast mToast;

    public ExHnToast(Context context) {
        this.mContext = context;
    }

    public static ExHnToast newInstance(Context context) {
        return new ExHnToast(context);
    }

    public void showTipWithFixedColor(String tipText) {
        Logger2.info(TAG, "showTipWithCustomBottomMarginAndFixedColor: " + tipText);
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, tipText, Toast.LENGTH_LONG);

        mToast.show();
    }

}
