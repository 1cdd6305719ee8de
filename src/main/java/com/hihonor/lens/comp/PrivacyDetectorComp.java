/*
 * Finds privacy-sensitive regions in a bitmap through a RegionDetector client and records each
 * failure through PrivacyMosaicReporter. detect first rejects a null context or invalid bitmap and
 * checks feature availability. Under a class-wide lock it then binds the service with a
 * hibernation exemption, creates the client once per instance, opens it, runs detection and closes
 * it again. It stores the elapsed time in the calling Activity's intent. The mRegionDetector field
 * is reused across calls, so every detect pairs one open with one close. The remaining methods
 * supply and recognise PrivacyRegionActivity.
 */
package com.hihonor.lens.comp;

import app.channel.CallerKeyUtils;

import SYLELIA.IntentParams;
import SYLELIA.PowerKitManager;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.WorkerThread;

import app.privacy.mosaic.PrivacyMosaicReporter;

import com.hihonor.lens.comp.privacyregion.IPrivacyDetectComp;
import com.hihonor.mcs.intelligence.visionkit.api.RegionDetector;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;
import com.hihonor.privacyregion.PrivacyRegionActivity;

import geometry.BitmapUtils2;

import java.util.HashMap;
import java.util.Optional;

/**
 * PrivacyDetectorComp
 */
public class PrivacyDetectorComp implements IPrivacyDetectComp {
    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", PrivacyDetectorComp.class.getSimpleName());
    //服务在后台存活的时间
    private static final int KEEP_ALIVE_TIME = 600;
    //休眠豁免时长
    private static final int EXEMPT_HIBERNATION_DURATION = 2000;
    /**
     * Reason text passed with the bind-and-exempt request.
     */
    private static final String REASON = "bindService com.hihonor.aipluginengine";

    /**
     * Created lazily once and kept; initDetector opens it and release closes it on each detect.
     */
    private RegionDetector mRegionDetector;

    /**
     * prepare
     *
     * @param context    context
     * @param channelKey channelKey
     */
    private void initDetector(Context context, String channelKey) {
        // Bind and exemption are requested on every call, even when the client already exists.
        PowerKitManager.getInstance().bindAndExempt(context, "com.hihonor.aipluginengine", EXEMPT_HIBERNATION_DURATION, REASON);
        if (null == mRegionDetector) {
            // Falls back to CallerKeyUtils when the intent params carry no "channel" value.
            String finChannelKey = channelKey == null ? CallerKeyUtils.getChannelKey(context) : channelKey;
            mRegionDetector =
                    RegionDetector.getClient(context, KEEP_ALIVE_TIME, finChannelKey, new HashMap<>());
        }
        // open detector
        int resultCode = null != mRegionDetector ? mRegionDetector.open() : -1;
        Logger2.info(TAG, "prepare result = " + resultCode);
    }

    @WorkerThread
    @Override
    public Optional<VisionLayoutInfo> detect(Context context, Bitmap bitmap, IntentParams info) {
        Optional<VisionLayoutInfo> op;
        // Reporting needs a context, so a null context returns with only a log entry.
        if (null == context || BitmapUtils2.isInvalid(bitmap)) {
            Logger2.info(TAG, "parameter is null");
            if (context != null) {
                PrivacyMosaicReporter.reportPrivacyCodingResult(context, info,
                        null, 0, "img_error");
            }
            return Optional.empty();
        }
        // Checked before locking and binding, so unsupported devices never bind the service.
        FeatureAbility availability = RegionDetector.getAvailability(context.getApplicationContext());
        if (availability != FeatureAbility.SUPPORT) {
            Logger2.info(TAG, "RegionDetector:" + availability);
            PrivacyMosaicReporter.reportPrivacyCodingResult(context, info, null, 0, "plugins_connect_error");
            return Optional.empty();
        }

        // Locks on the class rather than the instance, so open, detect and close are serialized
        // across every instance.
        synchronized (PrivacyDetectorComp.class) {
            String channelKey = info != null ? info.getParam("channel") : null;
            initDetector(context, channelKey);
            VisionImage image = VisionImage.fromBitmap(bitmap);
            // The elapsed milliseconds are stored as the "costTime" extra only when the context is
            // an Activity with a non-null intent.
            long costTime = System.currentTimeMillis();
            VisionResult<VisionLayoutInfo> result = mRegionDetector.detect(image);
            if (context instanceof Activity) {
                if (((Activity) context).getIntent() != null) {
                    ((Activity) (context)).getIntent().putExtra("costTime", System.currentTimeMillis() - costTime);
                }
            }
            Logger2.info(TAG, "privacy return code is " + result.getResultCode());
            // A non-zero code is reported as "data_error_" plus the code (3 gives "data_error_3"),
            // but whatever result object came back is still returned.
            if (result.getResultCode() != 0) {
                PrivacyMosaicReporter.reportPrivacyCodingResult(context, info, null, 0, "data_error_" + result.getResultCode());
            }
            // Closed before the result is read; the result object was already returned by detect.
            release();
            op = Optional.ofNullable(result.getResult());
        }

        return op;
    }

    private void release() {
        Logger2.info(TAG, "release visionClient");
        if (null != mRegionDetector) {
            mRegionDetector.close();
        }
    }

    /**
     * getPrivacyRegionActivityIntent
     *
     * @param context context
     * @return Intent
     */
    @Override
    public Intent getPrivacyRegionActivityIntent(Context context) {
        return new Intent(context, PrivacyRegionActivity.class);
    }

    /**
     * isPrivacyActivity
     *
     * @param activity activity
     * @return true or false
     */
    @Override
    public boolean isPrivacyActivity(Activity activity) {
        return activity instanceof PrivacyRegionActivity;
    }
}
