package com.hihonor.lens.comp.aolens;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import DZED.CodeDetectUtils;

import MEOA.AoResultTracker;

import app.dralaro.dialog.FloatToastManager;
import app.dralaro.payment.PaySwitchDialogHelper;
import app.scan.router.CodeScanRouter;
import appinit.ApplicationInitializer;
import callback.PaySwitchDialogListener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hihonor.aolens.R;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.aolens.beans.CodeScanExtras;
import com.hihonor.lens.comp.lens.IscanCodeSafetyCheck;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The code router behind AoLensRouterCompImpl: takes a decoded code to its target. The route is
 * worked out by CodeScanRouter on a worker thread; web links pass the safety check first (a link
 * found unsafe opens the warning page instead); the target is started on the main thread and the
 * caller's callback is told the outcome. Payment codes that could not be decoded ("circle" codes
 * of type 1 and 2) open the scanner of the payment app.
 */
public class CodeScanLensRouter implements AoLensRouterComp {
    /**
     * Code type of an Alipay circle code (PreLoadCodeInfo).
     */
    public static final int CODE_TYPE_ALIPAY_CIRCLE = 1;

    /**
     * Code type of a WeChat circle code (PreLoadCodeInfo).
     */
    public static final int CODE_TYPE_WX_CIRCLE = 2;

    /**
     * Package of Alipay, whose scanner reads its circle codes.
     */
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private static final String TAG = LogTagBuilder.build("Lens_DralaRo_", "CodeScanLensRouter");

    /**
     * Milliseconds the safety check of a link may take before the link is opened anyway.
     */
    private static final int SAFETY_CHECK_TIMEOUT = 1500;

    private final CodeScanRouter codeScanRouter;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public CodeScanLensRouter(Context context, CodeScanRouter codeScanRouter) {
        this.codeScanRouter = codeScanRouter;
        init(context);
    }

    @Override
    public void init(Context context) {
        ApplicationInitializer.init(context);
    }

    @Override
    public String runAlipayDetect(Bitmap bitmap) {
        return CodeDetectUtils.detectAlipay(bitmap);
    }

    /**
     * @param codeType code type of the detector
     * @param codeValue decoded text
     * @param scene scene or zoom level of the caller; not used for the route
     */
    @Override
    public void startRouter(Context context, int codeType, String codeValue, int scene,
            RouterResultCallBack callback, CodeScanExtras extras) {
        if (extras != null) {
            extras.setCodeType(codeType);
        }
        worker.execute(() -> {
            RouterResult result = codeScanRouter.route(context, codeValue);
            if (!RouterResult.checkResult(result)) {
                Logger2.info(TAG, "no route for code type " + codeType);
                finish(callback, false);
                return;
            }
            if (result.getRouteAction() == RouteAction.BROWSER && isUnsafe(context, result.getCodeValue())) {
                CompManager.getFirstComp(IscanCodeSafetyCheck.class).ifPresent(
                    check -> mainHandler.post(() -> check.jumpMaliceHintActivity(context, result.getCodeValue())));
                finish(callback, true);
                return;
            }
            mainHandler.post(() -> finish(callback, !launch(context, result)));
        });
    }

    @Override
    @Nullable
    public RouterResult getCircleCodeRouterResult(Context context, int codeType, @Nullable Bitmap bitmap) {
        String decoded = runAlipayDetect(bitmap);
        if (!TextUtils.isEmpty(decoded)) {
            return codeScanRouter.route(context, decoded);
        }
        return scannerResult(context, codeType);
    }

    @Override
    public void startRouterCircle(Context context, int codeType, String codeValue, int scene,
            RouterResultCallBack callback, CodeScanExtras extras) {
        if (!TextUtils.isEmpty(codeValue)) {
            startRouter(context, codeType, codeValue, scene, callback, extras);
            return;
        }
        RouterResult result = scannerResult(context, codeType);
        if (!RouterResult.checkResult(result)) {
            int toast = codeType == CODE_TYPE_WX_CIRCLE ? R.string.ao_scan_toast_install_wx
                    : R.string.ao_scan_toast_install_alipay;
            mainHandler.post(() -> Toast.makeText(context, toast, Toast.LENGTH_LONG).show());
            finish(callback, true);
            return;
        }
        mainHandler.post(() -> finish(callback, !launch(context, result)));
    }

    @Override
    @Nullable
    public RouterResult getTouchRouterResult(Context context, int codeType, String codeValue, int scene) {
        return codeScanRouter.route(context, codeValue);
    }

    /**
     * Opens the result's target; the point, share and extras only shape a menu, which this router
     * does not show.
     */
    @Override
    public void touchShowRouteResult(Context context, View contentView, Point point, RouterResult result,
            boolean showAlipayCircle, CodeScanExtras codeScanExtras, ShareCallBack shareCallBack) {
        if (RouterResult.checkResult(result)) {
            launch(context, result);
        }
    }

    @Override
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        worker.shutdown();
    }

    @Override
    public void showPaySwitchDialog(Context context, boolean showCircle, PaySwitchDialogListener listener) {
        new PaySwitchDialogHelper().showDialog(context, showCircle, listener);
    }

    @Override
    public void jumpWxScanner(Context context, String value) {
        RouterResult result = scannerResult(context, CODE_TYPE_WX_CIRCLE);
        if (!RouterResult.checkResult(result)) {
            Toast.makeText(context, R.string.ao_scan_toast_install_wx, Toast.LENGTH_LONG).show();
            return;
        }
        FloatToastManager.getInstance().showToast(context.getApplicationContext(), value);
        if (launch(context, result)) {
            AoResultTracker.recordJump(context);
        }
    }

    /**
     * The route to the scanner of a payment app; its intent is null when the app is not installed.
     */
    private RouterResult scannerResult(Context context, int codeType) {
        boolean isWx = codeType == CODE_TYPE_WX_CIRCLE;
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(isWx ? AoResultTracker.WX_PACKAGE : ALIPAY_PACKAGE);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return new RouterResult(isWx ? RouteAction.WX_SCANNER : RouteAction.ALIPAY_SCANNER, "", intent);
    }

    private boolean isUnsafe(Context context, String url) {
        return CompManager.getFirstComp(IscanCodeSafetyCheck.class)
                .map(check -> check.checkCode(context, url, SAFETY_CHECK_TIMEOUT)
                        == IscanCodeSafetyCheck.SCAN_CODE_BLOCK_CHECK_UNSAFE)
                .orElse(false);
    }

    /**
     * Starts the result's target; when no app takes it, the value is shown as text instead.
     *
     * @return true when the target itself was started
     */
    private boolean launch(Context context, RouterResult result) {
        Intent intent = result.getRouteIntent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            Logger2.info(TAG, "route " + result.getRouteAction());
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger2.error(TAG, "route failed " + result.getRouteAction());
        }
        Intent textIntent = TextUtils.isEmpty(result.getCodeValue()) ? null
                : codeScanRouter.textIntent(context, result.getCodeValue());
        if (textIntent != null && result.getRouteAction() != RouteAction.TEXT) {
            try {
                context.startActivity(textIntent);
            } catch (ActivityNotFoundException e) {
                Logger2.error(TAG, "text page failed");
            }
        }
        return false;
    }

    private void finish(RouterResultCallBack callback, boolean needDelay) {
        if (callback != null) {
            mainHandler.post(() -> callback.routerFinish(needDelay));
        }
    }
}
