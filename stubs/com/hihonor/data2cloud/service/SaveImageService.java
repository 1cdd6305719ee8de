package com.hihonor.data2cloud.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.hihonor.data2cloud.Data2CloudEngine;
import com.hihonor.data2cloud.ISaveImageService;

/**
 * Stand-in for the image-to-cloud library's save service (the library is not served by any
 * registry). A bound client hands it an image bundle through {@link ISaveImageService}; the
 * service copies the bundle into the collected images of {@link Data2CloudEngine}, where they wait
 * for upload.
 */
public class SaveImageService extends Service {
    private final ISaveImageService.Stub binder = new ISaveImageService.Stub() {
        @Override
        public void saveImage(Bundle bundle) {
            if (bundle != null) {
                Data2CloudEngine.collect(new Bundle(bundle));
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
