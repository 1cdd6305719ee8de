/*
 * Saves magic-text content by turning its JSON description into an OcrDataOutput and passing it to
 * DbUtils, which updates or inserts the row keyed by the description's "image_id". The Context is
 * held weakly, and nothing is written once it has been collected. Content whose text data is empty
 * or whose description is null is skipped before any parsing.
 */
package com.hihonor.magictext.db;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magictext.data.MagicTextContent;
import com.hihonor.magictext.db.common.DbUtils;
import com.hihonor.magictext.db.data.OcrDataOutput;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class MMSDataWriteFunction implements Consumer<MagicTextContent> {

    private static final String TAG = LogTagBuilder.buildTag("VisionKit_MagicText_", "DataWriteFunction");

    private WeakReference<Context> contextWeakReference;

    public MMSDataWriteFunction(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    /**
     * Changes the caller's JSONObject: "ocr_value" is removed from desc before it is serialized,
     * so the key is gone after this returns.
     */
    private void saveMagicTextData(String magicText, JSONObject desc) {
        Context context = contextWeakReference.get();
        if (context == null) {
            Logger2.error(TAG, "context must be not-null when call saveMagicTextData");
            return;
        }
        String magicTextDesc;
        float ocrTextProb;
        String hash = null;
        String ocrText = null;
        try {
            // getString throws when "image_id" is absent, so hash stays null.
            // updateOrInsertMagicText then returns early on the empty hash, and nothing is
            // written.
            hash = desc.getString("image_id");
            if (TextUtils.isEmpty(hash)) {
                Logger2.error(TAG, "image_id of magicTextDesc must be not-null when call mms saveMagicTextData");
                return;
            }
            if (desc.has("ocr_value")) {
                ocrText = desc.getString("ocr_value");
            }
            // "ocr_prob" must be present. If it is missing, the catch block runs after hash and
            // ocrText have already been read, so a row is still written with a null description
            // and probability 1.0.
            ocrTextProb = (float) desc.getDouble("ocr_prob");
            // the OCR text is stored in its own column, so it is left out of the description
            desc.remove("ocr_value");
            magicTextDesc = desc.toString();
        } catch (JSONException e) {
            magicTextDesc = null;
            ocrTextProb = 1.0f;
            Logger2.error(TAG, "JSONException of magicTextDesc parse" + e.getMessage());
        }

        OcrDataOutput output = new OcrDataOutput();
        output.setMagicTextDesc(magicTextDesc);
        output.setMagicText(magicText);
        output.setHash(hash);
        output.setOcrText(ocrText);
        output.setOcrTextProb(ocrTextProb);
        DbUtils.updateOrInsertMagicText(context, hash, output);
    }

    @Override
    public void accept(MagicTextContent magicTextContent) {
        if (magicTextContent == null) {
            return;
        }
        // Both the text and the description are needed, because the description supplies the row
        // key.
        if (!TextUtils.isEmpty(magicTextContent.getMagicTextData()) && magicTextContent.getMagicTextDesc() != null) {
            saveMagicTextData(magicTextContent.getMagicTextData(), magicTextContent.getMagicTextDesc());
        }
    }
}
