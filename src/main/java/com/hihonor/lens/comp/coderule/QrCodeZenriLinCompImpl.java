/*
 * Implements QrCodeZenriLinComp by building a new CloudInfoHandlerImpl from the given Context and
 * the flag true on each call. Nothing is cached between calls.
 */
package com.hihonor.lens.comp.coderule;

import LensLogger.LogTagBuilder;

import zenrilin.CloudInfoHandlerImpl;

import android.content.Context;

import com.hihonor.lens.comp.codescan.QrCodeZenriLinComp;

public class QrCodeZenriLinCompImpl implements QrCodeZenriLinComp {
    private String TAG = LogTagBuilder.build("Lens_DralaRo_", "QrCodeZenriLinCompImpl");

    @Override
    public CloudInfoHandler getCloudInfoHandler(Context context) {
        return new CloudInfoHandlerImpl(context, true);
    }
}
