/*
 * Declares the routing contract for a decoded code value, its code type and an int scene type.
 * There are two paths: startRouter and startRouterCircle do the routing and report through a
 * RouterResultCallBack, while the get...RouterResult methods return a RouterResult that can later
 * be passed to touchShowRouteResult. getTouchRouterResult is annotated @WorkerThread, so it
 * belongs off the main thread, and init and release bracket the component's use.
 */
package com.hihonor.lens.comp.aolens;

import callback.PaySwitchDialogListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.lens.comp.aolens.beans.CodeScanExtras;

public interface AoLensRouterComp extends Icomp {
    /**
     * The callback receives a single boolean, so it reports only success or failure and not which
     * target was chosen.
     */
    public interface RouterResultCallBack {
        void routerFinish(boolean success);
    }

    public interface ShareCallBack {
        Bitmap getVisionBitmap();

        void doShare();
    }

    String runAlipayDetect(Bitmap bitmap);

    void init(Context context);

    void startRouter(Context context, int sceneType, String codeValue, int codeType, RouterResultCallBack callback, CodeScanExtras extras);

    RouterResult getCircleCodeRouterResult(Context context, int sceneType, @Nullable Bitmap bitmap);

    void startRouterCircle(Context context, int sceneType, String codeValue, int codeType,
                           RouterResultCallBack callback, CodeScanExtras extras);

    @WorkerThread
    RouterResult getTouchRouterResult(Context context, int sceneType, String codeValue, int codeType);

    void touchShowRouteResult(Context context, View contentView, Point point, RouterResult result,
                              boolean showAlipayCircle, CodeScanExtras codeScanExtras, ShareCallBack shareCallBack);

    void release();

    void showPaySwitchDialog(Context context, boolean showCircle, PaySwitchDialogListener listener);

    void jumpWxScanner(Context context, String value);
}
