/*
 * Looks up stored magic-text content for an image hash through DbUtils. The Context is held only
 * weakly, so this function does not keep it alive. If the Context has been collected or the hash
 * is empty, no query is made and an empty MagicTextContent is returned.
 */
package com.hihonor.magictext.db;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magictext.data.MagicTextContent;
import com.hihonor.magictext.db.common.DbUtils;

import java.lang.ref.WeakReference;
import java.util.function.Function;

public class MMSDataReadFunction implements Function<String, MagicTextContent> {

    private static final String TAG = LogTagBuilder.buildTag("VisionKit_MagicText_", "DataReadFunction");

    private WeakReference<Context> contextWeakReference;

    public MMSDataReadFunction(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public MagicTextContent apply(String hash) {
        Context context = contextWeakReference.get();
        if (context == null || TextUtils.isEmpty(hash)) {
            Logger2.warn(TAG, "read db params context = null or hash is empty");
            return new MagicTextContent();
        }
        return DbUtils.queryMagicTextContent(context, hash);
    }
}
