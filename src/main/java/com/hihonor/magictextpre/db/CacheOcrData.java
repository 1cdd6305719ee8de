/*
 * Keeps a single cached OCR result keyed by the image_id string inside its description JSON.
 * accept() stores a content only when it has non-empty data, a description and an image_id,
 * replacing any earlier entry; apply() returns that content when asked for the same id.
 */
package com.hihonor.magictextpre.db;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.text.TextUtils;

import com.hihonor.magictext.data.MagicTextContent;

import java.util.function.Consumer;
import java.util.function.Function;

import org.json.JSONException;

public class CacheOcrData implements Consumer<MagicTextContent>, Function<String, MagicTextContent> {
    private static final String TAG = LogTagBuilder.build("ScanApp_preview_", "CacheOcrData");

    private String mImageId;

    private MagicTextContent mCacheMagicTextContext;

    @Override
    public void accept(MagicTextContent magicTextContext) {
        if (magicTextContext == null
                || TextUtils.isEmpty(magicTextContext.getMagicTextData())
                || magicTextContext.getMagicTextDesc() == null) {
            Logger2.warn(TAG, "text content is null");
            return;
        }

        String imageId = null;
        try {
            // The org.json getString throws when the key is absent, which leaves imageId null so
            // the empty check below rejects it.
            imageId = magicTextContext.getMagicTextDesc().getString("image_id");
        } catch (JSONException e) {
            Logger2.error(TAG, "JSONException");
        }
        if (TextUtils.isEmpty(imageId)) {
            Logger2.error(TAG, "image_id of magicTextDesc must be not-null");
            return;
        }
        mImageId = imageId;
        mCacheMagicTextContext = magicTextContext;
    }

    @Override
    public MagicTextContent apply(String imgId) {
        // Any other id yields a new empty MagicTextContent instead of null. Before anything is
        // cached both ids are null, so apply(null) matches and returns the null cached field.
        return TextUtils.equals(imgId, mImageId) ? mCacheMagicTextContext : new MagicTextContent();
    }
}
