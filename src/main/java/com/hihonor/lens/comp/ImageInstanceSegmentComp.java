/*
 * Wraps the vision kit's prompt-box instance segmenter behind IImageInstanceSegment. The client is
 * created and opened lazily on first use and kept in a volatile field. release() closes it, so the
 * next segment call reconnects.
 */
package com.hihonor.lens.comp;

import logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.annotation.WorkerThread;

import com.hihonor.lens.comp.home.IImageInstanceSegment;
import com.hihonor.mcs.intelligence.visionkit.api.imagesegment.ImageInstanceSegmenter;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagesegment.imageinstancesegment.PromptSegResult;

import app.channel.CallerKeyUtils;

import java.util.HashMap;

public class ImageInstanceSegmentComp implements IImageInstanceSegment {
    private static final String TAG = "ImageInstanceSegmentComp";

    private volatile ImageInstanceSegmenter mImageInstanceSegmenter;

    @Override
    @WorkerThread
    public PromptSegResult imageInstanceSegment(Context context, Bitmap bitmap, Rect selectedArea) {
        // Null input returns null before any connection is tried.
        if (selectedArea == null || bitmap == null) {
            return null;
        }

        // Only a missing client triggers a connect; an existing client is used without being
        // opened again.
        if (mImageInstanceSegmenter == null) {
            int code = initConnect(context);
            if (code != 0) {
                Logger2.e(TAG, "imageInstanceSegment connect failed code = " + code);
                // Clearing the field after a failed open means the next call starts a fresh
                // connection.
                mImageInstanceSegmenter = null;
                return null;
            }
        }

        if (mImageInstanceSegmenter != null) {
            Bundle bundle = new Bundle();
            // Key "post_process_type" is given 0, passed through to the service unchanged.
            bundle.putInt("post_process_type", 0);
            VisionResult<PromptSegResult> results =
                mImageInstanceSegmenter.promptSegmentBox(VisionImage.fromBitmap(bitmap), selectedArea, bundle);
            // A null result or any non-zero code is logged and ends as null.
            if (results != null && results.getResultCode() == 0) {
                return results.getResult();
            } else {
                Logger2.e(TAG, "imageInstanceSegment fail");
            }
        }

        return null;
    }

    @Override
    @WorkerThread
    public int initConnect(Context context) {
        if (mImageInstanceSegmenter == null) {
            // The client is created only once; repeated calls reuse it and call open() again.
            mImageInstanceSegmenter = ImageInstanceSegmenter.getClient(
                context, 60, CallerKeyUtils.buildChannelKey(context), new HashMap<>());
        }

        // Stays -1 when getClient returns null, so callers treat that as a failed connect.
        int result = -1;
        if (mImageInstanceSegmenter != null) {
            result = mImageInstanceSegmenter.open();
        }

        return result;
    }

    @Override
    public boolean isSupportAbility(Context context) {
        FeatureAbility featureAbility = ImageInstanceSegmenter.getAvailability(context);
        return FeatureAbility.SUPPORT == featureAbility;
    }

    @Override
    @WorkerThread
    public void release() {
        if (mImageInstanceSegmenter != null) {
            mImageInstanceSegmenter.close();
            mImageInstanceSegmenter = null;
        }
    }
}
