/*
 * Checks scanned URLs against a block-check content provider and launches the browser or code-scan
 * result screens. checkCode validates the input and runs the provider query on a fresh
 * single-thread executor, waiting up to delayTime ms. It returns the provider's "result" value, -3
 * on timeout, and -2 for invalid input, no usable row or any other failure. The two jump methods
 * build intents from the first registered IcodeScanComp and do nothing when none is registered.
 * copyText and goToBrowser forward to DralaRoReporter with codes 0 and 1; goToBrowser does so only
 * after the browser actually opened.
 */
package com.hihonor.lens.comp;

import codescan.BrowserLauncher;
import MEOA.LensLinkChecker;
import MEOA.DralaRoReporter;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.lens.comp.codescan.IcodeScanComp;
import com.hihonor.lens.comp.lens.IscanCodeSafetyCheck;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 二维码安全性检查Comp
 */
public class ScanCodeSafetyCheckComp implements IscanCodeSafetyCheck {
    private static final String TAG = LogTagBuilder.build("HonorLens_CodeScan_", "ScanCodeSafetyComp");

    /**
     * Column read from the single row the provider returns.
     */
    private static final String COLUMN_RESULT = "result";
    // 查询恶意链接的URI
    private static final String QUERY_BLOCK_CHECK_URI =
        "content://com.hihonor.systemmanager.BlockCheckProvider/checkurl/0";

    // 入参为空类型
    private static final String EMPTY_PARAMETER_CONTEXT = "empty parameter Context";

    /**
     * Written at the start of each check and used only for the duration log; it is shared by every
     * call on the same instance.
     */
    private long timeStart;

    private int check(Context context, String url) {
        try {
            Logger2.debug(TAG, "url  " + url);
            // Default returned when the cursor is null, the row count is not exactly 1, or the
            // column is missing.
            int checkResult = -2;
            timeStart = System.currentTimeMillis();
            Logger2.debug(TAG, "checkResult start");

            Uri uri = Uri.parse(QUERY_BLOCK_CHECK_URI);
            // The URL is passed as the projection argument, the only input this query sends.
            Cursor query =
                context.getContentResolver().query(uri, new String[]{url}, null, null, null);
            // Exactly one row is required; zero or several rows are closed and give -2.
            if (query != null && query.getCount() == 1) {
                query.moveToFirst();
                int index = query.getColumnIndex(COLUMN_RESULT);
                if (index >= 0) {
                    checkResult = query.getInt(index);
                }
                query.close();
                Logger2.debug(TAG, "checkResult=" + checkResult);
                Logger2.debug(TAG, "耗时 =" + (System.currentTimeMillis() - timeStart));
            } else {
                if (query != null) {
                    query.close();
                }
            }
            return checkResult;
        } catch (IllegalArgumentException e) {
            // Other runtime exceptions are not caught here; they fail the FutureTask and reach
            // checkCode as an ExecutionException, which also gives -2.
            Logger2.error(TAG, "check exception");
            return -2;
        }
    }

    @Override
    @SuppressLint("Recycle")
    public int checkCode(Context context, String url, int delayTime) {
        if (context == null) {
            return -2;
        } else if (!LensLinkChecker.isValidUrl(url)) {
            return -2;
        }
        // A new executor per call, shut down on every exit path, so no thread outlives the call
        // once the task ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        FutureTask<Integer> futureTask = new FutureTask<>(() -> check(context, url));
        executor.submit(futureTask);
        int checkResult;
        try {
            // delayTime of 0 or less waits with no limit; 500 waits 500 ms and then returns -3.
            if (delayTime <= 0) {
                checkResult = futureTask.get();
            } else {
                checkResult = futureTask.get(delayTime, TimeUnit.MILLISECONDS);
            }
            executor.shutdown();
            return checkResult;
        } catch (TimeoutException e) {
            Logger2.error(TAG, "timeout error");
            checkResult = -3;
            // cancel(true) interrupts the worker; the provider query itself may not stop at once.
            futureTask.cancel(true);
            executor.shutdown();
            return checkResult;
        } catch (InterruptedException | ExecutionException e) {
            Logger2.error(TAG, "error info " + e);
        }
        // Reached only after an interrupt or an execution failure.
        checkResult = -2;
        futureTask.cancel(true);
        executor.shutdown();
        return checkResult;
    }

    @Override
    public void copyText(Context context, String msg) {
        DralaRoReporter.report(context, 0, msg);
    }

    /**
     * 打开浏览器
     *
     * @param context context
     * @param url 需要打开的url
     * @return true 表明打开浏览器成功
     */
    @Override
    public boolean goToBrowser(Context context, String url) {
        if (context == null) {
            Logger2.error(TAG, EMPTY_PARAMETER_CONTEXT);
            return false;
        } else if (!LensLinkChecker.isValidUrl(url)) {
            Logger2.error(TAG, "invalid parameter url");
            return false;
        }
        // Report code 1 is sent only when the browser opened.
        boolean opened = BrowserLauncher.openBrowser(context, url);
        if (opened) {
            DralaRoReporter.report(context, 1, url);
        }
        Logger2.info(TAG, "openBrowser " + opened);
        return opened;
    }

    @Override
    public void jumpCopyTextActivity(Context context, String msg) {
        if (context == null) {
            Logger2.error(TAG, EMPTY_PARAMETER_CONTEXT);
            return;
        } else if (TextUtils.isEmpty(msg)) {
            Logger2.error(TAG, "invalid parameter msg");
            return;
        }
        // With no IcodeScanComp registered, the call silently does nothing.
        CompManager.getFirstComp(IcodeScanComp.class)
            .ifPresent(codeScanComp -> {
                    // Scene 1004 carries the text to copy; the last two arguments are null.
                    Intent intent = codeScanComp.getQRCodeResultActivityIntent(context,
                        1004, msg, null, null);
                    context.startActivity(intent);
                }
            );
    }

    @Override
    public void jumpMaliceHintActivity(Context context, String url) {
        if (context == null) {
            Logger2.error(TAG, EMPTY_PARAMETER_CONTEXT);
            return;
        } else if (!LensLinkChecker.isValidUrl(url)) {
            Logger2.error(TAG, "invalid parameter url");
            return;
        }
        CompManager.getFirstComp(IcodeScanComp.class)
            .ifPresent(comp -> {
                    // Scene 1005 is the malicious-url hint page (ScanViewFactory).
                    Intent intent = comp.getQRCodeResultActivityIntent(context,
                        1005, url, null, null);
                    context.startActivity(intent);
                }
            );
    }
}
