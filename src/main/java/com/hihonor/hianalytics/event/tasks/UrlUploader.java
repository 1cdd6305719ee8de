package com.hihonor.hianalytics.event.tasks;

import android.content.Context;
import android.util.Log;

/**
 * Asks for the upload urls of the preinstalled-app reports before a send. The collector's url
 * service is not reachable from this app's hosts, so the request is only counted in the send
 * statistics (as a send without upload url) and logged.
 */
public class UrlUploader {
    private final Context context;

    public UrlUploader(Context context) {
        this.context = context;
    }

    public void upload() {
        StatCollector.getInstance().collector.netSendStat.incNoUploadCount();
        Log.w("UrlUploader", "no upload url service for " + (context == null ? "" : context.getPackageName()));
    }
}
