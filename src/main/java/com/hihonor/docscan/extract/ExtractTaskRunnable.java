/*
 * Runs one TextExtractor extraction pass, holding the context only weakly so a pending task cannot
 * keep it alive; a collected context skips the run.
 */
package com.hihonor.docscan.extract;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 *
 * 抽取任务执行项
 *
 */
public class ExtractTaskRunnable implements Runnable {
    private final WeakReference<Context> cxtWeakRef;

    public ExtractTaskRunnable(Context context) {
        cxtWeakRef = new WeakReference<>(context);
    }

    @Override
    public void run() {
        if (cxtWeakRef.get() != null) {
            TextExtractor.getInstance().runExtract(cxtWeakRef.get());
        }
    }
}
