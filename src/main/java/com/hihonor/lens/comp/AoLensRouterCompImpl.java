/*
 * Forwards code-scan routing calls to a CodeScanLensRouter that init creates and release discards,
 * so init must run before any routing call. Each forwarding method first checks that the router
 * exists and, except getCircleCodeRouterResult, that the context is non-null. When a check fails
 * it logs and returns nothing, null or an empty string. Two calls stand apart from the router:
 * showPaySwitchDialog builds a new PaySwitchDialogHelper per call, and jumpWxScanner checks an
 * install state through AoResultTracker before showing a floating toast.
 */
package com.hihonor.lens.comp;

import callback.PaySwitchDialogListener;

import DZED.CodeDetectUtils;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.aolens.CodeScanLensRouter;

import app.dralaro.payment.PaySwitchDialogHelper;

import MEOA.AoResultTracker;

import app.dralaro.dialog.FloatToastManager;

import app.scan.router.CodeScanRouter;

import toast.ToastBuilder;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.aolens.R;
import com.hihonor.lens.comp.aolens.RouterResult;
import com.hihonor.lens.comp.aolens.beans.CodeScanExtras;

public class AoLensRouterCompImpl implements AoLensRouterComp {
    /**
     * Log tag shared by every message this class writes.
     */
    private String TAG = LogTagBuilder.build("Lens_DralaRo_", "AoLensRouterCompImpl");

    /**
     * Null until init succeeds and again after release; every routing method checks it first.
     */
    private CodeScanLensRouter mCodeScanLensRouter;

    @Override
    public void init(Context context) {
        // A null context leaves the router unset, so later routing calls only log and return.
        if (context == null) {
            Logger2.log(TAG, "init context is null");
            return;
        }
        // The two initializers receive the application context, while CodeScanRouter and
        // CodeScanLensRouter receive the context as passed.
        appinit.ApplicationInitializer.init(context.getApplicationContext());
        resinit.ResourceInitializer.init(context.getApplicationContext());
        CodeScanRouter codeScanRouter = new CodeScanRouter(context);
        mCodeScanLensRouter = new CodeScanLensRouter(context, codeScanRouter);
    }

    @Override
    public void startRouter(Context context, int type, String data, int beHitResult, RouterResultCallBack callback, CodeScanExtras extras) {
        if (context == null) {
            Logger2.log(TAG, "startRouter context is null");
            return;
        }
        if (mCodeScanLensRouter == null) {
            Logger2.log(TAG, "router is null");
            return;
        }
        mCodeScanLensRouter.startRouter(context, type, data, beHitResult, callback, extras);
    }

    @Override
    @Nullable
    public RouterResult getTouchRouterResult(Context context, int codeType, String oriData, int beHitResult) {
        if (context == null) {
            Logger2.log(TAG, "getTouchRouterResult context is null");
            return null;
        }
        if (mCodeScanLensRouter == null) {
            Logger2.log(TAG, "router is null");
            return null;
        }
        return mCodeScanLensRouter.getTouchRouterResult(context, codeType, oriData, beHitResult);
    }

    @Override
    public void touchShowRouteResult(Context context, View view, Point point,
        RouterResult result, boolean canShare, CodeScanExtras extras, ShareCallBack callBack) {
        if (context == null) {
            Logger2.log(TAG, "touchShowRouteResult context is null");
            return;
        }
        if (mCodeScanLensRouter == null) {
            Logger2.log(TAG, "router is null");
            return;
        }
        mCodeScanLensRouter.touchShowRouteResult(context, view, point, result, canShare, extras, callBack);
    }

    @Override
    @Nullable
    public RouterResult getCircleCodeRouterResult(Context context, int codeType, @Nullable Bitmap circleBitmap) {
        if (mCodeScanLensRouter == null) {
            Logger2.log(TAG, "router is null");
            return null;
        }
        return mCodeScanLensRouter.getCircleCodeRouterResult(context, codeType, circleBitmap);
    }

    @Override
    public void startRouterCircle(Context context, int codeType, String oriData,
                                  int beHitResult, RouterResultCallBack callbackImpl, CodeScanExtras extras) {
        if (context == null) {
            Logger2.log(TAG, "startRouterCircle context is null");
            return;
        }
        if (mCodeScanLensRouter == null) {
            Logger2.log(TAG, "router is null");
            return;
        }
        mCodeScanLensRouter.startRouterCircle(context, codeType, oriData, beHitResult, callbackImpl, extras);
    }

    @Override
    public void showPaySwitchDialog(Context context, boolean webView, PaySwitchDialogListener dialogClickListener) {
        if (context == null) {
            Logger2.log(TAG, "showPaySwitchDialog context is null");
            return;
        }
        PaySwitchDialogHelper paySwitchDialogHelper = new PaySwitchDialogHelper();
        paySwitchDialogHelper.showDialog(context, webView, dialogClickListener);
    }

    @Override
    public void jumpWxScanner(Context context, String data) {
        if (context == null) {
            Logger2.log(TAG, "jumpWxScanner context is null");
            return;
        }
        // When this check fails the user sees the install prompt and nothing is recorded.
        // Otherwise data is shown in a floating toast on the application context and the jump is
        // recorded.
        if (!AoResultTracker.isWxInstalled(context)) {
            new ToastBuilder(context).showMessage(R.string.ao_scan_toast_install_wx);
            return;
        }

        FloatToastManager.getInstance().showToast(context.getApplicationContext(), data);
        AoResultTracker.recordJump(context);
    }

    @Override
    public void release() {
        // A second call finds the field null and does nothing; after release, routing calls only
        // log until init runs again.
        if (mCodeScanLensRouter != null) {
            Logger2.log(TAG, "release");
            mCodeScanLensRouter.release();
            mCodeScanLensRouter = null;
        }
    }

    @Override
    public String runAlipayDetect(Bitmap bitmap) {
        // The router only gates this call, and detection itself runs through CodeDetectUtils on
        // the bitmap. An uninitialised component returns an empty string.
        if (mCodeScanLensRouter == null) {
            Logger2.log(TAG, "router is null");
            return "";
        }

        return CodeDetectUtils.detectAlipay(bitmap);
    }
}
