package com.hihonor.lens;

import LensLogger.LogTagBuilder;
import SYLELIA.ActivityStarter;
import logging.Logger2;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.home.IHomeComp;

/**
 * Entry of screen recognition (IHomeComp.getLensTouchServiceIntent): a start of this service opens
 * the smart touch page with the extras it was started with (the screenshot in BitmapBinder, the
 * package and activity on screen, the feature switches). Without a screenshot the page takes one
 * itself.
 */
public class HiTouchService extends Service {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_", "HiTouchService");

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent touchIntent = CompManager.getFirstComp(IHomeComp.class)
                .map(homeComp -> homeComp.getLensTouchActivityIntent(this)).orElse(null);
        if (touchIntent == null) {
            Logger2.error(TAG, "no smart touch page");
        } else {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras != null) {
                touchIntent.putExtras(extras);
            }
            touchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStarter.startActivity(this, touchIntent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
