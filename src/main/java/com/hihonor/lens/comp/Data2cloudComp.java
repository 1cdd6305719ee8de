/*
 * Forwards a request to save an image to the cloud: logs the start, then passes the caller's
 * context and bundle to SaveImageSender.
 */
package com.hihonor.lens.comp;

import datacollect.SaveImageSender;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.lens.comp.data2cloud.Idata2cloudComp;

/**
 * Passes the bundle on to SaveImageSender unchanged; nothing is checked here.
 */
public class Data2cloudComp implements Idata2cloudComp {
    private static final String TAG =
            LogTagBuilder.buildTag("HonorLens_DataCollect_", "Data2cloudComp");

    @Override
    public void saveImage2cloud(Context context, Bundle bundle) {
        Logger2.info(TAG, "start send image to lens for save");
        SaveImageSender.sendSaveImage(context, bundle);
    }
}
