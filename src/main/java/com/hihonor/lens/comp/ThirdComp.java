/*
 * Builds, without starting, an intent for a feedback entry action that is bound to one fixed
 * package. The intent carries a fixed classify value, the caller's description and the thumbnails,
 * which BitmapBundleUtils packs into a bundle. The caller starts the intent.
 */
package com.hihonor.lens.comp;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.third.IThirdComp;

import java.util.List;

public class ThirdComp implements IThirdComp {
    private static final String TAG = LogTagBuilder.build("AcmeVision_Common_", "ThirdComp");

    @Override
    public Intent getFeedBackActivityIntent(Context context, String description, List<Bitmap> thumbnails) {
        Logger2.d(TAG, "prepare jump to FeedBackActivity");
        Intent intent = new Intent("com.hihonor.detectrepair.FEEDBACK_ENTRY");
        // setPackage limits resolution to that single package instead of any app handling the
        // action.
        intent.setPackage("com.hihonor.detectrepair");
        intent.putExtra("classify", "1030");
        intent.putExtra("description", description);
        intent.putExtras(BitmapBundleUtils.createBitmapListBundle(thumbnails));
        return intent;
    }
}
